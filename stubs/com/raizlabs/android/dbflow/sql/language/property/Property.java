/* Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which no registry serves: only the members the app calls, working on Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OrderBy;

public class Property<T> implements IProperty<Property<T>> {
    private final Class<?> table;
    protected final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.nameAlias = new NameAlias(columnName);
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    protected Object toDbValue(T value) {
        return value;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(nameAlias, "=", toDbValue(value));
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> notEq(T value) {
        return new Operator<>(nameAlias, "!=", toDbValue(value));
    }

    public OrderBy asc() {
        return OrderBy.fromNameAlias(nameAlias).ascending();
    }

    public OrderBy desc() {
        return OrderBy.fromNameAlias(nameAlias).descending();
    }

    @Override
    public String toString() {
        return nameAlias.getQuery();
    }
}
