package app.collections;

import java.util.Collections;
import java.util.Map;

public final class EmptyMap {
    /** The shared read-only empty map. */
    public static final Map INSTANCE = Collections.emptyMap();
}
