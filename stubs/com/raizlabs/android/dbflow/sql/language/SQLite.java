/* Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry serves: only the members the app calls, working on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {
    /**
     * Both select and selectCountOf ignore the properties passed and give SELECT * or COUNT(*),
     * whereas DBFlow puts the given columns into the query.
     */
    public static Select select(IProperty... properties) {
        return new Select(false);
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select(true);
    }

    public static Delete delete() {
        return new Delete();
    }
}
