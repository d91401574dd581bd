/*
 * Maps SettingsRecord objects to rows of the `VideoFollow` SQLite table, which has 18 columns, for
 * DBFlow's ModelAdapter machinery. The static Property fields name each column for query building.
 * The bind methods copy record getters into statement placeholders or ContentValues in the same
 * column order as the SQL strings returned further down, and loadFromCursor reverses that mapping
 * by column name. updateTime is stored as an INTEGER through the DateConverter fetched from the
 * DatabaseHolder in the constructor. The `id` column is an autoincrement key, handled through
 * getAutoIncrementingId, updateAutoIncrement and an AutoIncrementModelSaver.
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

public final class VideoFollowAdapter extends ModelAdapter<SettingsRecord> {
   public static final Property<Integer> ID;
   public static final Property<Integer> CURR_TIME;
   public static final Property<Integer> TOTAL_TIME;
   public static final TypeConvertedProperty<Long, Date> UPDATE_TIME;
   public static final Property<String> VIDEO_ID;
   public static final Property<Integer> VIDEO_DRAMA_ID;
   public static final Property<String> VIDEO_URL;
   public static final Property<String> VIDEO_NAME;
   public static final Property<Integer> VIDEO_TYPE;
   public static final Property<Integer> VIDEO_SESSION;
   public static final Property<Integer> VIDEO_PART;
   public static final Property<String> VIDEO_COVER;
   public static final Property<String> VIDEO_DETAIL;
   public static final Property<String> VIDEO_JSON;
   public static final Property<String> VIDEO_EXT;
   public static final Property<String> VIDEO_ACTORS;
   public static final Property<String> REMARK;
   public static final Property<Boolean> IS_END;
   /**
    * Converts between Date and its Long database form; set once in the constructor and also
    * reached from the static UPDATE_TIME property through the adapter instance that FlowManager
    * has registered.
    */
   private final DateConverter dateConverter;
   /**
    * Lists the columns in the same order as getCreationQuery and getCompiledStatementQuery,
    * starting with ID and ending with IS_END.
    */
   public static final IProperty[] ALL_COLUMN_PROPERTIES;


   /**
    * Reports the current key value for the autoincrement saver; a record not yet saved usually has
    * id 0.
    */
   public final Number getAutoIncrementingId(SettingsRecord record) {
      return record.getId();
   }

   /**
    * Writes `id` first and then lets bindToInsertValues add the other 17 columns, so both
    * ContentValues paths share one column mapping.
    */
   public final void bindToContentValues(ContentValues values, SettingsRecord record) {
      values.put("`id`", record.getId());
      this.bindToInsertValues(values, record);
   }

   /**
    * Index 1 is the only placeholder in getDeleteStatementQuery, `WHERE `id`=?`.
    */
   public final void bindToDeleteStatement(DatabaseStatement statement, SettingsRecord record) {
      statement.bindLong(1, (long)record.getId());
   }

   /**
    * Fills placeholders offset+1 to offset+17 in column order from `currTime` to `isEnd`. With
    * offset 0 these match the 17 placeholders of getInsertStatementQuery. bindToStatement passes 1
    * so that `id` keeps index 1; for example getTitle lands at 4 for the plain insert and at 5 for
    * the compiled insert, both `videoId`.
    */
   public final void bindToInsertStatement(DatabaseStatement statement, SettingsRecord record, int offset) {
      statement.bindLong(offset + 1, (long)record.getLevel());
      statement.bindLong(offset + 2, (long)record.getPriority());
      Long updateTimeValue;
      // A null Date binds SQL NULL directly rather than passing null to the converter.
      if(record.getUpdateTime() != null) {
         updateTimeValue = this.dateConverter.getDBValue(record.getUpdateTime());
      } else {
         updateTimeValue = null;
      }

      statement.bindNumberOrNull(offset + 3, updateTimeValue);
      statement.bindStringOrNull(offset + 4, record.getTitle());
      statement.bindLong(offset + 5, (long)record.getDuration());
      statement.bindStringOrNull(offset + 6, record.getSubtitle());
      statement.bindStringOrNull(offset + 7, record.getArtist());
      statement.bindLong(offset + 8, (long)record.getRank());
      statement.bindLong(offset + 9, (long)record.getOrder());
      statement.bindLong(offset + 10, (long)record.getStatus());
      statement.bindStringOrNull(offset + 11, record.getCover());
      statement.bindStringOrNull(offset + 12, record.getUrl());
      statement.bindStringOrNull(offset + 13, record.getAlbum());
      statement.bindStringOrNull(offset + 14, record.getPath());
      statement.bindStringOrNull(offset + 15, record.getSummary());
      statement.bindStringOrNull(offset + 16, record.getNote());
      // The boolean is stored as 1 or 0 because the `isEnd` column is declared INTEGER.
      statement.bindLong(offset + 17, (long)(record.isEnabled()?1:0));
   }

   public final void bindToStatement(DatabaseStatement statement, SettingsRecord record) {
      statement.bindLong(1, (long)record.getId());
      this.bindToInsertStatement(statement, record, 1);
   }

   /**
    * Keys are the backquoted column names from getCreationQuery, and each record getter feeds a
    * fixed column, e.g. getLevel goes to `currTime` and getNote goes to `remark`; a changed key
    * here must also change everywhere the column is named.
    */
   public final void bindToInsertValues(ContentValues values, SettingsRecord record) {
      values.put("`currTime`", record.getLevel());
      values.put("`totalTime`", record.getPriority());
      Long updateTimeValue;
      if(record.getUpdateTime() != null) {
         updateTimeValue = this.dateConverter.getDBValue(record.getUpdateTime());
      } else {
         updateTimeValue = null;
      }

      values.put("`updateTime`", updateTimeValue);
      values.put("`videoId`", record.getTitle());
      values.put("`videoDramaId`", record.getDuration());
      values.put("`videoUrl`", record.getSubtitle());
      values.put("`videoName`", record.getArtist());
      values.put("`videoType`", record.getRank());
      values.put("`videoSession`", record.getOrder());
      values.put("`videoPart`", record.getStatus());
      values.put("`videoCover`", record.getCover());
      values.put("`videoDetail`", record.getUrl());
      values.put("`videoJson`", record.getAlbum());
      values.put("`videoExt`", record.getPath());
      values.put("`videoAcotrs`", record.getSummary());
      values.put("`remark`", record.getNote());
      values.put("`isEnd`", record.isEnabled()?1:0);
   }

   /**
    * Binds 19 placeholders: 1 to 18 are the SET values in column order, and 19 is the WHERE key.
    * Both come from getId, so an update rewrites `id` to the value it already has.
    */
   public final void bindToUpdateStatement(DatabaseStatement statement, SettingsRecord record) {
      statement.bindLong(1, (long)record.getId());
      statement.bindLong(2, (long)record.getLevel());
      statement.bindLong(3, (long)record.getPriority());
      Long updateTimeValue;
      if(record.getUpdateTime() != null) {
         updateTimeValue = this.dateConverter.getDBValue(record.getUpdateTime());
      } else {
         updateTimeValue = null;
      }

      statement.bindNumberOrNull(4, updateTimeValue);
      statement.bindStringOrNull(5, record.getTitle());
      statement.bindLong(6, (long)record.getDuration());
      statement.bindStringOrNull(7, record.getSubtitle());
      statement.bindStringOrNull(8, record.getArtist());
      statement.bindLong(9, (long)record.getRank());
      statement.bindLong(10, (long)record.getOrder());
      statement.bindLong(11, (long)record.getStatus());
      statement.bindStringOrNull(12, record.getCover());
      statement.bindStringOrNull(13, record.getUrl());
      statement.bindStringOrNull(14, record.getAlbum());
      statement.bindStringOrNull(15, record.getPath());
      statement.bindStringOrNull(16, record.getSummary());
      statement.bindStringOrNull(17, record.getNote());
      statement.bindLong(18, (long)(record.isEnabled()?1:0));
      statement.bindLong(19, (long)record.getId());
   }

   /**
    * An id of 0 or below counts as not stored without querying; otherwise a COUNT query on the
    * primary-key clause decides.
    */
   public final boolean exists(SettingsRecord record, DatabaseWrapper wrapper) {
      return record.getId() > 0 && SQLite.selectCountOf().from(SettingsRecord.class).where(this.getPrimaryConditionClause(record)).hasData(wrapper);
   }

   /**
    * The key is `id` alone, so the clause is a single equality, e.g. `id`=7.
    */
   public final OperatorGroup getPrimaryConditionClause(SettingsRecord record) {
      OperatorGroup group = OperatorGroup.clause();
      group.and(ID.eq(record.getId()));
      return group;
   }

   /**
    * Reads each column by name, so column order in the cursor does not matter; the OrDefault
    * getters fall back to a default when a column is absent or NULL.
    */
   public final void loadFromCursor(FlowCursor cursor, SettingsRecord record) {
      record.setId(cursor.getIntOrDefault("id"));
      record.setLevel(cursor.getIntOrDefault("currTime"));
      record.setPriority(cursor.getIntOrDefault("totalTime"));
      // getColumnIndex returns -1 when the projection lacks the column. Both that case and a NULL
      // value pass null to the converter instead of reading a long.
      int updateTimeIndex = cursor.getColumnIndex("updateTime");
      if(updateTimeIndex != -1 && !cursor.isNull(updateTimeIndex)) {
         Long updateTimeValue = cursor.getLong(updateTimeIndex);
         record.setUpdateTime(this.dateConverter.getModelValue(updateTimeValue));
      } else {
         record.setUpdateTime(this.dateConverter.getModelValue(null));
      }

      record.setTitle(cursor.getStringOrDefault("videoId"));
      record.setDuration(cursor.getIntOrDefault("videoDramaId"));
      record.setSubtitle(cursor.getStringOrDefault("videoUrl"));
      record.setArtist(cursor.getStringOrDefault("videoName"));
      record.setRank(cursor.getIntOrDefault("videoType"));
      record.setOrder(cursor.getIntOrDefault("videoSession"));
      record.setStatus(cursor.getIntOrDefault("videoPart"));
      record.setCover(cursor.getStringOrDefault("videoCover"));
      record.setUrl(cursor.getStringOrDefault("videoDetail"));
      record.setAlbum(cursor.getStringOrDefault("videoJson"));
      record.setPath(cursor.getStringOrDefault("videoExt"));
      record.setSummary(cursor.getStringOrDefault("videoAcotrs"));
      record.setNote(cursor.getStringOrDefault("remark"));
      int isEndIndex = cursor.getColumnIndex("isEnd");
      boolean isEnd;
      // A missing or NULL `isEnd` reads as false, the reverse of the 1/0 written by the bind
      // methods.
      if(isEndIndex != -1 && !cursor.isNull(isEndIndex)) {
         isEnd = cursor.getBoolean(isEndIndex);
      } else {
         isEnd = false;
      }

      record.setEnabled(isEnd);
   }

   public final SettingsRecord newInstance() {
      return new SettingsRecord();
   }

   /**
    * The generated key arrives as a Number and is narrowed to int, matching the int getId and
    * setId.
    */
   public final void updateAutoIncrement(SettingsRecord record, Number id) {
      record.setId(id.intValue());
   }

   /**
    * Returns a new saver on each call.
    */
   public final ModelSaver<SettingsRecord> createSingleModelSaver() {
      return new AutoIncrementModelSaver<>();
   }

   public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   public final Class<SettingsRecord> getModelClass() {
      return SettingsRecord.class;
   }

   /**
    * The name is backquoted first, so "totalTime" and "`totalTime`" both resolve to TOTAL_TIME.
    * UPDATE_TIME is cast to a raw Property because its declared type is TypeConvertedProperty.
    */
   public final Property getProperty(String columnName) {
      String quotedName = QueryBuilder.quoteIfNeeded(columnName);
      switch(quotedName) {
      case "`totalTime`":
         return TOTAL_TIME;
      case "`updateTime`":
         return (Property)UPDATE_TIME;
      case "`currTime`":
         return CURR_TIME;
      case "`videoDetail`":
         return VIDEO_DETAIL;
      case "`videoId`":
         return VIDEO_ID;
      case "`videoExt`":
         return VIDEO_EXT;
      case "`videoUrl`":
         return VIDEO_URL;
      case "`isEnd`":
         return IS_END;
      case "`videoSession`":
         return VIDEO_SESSION;
      case "`id`":
         return ID;
      case "`videoCover`":
         return VIDEO_COVER;
      case "`videoAcotrs`":
         return VIDEO_ACTORS;
      case "`remark`":
         return REMARK;
      case "`videoDramaId`":
         return VIDEO_DRAMA_ID;
      case "`videoJson`":
         return VIDEO_JSON;
      case "`videoName`":
         return VIDEO_NAME;
      case "`videoPart`":
         return VIDEO_PART;
      case "`videoType`":
         return VIDEO_TYPE;
      }

      // Reached for any name that is not one of the 18 columns, e.g. "videoActors", because the
      // column is spelled `videoAcotrs`.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
   }

   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   /**
    * Unlike getInsertStatementQuery this lists `id`, giving 18 placeholders that bindToStatement
    * fills from index 1.
    */
   public final String getCompiledStatementQuery() {
      return "INSERT INTO `VideoFollow`(`id`,`currTime`,`totalTime`,`updateTime`,`videoId`,`videoDramaId`,`videoUrl`,`videoName`,`videoType`,`videoSession`,`videoPart`,`videoCover`,`videoDetail`,`videoJson`,`videoExt`,`videoAcotrs`,`remark`,`isEnd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   public final String getCreationQuery() {
      // IF NOT EXISTS lets this run again on an existing database without error; AUTOINCREMENT
      // makes SQLite generate `id` when the plain insert leaves it out.
      return "CREATE TABLE IF NOT EXISTS `VideoFollow`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `currTime` INTEGER, `totalTime` INTEGER, `updateTime` INTEGER, `videoId` TEXT, `videoDramaId` INTEGER, `videoUrl` TEXT, `videoName` TEXT, `videoType` INTEGER, `videoSession` INTEGER, `videoPart` INTEGER, `videoCover` TEXT, `videoDetail` TEXT, `videoJson` TEXT, `videoExt` TEXT, `videoAcotrs` TEXT, `remark` TEXT, `isEnd` INTEGER)";
   }

   public final String getDeleteStatementQuery() {
      return "DELETE FROM `VideoFollow` WHERE `id`=?";
   }

   /**
    * Leaves out `id` so the database assigns it; its 17 placeholders are filled by
    * bindToInsertStatement with offset 0.
    */
   public final String getInsertStatementQuery() {
      return "INSERT INTO `VideoFollow`(`currTime`,`totalTime`,`updateTime`,`videoId`,`videoDramaId`,`videoUrl`,`videoName`,`videoType`,`videoSession`,`videoPart`,`videoCover`,`videoDetail`,`videoJson`,`videoExt`,`videoAcotrs`,`remark`,`isEnd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   public final String getTableName() {
      return "`VideoFollow`";
   }

   public final String getUpdateStatementQuery() {
      return "UPDATE `VideoFollow` SET `id`=?,`currTime`=?,`totalTime`=?,`updateTime`=?,`videoId`=?,`videoDramaId`=?,`videoUrl`=?,`videoName`=?,`videoType`=?,`videoSession`=?,`videoPart`=?,`videoCover`=?,`videoDetail`=?,`videoJson`=?,`videoExt`=?,`videoAcotrs`=?,`remark`=?,`isEnd`=? WHERE `id`=?";
   }

   /**
    * The holder supplies whatever converter is registered for Date; the cast fails with
    * ClassCastException if that converter is not a DateConverter.
    */
   public VideoFollowAdapter(DatabaseHolder holder, DatabaseDefinition definition) {
      super(definition);
      TypeConverter converter = holder.getTypeConverterForClass(Date.class);
      this.dateConverter = (DateConverter)converter;
   }

   static {
      Property property = new Property(SettingsRecord.class, "id");
      ID = property;
      property = new Property(SettingsRecord.class, "currTime");
      CURR_TIME = property;
      property = new Property(SettingsRecord.class, "totalTime");
      TOTAL_TIME = property;
      // The converter is looked up when the property asks for it, not stored here, because this
      // static block runs before any adapter instance, and with it dateConverter, exists.
      TypeConvertedProperty updateTimeProperty = new TypeConvertedProperty(SettingsRecord.class, "updateTime", true, new TypeConvertedProperty.TypeConverterGetter() {
         public TypeConverter getTypeConverter(Class<?> tableClass) {
            return ((VideoFollowAdapter)FlowManager.getInstanceAdapter(tableClass)).dateConverter;
         }
      });
      UPDATE_TIME = updateTimeProperty;

      property = new Property(SettingsRecord.class, "videoId");
      VIDEO_ID = property;
      property = new Property(SettingsRecord.class, "videoDramaId");
      VIDEO_DRAMA_ID = property;
      property = new Property(SettingsRecord.class, "videoUrl");
      VIDEO_URL = property;
      property = new Property(SettingsRecord.class, "videoName");
      VIDEO_NAME = property;
      property = new Property(SettingsRecord.class, "videoType");
      VIDEO_TYPE = property;
      property = new Property(SettingsRecord.class, "videoSession");
      VIDEO_SESSION = property;
      property = new Property(SettingsRecord.class, "videoPart");
      VIDEO_PART = property;
      property = new Property(SettingsRecord.class, "videoCover");
      VIDEO_COVER = property;
      property = new Property(SettingsRecord.class, "videoDetail");
      VIDEO_DETAIL = property;
      property = new Property(SettingsRecord.class, "videoJson");
      VIDEO_JSON = property;
      property = new Property(SettingsRecord.class, "videoExt");
      VIDEO_EXT = property;
      property = new Property(SettingsRecord.class, "videoAcotrs");
      VIDEO_ACTORS = property;
      property = new Property(SettingsRecord.class, "remark");
      REMARK = property;
      property = new Property(SettingsRecord.class, "isEnd");
      IS_END = property;
      // The casts to IProperty only change the static type; the order must stay aligned with the
      // column order of the SQL strings.
      ALL_COLUMN_PROPERTIES = new IProperty[]{(IProperty)ID, (IProperty)CURR_TIME, (IProperty)TOTAL_TIME, (IProperty)UPDATE_TIME,
              (IProperty)VIDEO_ID, (IProperty)VIDEO_DRAMA_ID, (IProperty)VIDEO_URL, (IProperty)VIDEO_NAME, (IProperty)VIDEO_TYPE, (IProperty)VIDEO_SESSION, (IProperty)VIDEO_PART, (IProperty)VIDEO_COVER, (IProperty)VIDEO_DETAIL, (IProperty)VIDEO_JSON, (IProperty)VIDEO_EXT, (IProperty)VIDEO_ACTORS, (IProperty)REMARK, (IProperty)IS_END};
   }
}
