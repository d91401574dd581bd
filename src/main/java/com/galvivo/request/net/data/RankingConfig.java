/*
 * Builds the list of ranking definitions from the "config.ranking" string in GlobalConfigManager
 * and keeps it in a static cache. getRankings parses by hand with org.json rather than Gson, so
 * the @SerializedName tags play no part there and each field is copied explicitly. Each ranking
 * carries its own RankingVideo list taken from a "video" key.
 */
package com.galvivo.request.net.data;

import android.text.TextUtils;
import android.util.Log;

import app.config.GlobalConfigManager;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingConfig {

    /**
     * Reused only while non-empty. An empty result is rebuilt on the next call; a non-empty one is
     * kept for the rest of the process.
     */
    private static List<RankingConfig> cachedRankings;
    @SerializedName ("description")
    private String description;
    @SerializedName ("hotType")
    private int hotType;
    @SerializedName ("id")
    private int id;
    @SerializedName ("mode")
    private int mode;
    @SerializedName ("name")
    private String name;
    @SerializedName ("pageSize")
    private int pageSize;
    @SerializedName ("sortOrder")
    private int sortOrder;
    @SerializedName ("state")
    private int state;
    private List <RankingVideo> videos;

    /**
     * getRankings never sets cate, so rankings built there keep 0.
     */
    @SerializedName ("cate")
    private int cate;

    public static List <RankingConfig> getRankings () {
        if (cachedRankings != null && !cachedRankings.isEmpty()) {
            return cachedRankings;
        }
        String jsonStr = GlobalConfigManager.getInstance().getString("config.ranking", "");
        // The cache is replaced before parsing, so a failure partway keeps the items already
        // added. For example, if the third object throws, two rankings are returned and, being
        // non-empty, stay cached.
        cachedRankings = new ArrayList <>();
        try {
            Log.d("ConfigRanking", "jsonStr = " + jsonStr);

            // A missing or empty config string returns an empty list rather than null.
            if (jsonStr != null && !TextUtils.isEmpty(jsonStr)) {

                JSONArray jsonArray = new JSONArray(jsonStr);
                Log.d("ConfigRanking", "jsonArray length = " + jsonArray.length());

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // The opt getters give "" for a missing string and 0 for a missing number. So
                    // {"id":3,"name":"A"} becomes id 3 and name "A", with mode, pageSize and
                    // sortOrder all 0.
                    String description = obj.optString("description");
                    int hotType = obj.optInt("hotType");
                    int id = obj.optInt("id");
                    int mode = obj.optInt("mode");
                    String name = obj.optString("name");
                    int pageSize = obj.optInt("pageSize");
                    int sortOrder = obj.optInt("sortOrder");
                    int state = obj.optInt("state");
                    List <RankingVideo> videos = new ArrayList <>();
                    if (obj.has("video")) {
                        // The video value is read as a string and then parsed again as a JSON
                        // array of objects holding id and name.
                        String videoStr = obj.getString("video");
                        JSONArray videoArray = new JSONArray(videoStr);
                        for (int j = 0; j < videoArray.length(); j++) {
                            // optJSONObject gives null for an entry that is not an object, and the
                            // next line then throws; the outer catch ends parsing there.
                            JSONObject videoObj = videoArray.optJSONObject(j);
                            int vid = videoObj.optInt("id");
                            String vname = videoObj.optString("name");
                            RankingVideo video = new RankingVideo();
                            video.id = vid;
                            video.name = vname;
                            videos.add(video);
                        }
                    }

                    RankingConfig item = new RankingConfig();
                    item.description = description;
                    item.hotType = hotType;
                    item.id = id;
                    item.mode = mode;
                    item.name = name;
                    item.pageSize = pageSize;
                    item.sortOrder = sortOrder;
                    item.state = state;
                    item.videos = videos;

                    cachedRankings.add(item);
                    Log.d("ConfigRanking", "no." + i + " = " + item.toString());
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return cachedRankings;
    }

    public int getId () {
        return id;
    }

    public String getName () {
        return name;
    }

    public int getSortOrder () {
        return sortOrder;
    }

    @Override
    public String toString () {
        return "ConfigRanking{" +
                "description='" + description + '\'' +
                ", hotType=" + hotType +
                ", id=" + id +
                ", mode=" + mode +
                ", name='" + name + '\'' +
                ", pageSize=" + pageSize +
                ", sortOrder=" + sortOrder +
                ", state=" + state +
                ", video=" + videos +
                ", cate=" + cate +
                '}';
    }

    /**
     * getRankings fills id and name directly, since the enclosing class can reach these private
     * fields. There are no getters, so only toString exposes them.
     */
    public static class RankingVideo {
        @SerializedName ("id")
        private int id;
        @SerializedName ("name")
        private String name;

        @Override
        public String toString () {
            return "Video{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }


}
