/*
 * Holds the config list as the server returns it, a code plus key/value entries, and keeps one
 * shared copy persisted under the storage key "GlobalConfigModelV2". getInstance loads that copy
 * from storage on first use, save() writes it and replaces it, and lookups scan the entry list by
 * key name.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.format.JsonHelper;
import app.format.StorageHelper;
import app.player2.AppContext;

import app.log.Logger;

public class GlobalConfigModel {

    @Expose
    @SerializedName("code")
    private int code;

    @SerializedName("data")
    public List<ConfigEntry> items;
    private static GlobalConfigModel instance;

    /**
     * When storage has nothing, it saves a new empty model, and save() assigns instance, so the
     * return is that empty model rather than null.
     */
    public synchronized static GlobalConfigModel getInstance() {
        if (instance != null) {
            return instance;
        }
        GlobalConfigModel model = StorageHelper.get(AppContext.context, "GlobalConfigModelV2", GlobalConfigModel.class, null);
        if (model == null) {
            //创建一个空的并保存
            new GlobalConfigModel().save();
        } else {
            instance = model;
        }

        return instance;
    }

    /**
     * Linear scan; with duplicate key names the first entry wins, and a null key or a null list
     * gives null.
     */
    public String getValue(String key) {
        if (items != null && key != null) {
            for (int i = 0; i < items.size(); i++) {
                if (key.equals(items.get(i).keyName)) {
                    return items.get(i).keyValue;
                }
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public ConfigEntry getItem(String key) {
        if (items != null && key != null) {
            for (int i = 0; i < items.size(); i++) {
                if (key.equals(items.get(i).keyName)) {
                    return items.get(i);
                }
            }
        }
        return null;
    }

    public List<ConfigEntry> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    /**
     * Persists this object, then makes it the shared instance seen by every later getInstance
     * call.
     */
    public synchronized void save() {
        StorageHelper.put(AppContext.context, "GlobalConfigModelV2", this, null);
        instance = this;
        Logger.log(this);
    }


    public static class ConfigEntry {
        @SerializedName("keyName")
        private String keyName;


        @SerializedName("keyValue")
        private String keyValue;

        @SerializedName("ext")
        private String ext;

        public String getExt() {
            return ext == null ? "" : ext;
        }

        public String getKeyName() {
            return keyName;
        }

        public String getKeyValue() {
            return keyValue;
        }
    }

    @Override
    public String toString() {
        // Pretty-prints only the entries; code is left out.
        return JsonHelper.getInstance().toPrettyJson(items);
    }

}
