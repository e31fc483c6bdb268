/*
 * X509 trust manager that hands every check to the platform's default trust manager.
 * TencentSslSocketFactory installs it in its TLS context.
 */
package com.android.tencent;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {
	final TencentSslSocketFactory factory;

	/** 系统默认的证书校验 */
	private final X509TrustManager defaultTrustManager;

	SystemTrustManager(TencentSslSocketFactory socketFactory)
			throws NoSuchAlgorithmException, KeyStoreException {
		factory = socketFactory;
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the system's default trusted certificates.
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		// The first X509TrustManager the factory returns is used. If there is none, construction
		// fails with KeyStoreException, which also propagates out of the socket factory's
		// constructor.
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				found = (X509TrustManager) tm;
				break;
			}
		}
		if (found == null) {
			throw new KeyStoreException("no default X509TrustManager");
		}
		defaultTrustManager = found;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		// A CertificateException from the default manager propagates and aborts the handshake.
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}
}
