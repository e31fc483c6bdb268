/*
 * Serves where Apache HttpClient expects an SSLSocketFactory. The truststore is handed only to the
 * parent, while every socket is made by sslContext. As a result, certificate checks go through
 * SystemTrustManager and the platform's default trust store. Host names are still checked with the
 * parent's hostname verifier.
 */
package com.android.sina;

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

/**
 * Apache SSLSocketFactory whose sockets come from a TLS context built with SystemTrustManager.
 */
public final class SinaSslSocketFactory extends SSLSocketFactory {

    /**
     * Created with the instance and initialized in the constructor with no key managers, so no
     * client certificate is offered, and with the default random source.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

 

    public SinaSslSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        TrustManager tm = new SystemTrustManager(this);
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

 

    /**
     * Returns an unconnected socket from sslContext for the caller to connect.
     */
    @Override public final Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
        
    }

 

    /**
     * Layers TLS over an already connected socket, then checks the host name against the
     * certificate; verify throws on a mismatch, so no socket is returned.
     */
    @Override public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException 
    {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

 

}
