/*
 * Wraps Gson for parsing and producing JSON. One lazily created shared instance holds the
 * GsonFactory Gson, which fromJson, fromJsonType, toJson and toJsonString use. fromJsonList and
 * toPrettyJson each build a plain Gson instead, so the lenient number and boolean adapters do not
 * apply there. formatJson is static and needs no instance.
 */
package app.format;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonHelper {
    private static JsonHelper instance;
    private Gson gson;

    public JsonHelper() {
        this.gson = GsonFactory.getGson();
    }

    /**
     * Creates the shared instance on first call. The whole method is synchronized, so the check
     * and creation happen under the class lock.
     */
    public static synchronized JsonHelper getInstance() {
        if (instance == null) {
            synchronized (JsonHelper.class) {
                if (instance == null) {
                    instance = new JsonHelper();
                }
            }
        }
        return instance;
    }

    public static String formatJson(String json) {
        try {
            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .disableHtmlEscaping()
                    .create();

            JsonElement je = new JsonParser().parse(json);
            json = gson.toJson(je);
        } catch (Exception e) {
            //ignored
        }
        return json;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return this.gson.fromJson(json, clazz);
    }

    public <T> T fromJsonType(String json, Type ty) {
        return this.gson.fromJson(json, ty);
    }

    /**
     * Every element is converted on its own. If any step throws, the elements converted so far are
     * returned, and an unparsable string gives an empty list.
     */
    public <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        Gson gson;
        try {
            gson = new Gson();
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, clazz));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    public String toPrettyJson(Object model) {
        // null gives "" here, whereas toJson(null) returns Gson's "null".
        if (model == null) {
            return "";
        }
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(model);
    }

    /**
     * Uses the shared lenient Gson, so null Integer or Long fields are written as 0.
     */
    public String toJson(Object model) {
        return this.gson.toJson(model);
    }

    /** org.json values as their own text, other objects through Gson; null gives "". */
    public String toJsonString(Object model) {
        if (model == null) {
            return "";
        }
        if (model instanceof org.json.JSONObject || model instanceof org.json.JSONArray) {
            return model.toString();
        }
        return this.gson.toJson(model);
    }
}
