// Stand-in for Crashlytics' CrashlyticsController (firebase-crashlytics, not served); the worker is reachable
// under the names the app uses.
package com.google.firebase.crashlytics.internal.common;

import concurrency.BackgroundWorker;

public final class CrashlyticsController {
    public final BackgroundWorker worker = new BackgroundWorker();
    public final BackgroundWorker backgroundWorker = worker;
    public final KeysMap userKeys = new KeysMap(worker);
    public final reporting.ReportingCoordinator coordinator = new reporting.ReportingCoordinator();

    public BackgroundWorker getExecutor() {
        return worker;
    }
}
