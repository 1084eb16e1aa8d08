/*
 * Delegates client and server certificate chain checks to the first X509TrustManager produced by
 * the platform's default TrustManagerFactory. A new factory is built and initialised on every
 * check, so each call looks up the trust manager afresh.
 */
package app.httpdns;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class PlatformTrustManager implements X509TrustManager {
	// Platform trust manager that performs the actual chain validation
	private static X509TrustManager platformTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trusted certificates.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Factory failures are rethrown as CertificateException, the only checked exception
			// the check methods declare.
			throw new CertificateException(e);
		}
		// Reached when the factory yields no X509TrustManager at all.
		throw new CertificateException("No X509TrustManager available");
	}
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager().checkClientTrusted(chain, authType);
	}
	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager().checkServerTrusted(chain, authType);
	}
	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
