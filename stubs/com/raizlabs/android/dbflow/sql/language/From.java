/* Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry serves: only the members the app calls, working on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

/** The FROM part of a query; where() and the rest continue on the same query. */
public class From<T> extends Where<T> {
    enum Kind { SELECT, COUNT, DELETE }

    From(Class<T> table, Kind kind) {
        super(table, kind);
    }
}
