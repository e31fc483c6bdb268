/*
 * Apache HttpClient SSL socket factory that builds its sockets from its own TLS SSLContext instead
 * of the superclass's. That context holds a RenrenTrustManager and no client keys. The keyStore
 * given to the constructor only goes to the superclass constructor. Certificate decisions for
 * sockets made here come from the trust manager.
 */
package com.android.renren;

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

public final class RenrenSocketFactory extends SSLSocketFactory {

    /**
     * Runs before the constructor body; getInstance can throw NoSuchAlgorithmException, so every
     * constructor must declare it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public RenrenSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
            UnrecoverableKeyException {
        super(keyStore);
        TrustManager tm = new RenrenTrustManager(this);
        // Null key managers and a null random source select the platform defaults.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    public final Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    /**
     * This layers TLS over an already connected socket, such as one through a proxy, and verifies
     * the host name as the superclass does.
     */
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws an IOException on a host name mismatch, so a mismatching socket is never
        // returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
