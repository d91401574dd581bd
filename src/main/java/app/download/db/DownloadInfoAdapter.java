/*
 * Maps DownloadInfo to the XDownloadInfo SQLite table for DBFlow, supplying the table DDL, the
 * insert, update and delete SQL, and binders that fill each statement's placeholders. Column order
 * is shared by getCreationQuery, allColumns, every SQL string and every bind method, so adding or
 * moving a column means changing all of them together. The id is an autoincrement key: the plain
 * insert omits it, AutoIncrementModelSaver is the saver, and updateAutoIncrement writes a supplied
 * key back into the model. exists treats an id of zero or less as not stored. loadFromCursor reads
 * columns by name, so it does not depend on that order.
 */
package app.download.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Model adapter for the {@code XDownloadInfo} table backing {@link DownloadInfo}.
 */
public final class DownloadInfoAdapter extends ModelAdapter<DownloadInfo> {

  public DownloadInfoAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Creates a OperatorGroup grouping of {@link IProperty} using the primary key values.
   *
   * @return A new grouping of {@link IProperty}
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(DownloadInfo model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is id alone, so two models with equal ids match the same row whatever their other
    // fields hold.
    clause.and(idColumn.eq(model.getId()));
    return clause;
  }

  /**
   * Puts the id and then all other column values of {@link DownloadInfo} into the {@link ContentValues}.
   */
  @Override
  public final void bindToContentValues(ContentValues values, DownloadInfo model) {
    // Keys carry backticks to match the quoted column names used in the SQL strings. Putting id
    // here and delegating the rest keeps both ContentValues binders in step when a column changes.
    values.put("`id`", model.getId());

    bindToInsertValues(values, model);
  }

