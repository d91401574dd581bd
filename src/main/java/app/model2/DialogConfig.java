/*
 * Holds dialog settings deserialized by Gson, mapping JSON keys such as dialogTitle and btnUrl
 * onto differently named fields. Only getters exist, so values arrive solely through
 * deserialization.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DialogConfig {

    /**
     * title
     */
    @SerializedName("dialogTitle")
    @Expose
    private String title;
    /**
     * content
     */
    @SerializedName("dialogContent")
    @Expose
    private String content;
    /**
     * btnText
     */
    @SerializedName("btnText")
    @Expose
    private String buttonText;
    /**
     * url
     */
    @SerializedName("btnUrl")
    @Expose
    private String buttonUrl;
    /**
     * open
     */
    @SerializedName("dialogOpen")
    @Expose
    private int open;
    /**
     * type
     */
    @SerializedName("dialogType")
    @Expose
    private int type;

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getContent() {
        return content;
    }

    /**
     * Stays 0 when dialogOpen is missing from the JSON, because Gson sets only the fields present
     * in the input; type behaves the same way.
     */
    public int getOpen() {
        return open;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
