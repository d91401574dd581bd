/*
 * Maps one danmu from JSON through Gson. Through @SerializedName, the JSON keys danmuContent,
 * danmuAttrs and danmuTime fill content, attrs and time, while id keeps its own name.
 */
package danmu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DanmuEntity {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("danmuContent")
    private String content;

    @Expose
    @SerializedName("danmuAttrs")
    private String attrs;

    @Expose
    @SerializedName("danmuTime")
    private int time;

    public String getAttrs() {
        return attrs;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setId(int id) {
        this.id = id;
    }
}
