/*
 * Wraps the platform's default X509 trust manager for SinaSslSocketFactory's TLS context. The
 * constructor looks that manager up once, and each check delegates to it. If none was found, every
 * check throws CertificateException and no issuers are accepted, so connections fail instead of
 * skipping the checks.
 */
package com.android.sina;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager
{
	final SinaSslSocketFactory factory;
	
	// platform trust manager that performs the actual certificate checks
	private final X509TrustManager defaultManager;

    SystemTrustManager(SinaSslSocketFactory socketFactory)
    {
    	factory = socketFactory;
    	defaultManager = findDefaultManager();
    }
    
    /**
     * Initializing with a null KeyStore selects the system's default trust store, and the first
     * X509 manager in the list is used. Returns null if none exists or the lookup throws.
     */
    private static X509TrustManager findDefaultManager()
    {
    	try
    	{
    		TrustManagerFactory managerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    		// The cast picks the init(KeyStore) overload over the one taking
    		// ManagerFactoryParameters.
    		managerFactory.init((KeyStore)null);
    		for(TrustManager manager : managerFactory.getTrustManagers())
    		{
    			if(manager instanceof X509TrustManager)
    			{
    				return (X509TrustManager)manager;
    			}
    		}
    	}
    	catch(GeneralSecurityException e)
    	{
    		// no platform trust manager: every certificate check fails below
    	}
    	return null;
    }
    
	@Override
    public final void checkClientTrusted(X509Certificate[] cert, String authType) throws CertificateException
    {
		if(defaultManager == null)
		{
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkClientTrusted(cert, authType);
    }

	@Override
    public final void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException
    {
		if(defaultManager == null)
		{
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkServerTrusted(cert, authType);
    }

	@Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        // Returns an empty array, not null, when there is no default manager.
        return defaultManager != null ? defaultManager.getAcceptedIssuers() : new X509Certificate[0];
    }
}
