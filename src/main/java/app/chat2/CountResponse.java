/*
 * Parses a JSON reply that carries a single count.
 */
package app.chat2;

import com.google.gson.annotations.SerializedName;

import app.format.JsonHelper;

public class CountResponse {

    @SerializedName("count")
    private int count;

    /**
     * Any exception during parsing is swallowed and null is returned, so callers must check for
     * null before calling getCount.
     */
    public static CountResponse fromJson(final String jsonText) {
        try {
            return JsonHelper.getInstance().fromJson(jsonText, CountResponse.class);
        } catch (Exception ignored) {
        }
        return null;
    }

    public int getCount() {
        return count;
    }
}
