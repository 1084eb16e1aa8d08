package source;

import media.SequenceLoader;
import media.TrackGroupList;

/** A child period of a merged period; tracks are set once it is prepared. */
public class ChildPeriod implements SequenceLoader {
    public TrackGroupList tracks;

    public void assertPrepared() {
        if (tracks == null) {
            throw new IllegalStateException("period not prepared");
        }
    }
}
