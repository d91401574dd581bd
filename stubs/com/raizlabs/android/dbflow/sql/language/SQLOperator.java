/* Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry serves: only the members the app calls, working on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Values go into args as bound parameters here, whereas DBFlow's method takes only a query builder
 * and writes the values into the SQL text.
 */
public interface SQLOperator {
    /** Appends this condition with '?' placeholders, and its values to args. */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
