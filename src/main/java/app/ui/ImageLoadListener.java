/*
 * Reacts to Glide image-load results for several screens, with the branch chosen by `kind`. Kind 0
 * is the detail activity, 1 the profile activity, 2 the video player activity, and any other value
 * treats `target` as an `ImageView`. On success, the detail and player screens hide their progress
 * views. On failure, those same screens hide their progress views, the profile screen shows a
 * fallback background, and an image view gets a random tint. Every path returns false, so Glide
 * still applies the loaded image or its error drawable to the target itself.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.activities.DetailActivity;
import com.calbetor.animapp.activities.ProfileActivity;
import com.calbetor.animapp.activities.VideoPlayerActivity;
import com.bumptech.glide.load.engine.GlideException;
import databinding.ActivityVideoPlayerBinding;
import app.binding.ProfileBinding;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import java.util.Random;

public final class ImageLoadListener implements RequestListener {
    // Selects which screen this listener serves
    public final int kind;
    /**
     * Typed as `KeyEvent.Callback` so that both activities and views fit; each branch casts it to
     * the type its `kind` expects.
     */
    public final KeyEvent.Callback target;

    public ImageLoadListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Both model and data source must be non-null or a `NullPointerException` is thrown. The
     * drawable itself is not used by any branch.
     */
    public final boolean handleResourceReady(Drawable drawable, Object obj, DataSource dataSource) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(obj, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                ((DetailActivity) this.target).getBinding().imageProgress.setVisibility(View.GONE);
                return false;
            case 1:
                Intrinsics.checkNotNullParameter(obj, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                return false;
            case 2:
                Intrinsics.checkNotNullParameter(obj, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                ActivityVideoPlayerBinding detailScreenBinding = ((VideoPlayerActivity) this.target).binding;
                if (detailScreenBinding == null) {
                    // A binding that was never set throws here, naming `binding`, before the
                    // progress view is touched.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                detailScreenBinding.animeProgress.setVisibility(View.GONE);
                return false;
            default:
                Intrinsics.checkNotNullParameter(obj, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                return false;
        }
    }

    @Override // RequestListener
    public final boolean onLoadFailed(GlideException glideException, Object model, Target imageTarget, boolean isFirstResource) {
        // The model and first-resource flag are dropped; only the exception and target reach the
        // per-kind handler.
        onLoadFailed(glideException, imageTarget);
        return false;
    }

    public final void onLoadFailed(GlideException glideException, Target imageTarget) {
        int i2 = this.kind;
        KeyEvent.Callback obj = this.target;
        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(imageTarget, "target");
                ((DetailActivity) obj).getBinding().imageProgress.setVisibility(View.GONE);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(imageTarget, "target");
                ProfileBinding profileBinding = ((ProfileActivity) obj).binding;
                if (profileBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The profile background falls back to a bundled drawable when its image cannot be
                // loaded.
                profileBinding.backgroundImage.setImageResource(R.drawable.temp);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(imageTarget, "target");
                ActivityVideoPlayerBinding detailScreenBinding = ((VideoPlayerActivity) obj).binding;
                if (detailScreenBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                detailScreenBinding.animeProgress.setVisibility(View.GONE);
                return;
            default:
                Intrinsics.checkNotNullParameter(imageTarget, "target");
                Random random = new Random();
                ((ImageView) obj).setColorFilter(Color.rgb(255, random.nextInt(256), random.nextInt(256)));
                return;
        }
    }

    @Override // LoadListener
    public final boolean onResourceReady(Object obj, Object obj2, Target imageTarget, DataSource dataSource, boolean z) {
        // Every kind takes the same path. The image must be a `Drawable`, or the cast throws a
        // `ClassCastException`.
        switch (this.kind) {
            case 0:
                handleResourceReady((Drawable) obj, obj2, dataSource);
                return false;
            case 1:
                handleResourceReady((Drawable) obj, obj2, dataSource);
                return false;
            case 2:
                handleResourceReady((Drawable) obj, obj2, dataSource);
                return false;
            default:
                handleResourceReady((Drawable) obj, obj2, dataSource);
                return false;
        }
    }
}
