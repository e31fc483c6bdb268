/*
 * Socket factory for Apache HttpClient whose sockets come from its own TLS context. That context
 * uses SystemTrustManager and no client keys. Both createSocket overrides take sockets from this
 * context rather than from the superclass.
 */
package com.android.tencent;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TencentSslSocketFactory extends SSLSocketFactory {

	/**
	 * The field initializer runs after super(keystore) and before the constructor body, so init
	 * completes before any socket is created.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TencentSslSocketFactory(KeyStore keystore) throws KeyManagementException,
			KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException {
		super(keystore);
		SystemTrustManager tm = new SystemTrustManager(this);
		// Null key managers and a null random source give no client certificate and the default
		// SecureRandom.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		// Returns an unconnected socket that the caller connects.
		return this.sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Wraps an existing connected socket, as for a proxy tunnel. The host name is verified
		// as the superclass does.
		SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host,
				port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

}
