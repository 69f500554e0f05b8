/*
 * Carries out end, repeat and start callbacks for many animations in one AnimatorListenerAdapter
 * subclass: the kind code given with the target picks the branch, and each branch casts the target
 * to the type it expects. End callbacks have branches for kinds 0, 2, 3, 5, 6, 10, 11 and 12,
 * repeat callbacks for 7, 8 and 9, and start callbacks for 1, 4 and 5. All other kinds fall back
 * to the adapter's default. A kind paired with the wrong target type fails with a
 * ClassCastException only when the callback fires, not at construction.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;
import databinding.ActivityVideoPlayerBinding;
import app.binding.FragmentAnimeBinding;
import app.episodes.AnimeFragment;

public final class DispatchAnimatorListener extends AnimatorListenerAdapter {
    public final int                 kind;
    public final Object              target;

    // kind selects which owner's animation callback this instance implements
    public DispatchAnimatorListener(final Object target, final int kind)
    {
        super();
        this.kind   = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(final Animator animator)
    {
        switch (kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, "animation");
                // Kind 0 hides the volume layout when its animation ends, and a binding that is
                // still null leads to the uninitialized-property exception.
                final ActivityVideoPlayerBinding binding = ((VideoPlayerActivity) target).binding;
                if (binding != null) {
                    binding.volumeLayout.setVisibility(View.GONE);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 2:  ((z4.a_2) ((s1.c_2) target).e).a();
                return;
            case 3:  java.util.Objects.requireNonNull((HideBottomViewOnScrollBehavior) target);
                return;
            case 5:  androidx.media3.container.a_2.q(target);
                throw null;
            case 6: {
                final q6.g holder = (q6.g) target;
                // Field b is set to null only while it still holds the animator that just ended,
                // and any other value stays as it is.
                if (holder.b == animator) holder.b = null;
                return;
            }
            case 10: {
                final com.google.android.material.textfield.i_2 indicator =
                    (com.google.android.material.textfield.i_2) target;
                indicator.q();
                indicator.r.start();
                return;
            }
            case 11:
                java.util.Objects.requireNonNull((ExpandableTransformationBehavior) target);
                return;
            case 12: {
                // collapse the view's height down to 1px
                final int[] values = new int[2];
                final q9.p_2 holder = (q9.p_2) target;
                final View view = holder.g;
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The values run from the current height down to 1, and that same height is also
                // handed to the end listener. A 240px view, for example, animates from 240 to 1
                // over the duration read from f.
                final int height = values[0] = view.getHeight();
                values[1] = 1;
                final ValueAnimator heightAnimator = ValueAnimator.ofInt(values).setDuration(holder.f);
                heightAnimator.addListener(new q9.o_2(holder, layoutParams, height));
                heightAnimator.addUpdateListener(new h0.e_2(4, holder, layoutParams));
                heightAnimator.start();
                return;
            }
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator animator)
    {
        switch (kind) {
            case 7: {
                super.onAnimationRepeat(animator);
                final s6.i_2 delegate = (s6.i_2) target;
                // Steps h by 4 and wraps at the length of g.c; with a length of 8, 6 becomes 2 and
                // 4 becomes 0.
                delegate.h = (delegate.h + 4) % delegate.g.c.length;
                return;
            }
            case 8: {
                super.onAnimationRepeat(animator);
                final s6.s_2 delegate = (s6.s_2) target;
                // Steps g by one and wraps at the length of f_3.c, so a length of 3 gives 0, 1, 2,
                // 0; flag h is then set after each repeat.
                delegate.g = (delegate.g + 1) % delegate.f_3.c.length;
                delegate.h = true;
                return;
            }
            case 9: {
                super.onAnimationRepeat(animator);
                final s6.u_2 delegate = (s6.u_2) target;
                // Uses the same one-step wraparound as kind 8, here on h over g.c, with flag i set
                // afterwards.
                delegate.h = (delegate.h + 1) % delegate.g.c.length;
                delegate.i = true;
                return;
            }
            default:
                super.onAnimationRepeat(animator);
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator)
    {
        switch (kind) {
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, "animation");
                final AnimeFragment animeFragment = (AnimeFragment) target;
                // Kind 1 reads the binding twice, and either read being null ends in the
                // uninitialized-property exception.
                final FragmentAnimeBinding binding = animeFragment.binding;
                if (binding != null) {
                    final ImageView menuIconView = binding.menu.getMenuIconView();
                    final FragmentAnimeBinding binding2 = animeFragment.binding;
                    if (binding2 != null) {
                        // The icon is picked from the menu's state when the animation starts: an
                        // opened menu gets the filter icon and a closed one gets the clear icon.
                        menuIconView.setImageResource(binding2.menu.isOpened() ?
                            R.drawable.ic_filter_list_white : R.drawable.ic_clear_black_24dp);
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 4:  androidx.media3.container.a_2.q(target);
                throw null;
            case 5:  androidx.media3.container.a_2.q(target);
                throw null;
            default:
                super.onAnimationStart(animator);
        }
    }
}
