/*
 * Maps WebSearchHistory objects to and from a SQLite table for DBFlow. It declares the column
 * properties, supplies the SQL for create, insert, update and delete, and binds model fields to
 * those statements' '?' placeholders in matching order. Dates are stored as INTEGER through the
 * DateConverter taken from the DatabaseHolder at construction, and are read back through the same
 * converter in loadFromCursor. The id column auto-increments: the plain insert leaves it out, the
 * saver writes the new key back through updateAutoIncrement, and exists treats an id of 0 or less
 * as not yet stored.
 */
package app.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class WebSearchHistoryAdapter extends ModelAdapter<WebSearchHistory> {

    /**
     * Holds a reference to the type converter for {@link java.util.Date}.
     */
    private final DateConverter typeConverterDate;

    /**
     * Column handles used to build queries; getProperty resolves a column name to one of these
     * four constants.
     */
    public static final Property<Integer> ID = new Property<Integer>(
            WebSearchHistory.class, "id");

    public static final Property<String> KEYWORD = new Property<String>(
            WebSearchHistory.class, "keyword");

    public static final Property<String> ENGINE = new Property<String>(
            WebSearchHistory.class, "engine");

    /**
     * A static field cannot reach the instance field typeConverterDate, so the converter is looked
     * up through the registered adapter instance when it is needed.
     */
    public static final TypeConvertedProperty<Long, Date> UPDATE_TIME =
            new TypeConvertedProperty<Long, Date>(
                    WebSearchHistory.class,
                    "updateTime", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(
                                Class<?> getTypeConverterClass) {
                            // The cast holds only when the adapter registered for the given class
                            // is a WebSearchHistoryAdapter.
                            return ((WebSearchHistoryAdapter)
                                    FlowManager.getInstanceAdapter(
                                            getTypeConverterClass))
                                    .typeConverterDate;
                        }
                    });

    /**
     * Listed in table column order: id, keyword, engine, updateTime.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {
            ID,
            KEYWORD,
            ENGINE,
            UPDATE_TIME
    };

    public WebSearchHistoryAdapter(DatabaseHolder holder,
                                   DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder's converter for Date is cast to DateConverter, which turns a Date into a Long
        // for storage and back again.
        typeConverterDate =
                (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<WebSearchHistory> getModelClass() {
        return WebSearchHistory.class;
    }

    @Override
    public final String getTableName() {
        return "`WebSearchHistory`";
    }

    @Override
    public final Property getProperty(String name) {
        // Names are normalised to backtick-quoted form, so both keyword and `keyword` reach the
        // KEYWORD case.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`id`": {
                return ID;
            }
            case "`keyword`": {
                return KEYWORD;
            }
            case "`engine`": {
                return ENGINE;
            }
            case "`updateTime`": {
                return UPDATE_TIME;
            }
            default: {
                // Any other name fails here instead of returning null, including a name that
                // differs only in case, such as Keyword.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling" +
                        " the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(WebSearchHistory model, Number id) {
        // Stores the key produced by an insert into the model, so later updates, deletes and
        // exists checks target that row.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(WebSearchHistory model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final WebSearchHistory newInstance() {
        return new WebSearchHistory();
    }

    @Override
    public final String getCreationQuery() {
        // updateTime is INTEGER because the date converter stores each Date as a Long.
        return "CREATE TABLE IF NOT EXISTS `WebSearchHistory`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keyword` TEXT, `engine` TEXT, `updateTime` INTEGER)";
    }

    @Override
    public final void bindToInsertStatement(
            DatabaseStatement statement,
            WebSearchHistory model,
            int start) {
        // Placeholder indices are offset by start: with start 0 these fill indices 1 to 3 of the
        // insert query, and with start 1 (from bindToStatement) they fill 2 to 4.
        statement.bindStringOrNull(start + 1, model.getKeyword());
        statement.bindStringOrNull(start + 2, model.getEngine());
        // A null date binds SQL NULL without calling the converter.
        statement.bindNumberOrNull(start + 3,
                model.getUpdateTime() != null ? typeConverterDate.getDBValue(
                        model.getUpdateTime()) : null);
    }

    @Override
    public final void bindToStatement(
            DatabaseStatement statement, WebSearchHistory model) {
        // Fills the four placeholders of the compiled insert: id goes at 1, and the remaining
        // columns follow at 2, 3 and 4.
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToDeleteStatement(
            DatabaseStatement statement,
            WebSearchHistory model) {
        // The only placeholder is the WHERE `id`=? of the delete query.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues,
                                          WebSearchHistory model) {
        // ContentValues keys are the backtick-quoted column names. The id is added here, and the
        // other columns are shared with bindToInsertValues.
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(
            ContentValues values,
            WebSearchHistory model) {
        values.put("`keyword`", model.getKeyword());
        values.put("`engine`", model.getEngine());
        // Like the statement binders, a null date is stored as null rather than being converted.
        values.put("`updateTime`",
                model.getUpdateTime() != null ? typeConverterDate.getDBValue(
                        model.getUpdateTime()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
                                            WebSearchHistory model) {
        // The update has five placeholders: 1 to 4 are the SET list, which includes id itself, and
        // 5 is the WHERE id. Both get the same value, so the row keeps its key.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getKeyword());
        statement.bindStringOrNull(3, model.getEngine());
        statement.bindNumberOrNull(4,
                model.getUpdateTime() != null ? typeConverterDate.getDBValue(
                        model.getUpdateTime()) : null);
        statement.bindLong(5, model.getId());
    }

    @Override
    public final boolean exists(WebSearchHistory model, DatabaseWrapper wrapper) {
        // An id of 0 or less, such as a new object's default, short-circuits to false without a
        // query. Otherwise it counts rows that match the id clause.
        return model.getId() > 0 &&
                SQLite.selectCountOf()
                        .from(WebSearchHistory.class)
                        .where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(WebSearchHistory model) {
        // Only the id identifies a row, so the clause is simply id equal to the model's id.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(model.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(
            FlowCursor cursor,
            WebSearchHistory model) {
        // These helpers return a default instead of failing when the column is absent or NULL, so
        // a partial projection still loads.
        model.setId(cursor.getIntOrDefault("id"));
        model.setKeyword(cursor.getStringOrDefault("keyword"));
        model.setEngine(cursor.getStringOrDefault("engine"));

        // getColumnIndex gives -1 when the cursor lacks the column. That case and a NULL value
        // both fall to the else branch.
        final int indexOfUpdateTime = cursor.getColumnIndex("updateTime");
        if (indexOfUpdateTime != -1 && !cursor.isNull(indexOfUpdateTime)) {
            model.setUpdateTime(
                    typeConverterDate.getModelValue(
                            cursor.getLong(indexOfUpdateTime)));
        } else {
            // The missing-date case is handed to the converter rather than setting a value
            // directly.
            model.setUpdateTime(typeConverterDate.getModelValue(
                    null));
        }
    }

    @Override
    public final ModelSaver<WebSearchHistory> createSingleModelSaver() {
        // The auto-increment saver pairs the id-less insert query with updateAutoIncrement to fill
        // in the generated key.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is omitted so SQLite assigns it; the three values come from bindToInsertStatement
        // with start 0.
        return "INSERT INTO `WebSearchHistory`(`keyword`,`engine`,`updateTime`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Supplies id explicitly; the values are bound by bindToStatement.
        return "INSERT INTO `WebSearchHistory`(`id`,`keyword`,`engine`,`updateTime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `WebSearchHistory` SET `id`=?,`keyword`=?,`engine`=?,`updateTime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Bound by bindToDeleteStatement with the model's id.
        return "DELETE FROM `WebSearchHistory` WHERE `id`=?";
    }
}
