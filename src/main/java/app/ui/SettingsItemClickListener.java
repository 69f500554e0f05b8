/*
 * Handles a choice picked from a list, with kind choosing the list. Kind 0 is the sub or dub
 * language list and kind 1 the video quality list; each updates a settings text view and saves the
 * choice through the app's preference store. Any other kind forwards the click to
 * CountryTextInputLayout.b. The target is typed as KeyEvent.Callback because both an Activity and
 * a View implement it, so one field can hold either the settings activity or the input layout.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import app.binding.SettingsBinding;
import app.util.PrefsStore;
import com.animejojo.animjojoapp.R;
import com.calbetor.animapp.App;
import com.calbetor.animapp.activities.SettingsActivity;
import com.stripe.android.view.CountryTextInputLayout;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
   // Selects which list this listener handles.
   public final int kind;
   /**
    * Must match kind: kinds 0 and 1 cast it to SettingsActivity and the rest to
    * CountryTextInputLayout, and a mismatch throws ClassCastException.
    */
   public final KeyEvent.Callback target;

   public SettingsItemClickListener(KeyEvent.Callback target, int id) {
      this.kind = id;
      this.target = target;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      int index = this.kind;
      KeyEvent.Callback target = this.target;
      SettingsBinding binding2;
      SettingsBinding binding1;
      String language;
      SharedPreferences.Editor editor;
      switch (index) {
         case 0:
            SettingsActivity settingsActivity = (SettingsActivity)target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
            // Position 0 means sub and 1 means dub; any other position changes nothing.
            if (position != 0) {
               if (position == 1) {
                  binding1 = settingsActivity.binding;
                  if (binding1 != null) {
                     language = settingsActivity.getString(R.string.dub_menu);
                     binding1.languageText.setText(language);
                     App.appHelper.getAppInstance();
                     editor = App.prefs().editor;
                     // commit stores the flag synchronously on the shared editor, after the label
                     // already shows the new language.
                     editor.putBoolean("dub", true);
                     editor.commit();
                  } else {
                     kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                     throw null;
                  }
               }
            } else {
               binding2 = settingsActivity.binding;
               if (binding2 != null) {
                  String language2 = settingsActivity.getString(R.string.sub_menu);
                  binding2.languageText.setText(language2);
                  App.appHelper.getAppInstance();
                  editor = App.prefs().editor;
                  // Sub clears the "dub" flag, the reverse of position 1.
                  editor.putBoolean("dub", false);
                  editor.commit();
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
            }
            break;
         case 1:
            SettingsActivity activity = (SettingsActivity)target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            // The item position becomes a quality number: 0 gives 360, 1 gives 480, 2 gives 720
            // and 3 gives 1080; a position of 4 or more matches no branch, so nothing is stored or
            // shown.
            if (position == 0) {
               App.appHelper.getAppInstance();
               PrefsStore prefs = App.prefs();
               int currentQuality = 360;
               // The quality is handed to the store before the binding is checked, so an unset
               // binding throws only after that call has run.
               prefs.setCurrentVideoQuality(currentQuality);
               binding2 = activity.binding;
               if (binding2 != null) {
                  language = activity.getString(R.string.video_quality_360p);
                  binding2.videoQualityText.setText(language);
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
            } else if (position == 1) {
               App.appHelper.getAppInstance();
               PrefsStore prefs = App.prefs();
               int currentQuality = 480;
               prefs.setCurrentVideoQuality(currentQuality);
               binding2 = activity.binding;
               if (binding2 != null) {
                  language = activity.getString(R.string.video_quality_480p);
                  binding2.videoQualityText.setText(language);
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
            } else if (position == 2) {
               App.appHelper.getAppInstance();
               PrefsStore prefs = App.prefs();
               int currentQuality = 720;
               prefs.setCurrentVideoQuality(currentQuality);
               binding2 = activity.binding;
               if (binding2 != null) {
                  language = activity.getString(R.string.video_quality_720p);
                  binding2.videoQualityText.setText(language);
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
            } else if (position == 3) {
               App.appHelper.getAppInstance();
               PrefsStore prefs = App.prefs();
               int currentQuality = 1080;
               prefs.setCurrentVideoQuality(currentQuality);
               binding2 = activity.binding;
               if (binding2 != null) {
                  language = activity.getString(R.string.video_quality_1080p);
                  binding2.videoQualityText.setText(language);
               } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
            }
            break;
         default:
            // All four click arguments are passed on unchanged.
            CountryTextInputLayout.b((CountryTextInputLayout)target, parent, view, position, id);
      }

   }
}
