package quirk;

import java.util.HashMap;
import java.util.Map;

/** Quirks that apply to this device, by quirk class. */
public final class QuirkRegistry {
    public static final Map<Class<?>, Object> quirks = new HashMap<>();
}
