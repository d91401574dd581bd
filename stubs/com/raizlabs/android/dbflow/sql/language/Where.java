/* Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry serves: only the members the app calls, working on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final Class<T> table;
    private final From.Kind kind;
    private final OperatorGroup group = OperatorGroup.clause();
    private final List<OrderBy> orderBys = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(Class<T> table, From.Kind kind) {
        this.table = table;
        this.kind = kind;
    }

    public Where<T> where(SQLOperator... conditions) {
        group.andAll(conditions);
        return this;
    }

    public Where<T> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        group.or(condition);
        return this;
    }

    public Where<T> orderBy(OrderBy orderBy) {
        orderBys.add(orderBy);
        return this;
    }

    public Where<T> limit(int count) {
        this.limit = count;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    private String buildQuery(List<Object> args) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        StringBuilder q = new StringBuilder();
        switch (kind) {
            case COUNT:
                q.append("SELECT COUNT(*) FROM ");
                break;
            case DELETE:
                q.append("DELETE FROM ");
                break;
            default:
                q.append("SELECT * FROM ");
        }
        q.append(adapter.getTableName());
        if (!group.isEmpty()) {
            q.append(" WHERE ");
            group.appendConditionToQuery(q, args);
        }
        if (!orderBys.isEmpty()) {
            q.append(" ORDER BY ");
            for (int i = 0; i < orderBys.size(); i++) {
                q.append(i > 0 ? "," : "").append(orderBys.get(i).getQuery());
            }
        }
        if (limit >= 0 || offset >= 0) {
            q.append(" LIMIT ").append(limit);
            if (offset >= 0) {
                q.append(" OFFSET ").append(offset);
            }
        }
        return q.toString();
    }

    /**
     * rawQuery takes string arguments only, so each collected value is bound as its String.valueOf
     * text; DBFlow 4 itself writes the values into the SQL text rather than binding them.
     */
    private static String[] toStrings(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(args.get(i));
        }
        return out;
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    public List<T> queryList() {
        List<Object> args = new ArrayList<>();
        String query = buildQuery(args);
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = database().rawQuery(query, toStrings(args))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public T querySingle() {
        if (limit < 0) {
            limit = 1;
        }
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    public long count(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String query = buildQuery(args);
        try (FlowCursor cursor = wrapper.rawQuery(query, toStrings(args))) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    public long count() {
        return count(database());
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    public boolean hasData() {
        return hasData(database());
    }

    public void execute() {
        List<Object> args = new ArrayList<>();
        String query = buildQuery(args);
        database().getDatabase().execSQL(query, args.toArray());
    }
}
