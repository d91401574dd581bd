/*
 * Describes a danmu's style as JSON with the short keys c, a color string, and l, an integer
 * level, parsed and written through JsonHelper.
 */
package danmu.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Random;

import app.format.JsonHelper;

public class DanmuStyle {

    @Expose
    @SerializedName("c")
    public String color;

    @Expose
    @SerializedName("l")
    public int level = 1;

    public DanmuStyle() {
        // Defaults the color to white and, through the other constructor, picks a random level.
        this("#ffffff");
    }

    /**
     * Empty input, or any exception during parsing, yields a fresh default style instead of
     * failing. The exception is only printed.
     */
    public static DanmuStyle fromJson(String jsonText) {
        if(TextUtils.isEmpty(jsonText))
            return new DanmuStyle();

        try {
            return JsonHelper.getInstance().fromJson(jsonText, DanmuStyle.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new DanmuStyle();
        }
    }

    public String toJson() {
        return JsonHelper.getInstance().toJson(this);
    }

    public DanmuStyle(String color) {
        // Replaces the field's initial 1 with a random level from 1 to 10, because nextInt(10)
        // returns 0–9.
        level = new Random().nextInt(10) + 1;
        this.color = color;
    }
}
