/*
 * A shared UUID constant, built once and reused instead of created per use.
 */
package common;

import java.util.UUID;

public final class MediaConstants {
    public static final UUID UUID_NIL = new UUID(0L, 0L);
}
