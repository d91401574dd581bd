/*
 * Keeps a use count per key in the SearchRecord table, each row holding the key, its count and the
 * time it was last bumped. Incrementing replaces the row instead of updating it, and listing sorts
 * the rows by that time.
 */
package app.dao;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

import app.db.SearchRecord;
import app.db.SearchRecordAdapter;

public class CounterStore {

    public static void deleteAll() {
        Delete.table(SearchRecord.class);
    }

    public static List<SearchRecord> getAll() {
        // No sort direction is given, so SQLite's ascending default applies and the keys bumped
        // longest ago come first.
        return SQLite.select().from(SearchRecord.class).orderBy(OrderBy.fromNameAlias(SearchRecordAdapter.UPDATE_TIME.getNameAlias())).queryList();
    }

    public static void incrementCount(String key) {
        // Reads the key's row, adds its count, then deletes it so a fresh row with a new update
        // time is saved. For example, a stored count of 3 yields a new row with 4, and an unseen
        // key starts at 1.
        SearchRecord searchRecord = SQLite.select().from(SearchRecord.class).where(SearchRecordAdapter.KEY.eq(key)).querySingle();
        int count = 0;
        if (searchRecord != null) {
            count += searchRecord.getCount();
            searchRecord.delete();
        }
        count += 1;

        searchRecord = new SearchRecord();
        searchRecord.setCount(count);
        searchRecord.setUpdateTime(new Date());
        searchRecord.setKey(key);
        searchRecord.save();
    }
}
