package recorder;

/** The one recorder. */
public final class Recorder {
    public static final RecorderState instance = new RecorderState();
}
