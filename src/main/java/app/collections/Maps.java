package app.collections;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Maps {
    /** A read-only copy, or EmptyMap.INSTANCE when empty. */
    public static Map toImmutableMap(Map map) {
        return map.isEmpty() ? EmptyMap.INSTANCE : Collections.unmodifiableMap(new LinkedHashMap(map));
    }
}
