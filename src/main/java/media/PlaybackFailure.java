package media;

/** A playback error kept by the metrics collector. */
public class PlaybackFailure extends Exception {
}
