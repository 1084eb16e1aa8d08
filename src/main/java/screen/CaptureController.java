package screen;

/** Told when the user cancels a photo capture. */
public interface CaptureController {
    void onCancelled();
}
