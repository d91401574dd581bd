/*
 * Gson model for a response whose data array holds objects with a path string; data stays null
 * when the key is missing.
 */
package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PathListResponse
{

    @SerializedName("data")
    @Expose
    private List<PathItem> data = null;

    public List<PathItem> getData()
    {
        return data;
    }


    public static class PathItem {

        @SerializedName("path")
        String path;

        public String getPath()
        {
            return path;
        }

    }
}
