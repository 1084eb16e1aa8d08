package metrics;

/** A playback analytics event. */
public class MetricsEvent {
}
