package maps;

import java.util.HashMap;
import java.util.Map;

import tuples.Pair;

public final class MapUtils {
    /** A map of each pair's first to its second; a later key wins. */
    public static Map<String, Object> mapOf(Pair[] pairs) {
        Map<String, Object> map = new HashMap<>();
        for (Pair pair : pairs) {
            map.put((String) pair.first, pair.second);
        }
        return map;
    }
}
