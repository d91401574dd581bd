/*
 * Maps DownloadGroupInfo objects to the SQLite table `XDownloadGroupInfo` for the DBFlow ORM. It
 * supplies column properties, the SQL text for create, insert, update and delete, and binders that
 * copy the public fields of the model into statements or ContentValues. loadFromCursor writes row
 * values back into those same fields. The `id` key is auto-incremented: insert statements leave it
 * out and the saver stores the generated value through setId.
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

public final class DownloadGroupInfoAdapter extends ModelAdapter<DownloadGroupInfo> {
    /**
     * Key property used by getPrimaryConditionClause. Unlike the other columns, it is reached
     * through getId and setId rather than a public field.
     */
    public static final Property<Integer> id = new Property<Integer>(DownloadGroupInfo.class, "id");

    public static final Property<String> name = new Property<String>(DownloadGroupInfo.class, "name");

    public static final Property<String> groupId = new Property<String>(DownloadGroupInfo.class, "groupId");

    public static final Property<String> des = new Property<String>(DownloadGroupInfo.class, "des");

    public static final Property<Integer> type = new Property<Integer>(DownloadGroupInfo.class, "type");

    public static final Property<Integer> status = new Property<Integer>(DownloadGroupInfo.class, "status");

    public static final Property<Integer> taskSize = new Property<Integer>(DownloadGroupInfo.class, "taskSize");

    public static final Property<Integer> taskComplete = new Property<Integer>(DownloadGroupInfo.class, "taskComplete");

    public static final Property<String> cover = new Property<String>(DownloadGroupInfo.class, "cover");

    public static final Property<String> savePath = new Property<String>(DownloadGroupInfo.class, "savePath");

    public static final Property<String> parentId = new Property<String>(DownloadGroupInfo.class, "parentId");

    public static final Property<Long> updTime = new Property<Long>(DownloadGroupInfo.class, "updTime");

    /**
     * Order matches the creation and compiled insert queries, with `id` first, followed by the
     * eleven data columns.
     */
    public static final IProperty[] allProperties = new IProperty[]{id, name, groupId, des, type, status, taskSize, taskComplete, cover, savePath, parentId, updTime};

    public DownloadGroupInfoAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<DownloadGroupInfo> getModelClass() {
        return DownloadGroupInfo.class;
    }

    @Override
    public final String getTableName() {
        return "`XDownloadGroupInfo`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quotes a bare name with backticks so that quoted and unquoted forms both match the cases
        // below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`name`": {
                return name;
            }
            case "`groupId`": {
                return groupId;
            }
            case "`des`": {
                return des;
            }
            case "`type`": {
                return type;
            }
            case "`status`": {
                return status;
            }
            case "`taskSize`": {
                return taskSize;
            }
            case "`taskComplete`": {
                return taskComplete;
            }
            case "`cover`": {
                return cover;
            }
            case "`savePath`": {
                return savePath;
            }
            case "`parentId`": {
                return parentId;
            }
            case "`updTime`": {
                return updTime;
            }
            // Names outside the twelve columns of this table end in an exception rather than a
            // null property.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final void updateAutoIncrement(DownloadGroupInfo model, Number id) {
        // The generated row key is narrowed to int through intValue before being stored in the
        // model.
        model.setId(id.intValue());
    }

    @Override
    public final Number getAutoIncrementingId(DownloadGroupInfo model) {
        // 0 means the group has not been inserted yet. exists checks for this before running a
        // query.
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
    public final void bindToInsertValues(ContentValues values, DownloadGroupInfo model) {
        // Skips `id` so SQLite generates the key. Column names match the field names one for one
        // here.
        values.put("`name`", model.name);
        values.put("`groupId`", model.groupId);
        values.put("`des`", model.des);
        values.put("`type`", model.type);
        values.put("`status`", model.status);
        values.put("`taskSize`", model.taskSize);
        values.put("`taskComplete`", model.taskComplete);
        values.put("`cover`", model.cover);
        values.put("`savePath`", model.savePath);
        values.put("`parentId`", model.parentId);
        values.put("`updTime`", model.updTime);
    }

    @Override
    public final void bindToContentValues(ContentValues values, DownloadGroupInfo model) {
        // Adds the explicit key in front of the eleven values written by bindToInsertValues.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement sqLiteStatement, DownloadGroupInfo model) {
        // Index 1 holds the id. Calling the insert binder with start 1 puts the rest at 2 to 12,
        // matching the twelve placeholders of getCompiledStatementQuery.
        sqLiteStatement.bindLong(1, model.getId());
        bindToInsertStatement(sqLiteStatement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, DownloadGroupInfo model, int start) {
        // Indexes run from start plus 1 to start plus 11. With start 0 this fills the eleven
        // placeholders of getInsertStatementQuery. String fields that are null become SQL NULL.
        sqLiteStatement.bindStringOrNull(start + 1, model.name);
        sqLiteStatement.bindStringOrNull(start + 2, model.groupId);
        sqLiteStatement.bindStringOrNull(start + 3, model.des);
        sqLiteStatement.bindLong(start + 4, model.type);
        sqLiteStatement.bindLong(start + 5, model.status);
        sqLiteStatement.bindLong(start + 6, model.taskSize);
        sqLiteStatement.bindLong(start + 7, model.taskComplete);
        sqLiteStatement.bindStringOrNull(start + 8, model.cover);
        sqLiteStatement.bindStringOrNull(start + 9, model.savePath);
        sqLiteStatement.bindStringOrNull(start + 10, model.parentId);
        sqLiteStatement.bindLong(start + 11, model.updTime);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, DownloadGroupInfo model) {
        // Thirteen placeholders: the id at 1 for the SET list, the data columns at 2 to 12, and
        // the id again at 13 for the WHERE clause. Because both id bindings match, the key stays
        // as it is.
        sqLiteStatement.bindLong(1, model.getId());
        sqLiteStatement.bindStringOrNull(2, model.name);
        sqLiteStatement.bindStringOrNull(3, model.groupId);
        sqLiteStatement.bindStringOrNull(4, model.des);
        sqLiteStatement.bindLong(5, model.type);
        sqLiteStatement.bindLong(6, model.status);
        sqLiteStatement.bindLong(7, model.taskSize);
        sqLiteStatement.bindLong(8, model.taskComplete);
        sqLiteStatement.bindStringOrNull(9, model.cover);
        sqLiteStatement.bindStringOrNull(10, model.savePath);
        sqLiteStatement.bindStringOrNull(11, model.parentId);
        sqLiteStatement.bindLong(12, model.updTime);
        sqLiteStatement.bindLong(13, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, DownloadGroupInfo model) {
        // The delete statement has one placeholder, the row key.
        sqLiteStatement.bindLong(1, model.getId());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(DownloadGroupInfo model) {
        // Builds the condition `id` = model id, which exists uses to find the row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out `id`; the saver fills these values with start 0 and then reads back the
        // generated key.
        return "INSERT INTO `XDownloadGroupInfo`(`name`,`groupId`,`des`,`type`,`status`,`taskSize`,`taskComplete`,`cover`,`savePath`,`parentId`,`updTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Variant with `id` first, bound by bindToStatement, for writing a row whose key is
        // already chosen.
        return "INSERT INTO `XDownloadGroupInfo`(`id`,`name`,`groupId`,`des`,`type`,`status`,`taskSize`,`taskComplete`,`cover`,`savePath`,`parentId`,`updTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against an existing table without error. `id` is INTEGER
        // PRIMARY KEY AUTOINCREMENT, which the saver relies on.
        return "CREATE TABLE IF NOT EXISTS `XDownloadGroupInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `groupId` TEXT, `des` TEXT, `type` INTEGER, `status` INTEGER, `taskSize` INTEGER, `taskComplete` INTEGER, `cover` TEXT, `savePath` TEXT, `parentId` TEXT, `updTime` INTEGER)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Updates every column, including `id`, for the row whose key equals the last bound value.
        return "UPDATE `XDownloadGroupInfo` SET `id`=?,`name`=?,`groupId`=?,`des`=?,`type`=?,`status`=?,`taskSize`=?,`taskComplete`=?,`cover`=?,`savePath`=?,`parentId`=?,`updTime`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `XDownloadGroupInfo` WHERE `id`=?";
    }

    @Override
    public final boolean exists(DownloadGroupInfo model, DatabaseWrapper wrapper) {
        // Returns false at once for an id of 0 or below. Otherwise it depends on whether a row
        // with that key is present.
        return model.getId() > 0 && SQLite.selectCountOf().from(DownloadGroupInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ModelSaver<DownloadGroupInfo> createSingleModelSaver() {
        // Inserts without `id`, then hands the new key to updateAutoIncrement so the model can be
        // updated or deleted afterwards.
        return new AutoIncrementModelSaver<DownloadGroupInfo>();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, DownloadGroupInfo model) {
        // Columns are looked up by name. A missing or NULL column leaves the field at the cursor's
        // default for its type.
        model.setId(cursor.getIntOrDefault("id"));
        model.name = cursor.getStringOrDefault("name");
        model.groupId = cursor.getStringOrDefault("groupId");
        model.des = cursor.getStringOrDefault("des");
        model.type = cursor.getIntOrDefault("type");
        model.status = cursor.getIntOrDefault("status");
        model.taskSize = cursor.getIntOrDefault("taskSize");
        model.taskComplete = cursor.getIntOrDefault("taskComplete");
        model.cover = cursor.getStringOrDefault("cover");
        model.savePath = cursor.getStringOrDefault("savePath");
        model.parentId = cursor.getStringOrDefault("parentId");
        model.updTime = cursor.getLongOrDefault("updTime");
    }

    @Override
    public final DownloadGroupInfo newInstance() {
        // Gives DBFlow an empty group for each row, which loadFromCursor then fills.
        return new DownloadGroupInfo();
    }
}
