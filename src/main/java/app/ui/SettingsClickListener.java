/*
 * Handles clicks on the settings screen rows, with kind choosing the row. Some kinds flip a switch
 * on the activity's binding, one flips the app's dark-mode flag and saves it, one asks before
 * deleting the downloaded episodes folder, and two open pick lists whose choices are handled by
 * SettingsItemClickListener. The binding must be set before a switch row is clicked; otherwise the
 * click throws UninitializedPropertyAccessException.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.binding.SettingsBinding;
import app.core.helper.AppHelper;
import app.util.PrefsStore;
import app.util.UiExtensionsKt;
import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.SettingsActivity;
import com.tapjoy.sdk.R;
import menus.AlertDialogBuilder;

public final class SettingsClickListener implements View.OnClickListener {
   // Selects which settings row this listener handles.
   public final int kind;
   public final SettingsActivity activity;

   public SettingsClickListener(SettingsActivity activity, int id) {
      this.kind = id;
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Values: 0 closes the screen, 1 is the dub switch, 2 the theme, 3 storage cleanup, 4 the
      // language list, 5 the quality list, 6 the new-anime switch, 7 the new-episode switch, and
      // anything else the hide-comment switch.
      int id = this.kind;
      SettingsActivity activity = this.activity;

      switch (id) {
         case 0:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.finish();
            break;
         case 1:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            SettingsBinding binding1 = activity.binding;
            if (binding1 != null) {
               // x ^ true is the negation of x, so each click inverts the switch, and setChecked
               // notifies any checked-change listener attached to it.
               binding1.dubEpisodeSwitch.setChecked(binding1.dubEpisodeSwitch.isChecked() ^ true);
               break;
            } else {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         case 2:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            AppHelper appHelper = App.appHelper;
            appHelper.getAppInstance();
            PrefsStore prefs = App.prefs();
            // The new value is the inverse of the in-memory flag, so false becomes true, and it is
            // written both to the app instance and to the "theme" preference so the two agree.
            boolean darkTheme = appHelper.getAppInstance().darkMode ^ true;
            prefs.getClass();
            appHelper.getAppInstance().darkMode = darkTheme;
            SharedPreferences.Editor editor = prefs.editor;
            editor.putBoolean("theme", darkTheme);
            // commit persists synchronously, so the saved theme is stored before applyTheme runs.
            editor.commit();
            // RESULT_OK tells the calling activity that the setting changed once this screen
            // finishes.
            activity.setResult(Activity.RESULT_OK);
            activity.applyTheme();
            UiExtensionsKt.showToastMessage(activity, 1, "Please restart app to apply theme properly!");
            break;
         case 3:
            // Asks before wiping the downloaded episodes folder.
            String storagePath = androidx.compose.ui.graphics.vector.a_2.j(Environment.getExternalStorageDirectory().toString(), "/AnimeTubeEpisodes");
            (new AlertDialog.Builder(activity)).setTitle(null).setMessage("Do you really want to clean all video storage?").setIcon(android.R.drawable.ic_delete).setPositiveButton(R.string.yes, (dialog, which) -> { kotlin.io.FilesKt.deleteRecursively(new java.io.File(storagePath)); kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> ClearDatabaseCoroutineKt.clearDatabaseCoroutine(cont)); }).setNegativeButton(android.R.string.no, null).show();
            // The confirmation deletes the folder recursively and then launches a coroutine on the
            // activity's lifecycle scope to clear the database; choosing no closes the dialog
            // without action.
            break;
         case 5:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            AlertDialogBuilder builder;
            // The dark-mode flag only chooses which AlertDialogBuilder constructor is used; the
            // items added are the same.
            if (App.appHelper.getAppInstance().darkMode) {
               builder = new AlertDialogBuilder(activity, 0);
            } else {
               builder = new AlertDialogBuilder(activity);
            }

            // Positions 0 to 3 map to 360p, 480p, 720p and 1080p, the same order in which
            // SettingsItemClickListener kind 1 turns positions into quality values.
            builder.addTextItem(0, activity.getString(com.animejojo.animjojoapp.R.string.video_quality_360p));
            builder.addItem(1, com.animejojo.animjojoapp.R.string.video_quality_480p);
            builder.addItem(2, com.animejojo.animjojoapp.R.string.video_quality_720p);
            builder.addItem(3, com.animejojo.animjojoapp.R.string.video_quality_1080p);
            builder.setItemClickListener(new SettingsItemClickListener(activity, 1));
            builder.dialog.show();
            break;
         case 4:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            if (App.appHelper.getAppInstance().darkMode) {
               builder = new AlertDialogBuilder(activity, 0);
            } else {
               builder = new AlertDialogBuilder(activity);
            }

            // Position 0 is sub and 1 is dub, matching kind 0 of SettingsItemClickListener, which
            // stores the "dub" preference.
            builder.addItem(0, com.animejojo.animjojoapp.R.string.sub_menu);
            builder.addItem(1, com.animejojo.animjojoapp.R.string.dub_menu);
            builder.setItemClickListener(new SettingsItemClickListener(activity, 0));
            builder.dialog.show();
            break;
         case 7:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            SettingsBinding binding = activity.binding;
            if (binding != null) {
               // Same inversion as the dub switch, applied to the new-episode switch.
               binding.newEpisodeSwitch.setChecked(binding.newEpisodeSwitch.isChecked() ^ true);
               break;
            } else {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         case 6:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            SettingsBinding binding3 = activity.binding;
            if (binding3 != null) {
               binding3.newAnimeSwitch.setChecked(binding3.newAnimeSwitch.isChecked() ^ true);
               break;
            } else {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
         default:
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            SettingsBinding binding2 = activity.binding;
            if (binding2 != null) {
               // Any kind not listed above, including negative ones, lands here and toggles the
               // hide-comment switch.
               binding2.hideCommentSwitch.setChecked(binding2.hideCommentSwitch.isChecked() ^ true);
               break;
            } else {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
      }

   }
}
