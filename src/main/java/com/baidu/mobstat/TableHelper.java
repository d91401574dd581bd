/*
 * Wraps SQLiteOpenHelper over the database LogConfig.DATABASE_NAME at version 1 and scopes insert,
 * delete, query and count to one table name. Table creation is left to callers through execSql,
 * because onCreate only stores the handle. Insert, delete, query and count use the cached database
 * field, so that field must first be set by onCreate or isDatabaseOpen. close clears the field
 * again.
 */
package com.baidu.mobstat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

class TableHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private String tableName;

    /**
     * Each store makes its own helper with its own table name, and all of them open the same
     * database file.
     */
    public TableHelper(Context context, String tableName) throws SQLiteException {
        super(context, LogConfig.DATABASE_NAME, null, 1);
        this.tableName = tableName;
    }

    public int delete(String whereClause, String[] whereArgs) {
        return this.database.delete(this.tableName, whereClause, whereArgs);
    }

    public long insert(String nullColumnHack, ContentValues values) {
        return this.database.insert(this.tableName, nullColumnHack, values);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called only when the database file is first created. In every other case the field is
        // filled by isDatabaseOpen.
        this.database = db;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public void execSql(String sql) {
        // Opens the database through the parent class instead of reading the cached field, so it
        // also works before isDatabaseOpen has run.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql);
    }

    public Cursor query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return this.database.query(this.tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * When the field is null or closed, it reopens the database writable and rethrows a
     * NullPointerException from that step with a message. It returns the open state measured after
     * the attempt.
     */
    public synchronized boolean isDatabaseOpen() {
        boolean ret;
        if (this.database != null && this.database.isOpen()) {
            ret = true;
        } else {
            ret = false;
        }
        if (!ret) {
            try {
                this.database = getWritableDatabase();
            } catch (NullPointerException e) {
                throw new NullPointerException("db path is null");
            }
        }
        if (this.database != null && this.database.isOpen()) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Returns the table's row count, or 0 when the cursor is null or has no row. The cursor is
     * closed on every path, and errors are rethrown after closing.
     */
    public final int count() {
        Cursor cursor = null;
        String sql = "SELECT COUNT(*) FROM " + this.tableName;
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext()) {
                int i = cursor.getInt(0);
                cursor.close();
                return i;
            } else if (cursor == null) {
                return 0;
            } else {
                cursor.close();
                return 0;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    @Override
    public synchronized void close() {
        super.close();
        if (this.database != null) {
            this.database.close();
            this.database = null;
        }
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }
}
