/*
 * Coroutine body that hides the loader overlay inside a given parent view and resets the status
 * bar to the current theme colour. It sets showToast on the activity, chooses the status bar
 * colour from App's darkMode flag, then looks up the loader, message text and loader text views
 * under the parent and resets each one it finds. invokeSuspend finishes in one step without
 * suspending.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.BaseLoaderActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StatusBarStyleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseLoaderActivity this$0;
    public final ViewGroup $parent;

    public StatusBarStyleCoroutine(BaseLoaderActivity baseLoaderActivity, ViewGroup viewGroup, Continuation continuation) {
        super(2, continuation);
        this.this$0 = baseLoaderActivity;
        this.$parent = viewGroup;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StatusBarStyleCoroutine(this.this$0, this.$parent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((StatusBarStyleCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.this$0.showToast = true;
        // Dark mode uses colorThemeBlack and light mode colorThemeDarkRed, the same pair the home
        // screen's theme callback uses for its root background.
        if (App.getInstance().darkMode) {
            this.this$0.getWindow().setStatusBarColor(ContextCompat.getColor(this.this$0, R.color.colorThemeBlack));
        } else {
            this.this$0.getWindow().setStatusBarColor(ContextCompat.getColor(this.this$0, R.color.colorThemeDarkRed));
        }
        // findViewById returns null when the parent lacks the view, so each of the three views is
        // checked on its own and a missing one is simply skipped.
        RelativeLayout loader = (RelativeLayout) this.$parent.findViewById(R.id.loader);
        TextView messageText = (TextView) this.$parent.findViewById(R.id.messageText);
        TextView loaderText = (TextView) this.$parent.findViewById(R.id.loaderText);
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }
        if (messageText != null) {
            messageText.setText("");
        }
        if (loaderText != null) {
            // Setting a null animation detaches any animation attached to the loader text.
            loaderText.setAnimation(null);
        }
        return Unit.INSTANCE;
    }
}
