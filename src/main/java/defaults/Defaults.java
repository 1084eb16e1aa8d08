/*
 * A shared immutable empty map, typed raw, for callers needing no entries.
 */
package defaults;

import java.util.Collections;
import java.util.Map;

public final class Defaults {
    public static final Map emptyMap = Collections.emptyMap();
}
