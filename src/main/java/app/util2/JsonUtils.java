/*
 * Reads values from org.json objects without throwing: missing keys or wrong types give an empty
 * JSONObject or an empty string.
 */
package app.util2;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {


    /**
     * object must be non-null here, unlike in getString; a non-object value gives a new empty
     * JSONObject that is not attached to the parent.
     */
    public static JSONObject getJSONObject(JSONObject object, String key) {
        try {
            if (object.has(key)) {
                Object item = object.get(key);
                if (item != null && item instanceof JSONObject) {
                    return object.getJSONObject(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }


    public static String getString(JSONObject object, String key) {
        try {
            if (object != null && object.has(key)) {
                Object item = object.get(key);
                if (item != null && item instanceof String) {
                    String ret = object.getString(key);
                    // A literal "null" string also maps to ""; numbers and booleans are not
                    // converted and end as "" too.
                    return "null".equals(ret) ? "" : ret;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same lookup as getJSONObject, kept under a second spelling.
     */
    public static JSONObject getJsonObject(JSONObject object, String key) {
        return getJSONObject(object, key);
    }
}
