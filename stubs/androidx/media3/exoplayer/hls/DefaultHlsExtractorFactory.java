package androidx.media3.exoplayer.hls;

// Stands in for media3-exoplayer-hls's DefaultHlsExtractorFactory (artifact not served).
public final class DefaultHlsExtractorFactory {
    public DefaultHlsExtractorFactory(int payloadReaderFactoryFlags, boolean exposeCea608WhenMissingDeclarations) {
    }
}
