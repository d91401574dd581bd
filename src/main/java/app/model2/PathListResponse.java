package app.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PathListResponse
{

    @SerializedName("data")
    @Expose
    private List<Item2> data = null;

    public List<Item2> getData()
    {
        return data;
    }


    public static class Item2 {

        @SerializedName("path")
        String path;

        public String getPath()
        {
            return path;
        }

    }
}
