/*
 * Holds one static, mutable AppUpdateManager reference, which stays null until some code assigns
 * it.
 */
package app.util;

import com.google.android.play.core.appupdate.AppUpdateManager;

public abstract class AppUpdater {

    public static AppUpdateManager appUpdateManager;
}
