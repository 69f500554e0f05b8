/*
 * Wraps the app's private SharedPreferences file with typed readers and writers for the config,
 * user, token, timestamps and settings. The constructor creates one editor, and every writer below
 * uses it. Some writes apply asynchronously and others commit synchronously. The app config is
 * stored encrypted and is decrypted with StringCipher before JSON parsing. The user is stored as
 * plain JSON. Read failures in both cases return null instead of throwing.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbetor.animapp.App;
import com.calbetor.animapp.model.AppConfigModel;
import com.calbetor.animapp.model.UserModel;
import com.calbetor.animapp.provider.Bdjfldjfkjsoiuer;

import app.logging.LogDispatcher;
import app.logging.TreeRegistry;
import kotlin.Lazy;
import cipher.StringCipher;
import json.JsonMapper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import security.CryptoConfig;

import java.util.Date;

public final class PrefsStore {

  public static final Lazy gson = LazyKt.lazy(LinkLoader.INSTANCE);

  public final SharedPreferences.Editor editor;
  public final SharedPreferences prefs;

  public PrefsStore(App appContext) {
    SharedPreferences prefs = appContext.getSharedPreferences("animefan", Context.MODE_PRIVATE);
    Intrinsics.checkNotNullExpressionValue(
        prefs,
        "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
    this.prefs = prefs;
    SharedPreferences.Editor editor = prefs.edit();
    // apply runs before any put, so it has no pending changes to write; the editor is kept for
    // later writes.
    editor.apply();
    this.editor = editor;
  }

  public final AppConfigModel getAppConfig() {
    try {
      String stringV = prefs.getString("app_config", null);
      // A missing key returns null before the cipher or JSON mapper is reached.
      if (stringV == null) {
        return null;
      }
      JsonMapper gson = new JsonMapper();
      Bdjfldjfkjsoiuer.Companion gs = CryptoConfig.nativeProvider;
      // The stored config is encrypted and has to be decrypted before parsing
      return (AppConfigModel)
          gson.fromJson(
              AppConfigModel.class,
              StringCipher.decrypt(Bdjfldjfkjsoiuer.h(), stringV));
    } catch (Exception e) {
      // Any failure in decryption or parsing ends here with null, so callers cannot tell a corrupt
      // value from an absent one.
      TreeRegistry.instance.getClass();
      LogDispatcher.clear();
      return null;
    }
  }

  public final String getFcmToken() {
    return prefs.getString("fcm_token", null);
  }

  public final UserModel getUser() {
    try {
      JsonMapper s = new JsonMapper();
      // A missing key passes null to fromJson. Whatever that call throws is swallowed, and null is
      // returned.
      String reader = prefs.getString("user", null);
      return (UserModel) s.fromJson(UserModel.class, reader);
    } catch (Exception e) {
      return null;
    }
  }

  public final void updateAdTimer() {
    // Stores milliseconds since the epoch; apply writes to disk asynchronously.
    long currentTime = new Date().getTime();
    editor.putLong("ad_timer", currentTime).apply();
  }

  public final void updateAnimeLastFetched() {
    long currentTime = new Date().getTime();
    editor.putLong("anime_last_fetched", currentTime).apply();
  }

  public final void putAppActions(String json) {
    editor.putString("code_actions", json).apply();
  }

  public final void updateAppActionsLastFetched() {
    editor.putLong("code_actions_last_fetched", new Date().getTime()).apply();
  }

  public final void setSortOrder(String value) {
    SharedPreferences.Editor editor = this.editor;
    editor.putString("sort", value);
    // commit blocks until the write finishes, unlike the apply calls used by most other writers
    // here.
    editor.commit();
  }

  public final void setUser(UserModel user) {
    SharedPreferences.Editor editor = this.editor;
    if (user == null) {
      // Putting a null string removes the key in SharedPreferences, so a later getUser finds
      // nothing.
      SharedPreferences.Editor commitEditor = editor.putString("user", null);
      commitEditor.commit();
    } else {
      JsonMapper j = new JsonMapper();
      editor.putString("user", j.toJson(user)).commit();
    }
    // The in-memory user on the app instance is updated after persisting, including to null.
    App appInstance = App.appHelper.getAppInstance();
    appInstance.user = user;
  }

  public final void setCurrentVideoQuality(int value) {
    editor.putInt("current_video_quality", value).apply();
  }
}
