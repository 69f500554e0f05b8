/*
 * Performs the home screen's click actions. Each listener instance is fixed to one action by the
 * `kind` passed at construction. The actions open other screens, dismiss the home activity's
 * dialogs, start login or logout flows, share a deep link, or contact support. Several actions use
 * the activity's shared `resultLauncher` together with its `resultCallback` field. The callback
 * has to be assigned before `launch`, so that the returning result is handled by the matching
 * `HomeThemeResultCallback` variant (0 for settings, 1 and 2 for the two login paths).
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.AnimeRequestActivity;
import com.calbetor.animapp.activities.HomeActivity;
import com.calbetor.animapp.activities.LeaderBoardActivity;
import com.calbetor.animapp.activities.LoginActivity;
import com.calbetor.animapp.activities.ProfileActivity;
import com.calbetor.animapp.activities.SettingsActivity;
import com.calbetor.animapp.downloader.DownloaderActivity;

import app.core.helper.AppHelper;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class HomeClickListener implements View.OnClickListener {
    // Selects which home screen action this listener performs
    public final int kind;
    /**
     * The activity that owns every dialog, launcher and callback field this listener reads or
     * writes.
     */
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity homeActivity, int i) {
        this.kind = i;
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final HomeActivity homeActivity = this.activity;
        // Kinds 0 through 16 each have a branch; any other value runs the default, which dismisses
        // `promptDialog`.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.hideSearchBar();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.hideSearchBar();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Dialog appCompatDialog = homeActivity.proPromptDialog;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                }
                // The pro prompt is dismissed first so that it is not left attached to the
                // activity when `finish` closes it.
                homeActivity.finish();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // `sendFeedbackEmail` reports whether a support message could be opened; on false
                // a long toast tells the user how to reach support instead.
                if (!AppUtils.INSTANCE.sendFeedbackEmail(homeActivity, true)) {
                    Toast.makeText(homeActivity, "Error opening chat please contact at support@mail.example", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 4:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, DownloaderActivity.class));
                return;
            case 5:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                AppUtils.INSTANCE.openMessengerSupport(homeActivity);
                return;
            case 6:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intent createIntent = new Intent(homeActivity, SettingsActivity.class);
                // The callback is set before `launch` because `resultLauncher` is shared. Kind 0
                // tells the callback it is handling the return from settings.
                homeActivity.resultCallback = new HomeThemeResultCallback(homeActivity, 0);
                homeActivity.resultLauncher.launch(createIntent);
                return;
            case 7:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                boolean z = false;
                // With no logged-in user, a login dialog coroutine is queued to run once the
                // activity is resumed, and the profile screen is not opened. With a user, the
                // profile screen opens.
                if (App.appHelper.getAppInstance().user == null) {
                    LifecycleOwnerKt.getLifecycleScope(homeActivity).launchWhenResumed(new LoginDialogCoroutine(homeActivity, null));
                } else {
                    z = true;
                }
                if (z) {
                    homeActivity.startActivity(new Intent(homeActivity, ProfileActivity.class));
                }
                // The "more" dialog is dismissed in both cases. A throwable from `dismiss` is
                // caught and wrapped into a failure value that is then discarded, so the click
                // never crashes.
                try {
                    Dialog dialog = homeActivity.moreDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                    return;
                }
            case 8:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, LeaderBoardActivity.class));
                return;
            case 9:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.startActivity(new Intent(homeActivity, AnimeRequestActivity.class));
                return;
            case 10:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intent intent = new Intent(homeActivity, LoginActivity.class);
                // Kind 1 marks the result as coming from the login opened via the "more" dialog;
                // that dialog is dismissed after the launch.
                homeActivity.resultCallback = new HomeThemeResultCallback(homeActivity, 1);
                homeActivity.resultLauncher.launch(intent);
                Dialog dialog2 = homeActivity.moreDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                    return;
                }
                return;
            case 11:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // The coroutine handed to the login dialog receives the home activity, so it can
                // act on the session after the user logs in.
                AppUtils.INSTANCE.showLoginDialog(homeActivity, new HomeSessionCoroutine(homeActivity, null));
                return;
            case 12:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.initSession();
                return;
            case 13:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Dialog dialog3 = homeActivity.moreDialog;
                // Unlike the null checks in the other cases, this one throws a
                // `NullPointerException` if `moreDialog` was never created.
                Intrinsics.checkNotNull(dialog3);
                dialog3.dismiss();
                return;
            case 14:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                AppUtils.INSTANCE.shareText(homeActivity, AppHelper.getAppConfig().getWatchAnimeAppDeepLink());
                return;
            case 15:
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // The positive button is labelled "No" and only gets a no-op-style handler. Logout
                // runs from the negative "Yes, Logout" button through `DialogClickHandler` kind 0.
                new AlertDialog.Builder(homeActivity).setTitle("Are you sure want to logout?").setPositiveButton("No", new AlertDialogClickListener(0)).setNegativeButton("Yes, Logout", new DialogClickHandler(homeActivity, 0)).create().show();
                return;
            case 16:
                Intent intent3 = new Intent(homeActivity, LoginActivity.class);
                // Kind 2 marks the result as coming from the login opened via `promptDialog`,
                // which is dismissed afterwards.
                homeActivity.resultCallback = new HomeThemeResultCallback(homeActivity, 2);
                homeActivity.resultLauncher.launch(intent3);
                Dialog dialog4 = homeActivity.promptDialog;
                if (dialog4 != null) {
                    dialog4.dismiss();
                    return;
                }
                return;
            default:
                Dialog dialog5 = homeActivity.promptDialog;
                // Throws a `NullPointerException` if `promptDialog` is null.
                Intrinsics.checkNotNull(dialog5);
                dialog5.dismiss();
                return;
        }
    }
}
