package source;

import java.util.List;

import media.PeriodCallback;
import media.SequenceLoader;
import media.TrackGroupList;

/** Period merging its children; trackGroups are built once every child is prepared. */
public class MergedPeriod implements SequenceLoader {
    public final List<ChildPeriod> children;
    public final Callback callback;
    public int pendingPreparations;
    public TrackGroupList trackGroups;

    public MergedPeriod(List<ChildPeriod> children, Callback callback) {
        this.children = children;
        this.callback = callback;
        this.pendingPreparations = children.size();
    }

    public interface Callback extends PeriodCallback {
        void onPrepared(MergedPeriod period);
    }
}
