/*
 * Maps SearchRecord to the SQLite table `SearchRecord` for DBFlow. It supplies the create, insert,
 * update and delete SQL, binds model fields to each statement's placeholders, reads rows back from
 * cursors, and builds the id condition used by exists. The id column is AUTOINCREMENT, so the
 * plain insert leaves it out and the generated value is written back through updateAutoIncrement.
 * Dates pass through the DateConverter taken from the DatabaseHolder in the constructor and are
 * stored as INTEGER. The placeholder order in each query string must stay in step with its bind
 * method.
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

public final class SearchRecordAdapter extends ModelAdapter<SearchRecord> {

    public static final Property<Integer> ID = new Property<Integer>((Class<?>)SearchRecord.class, "id");

    public static final Property<String> KEY = new Property<String>((Class<?>)SearchRecord.class, "key");

    public static final Property<Integer> COUNT = new Property<Integer>((Class<?>)SearchRecord.class, "count");

    /**
     * A static field cannot reach the instance's dateConverter. The getter therefore looks up the
     * adapter that FlowManager holds for the model class and reads its converter when the property
     * needs it.
     */
    public static final TypeConvertedProperty<Long, Date> UPDATE_TIME = new TypeConvertedProperty<Long, Date>((Class<?>)SearchRecord.class, "updateTime", true, new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
            return ((SearchRecordAdapter)FlowManager.getInstanceAdapter(modelClass)).dateConverter;
        }
    });

    /**
     * Converts a Date to the number stored in the updateTime column and back. Every bind and load
     * method that touches updateTime goes through it.
     */
    private final DateConverter dateConverter;

    @Override
    public final Number getAutoIncrementingId(SearchRecord model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, SearchRecord model) {
        // ContentValues are keyed by quoted column name, so adding id first and then the other
        // three columns covers all four, whatever the order.
        contentValues.put("`id`", model.getId());
        this.bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, SearchRecord model) {
        // Fills the only placeholder of getDeleteStatementQuery, which is the id in its WHERE
        // clause.
        sqLiteStatement.bindLong(1, (long)model.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, SearchRecord model, int start) {
        // The start offset lets one method serve two queries. With start 0 it fills positions 1–3
        // of getInsertStatementQuery, which omits id. With start 1, called from bindToStatement,
        // it fills positions 2–4 after the id.
        sqLiteStatement.bindStringOrNull(1 + start, model.getKey());
        sqLiteStatement.bindLong(2 + start, (long)model.getCount());
        // A null Date is bound as SQL NULL instead of being passed to the converter.
        sqLiteStatement.bindNumberOrNull(3 + start, model.getUpdateTime() != null ? this.dateConverter.getDBValue(model.getUpdateTime()) : null);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, SearchRecord model) {
        contentValues.put("`key`", model.getKey());
        contentValues.put("`count`", model.getCount());
        contentValues.put("`updateTime`", model.getUpdateTime() != null ? this.dateConverter.getDBValue(model.getUpdateTime()) : null);
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, SearchRecord model) {
        // Matches getCompiledStatementQuery, whose first placeholder is id.
        sqLiteStatement.bindLong(1, (long)model.getId());
        this.bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, SearchRecord model) {
        // getUpdateStatementQuery has five placeholders: the four SET values, then the id again
        // for the WHERE clause at position 5.
        sqLiteStatement.bindLong(1, (long)model.getId());
        sqLiteStatement.bindStringOrNull(2, model.getKey());
        sqLiteStatement.bindLong(3, (long)model.getCount());
        sqLiteStatement.bindNumberOrNull(4, model.getUpdateTime() != null ? this.dateConverter.getDBValue(model.getUpdateTime()) : null);
        sqLiteStatement.bindLong(5, (long)model.getId());
    }

    @Override
    public final boolean exists(SearchRecord model, DatabaseWrapper wrapper) {
        // An id of 0 or less counts as never stored and returns false without a query. Otherwise
        // it checks whether a row with this id is present.
        return model.getId() > 0 && SQLite.selectCountOf(new IProperty[0]).from(SearchRecord.class).where(this.getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(SearchRecord model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(model.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, SearchRecord model) {
        // Cursor lookups use bare column names, while the ContentValues keys above are
        // backtick-quoted.
        model.setId(cursor.getIntOrDefault("id"));
        model.setKey(cursor.getStringOrDefault("key"));
        // count becomes 0 when the column is absent or null.
        model.setCount(cursor.getIntOrDefault("count", 0));
        // getColumnIndex returns -1 when the cursor's projection lacks the column. In that case,
        // or when the value is NULL, the converter receives null instead of a long.
        int index_updateTime = cursor.getColumnIndex("updateTime");
        if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
            model.setUpdateTime(this.dateConverter.getModelValue(cursor.getLong(index_updateTime)));
        } else {
            model.setUpdateTime(this.dateConverter.getModelValue(null));
        }
    }

    @Override
    public final SearchRecord newInstance() {
        return new SearchRecord();
    }

    @Override
    public final void updateAutoIncrement(SearchRecord model, Number number) {
        // Stores the generated row id after an insert, narrowing the Number to int.
        model.setId(number.intValue());
    }

    @Override
    public final ModelSaver<SearchRecord> createSingleModelSaver() {
        // Uses DBFlow's saver for autoincrement keys, which matches the id column declared
        // AUTOINCREMENT.
        return new AutoIncrementModelSaver<SearchRecord>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Keeps the same column order as the creation query and the compiled insert query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, KEY, COUNT, UPDATE_TIME};

    @Override
    public final Class<SearchRecord> getModelClass() {
        return SearchRecord.class;
    }

    @Override
    public final String getTableName() {
        return "`SearchRecord`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "key" and "`key`" match. Any other
        // name throws.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`": {
                return ID;
            }
            case "`key`": {
                return KEY;
            }
            case "`count`": {
                return COUNT;
            }
            case "`updateTime`": {
                return UPDATE_TIME;
            }
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public SearchRecordAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Casts the converter that the holder registered for Date to DateConverter. Every method
        // that reads or writes updateTime depends on it.
        this.dateConverter = (DateConverter)holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final String getCreationQuery() {
        // updateTime is stored as the INTEGER the converter produces. key carries no uniqueness
        // constraint, so the same key can appear in several rows.
        return "CREATE TABLE IF NOT EXISTS `SearchRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `count` INTEGER, `updateTime` INTEGER)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id, which bindToStatement binds first. getInsertStatementQuery below leaves id
        // out so that SQLite assigns it.
        return "INSERT INTO `SearchRecord`(`id`,`key`,`count`,`updateTime`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `SearchRecord`(`key`,`count`,`updateTime`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `SearchRecord` SET `id`=?,`key`=?,`count`=?,`updateTime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `SearchRecord` WHERE `id`=?";
    }
}
