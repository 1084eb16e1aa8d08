package events;

import java.util.Collections;
import java.util.Map;

/** The payload of an event that carries nothing but its name. */
public final class EmptyPayload {
    public static final Map<String, Object> INSTANCE = Collections.emptyMap();
}
