package results;

public interface CallbackHandler {
    void onPhotoResult(Object result);
}
