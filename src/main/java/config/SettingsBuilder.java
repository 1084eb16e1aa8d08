/*
 * Freezes option maps so that built settings keep their keys in insertion order.
 */
package config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SettingsBuilder {
    /** An unmodifiable copy, in insertion order. */
    public static Map<Object, Object> copyOf(Map<Object, Object> options) {
        // Copying first means later edits to the caller's map don't reach the result.
        return Collections.unmodifiableMap(new LinkedHashMap<>(options));
    }
}
