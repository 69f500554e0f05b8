package app.data;

import metadata.MetadataStore;

/** Stand-in for Crashlytics' UserMetadata (session id and its metadata store). */
public final class LoadingIndicator {
    public MetadataStore metadataStore;
    public String sessionId;
}
