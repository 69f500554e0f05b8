package utils

/**
 * Answer of the Play in-app update check: AppUpdateStarter starts the update through the shared
 * AppUpdater.appUpdateManager.
 */
typealias AppUpdateListener = app.util.AppUpdateStarter
