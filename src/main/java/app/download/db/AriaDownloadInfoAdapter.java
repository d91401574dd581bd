/*
 * Maps DownloadRecord objects to rows of the SQLite table `AriaDownloadInfo` for the DBFlow ORM.
 * It supplies the column properties, the SQL text for create, insert, update and delete, and the
 * binders that copy model fields into those statements or into ContentValues. loadFromCursor
 * reverses the mapping when rows are read back. Several columns carry different names from the
 * model accessors that fill them, so the write binders and loadFromCursor must use the same
 * column-to-accessor pairing. The `id` column is an auto-increment key: inserts leave it out and
 * the saver writes the generated value back into the model.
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

public final class AriaDownloadInfoAdapter extends ModelAdapter<DownloadRecord> {
    /**
     * Primary-key property. getPrimaryConditionClause builds its WHERE condition from it.
     */
    public static final Property<Integer> id = new Property<Integer>(DownloadRecord.class, "id");

    public static final Property<Integer> status = new Property<Integer>(DownloadRecord.class, "status");

    public static final Property<Long> totalSize = new Property<Long>(DownloadRecord.class, "totalSize");

    public static final Property<Long> downSize = new Property<Long>(DownloadRecord.class, "downSize");

    public static final Property<String> name = new Property<String>(DownloadRecord.class, "name");

    public static final Property<String> downUrl = new Property<String>(DownloadRecord.class, "downUrl");

    public static final Property<String> savePath = new Property<String>(DownloadRecord.class, "savePath");

    public static final Property<String> saveName = new Property<String>(DownloadRecord.class, "saveName");

    public static final Property<String> source = new Property<String>(DownloadRecord.class, "source");

    public static final Property<String> cover = new Property<String>(DownloadRecord.class, "cover");

    public static final Property<String> brief = new Property<String>(DownloadRecord.class, "brief");

    public static final Property<String> info = new Property<String>(DownloadRecord.class, "info");

    public static final Property<String> json = new Property<String>(DownloadRecord.class, "json");

    /**
     * The column name does not match the model field it stores. The binders fill `updateTime` from
     * getCreateTime and `addTime` from getUpdateTime.
     */
    public static final Property<Long> updateTime = new Property<Long>(DownloadRecord.class, "updateTime");

    public static final Property<Long> addTime = new Property<Long>(DownloadRecord.class, "addTime");

    /**
     * Same column order as the creation and compiled insert queries, with `id` first. Keep all
     * three in step when adding a column.
     */
    public static final IProperty[] allProperties = new IProperty[]{id, status, totalSize, downSize, name, downUrl, savePath, saveName, source, cover, brief, info, json, updateTime, addTime};

    /**
     * The definition is passed to ModelAdapter, which ties this adapter to one DBFlow database.
     */
    public AriaDownloadInfoAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DownloadRecord> getModelClass() {
        return DownloadRecord.class;
    }

    @Override
    public final String getTableName() {
        return "`AriaDownloadInfo`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Wraps a bare name in backticks if it is not already quoted. "status" and "`status`"
        // therefore both reach the same case below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`status`": {
                return status;
            }
            case "`totalSize`": {
                return totalSize;
            }
            case "`downSize`": {
                return downSize;
            }
            case "`name`": {
                return name;
            }
            case "`downUrl`": {
                return downUrl;
            }
            case "`savePath`": {
                return savePath;
            }
            case "`saveName`": {
                return saveName;
            }
            case "`source`": {
                return source;
            }
            case "`cover`": {
                return cover;
            }
            case "`brief`": {
                return brief;
            }
            case "`info`": {
                return info;
            }
            case "`json`": {
                return json;
            }
            case "`updateTime`": {
                return updateTime;
            }
            case "`addTime`": {
                return addTime;
            }
            // Any name that is not one of the fifteen columns of this table fails here and returns
            // no property.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(DownloadRecord model, Number id) {
        // The key generated by the database arrives as a Number and is narrowed with intValue to
        // fit the int id of the model.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(DownloadRecord model) {
        // A value of 0 marks a record that has not been inserted yet. exists relies on this to
        // skip its query.
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allProperties;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, DownloadRecord model) {
        // `id` is left out so SQLite assigns it. The pairs are not one-to-one by name: `status`
        // holds getProgress, `downSize` getCurrentSize, `saveName` getThumbnail, `brief`
        // getExtension, `info` getDescription and `json` getChecksum.
        values.put("`status`", model.getProgress());
        values.put("`totalSize`", model.getTotalSize());
        values.put("`downSize`", model.getCurrentSize());
        values.put("`name`", model.getName());
        values.put("`downUrl`", model.getUrl());
        values.put("`savePath`", model.getSavePath());
        values.put("`saveName`", model.getThumbnail());
        values.put("`source`", model.getSource());
        values.put("`cover`", model.getCover());
        values.put("`brief`", model.getExtension());
        values.put("`info`", model.getDescription());
        values.put("`json`", model.getChecksum());
        // The crossed pairing is mirrored in loadFromCursor, so a value saved from getCreateTime
        // comes back through setCreateTime.
        values.put("`updateTime`", model.getCreateTime());
        values.put("`addTime`", model.getUpdateTime());
    }

    @Override
    public final void bindToContentValues(ContentValues values, DownloadRecord model) {
        // Puts the explicit key first, then reuses the insert binder for the remaining fourteen
        // columns.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, DownloadRecord model) {
        // With start 1, the insert binder fills indexes 2 to 15 after the id at index 1. That
        // matches the fifteen placeholders of getCompiledStatementQuery.
        sqLiteStatement.bindLong(1, model.getId());
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, DownloadRecord model, int start) {
        // Indexes are start plus 1 to 14. With start 0 they fit the fourteen placeholders of
        // getInsertStatementQuery; with start 1 they fall after the id. Null strings are bound as
        // SQL NULL through bindStringOrNull.
        sqLiteStatement.bindLong(1 + start, model.getProgress());
        sqLiteStatement.bindLong(2 + start, model.getTotalSize());
        sqLiteStatement.bindLong(3 + start, model.getCurrentSize());
        sqLiteStatement.bindStringOrNull(start + 4, model.getName());
        sqLiteStatement.bindStringOrNull(start + 5, model.getUrl());
        sqLiteStatement.bindStringOrNull(start + 6, model.getSavePath());
        sqLiteStatement.bindStringOrNull(start + 7, model.getThumbnail());
        sqLiteStatement.bindStringOrNull(start + 8, model.getSource());
        sqLiteStatement.bindStringOrNull(start + 9, model.getCover());
        sqLiteStatement.bindStringOrNull(start + 10, model.getExtension());
        sqLiteStatement.bindStringOrNull(start + 11, model.getDescription());
        sqLiteStatement.bindStringOrNull(start + 12, model.getChecksum());
        sqLiteStatement.bindLong(start + 13, model.getCreateTime());
        sqLiteStatement.bindLong(start + 14, model.getUpdateTime());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, DownloadRecord model) {
        // The update query has sixteen placeholders. Index 1 rewrites `id` in the SET list,
        // indexes 2 to 15 follow the insert column order, and index 16 binds the same id for the
        // WHERE match.
        sqLiteStatement.bindLong(1, model.getId());
        sqLiteStatement.bindLong(2, model.getProgress());
        sqLiteStatement.bindLong(3, model.getTotalSize());
        sqLiteStatement.bindLong(4, model.getCurrentSize());
        sqLiteStatement.bindStringOrNull(5, model.getName());
        sqLiteStatement.bindStringOrNull(6, model.getUrl());
        sqLiteStatement.bindStringOrNull(7, model.getSavePath());
        sqLiteStatement.bindStringOrNull(8, model.getThumbnail());
        sqLiteStatement.bindStringOrNull(9, model.getSource());
        sqLiteStatement.bindStringOrNull(10, model.getCover());
        sqLiteStatement.bindStringOrNull(11, model.getExtension());
        sqLiteStatement.bindStringOrNull(12, model.getDescription());
        sqLiteStatement.bindStringOrNull(13, model.getChecksum());
        sqLiteStatement.bindLong(14, model.getCreateTime());
        sqLiteStatement.bindLong(15, model.getUpdateTime());
        sqLiteStatement.bindLong(16, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, DownloadRecord model) {
        // Binds the single placeholder of getDeleteStatementQuery, so rows are removed by key
        // alone.
        sqLiteStatement.bindLong(1, model.getId());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DownloadRecord model) {
        // Produces the condition `id` = model id. exists uses it, and it identifies the row when
        // DBFlow works through conditions instead of the prepared statements.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out `id`, so the database assigns the key. The values are bound by
        // bindToInsertStatement with start 0.
        return "INSERT INTO `AriaDownloadInfo`(`status`,`totalSize`,`downSize`,`name`,`downUrl`,`savePath`,`saveName`,`source`,`cover`,`brief`,`info`,`json`,`updateTime`,`addTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Like the insert query but with `id` as an explicit first value. It is bound through
        // bindToStatement.
        return "INSERT INTO `AriaDownloadInfo`(`id`,`status`,`totalSize`,`downSize`,`name`,`downUrl`,`savePath`,`saveName`,`source`,`cover`,`brief`,`info`,`json`,`updateTime`,`addTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation calls harmless. AUTOINCREMENT on `id` is what
        // updateAutoIncrement and the saver depend on.
        return "CREATE TABLE IF NOT EXISTS `AriaDownloadInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `status` INTEGER, `totalSize` INTEGER, `downSize` INTEGER, `name` TEXT, `downUrl` TEXT, `savePath` TEXT, `saveName` TEXT, `source` TEXT, `cover` TEXT, `brief` TEXT, `info` TEXT, `json` TEXT, `updateTime` INTEGER, `addTime` INTEGER)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list includes `id` itself. Binding the same id at index 1 and index 16 keeps the
        // key unchanged.
        return "UPDATE `AriaDownloadInfo` SET `id`=?,`status`=?,`totalSize`=?,`downSize`=?,`name`=?,`downUrl`=?,`savePath`=?,`saveName`=?,`source`=?,`cover`=?,`brief`=?,`info`=?,`json`=?,`updateTime`=?,`addTime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `AriaDownloadInfo` WHERE `id`=?";
    }

    @Override
    public final boolean exists(DownloadRecord model, DatabaseWrapper wrapper) {
        // An id of 0 or below returns false without touching the database. Otherwise a count query
        // keyed on the id decides, so a record with an id whose row was deleted reports false.
        return model.getId() > 0 && SQLite.selectCountOf().from(DownloadRecord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ModelSaver<DownloadRecord> createSingleModelSaver() {
        // Inserts through the query without `id`, then passes the generated key to
        // updateAutoIncrement. This is how a new record receives its id.
        return new AutoIncrementModelSaver<DownloadRecord>();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DownloadRecord model) {
        // Columns are read by name, so the order of columns in the cursor does not matter. A
        // missing or NULL column leaves the model with the cursor's default for that type.
        model.setId(cursor.getIntOrDefault("id"));
        model.setProgress(cursor.getIntOrDefault("status"));
        model.setTotalSize(cursor.getLongOrDefault("totalSize"));
        model.setCurrentSize(cursor.getLongOrDefault("downSize"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setUrl(cursor.getStringOrDefault("downUrl"));
        model.setSavePath(cursor.getStringOrDefault("savePath"));
        model.setThumbnail(cursor.getStringOrDefault("saveName"));
        model.setSource(cursor.getStringOrDefault("source"));
        model.setCover(cursor.getStringOrDefault("cover"));
        model.setExtension(cursor.getStringOrDefault("brief"));
        model.setDescription(cursor.getStringOrDefault("info"));
        model.setChecksum(cursor.getStringOrDefault("json"));
        // Mirrors the write side: the `updateTime` column feeds setCreateTime and the `addTime`
        // column feeds setUpdateTime.
        model.setCreateTime(cursor.getLongOrDefault("updateTime"));
        model.setUpdateTime(cursor.getLongOrDefault("addTime"));
    }

    @Override
    public final DownloadRecord newInstance() {
        // DBFlow calls this for each row before loadFromCursor fills it, so DownloadRecord needs a
        // no-argument constructor.
        return new DownloadRecord();
    }
}
