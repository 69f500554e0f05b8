/*
 * Coroutine body that shows the home screen's loader over its main layout, using the captured
 * message, show flag and title. create copies all four captured values into a new instance, and
 * invoke builds one and runs invokeSuspend straight away. invokeSuspend completes in one step
 * without suspending.
 */
package app.ui;

import android.widget.RelativeLayout;

import com.calbetor.animapp.activities.HomeActivity;

import app.binding.HomeActivityBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class HomeLayoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $message;
    public final boolean $showLoader;
    public final String $title;
    public final HomeActivity this$0;

    public HomeLayoutCoroutine(HomeActivity homeActivity, String message, boolean z, String title, Continuation continuation) {
        super(2, continuation);
        this.this$0 = homeActivity;
        this.$message = message;
        this.$showLoader = z;
        this.$title = title;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeLayoutCoroutine(this.this$0, this.$message, this.$showLoader, this.$title, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((HomeLayoutCoroutine) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume value is rethrown before the UI is touched.
        ResultKt.throwOnFailure(obj);
        HomeActivity homeActivity = this.this$0;
        HomeActivityBinding binding = homeActivity.binding;
        RelativeLayout relativeLayout;
        // When the binding is null, relativeLayout stays null and checkNotNull throws a
        // NullPointerException instead of letting showLoader receive null.
        if (binding != null) {
            relativeLayout = binding.mainLayout;
        } else {
            relativeLayout = null;
        }
        Intrinsics.checkNotNull(relativeLayout);
        // The captured values are passed in the same order the constructor took them: message,
        // show flag, then title.
        homeActivity.showLoader(relativeLayout, this.$message, this.$showLoader, this.$title);
        return Unit.INSTANCE;
    }
}
