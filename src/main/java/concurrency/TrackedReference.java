package concurrency;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Set;

/** A weak reference kept in its owners set until it is cleared; resource is what it guards. */
public final class TrackedReference extends WeakReference {
    public final Set owners;
    public final Object resource;

    public TrackedReference(Object referent, ReferenceQueue queue, Set owners, Object resource) {
        super(referent, queue);
        this.owners = owners;
        this.resource = resource;
        owners.add(this);
    }
}
