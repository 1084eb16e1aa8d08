package app.random;

import platform.BuildVersion;

import securerandom.SecureRandomImpl;

public abstract class RandomProviderHolder {
	public static final RandomProvider PROVIDER;

	static {
		Integer num = BuildVersion.sdkVersion;
		PROVIDER = (num == null || num.intValue() >= 34) ? new SecureRandomImpl() : new PooledRandomProvider();
	}

	public RandomProviderHolder() {
	}

	public RandomProviderHolder(int i) {
	}
}
