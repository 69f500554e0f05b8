// Stand-in for Crashlytics' user-id holder (firebase-crashlytics, not served): the user id, marked when changed.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.atomic.AtomicMarkableReference;

import concurrency.BackgroundWorker;

public final class KeysMap {
    public final AtomicMarkableReference<String> reference = new AtomicMarkableReference<>(null, false);
    public final BackgroundWorker worker;
    public metadata.MetadataStore metadataStore;
    public String sessionId;

    KeysMap(BackgroundWorker worker) {
        this.worker = worker;
    }
}
