package config;

/** Where an evaluation runs, by the name the SDK uses. */
public enum EngineMode {
    CLOUD("cloud"),
    NATIVE("native");

    public final String value;

    EngineMode(String value) {
        this.value = value;
    }
}
