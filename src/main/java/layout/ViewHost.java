package layout;

import java.util.HashMap;
import java.util.Map;

/** Hosts platform views; update sizes a view's layout as requested and keeps it under its id. */
public class ViewHost {
    public final Map<Integer, ViewParams> views = new HashMap<>();

    public void update(int id, ViewRequest request, ViewParams params) {
        params.width = request.width;
        params.height = request.height;
        views.put(id, params);
    }
}
