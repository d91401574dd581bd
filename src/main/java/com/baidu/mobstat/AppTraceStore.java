/*
 * Stores timestamped text entries in the app_trace3 table of the shared database, newest first,
 * and avoids duplicate content. Before inserting, save looks for a row with identical content and
 * returns that row's id instead. query pages through the rows by time and delete removes a row by
 * id, both through TableStore helpers.
 */
package com.baidu.mobstat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

class AppTraceStore extends TableStore {
    public AppTraceStore(Context context) {
        // This is a conditional create, so previous rows stay in place.
        super(context, "app_trace3", "Create table if not exists app_trace3(_id Integer primary key AUTOINCREMENT,time VARCHAR(50),content TEXT);");
    }

    /**
     * Empty or null cursors give an empty list. The caller owns the cursor and closes it.
     */
    private ArrayList<TraceRecord> readRecords(Cursor cursor) {
        ArrayList<TraceRecord> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        if (cursor.getCount() == 0) {
            return list;
        }
        int idIndex = cursor.getColumnIndex("_id");
        int timeIndex = cursor.getColumnIndex("time");
        int contentIndex = cursor.getColumnIndex("content");
        while (cursor.moveToNext()) {
            long j = cursor.getLong(idIndex);
            String time = cursor.getString(timeIndex);
            String content = cursor.getString(contentIndex);
            TraceRecord appTraceRecord = new TraceRecord(j, time, content);
            list.add(appTraceRecord);
        }
        return list;
    }

    @Override
    public long save(String time, String value) {
        // an existing row with the same content is reused instead of inserting a duplicate
        Cursor cursor = queryByField("content", value, "time", 1);
        // The lookup is limited to one row, so at most one record comes back: the textually latest
        // time among rows with matching content.
        ArrayList<TraceRecord> records = readRecords(cursor);
        if (cursor != null) {
            cursor.close();
        }
        // Repeated content gets the existing id and the row's time is not updated. Only content
        // never seen before reaches the insert below.
        if (records.size() != 0) {
            TraceRecord oldRecord = records.get(0);
            return oldRecord.getId();
        }
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("content", value);
        return insert(values);
    }

    @Override
    public ArrayList<TraceRecord> query(int count, int page) {
        // Here page is an offset: query(10, 30) returns rows 31 to 40, ordered by time as text.
        Cursor cursor = queryPage("time", count, page);
        ArrayList<TraceRecord> records = readRecords(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return records;
    }

    @Override
    public boolean delete(long id) {
        return deleteById(id);
    }
}
