/*
 * Picks one shared RandomProvider at class load: SecureRandomImpl when the SDK version is unknown
 * or at least UPSIDE_DOWN_CAKE, otherwise the pooled provider.
 */
package app.random;

import android.os.Build;

import platform.BuildVersion;

import securerandom.SecureRandomImpl;

public abstract class RandomProviderHolder {
	public static final RandomProvider PROVIDER;

	static {
		Integer sdkVersion = BuildVersion.sdkVersion;
		PROVIDER = (sdkVersion == null || sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ? new SecureRandomImpl() : new PooledRandomProvider();
	}

	public RandomProviderHolder() {
	}

	public RandomProviderHolder(int i) {
	}
}
