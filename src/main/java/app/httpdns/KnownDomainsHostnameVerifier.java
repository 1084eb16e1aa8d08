package app.httpdns;

import android.util.Log;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class KnownDomainsHostnameVerifier implements HostnameVerifier {
	// Platform verifier that performs the actual host name matching
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
	@Override
	public final boolean verify(String hostname, SSLSession session) {
		if (PLATFORM_VERIFIER.verify(hostname, session)) {
			Log.i("RestUtilImpl", "Approving certificate for "+hostname);
			return true;
		}
		// connections made by IP address present the certificate of the resolved domain
		for (String domain : HttpDnsResolver.ALL_DOMAINS) {
			if (PLATFORM_VERIFIER.verify(domain, session)) {
				Log.i("RestUtilImpl", "Approving certificate for "+hostname);
				return true;
			}
		}
		return false;
	}
}
