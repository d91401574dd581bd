/*
 * Keeps a per-type hit count and last-hit time for guides, stored as one JSON list in key-value
 * storage under KEY_GUIDE_CONFIG. recordHit loads the whole list, finds or appends the entry for a
 * type, updates it and writes the whole list back asynchronously, while findRecord and loadRecords
 * serve reads.
 */
package app.guide;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import hardware.SpStore;
import app.format.CollectionUtils;
import app.format.JsonHelper;

public class GuideRecord {
    public static final String KEY_GUIDE_CONFIG = "GuideConfigData";
    @SerializedName("type")
    public String type;
    @SerializedName("count")
    public int count = 0;
    @SerializedName("timestamp")
    public long timestamp;

    /**
     * A null list makes the lookup read the stored list first. Types are compared with
     * TextUtils.equals, so a null type matches an entry whose type is null, and the first match
     * wins.
     */
    public static GuideRecord findRecord(List<GuideRecord> list, String type) {
        int i = 0;
        if (list == null) {
            list = loadRecords();
        }
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        for (int size = list.size(); i < size; i++) {
            if (TextUtils.equals(list.get(i).type, type)) {
                return list.get(i);
            }
        }
        return null;
    }

    public static List<GuideRecord> loadRecords() {
        String json = SpStore.getInstance().getString(KEY_GUIDE_CONFIG, "");
        // Missing or empty JSON yields a new mutable list, so recordHit can append to it.
        return TextUtils.isEmpty(json) ? new ArrayList() : JsonHelper.getInstance().fromJsonList(json, GuideRecord.class);
    }

    public static GuideRecord recordHit(String type) {
        List<GuideRecord> records = loadRecords();
        GuideRecord recore = findRecord(records, type);
        if (recore == null) {
            recore = new GuideRecord();
            recore.type = type;
            records.add(recore);
        }
        // A new entry starts at count 0, so its first hit stores 1.
        recore.count++;
        recore.timestamp = System.currentTimeMillis();
        SpStore.getInstance().putStringAsync(KEY_GUIDE_CONFIG, JsonHelper.getInstance().toJson(records));
        return recore;
    }
}
