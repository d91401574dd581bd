/*
 * Base class for the per-table stores. It builds a TableHelper for one table, runs the subclass's
 * create statement, and offers insert, delete by id, count and newest-first queries for subclasses
 * to wrap. Query and write helpers go through the helper's cached database, which isOpen fills in.
 */
package com.baidu.mobstat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.io.Closeable;
import java.util.ArrayList;

abstract class TableStore implements Closeable {
    private TableHelper helper;

    public abstract ArrayList<TraceRecord> query(int i, int i2);

    public abstract long save(String time, String value);

    public abstract boolean delete(long id);

    /**
     * Any setup exception is swallowed. If the helper constructor throws, helper stays null and
     * isOpen reports false through its catch.
     */
    public TableStore(Context context, String tableName, String sql) {
        try {
            this.helper = new TableHelper(context, tableName);
            // The create statement runs only when the platform returns a database path.
            if (context.getDatabasePath(LogConfig.DATABASE_NAME) != null) {
                execSql(sql);
            }
        } catch (Exception e) {
        }
    }

    private void execSql(String sql) {
        this.helper.execSql(sql);
    }

    protected long insert(ContentValues content) {
        return this.helper.insert(null, content);
    }

    /**
     * Returns up to records rows where field equals value, in descending order of orderByField.
     * The value is bound as a query argument.
     */
    protected Cursor queryByField(String field, String value, String orderByField, int records) {
        String condition = field + "=? ";
        String[] args = {value};
        String orderBy = orderByField + " desc";
        return this.helper.query(null, condition, args, null, null, orderBy, "" + records);
    }

    protected Cursor queryPage(String orderByField, int count, int offset) {
        String orderBy = orderByField + " desc";
        // Builds the limit as "offset, count": queryPage("time", 10, 20) gives "20, 10", which
        // skips 20 rows and returns the next 10.
        return this.helper.query(null, null, null, null, null, orderBy, offset + ", " + count);
    }

    public synchronized boolean isOpen() {
        boolean ret;
        try {
            ret = this.helper.isDatabaseOpen();
        } catch (Exception e) {
            Logger.getInstance().warn(e);
            ret = false;
        }
        return ret;
    }

    protected boolean deleteById(long id) {
        String[] args = {"" + id};
        // Returns true only if at least one row with that _id was removed.
        return this.helper.delete("_id=? ", args) > 0;
    }

    protected int count() {
        return this.helper.count();
    }

    @Override
    public synchronized void close() {
        // Close failures are logged and not rethrown.
        try {
            this.helper.close();
        } catch (Exception e) {
            Logger.getInstance().warn(e);
        }
    }
}
