/* Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry serves: only the members the app calls, working on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {
    private final String name;

    public NameAlias(String name) {
        this.name = QueryBuilder.stripQuotes(name);
    }

    public static NameAlias of(String name) {
        return new NameAlias(name);
    }

    public String name() {
        return name;
    }

    public String getQuery() {
        return QueryBuilder.quote(name);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
