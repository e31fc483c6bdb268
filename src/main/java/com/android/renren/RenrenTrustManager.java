/*
 * X509 trust manager given to RenrenSocketFactory's SSLContext. Each check is passed to the
 * platform's default trust manager, so it accepts the chains that manager accepts and throws the
 * same CertificateException otherwise.
 */
package com.android.renren;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class RenrenTrustManager implements X509TrustManager {

    final RenrenSocketFactory socketFactory;
    // platform trust manager that performs the actual certificate checks
    private final X509TrustManager defaultManager;

    RenrenTrustManager(RenrenSocketFactory renrenSocketFactory) throws NoSuchAlgorithmException, KeyStoreException {
        socketFactory = renrenSocketFactory;
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore loads the system's default trust store.
        factory.init((KeyStore) null);
        // The first manager is cast to X509TrustManager, which throws ClassCastException if the
        // factory lists another type first.
        defaultManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return defaultManager.getAcceptedIssuers();
    }

}
