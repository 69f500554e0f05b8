/*
 * X509TrustManager that defers every client and server chain check, and the accepted-issuer list,
 * to the platform's default X509TrustManager. Nothing is cached: each call builds and initialises
 * a fresh TrustManagerFactory. Setup failures surface as CertificateException, which the check
 * methods pass on to their callers.
 */
package app.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SystemTrustManager implements X509TrustManager {

    // Validates against the platform's default trust store.
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached when the factory returns no X509TrustManager, so callers get a
        // CertificateException instead of null.
        throw new CertificateException("No X509TrustManager available");
    }

    public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(certs, "certs");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authType, "authType");
        platformTrustManager().checkClientTrusted(certs, authType);
    }

    public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(certs, "certs");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authType, "authType");
        platformTrustManager().checkServerTrusted(certs, authType);
    }

    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // Issuer lookup cannot throw, so a setup failure yields an empty array.
            return new X509Certificate[0];
        }
    }
}
