package deferred;

import inject.InstanceProvider;

public final class EmptyProviders {
    /** Marks "not yet provided"; gives null. */
    public static final InstanceProvider EMPTY = () -> null;
}
