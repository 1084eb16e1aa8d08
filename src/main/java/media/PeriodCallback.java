package media;

/** Hears that a loader has been disposed. */
public interface PeriodCallback {
    void onDispose(SequenceLoader loader);
}
