package playback;

/** Frame counts reported by a renderer. */
public class FrameCounters {
    public int droppedCount;
    public int renderedCount;
}
