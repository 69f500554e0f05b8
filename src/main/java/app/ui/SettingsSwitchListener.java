/*
 * Saves a switch's new checked state as a boolean preference, with kind choosing the key. Each
 * branch takes the editor from the app's preference store and writes the value right away.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.util.PrefsStore;
import com.calbetor.animapp.App;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
   // Selects which preference this switch writes.
   public final int kind;

   public SettingsSwitchListener(int id) {
      this.kind = id;
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      int id = this.kind;
      SharedPreferences.Editor editor;
      PrefsStore prefs;
      switch (id) {
         case 0:
            App.appHelper.getAppInstance();
            prefs = App.prefs();
            editor = prefs.editor;
            // apply saves in the background and returns at once, unlike the commit used for
            // new_anime_alert below.
            editor.putBoolean("new_episode_alert", isChecked).apply();
            break;
         case 1:
            App.appHelper.getAppInstance();
            prefs = App.prefs();
            editor = prefs.editor;
            editor.putBoolean("dub_episode_alert", isChecked).apply();
            break;

         case 2: {
            App.appHelper.getAppInstance();
            prefs = App.prefs();
            editor = prefs.editor;
            editor.putBoolean("new_anime_alert", isChecked);
            // commit writes synchronously and returns whether it succeeded, a result that is not
            // checked here.
            editor.commit();
            break;
         }

         case 3: {
            App.appHelper.getAppInstance();
            prefs = App.prefs();
            editor = prefs.editor;
            editor.putBoolean("hide_last_comment", isChecked).apply();
            break;
         }

         default: {
            App.appHelper.getAppInstance();
            prefs = App.prefs();
            editor = prefs.editor;
            // Any kind other than 0 to 3 writes the "auto" key.
            editor.putBoolean("auto", isChecked).apply();
            break;
         }
      }

   }
}
