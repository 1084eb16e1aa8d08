package app.util;

import android.content.Context;

import storage.KeyValueStore;

/** App-wide holder of the HTTP DNS key-value store; kind tells the role a plain instance plays. */
public final class ServiceLocator {
    private static ServiceLocator instance;
    public final int kind;
    public KeyValueStore store;

    public ServiceLocator(int kind) {
        this.kind = kind;
    }

    public static synchronized ServiceLocator getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceLocator(0);
            instance.store = new KeyValueStore(context.getApplicationContext().getSharedPreferences("httpdns", 0));
        }
        return instance;
    }
}