  /**
   * Binds all columns except the autoincrement id, starting after the given index.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DownloadInfo model,
      int start) {
    // Placeholders are 1-based and offset by start. With start 0, as for getInsertStatementQuery,
    // name binds to placeholder 1. With start 1, as in bindToStatement, id sits at 1 and name
    // moves to 2.
    statement.bindStringOrNull(1 + start, model.name);
    statement.bindStringOrNull(2 + start, model.url);
    statement.bindStringOrNull(3 + start, model.urlPath);
    // int fields go through bindLong, which widens them without loss. The column types are INTEGER
    // either way.
    statement.bindLong(4 + start, model.id1);
    statement.bindStringOrNull(5 + start, model.des);
    statement.bindLong(6 + start, model.type);
    statement.bindLong(7 + start, model.status);
    statement.bindLong(8 + start, model.size);
    statement.bindLong(9 + start, model.curSize);
    statement.bindStringOrNull(10 + start, model.parentId);
    statement.bindStringOrNull(11 + start, model.taskId);
    statement.bindStringOrNull(12 + start, model.groupId);
    statement.bindLong(13 + start, model.order);
    statement.bindStringOrNull(14 + start, model.cover);
    statement.bindStringOrNull(15 + start, model.saveName);
    statement.bindLong(16 + start, model.updTime);
  }

  /**
   * Binds the contents of {@link DownloadInfo} into the {@link ContentValues}. This does not insert the
   * autoincrement id.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, DownloadInfo model) {
    values.put("`name`", model.name);
    values.put("`url`", model.url);
    values.put("`urlPath`", model.urlPath);
    values.put("`id1`", model.id1);
    values.put("`des`", model.des);
    values.put("`type`", model.type);
    values.put("`status`", model.status);
    values.put("`size`", model.size);
    values.put("`curSize`", model.curSize);
    values.put("`parentId`", model.parentId);
    values.put("`taskId`", model.taskId);
    values.put("`groupId`", model.groupId);
    values.put("`order`", model.order);
    values.put("`cover`", model.cover);
    values.put("`saveName`", model.saveName);
    values.put("`updTime`", model.updTime);
  }

  /**
   * Binds the primary key of {@link DownloadInfo} into a {@link DatabaseStatement}.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      DownloadInfo model) {
    // The single placeholder is the `id`=? of getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  /**
   * Binds the id and all other values into a {@link DatabaseStatement}, matching {@link #getCompiledStatementQuery()}.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, DownloadInfo model) {
    statement.bindLong(1, model.getId());
    // An offset of 1 shifts the 16 non-id columns to placeholders 2 through 17, matching the
    // 17-column list of getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds the values of this {@link DownloadInfo} into the {@link DatabaseStatement} as the {@link #getUpdateStatementQuery()}
   * defines.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      DownloadInfo model) {
    // Placeholders 1 to 17 are the SET list, which begins with id itself, so the row's id is
    // rewritten with the same value.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.url);
    statement.bindStringOrNull(4, model.urlPath);
    statement.bindLong(5, model.id1);
    statement.bindStringOrNull(6, model.des);
    statement.bindLong(7, model.type);
    statement.bindLong(8, model.status);
    statement.bindLong(9, model.size);
    statement.bindLong(10, model.curSize);
    statement.bindStringOrNull(11, model.parentId);
    statement.bindStringOrNull(12, model.taskId);
    statement.bindStringOrNull(13, model.groupId);
    statement.bindLong(14, model.order);
    statement.bindStringOrNull(15, model.cover);
    statement.bindStringOrNull(16, model.saveName);
    statement.bindLong(17, model.updTime);
    // Placeholder 18 is the WHERE `id`=?. Both id binds read the same model id, so an update never
    // moves a row to another key.
    statement.bindLong(18, model.getId());
  }

  /**
   * Used to check if the object already exists in the database by checking the primary key.
   * Returns true only if the id is positive and a row with that id exists.
   */
  @Override
  public final boolean exists(DownloadInfo model, DatabaseWrapper wrapper) {
    // The && short-circuits. A model whose id is still the int default 0, or negative, returns
    // false without running a query. Otherwise a COUNT query over the primary key clause decides.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(DownloadInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Creates an array of {@link IProperty} containing all columns.
   */
  @Override
  public final IProperty[] getAllColumnProperties() {
    // This is the shared static array, not a copy, so a caller changing its elements changes
    // allColumns for every user.
    return allColumns;
  }

  @Override
  public final Class<DownloadInfo> getModelClass() {
    return DownloadInfo.class;
  }

  /**
   * Returns the name of this table in the database.
   */
  @Override
  public final String getTableName() {
    // The name is quoted to match the backtick-quoted table name in every SQL string here.
    return "`XDownloadInfo`";
  }

  /**
   * Each Property names its column without backticks. getProperty maps the quoted form back to
   * these constants.
   */
  public final static Property<Integer> idColumn = new Property<Integer>(DownloadInfo.class, "id");

  public final static Property<String> nameColumn = new Property<String>(DownloadInfo.class, "name");

  public final static Property<String> urlColumn = new Property<String>(DownloadInfo.class, "url");

  public final static Property<String> urlPathColumn = new Property<String>(DownloadInfo.class, "urlPath");

  public final static Property<Integer> id1Column = new Property<Integer>(DownloadInfo.class, "id1");

  public final static Property<String> desColumn = new Property<String>(DownloadInfo.class, "des");

  public final static Property<Integer> typeColumn = new Property<Integer>(DownloadInfo.class, "type");

  public final static Property<Integer> statusColumn = new Property<Integer>(DownloadInfo.class, "status");

  public final static Property<Long> sizeColumn = new Property<Long>(DownloadInfo.class, "size");

  public final static Property<Long> curSizeColumn = new Property<Long>(DownloadInfo.class, "curSize");

  public final static Property<String> parentIdColumn = new Property<String>(DownloadInfo.class, "parentId");

  public final static Property<String> taskIdColumn = new Property<String>(DownloadInfo.class, "taskId");

  public final static Property<String> groupIdColumn = new Property<String>(DownloadInfo.class, "groupId");

  /**
   * order is an SQL keyword, which is one reason every statement here quotes column names with
   * backticks.
   */
  public final static Property<Integer> orderColumn = new Property<Integer>(DownloadInfo.class, "order");

  public final static Property<String> coverColumn = new Property<String>(DownloadInfo.class, "cover");

  public final static Property<String> saveNameColumn = new Property<String>(DownloadInfo.class, "saveName");

  public final static Property<Long> updTimeColumn = new Property<Long>(DownloadInfo.class, "updTime");

  /**
   * The order matches the column list in getCreationQuery and getCompiledStatementQuery: id first,
   * then the 16 columns in the order of the bind methods.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final static IProperty[] allColumns = {idColumn, nameColumn, urlColumn, urlPathColumn, id1Column, desColumn, typeColumn, statusColumn, sizeColumn, curSizeColumn, parentIdColumn, taskIdColumn, groupIdColumn, orderColumn, coverColumn, saveNameColumn, updTimeColumn};

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either name or `name`. Both become `name` before the switch,
    // whose cases are all quoted.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return idColumn;
      }
      case "`name`": {
        return nameColumn;
      }
      case "`url`": {
        return urlColumn;
      }
      case "`urlPath`": {
        return urlPathColumn;
      }
      case "`id1`": {
        return id1Column;
      }
      case "`des`": {
        return desColumn;
      }
      case "`type`": {
        return typeColumn;
      }
      case "`status`": {
        return statusColumn;
      }
      case "`size`": {
        return sizeColumn;
      }
      case "`curSize`": {
        return curSizeColumn;
      }
      case "`parentId`": {
        return parentIdColumn;
      }
      case "`taskId`": {
        return taskIdColumn;
      }
      case "`groupId`": {
        return groupIdColumn;
      }
      case "`order`": {
        return orderColumn;
      }
      case "`cover`": {
        return coverColumn;
      }
      case "`saveName`": {
        return saveNameColumn;
      }
      case "`updTime`": {
        return updTimeColumn;
      }
      default: {
        // Any name outside the 17 columns throws, including a column from another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // String fields map to TEXT and int or long fields map to INTEGER. IF NOT EXISTS makes
    // repeated calls leave an existing table and its rows untouched.
    return "CREATE TABLE IF NOT EXISTS `XDownloadInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `url` TEXT, `urlPath` TEXT, `id1` INTEGER, `des` TEXT, `type` INTEGER, `status` INTEGER, `size` INTEGER, `curSize` INTEGER, `parentId` TEXT, `taskId` TEXT, `groupId` TEXT, `order` INTEGER, `cover` TEXT, `saveName` TEXT, `updTime` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The 16 placeholders leave out id so SQLite assigns it. bindToInsertStatement with start 0
    // fills them in this order.
    return "INSERT INTO `XDownloadInfo`(`name`,`url`,`urlPath`,`id1`,`des`,`type`,`status`,`size`,`curSize`,`parentId`,`taskId`,`groupId`,`order`,`cover`,`saveName`,`updTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This variant has 17 placeholders and supplies id explicitly. It is filled by
    // bindToStatement.
    return "INSERT INTO `XDownloadInfo`(`id`,`name`,`url`,`urlPath`,`id1`,`des`,`type`,`status`,`size`,`curSize`,`parentId`,`taskId`,`groupId`,`order`,`cover`,`saveName`,`updTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are 18 placeholders: 17 SET values followed by the WHERE id. bindToUpdateStatement
    // binds id at both 1 and 18.
    return "UPDATE `XDownloadInfo` SET `id`=?,`name`=?,`url`=?,`urlPath`=?,`id1`=?,`des`=?,`type`=?,`status`=?,`size`=?,`curSize`=?,`parentId`=?,`taskId`=?,`groupId`=?,`order`=?,`cover`=?,`saveName`=?,`updTime`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `XDownloadInfo` WHERE `id`=?";
  }

  /**
   * Returns the name of the autoincrementing column.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    // Unlike the SQL strings, this name is returned without backticks.
    return "id";
  }

  /**
   * Returns the autoincrementing value of the object.
   */
  @Override
  public final Number getAutoIncrementingId(DownloadInfo model) {
    // An unsaved model reports 0 here, the int default of its id field.
    return model.getId();
  }

  /**
   * Updates the autoincrementing column from the specified id.
   */
  @Override
  public final void updateAutoIncrement(DownloadInfo model, Number id) {
    // The key arrives as a Number, and intValue keeps only what fits the int id field.
    model.setId(id.intValue());
  }

  /**
   * Loads the cursor into a non-null {@link DownloadInfo}.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, DownloadInfo model) {
    // Every value is fetched by column name rather than position, so the cursor's column order
    // does not matter. Each field is overwritten, including id.
    model.setId(cursor.getIntOrDefault("id"));
    model.name = cursor.getStringOrDefault("name");
    model.url = cursor.getStringOrDefault("url");
    model.urlPath = cursor.getStringOrDefault("urlPath");
    model.id1 = cursor.getIntOrDefault("id1");
    model.des = cursor.getStringOrDefault("des");
    model.type = cursor.getIntOrDefault("type");
    model.status = cursor.getIntOrDefault("status");
    model.size = cursor.getLongOrDefault("size");
    model.curSize = cursor.getLongOrDefault("curSize");
    model.parentId = cursor.getStringOrDefault("parentId");
    model.taskId = cursor.getStringOrDefault("taskId");
    model.groupId = cursor.getStringOrDefault("groupId");
    model.order = cursor.getIntOrDefault("order");
    model.cover = cursor.getStringOrDefault("cover");
    model.saveName = cursor.getStringOrDefault("saveName");
    model.updTime = cursor.getLongOrDefault("updTime");
  }

  /**
   * Returns a new instance of the {@link DownloadInfo} associated with this Adapter.
   */
  @Override
  public final DownloadInfo newInstance() {
    // Returns a fresh model with id 0 and null strings; values are then filled in from a cursor.
    return new DownloadInfo();
  }

  /**
   * Creates the {@link ModelSaver} for this {@link ModelAdapter}, one that handles the autoincrement id.
   */
  @Override
  public final ModelSaver<DownloadInfo> createSingleModelSaver() {
    // The autoincrement-aware saver is chosen because the table's id is an AUTOINCREMENT key.
    return new AutoIncrementModelSaver<DownloadInfo>();
  }
}
