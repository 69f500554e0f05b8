// Stand-in for Crashlytics' CrashlyticsCore (firebase-crashlytics, not served).
package com.google.firebase.crashlytics.internal.common;

public final class CrashlyticsCore {
    public final CrashlyticsController controller = new CrashlyticsController();
    public final CrashlyticsController reporter = controller;
    public final CrashlyticsController crashReporter = controller;
}
