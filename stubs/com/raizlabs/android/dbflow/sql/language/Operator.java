/* Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry serves: only the members the app calls, working on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final NameAlias column;
    private final String operation;
    private final Object value;

    public Operator(NameAlias column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column.getQuery());
        // A null value becomes IS NULL for "=" and IS NOT NULL for any other operation, whereas
        // DBFlow writes the operation followed by NULL.
        if (value == null) {
            query.append("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
            return;
        }
        query.append(operation).append('?');
        Object v = value;
        if (v instanceof Boolean) {
            v = ((Boolean) v) ? 1 : 0;
        } else if (v instanceof java.util.Date) {
            v = ((java.util.Date) v).getTime();
        }
        args.add(v);
    }
}
