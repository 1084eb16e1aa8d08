/*
 * A shared immutable empty argument map for calls that pass nothing.
 */
package collections;

import java.util.Collections;
import java.util.Map;

public final class EmptyArgs {
    public static final Map<String, Object> INSTANCE = Collections.emptyMap();
}
