/*
 * Reads org.json values without throwing. Each failure is printed and replaced by null, false or
 * "".
 */
package app.format;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJson {
    public static JSONObject parseObject(String jsonStr) {
        JSONObject jsonRet = null;
        try {
            // Invalid JSON gives null, so callers must check the result before reading keys.
            jsonRet = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRet;
    }

    public static Boolean getBooleanSafe(JSONObject obj, String key) {
        boolean result = false;
        try {
            if (obj.has(key)) {
                Object value = obj.get(key);
                // Only a real JSON boolean counts. The string "true" or the number 1 gives false,
                // and so does a missing key.
                if (value != null && value instanceof Boolean) {
                    return obj.getBoolean(key);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getStringSafe(JSONObject obj, String key) {
        String retStr = "";
        try {
            if (obj != null && obj.has(key)) {
                Object value = obj.get(key);
                // Only string values are returned. A number such as 5 gives "" rather than "5",
                // and so does a missing key or a null object.
                if (value != null && value instanceof String) {
                    retStr = obj.getString(key);
                    // The literal text "null" is treated as absent and becomes "".
                    if ("null".equals(retStr)) {
                        retStr = "";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retStr;
    }
}
