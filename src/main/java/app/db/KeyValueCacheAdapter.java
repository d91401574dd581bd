/*
 * Maps KeyValueRecord objects to and from rows of the KeyValueCache SQLite table for the DBFlow
 * library: an autoincrementing integer id, three text columns and an updateTime stored as an
 * integer. Static Property objects name each column for query building, and getProperty turns a
 * column name back into one of them. Every write path binds the model through the shared
 * bindToInsertStatement or bindToInsertValues, shifted by a start offset so the same four bindings
 * fit statements with or without a leading id. Dates go through a DateConverter taken from the
 * database holder in the constructor, which the static updateTime property reaches through the
 * registered adapter instance.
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

public final class KeyValueCacheAdapter extends ModelAdapter<KeyValueRecord> {
  public static final Property<Integer> idProperty = new Property<Integer>(KeyValueRecord.class,"id");

  public static final Property<String> cacheKeyProperty = new Property<String>(KeyValueRecord.class,"cacheKey");

  public static final Property<String> cacheValueProperty = new Property<String>(KeyValueRecord.class,"cacheValue");

  public static final Property<String> cacheExtProperty = new Property<String>(KeyValueRecord.class,"cacheExt");

  /**
   * A static field cannot read the instance dateConverter, so this getter fetches the registered
   * adapter for the model class when it is called and returns that adapter's converter.
   */
  public static final TypeConvertedProperty<Long, Date> updateTimeProperty = new TypeConvertedProperty<Long, Date>(KeyValueRecord.class,"updateTime",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          KeyValueCacheAdapter adapter = (KeyValueCacheAdapter) FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  /**
   * Order follows the table's column order used by the creation, insert and update queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{idProperty,cacheKeyProperty,cacheValueProperty,cacheExtProperty,updateTimeProperty};

  /**
   * Turns Date values into the Long stored in the INTEGER updateTime column, and back again.
   */
  private final DateConverter dateConverter;

  @Override
  public final Class<KeyValueRecord> getModelClass() {
    return KeyValueRecord.class;
  }

  @Override
  public final String getTableName() {
    return "`KeyValueCache`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public KeyValueCacheAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder registered a DateConverter for Date; any other converter type
    // would fail here with a ClassCastException.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Number getAutoIncrementingId(KeyValueRecord model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void bindToContentValues(ContentValues values, KeyValueRecord model) {
    // Only ContentValues that carry an explicit id include it; bindToInsertValues leaves it out so
    // the database can assign one.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      KeyValueRecord model) {
    // Fills the update query: id at 1, then start 1 shifts the four columns to 2 through 5, then
    // id again at 6 for the WHERE clause.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
    // Index 6 must match the single placeholder after WHERE; adding a column moves it.
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      KeyValueRecord model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Five placeholders with an explicit id, filled by bindToStatement.
    return "INSERT INTO `KeyValueCache`(`id`,`cacheKey`,`cacheValue`,`cacheExt`,`updateTime`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `KeyValueCache` SET `id`=?,`cacheKey`=?,`cacheValue`=?,`cacheExt`=?,`updateTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `KeyValueCache` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Four placeholders without id; bindToInsertStatement with start 0 fills exactly indices 1 to
    // 4.
    return "INSERT INTO `KeyValueCache`(`cacheKey`,`cacheValue`,`cacheExt`,`updateTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      KeyValueRecord model) {
    statement.bindLong(1, model.getId());
    // With id already at 1, start 1 puts cacheKey at 2 and updateTime at 5, matching the five
    // placeholders of the compiled statement.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      KeyValueRecord model, int start) {
    // Parameter indices are 1-based, so each column sits at start plus its position among the four
    // non-id columns.
    statement.bindStringOrNull(start + 1, model.getKey());
    statement.bindStringOrNull(start + 2, model.getValue());
    statement.bindStringOrNull(start + 3, model.getExtra());
    // A null updateTime binds SQL NULL instead of calling the converter; otherwise the converted
    // Long is bound.
    statement.bindNumberOrNull(start + 4, model.getUpdateTime() != null ? dateConverter.getDBValue(model.getUpdateTime()) : null);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, KeyValueRecord model) {
    values.put("`cacheKey`", model.getKey());
    values.put("`cacheValue`", model.getValue());
    values.put("`cacheExt`", model.getExtra());
    values.put("`updateTime`", model.getUpdateTime() != null ? dateConverter.getDBValue(model.getUpdateTime()) : null);
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `KeyValueCache`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cacheKey` TEXT, `cacheValue` TEXT, `cacheExt` TEXT, `updateTime` INTEGER)";
  }

  @Override
  public final KeyValueRecord newInstance() {
    return new KeyValueRecord();
  }

  @Override
  public final boolean exists(KeyValueRecord model, DatabaseWrapper wrapper) {
    // An id of 0 or below short-circuits to false with no query, so a record that was never saved
    // counts as absent; for id 7 it counts rows matching id = 7 and returns whether any exist.
    return model.getId() > 0 &&  SQLite.selectCountOf().from(KeyValueRecord.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(KeyValueRecord model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, KeyValueRecord model) {
    // Reads by column name, so the column order in the cursor does not matter; a missing or NULL
    // column leaves the library's default value.
    model.setId(cursor.getIntOrDefault("id"));
    model.setKey(cursor.getStringOrDefault("cacheKey"));
    model.setValue(cursor.getStringOrDefault("cacheValue"));
    model.setExtra(cursor.getStringOrDefault("cacheExt"));
    int index_updateTime = cursor.getColumnIndex("updateTime");
    // The column may be absent from a partial projection or hold NULL; either way the null branch
    // below is taken instead of reading a long.
    if(index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.setUpdateTime(dateConverter.getModelValue(cursor.getLong(index_updateTime)));
    } else {
      // The explicit Long cast picks the converter's Long overload, so a null database value goes
      // through the converter rather than being set directly.
      model.setUpdateTime(dateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final void updateAutoIncrement(KeyValueRecord model,
      Number id) {
    // Narrows the generated id to int, since the model stores it as an int.
    model.setId(id.intValue());
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps the name in backticks if it lacks them, so both "cacheKey" and "`cacheKey`" match the
    // cases below.
    String aliasString = QueryBuilder.quoteIfNeeded(columnName);
    switch (aliasString) {
      case "`id`": {
        return idProperty;
      }
      case "`cacheKey`": {
        return cacheKeyProperty;
      }
      case "`cacheValue`": {
        return cacheValueProperty;
      }
      case "`cacheExt`": {
        return cacheExtProperty;
      }
      case "`updateTime`": {
        return updateTimeProperty;
      }
      default:
      // Any name that does not match a column of this table ends here.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

    }
  }

  @Override
  public final ModelSaver<KeyValueRecord> createSingleModelSaver() {
    // Saving goes through a saver suited to the autoincrementing id column reported by
    // getAutoIncrementingColumnName.
    return new AutoIncrementModelSaver<KeyValueRecord>();
  }
}
