/*
 * Stores string values under string keys in the KeyValueRecord table, with an optional extra
 * field. Lookups match on the key column, and each write reuses the matching row or creates one,
 * stamping a new update time.
 */
package app.dao;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;

import app.db.KeyValueCacheAdapter;
import app.db.KeyValueRecord;

public class KeyValueStore {
    public static String getValue(String key) {
        KeyValueRecord record = SQLite.select().from(KeyValueRecord.class).where(KeyValueCacheAdapter.cacheKeyProperty.eq(key)).querySingle();
        return record == null ? null : record.getValue();
    }

    public static void putValue(String key, String value) {
        // Passes a null extra, which saveValue skips, so an extra already stored for the key is
        // kept.
        saveValue(key, value, null);
    }

    public static void saveValue(String key, String value, String extra) {
        KeyValueRecord record = SQLite.select().from(KeyValueRecord.class).where(KeyValueCacheAdapter.cacheKeyProperty.eq(key)).querySingle();
        if (record == null) {
            record = new KeyValueRecord();
        }
        record.setKey(key);
        // A null or empty value or extra leaves the stored field as it was, so neither can be
        // cleared through this method. In that case only the key and update time are written
        // again.
        if (!TextUtils.isEmpty(value)) {
            record.setValue(value);
        }
        if (!TextUtils.isEmpty(extra)) {
            record.setExtra(extra);
        }
        record.setUpdateTime(new Date());
        record.save();
    }
}
