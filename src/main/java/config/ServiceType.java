package config;

/** The engine's service type: AUTO builds both the cloud and the native config. */
public enum ServiceType {
    AUTO("auto"),
    CLOUD("cloud"),
    NATIVE("native");

    public final String value;

    ServiceType(String value) {
        this.value = value;
    }
}
