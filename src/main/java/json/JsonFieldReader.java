package json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFieldReader {
    /** The strings of obj's array under key; null when obj or the array is missing. */
    public static ArrayList readStringList(String key, JSONObject obj) throws JSONException {
        JSONArray array = obj == null ? null : obj.optJSONArray(key);
        if (array == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
