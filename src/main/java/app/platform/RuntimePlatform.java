package app.platform;

/** The platform the code runs on; instance is the Android one. */
public class RuntimePlatform {
    public static RuntimePlatform instance = new AndroidRuntimePlatform();
}
