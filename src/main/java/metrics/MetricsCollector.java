package metrics;

import media.PlaybackFailure;

/** Playback metrics totals. */
public class MetricsCollector {
    public long droppedFrames;
    public long renderedFrames;
    public PlaybackFailure failure;
    public int loadDataType;
}
