package instances;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/** Keeps the native instances known to the Dart side, each under a numeric identifier. */
public class InstanceManager {
    private final Map<Long, Object> byId = new HashMap<>();
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private long nextId;

    /** Returns the instance's identifier, adding it first if it is not yet known. */
    public synchronized long addInstance(Object instance) {
        Long id = ids.get(instance);
        if (id == null) {
            id = nextId++;
            ids.put(instance, id);
            byId.put(id, instance);
        }
        return id;
    }

    public synchronized boolean containsInstance(Object instance) {
        return ids.containsKey(instance);
    }

    public synchronized Object getInstance(long id) {
        return byId.get(id);
    }
}
