package maps;

import java.util.HashMap;
import java.util.Map;

import tuples.Pair;

public final class MapUtils {
    /** A map of the pairs' first to second, in order, later keys winning. */
    public static Map<String, Object> mapOf(Pair[] pairs) {
        Map<String, Object> map = new HashMap<>();
        for (Pair pair : pairs) {
            map.put((String) pair.first, pair.second);
        }
        return map;
    }
}
