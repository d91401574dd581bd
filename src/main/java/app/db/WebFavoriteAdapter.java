/*
 * Maps WebFavorite objects to the WebFavorite SQLite table for DBFlow: the static Property
 * constants name each column for queries, the SQL strings define the table and its insert, update
 * and delete statements, and the bind methods fill those statements' placeholders from a model in
 * column order. Rows come back through loadFromCursor into objects made by newInstance. The Date
 * column is stored as an INTEGER through a DateConverter taken from the database holder at
 * construction, and SQLite assigns the id on insert, which is then written back into the model.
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

public final class WebFavoriteAdapter extends ModelAdapter<WebFavorite> {

  public static final Property<Integer> ID = new Property<>(WebFavorite.class, "id");

  public static final Property<String> SITE_URL = new Property<>(WebFavorite.class, "siteUrl");

  public static final Property<String> SITE_NAME = new Property<>(WebFavorite.class, "siteName");

  public static final Property<String> SITE_ICON = new Property<>(WebFavorite.class, "siteIcon");

  /**
   * The converter lives on the adapter instance, which a static initializer can't reach, so the
   * getter fetches the registered adapter from FlowManager on each request and casts it; this only
   * works once FlowManager holds a WebFavoriteAdapter for the model class.
   */
  public static final TypeConvertedProperty<Long, Date> ADD_TIME = new TypeConvertedProperty<>(WebFavorite.class,
  "addTime",true,
  new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      WebFavoriteAdapter adapter = (WebFavoriteAdapter) FlowManager.
      getInstanceAdapter(modelClass);
      return adapter.dateConverter;
    }
  });

  /**
   * Same order as the table's columns and the compiled insert, with id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,SITE_URL,SITE_NAME,SITE_ICON,ADD_TIME};

  private final DateConverter dateConverter;

  public WebFavoriteAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder registered a DateConverter for Date; every Date bind and load
    // below goes through this one instance.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Number getAutoIncrementingId(WebFavorite model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `WebFavorite`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `siteUrl` TEXT, `siteName` TEXT, `siteIcon` TEXT, `addTime` INTEGER)";
  }

  /**
   * Fills the four non-id placeholders at start+1 through start+4; with start 0 they match the
   * insert query's ?s 1 to 4, and bindToStatement passes 1 so they land on 2 to 5 behind the id. A
   * null addTime is bound as SQL NULL instead of being converted.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      WebFavorite model, int start) {
    String siteUrl = model.getSiteUrl();
    statement.bindStringOrNull(1 + start, siteUrl != null ? siteUrl : null);
    String siteName = model.getSiteName();
    statement.bindStringOrNull(2 + start, siteName != null ? siteName : null);
    String siteIcon = model.getSiteIcon();
    statement.bindStringOrNull(3 + start, siteIcon != null ? siteIcon : null);
    Date addTime = model.getAddTime();
    statement.bindNumberOrNull(4 + start, addTime != null ? dateConverter.getDBValue(addTime) : null);
  }

  /**
   * Writes the id as well as the other columns, unlike bindToInsertValues alone, which leaves id
   * out so the database assigns it.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, WebFavorite model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues,model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, WebFavorite model) {
    // Position 1 is the id in the compiled insert; the other four follow through the shared insert
    // binder.
    statement.bindLong(1,model.getId());
    bindToInsertStatement(statement,model,1);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, WebFavorite model) {
    String siteUrl = model.getSiteUrl();
    values.put("`siteUrl`", siteUrl != null ? siteUrl : null);
    String siteName = model.getSiteName();
    values.put("`siteName`", siteName != null ? siteName : null);
    String siteIcon = model.getSiteIcon();
    values.put("`siteIcon`", siteIcon != null ? siteIcon : null);
    Date addTime = model.getAddTime();
    values.put("`addTime`", addTime != null ? dateConverter.getDBValue(addTime) : null);
  }

  /**
   * The update query has six placeholders: the id appears both as the first SET value and as the
   * WHERE key at 6, so the row keeps its id, with the four data columns on 2 to 5.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, WebFavorite model) {
    statement.bindLong(1,model.getId());
    String siteUrl = model.getSiteUrl();
    statement.bindStringOrNull(2, siteUrl != null ? siteUrl : null);
    String siteName = model.getSiteName();
    statement.bindStringOrNull(3, siteName != null ? siteName : null);
    String siteIcon = model.getSiteIcon();
    statement.bindStringOrNull(4, siteIcon != null ? siteIcon : null);
    Date addTime = model.getAddTime();
    statement.bindNumberOrNull(5, addTime != null ? dateConverter.getDBValue(addTime) : null);
    statement.bindLong(6,model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, WebFavorite model) {
    statement.bindLong(1,model.getId());
  }

  @Override
  public final boolean exists(WebFavorite model, DatabaseWrapper wrapper) {
    // An id of zero or less means the model was never inserted, so this returns false without
    // querying; otherwise it looks for a row matching getPrimaryConditionClause.
    return model.getId() > 0
    && SQLite.selectCountOf()
        .from(WebFavorite.class)
        .where(getPrimaryConditionClause(model))
        .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(WebFavorite model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.getId()));
    return clause;
  }

  @Override
  public final Class<WebFavorite> getModelClass() {
    return WebFavorite.class;
  }

  @Override
  public final String getTableName() {
    return "`WebFavorite`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `WebFavorite` SET `id`=?,`siteUrl`=?,`siteName`=?,`siteIcon`=?,`addTime`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so AUTOINCREMENT picks it; updateAutoIncrement then copies the new id into the
    // model.
    return "INSERT INTO `WebFavorite`(`siteUrl`,`siteName`,`siteIcon`,`addTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `WebFavorite`(`id`,`siteUrl`,`siteName`,`siteIcon`,`addTime`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `WebFavorite` WHERE `id`=?";
  }

  /**
   * Missing or null id and text columns fall back to the cursor's defaults; addTime is read only
   * when the column exists and isn't NULL, otherwise null is passed to the converter.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, WebFavorite model) {
    model.setId(cursor.getIntOrDefault("id"));
    model.setSiteUrl(cursor.getStringOrDefault("siteUrl"));
    model.setSiteName(cursor.getStringOrDefault("siteName"));
    model.setSiteIcon(cursor.getStringOrDefault("siteIcon"));
    int index_addTime = cursor.getColumnIndex("addTime");
    if(index_addTime != -1 && !cursor.isNull(index_addTime)) {
      model.setAddTime(dateConverter.getModelValue((Long) cursor.getLong(index_addTime)));
    } else {
      model.setAddTime(dateConverter.getModelValue((Long) null));
    }
  }

  @Override
  public final WebFavorite newInstance() {
    return new WebFavorite();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both id and `id` match the backticked cases; any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return ID;
      }
      case "`siteUrl`": {
        return SITE_URL;
      }
      case "`siteName`": {
        return SITE_NAME;
      }
      case "`siteIcon`": {
        return SITE_ICON;
      }
      case "`addTime`": {
        return ADD_TIME;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(WebFavorite model, Number id) {
    // intValue narrows the row id to the model's int field, so an id beyond the int range would
    // wrap.
    model.setId(id.intValue());
  }

  @Override
  public final ModelSaver<WebFavorite> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
}
