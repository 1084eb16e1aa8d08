package channel;

/** Reply to one method call from the app's Dart side. */
public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
