/*
 * Maps VideoRecord objects to and from rows of the VideoRecord SQLite table for the DBFlow
 * library: an autoincrementing id, playback position and length, an updateTime stored as an
 * integer, and integer and text fields describing a video. The column names for actors and title
 * differ from the model's accessors: the videoAcotrs column holds getVideoActors, and the sourceCn
 * column holds getVideoTitle. Every write path binds the sixteen non-id columns through
 * bindToInsertStatement or bindToInsertValues, shifted by a start offset so one binder fits
 * statements with or without a leading id. Dates go through a DateConverter taken from the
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

public final class VideoRecordAdapter extends ModelAdapter<VideoRecord> {
  public static final Property<Integer> idProperty = new Property<Integer>(VideoRecord.class,"id");

  public static final Property<Integer> currTimeProperty = new Property<Integer>(VideoRecord.class,"currTime");

  public static final Property<Integer> totalTimeProperty = new Property<Integer>(VideoRecord.class,"totalTime");

  /**
   * A static field cannot read the instance dateConverter, so this getter fetches the registered
   * adapter for the model class when it is called and returns that adapter's converter.
   */
  public static final TypeConvertedProperty<Long, Date> updateTimeProperty = new TypeConvertedProperty<Long, Date>(VideoRecord.class,"updateTime",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The cast holds as long as the adapter registered for VideoRecord is this class.
          VideoRecordAdapter adapter = (VideoRecordAdapter) FlowManager.getInstanceAdapter(modelClass);
          return adapter.dateConverter;
        }
      });

  public static final Property<String> videoIdProperty = new Property<String>(VideoRecord.class,"videoId");

  public static final Property<Integer> videoDramaIdProperty = new Property<Integer>(VideoRecord.class,"videoDramaId");

  public static final Property<String> videoUrlProperty = new Property<String>(VideoRecord.class,"videoUrl");

  public static final Property<String> videoNameProperty = new Property<String>(VideoRecord.class,"videoName");

  public static final Property<Integer> videoTypeProperty = new Property<Integer>(VideoRecord.class,"videoType");

  public static final Property<Integer> videoSessionProperty = new Property<Integer>(VideoRecord.class,"videoSession");

  public static final Property<Integer> videoPartProperty = new Property<Integer>(VideoRecord.class,"videoPart");

  public static final Property<String> videoCoverProperty = new Property<String>(VideoRecord.class,"videoCover");

  public static final Property<String> videoDetailProperty = new Property<String>(VideoRecord.class,"videoDetail");

  public static final Property<String> videoJsonProperty = new Property<String>(VideoRecord.class,"videoJson");

  public static final Property<String> videoExtProperty = new Property<String>(VideoRecord.class,"videoExt");

  public static final Property<String> videoAcotrsProperty = new Property<String>(VideoRecord.class,"videoAcotrs");

  public static final Property<String> sourceCnProperty = new Property<String>(VideoRecord.class,"sourceCn");

  /**
   * Order follows the table's seventeen columns as listed in the creation, insert and update
   * queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{idProperty,currTimeProperty,totalTimeProperty,updateTimeProperty,videoIdProperty,videoDramaIdProperty,videoUrlProperty,videoNameProperty,videoTypeProperty,videoSessionProperty,videoPartProperty,videoCoverProperty,videoDetailProperty,videoJsonProperty,videoExtProperty,videoAcotrsProperty,sourceCnProperty};

  /**
   * Turns Date values into the Long stored in the INTEGER updateTime column, and back again.
   */
  private final DateConverter dateConverter;

  @Override
  public final Class<VideoRecord> getModelClass() {
    return VideoRecord.class;
  }

  @Override
  public final String getTableName() {
    return "`VideoRecord`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public VideoRecordAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast assumes the holder registered a DateConverter for Date; any other converter type
    // would fail here with a ClassCastException.
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Number getAutoIncrementingId(VideoRecord model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final void bindToContentValues(ContentValues values, VideoRecord model) {
    // Only ContentValues that carry an explicit id include it; bindToInsertValues leaves it out so
    // the database can assign one.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      VideoRecord model) {
    // Fills the update query: id at 1, then start 1 shifts the sixteen columns to indices 2
    // through 17, leaving index 18 for the id in the WHERE clause.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
    // Index 18 is 1 for the SET id, plus 16 columns, plus 1; adding or removing a column moves it.
    statement.bindLong(18, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      VideoRecord model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Seventeen placeholders with an explicit id, filled by bindToStatement.
    return "INSERT INTO `VideoRecord`(`id`,`currTime`,`totalTime`,`updateTime`,`videoId`,`videoDramaId`,`videoUrl`,`videoName`,`videoType`,`videoSession`,`videoPart`,`videoCover`,`videoDetail`,`videoJson`,`videoExt`,`videoAcotrs`,`sourceCn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `VideoRecord` SET `id`=?,`currTime`=?,`totalTime`=?,`updateTime`=?,`videoId`=?,`videoDramaId`=?,`videoUrl`=?,`videoName`=?,`videoType`=?,`videoSession`=?,`videoPart`=?,`videoCover`=?,`videoDetail`=?,`videoJson`=?,`videoExt`=?,`videoAcotrs`=?,`sourceCn`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `VideoRecord` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Sixteen placeholders without id; bindToInsertStatement with start 0 fills exactly indices 1
    // to 16.
    return "INSERT INTO `VideoRecord`(`currTime`,`totalTime`,`updateTime`,`videoId`,`videoDramaId`,`videoUrl`,`videoName`,`videoType`,`videoSession`,`videoPart`,`videoCover`,`videoDetail`,`videoJson`,`videoExt`,`videoAcotrs`,`sourceCn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement,
      VideoRecord model) {
    statement.bindLong(1, model.getId());
    // With id already at 1, start 1 puts currTime at 2 and sourceCn at 17, matching the seventeen
    // placeholders of the compiled statement.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      VideoRecord model, int start) {
    // Parameter indices are 1-based and follow the column order in the queries, so each value sits
    // at start plus its position among the sixteen non-id columns.
    statement.bindLong(start + 1, model.getCurrTime());
    statement.bindLong(start + 2, model.getTotalTime());
    // A null updateTime binds SQL NULL instead of calling the converter; otherwise the converted
    // Long is bound.
    statement.bindNumberOrNull(start + 3, model.getUpdateTime() != null ? dateConverter.getDBValue(model.getUpdateTime()) : null);
    statement.bindStringOrNull(start + 4, model.getVideoId());
    // Integer fields are bound with bindLong, unlike the string fields, which may bind NULL.
    statement.bindLong(start + 5, model.getVideoDramaId());
    statement.bindStringOrNull(start + 6, model.getVideoUrl());
    statement.bindStringOrNull(start + 7, model.getVideoName());
    statement.bindLong(start + 8, model.getVideoType());
    statement.bindLong(start + 9, model.getVideoSession());
    statement.bindLong(start + 10, model.getVideoPart());
    statement.bindStringOrNull(start + 11, model.getVideoCover());
    statement.bindStringOrNull(start + 12, model.getVideoDetail());
    statement.bindStringOrNull(start + 13, model.getVideoJson());
    statement.bindStringOrNull(start + 14, model.getVideoExt());
    // The videoAcotrs column is filled from getVideoActors; renaming either side breaks this
    // pairing silently.
    statement.bindStringOrNull(start + 15, model.getVideoActors());
    // The sourceCn column takes the model's video title, so reads and writes of that column both
    // go through the title accessors.
    statement.bindStringOrNull(start + 16, model.getVideoTitle());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, VideoRecord model) {
    values.put("`currTime`", model.getCurrTime());
    values.put("`totalTime`", model.getTotalTime());
    // Same null handling as the statement binder: a null date is stored as NULL instead of being
    // converted.
    values.put("`updateTime`", model.getUpdateTime() != null ? dateConverter.getDBValue(model.getUpdateTime()) : null);
    values.put("`videoId`", model.getVideoId());
    values.put("`videoDramaId`", model.getVideoDramaId());
    values.put("`videoUrl`", model.getVideoUrl());
    values.put("`videoName`", model.getVideoName());
    values.put("`videoType`", model.getVideoType());
    values.put("`videoSession`", model.getVideoSession());
    values.put("`videoPart`", model.getVideoPart());
    values.put("`videoCover`", model.getVideoCover());
    values.put("`videoDetail`", model.getVideoDetail());
    values.put("`videoJson`", model.getVideoJson());
    values.put("`videoExt`", model.getVideoExt());
    // ContentValues keys use the quoted column names, which must match the statement binder's
    // pairings: actors to videoAcotrs and title to sourceCn.
    values.put("`videoAcotrs`", model.getVideoActors());
    values.put("`sourceCn`", model.getVideoTitle());
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `VideoRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `currTime` INTEGER, `totalTime` INTEGER, `updateTime` INTEGER, `videoId` TEXT, `videoDramaId` INTEGER, `videoUrl` TEXT, `videoName` TEXT, `videoType` INTEGER, `videoSession` INTEGER, `videoPart` INTEGER, `videoCover` TEXT, `videoDetail` TEXT, `videoJson` TEXT, `videoExt` TEXT, `videoAcotrs` TEXT, `sourceCn` TEXT)";
  }

  @Override
  public final VideoRecord newInstance() {
    return new VideoRecord();
  }

  @Override
  public final boolean exists(VideoRecord model, DatabaseWrapper wrapper) {
    // An id of 0 or below short-circuits to false with no query, so a record that was never saved
    // counts as absent; for id 12 it counts rows matching id = 12 and returns whether any exist.
    return model.getId() > 0 &&  SQLite.selectCountOf().from(VideoRecord.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(VideoRecord model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, VideoRecord model) {
    // Reads by column name, so the column order in the cursor does not matter; a missing or NULL
    // column leaves the library's default value.
    model.setId(cursor.getIntOrDefault("id"));
    model.setCurrTime(cursor.getIntOrDefault("currTime"));
    model.setTotalTime(cursor.getIntOrDefault("totalTime"));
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
    model.setVideoId(cursor.getStringOrDefault("videoId"));
    model.setVideoDramaId(cursor.getIntOrDefault("videoDramaId"));
    model.setVideoUrl(cursor.getStringOrDefault("videoUrl"));
    model.setVideoName(cursor.getStringOrDefault("videoName"));
    model.setVideoType(cursor.getIntOrDefault("videoType"));
    model.setVideoSession(cursor.getIntOrDefault("videoSession"));
    model.setVideoPart(cursor.getIntOrDefault("videoPart"));
    model.setVideoCover(cursor.getStringOrDefault("videoCover"));
    model.setVideoDetail(cursor.getStringOrDefault("videoDetail"));
    model.setVideoJson(cursor.getStringOrDefault("videoJson"));
    model.setVideoExt(cursor.getStringOrDefault("videoExt"));
    model.setVideoActors(cursor.getStringOrDefault("videoAcotrs"));
    // Reads sourceCn back into the title field, mirroring the pairing used on write.
    model.setVideoTitle(cursor.getStringOrDefault("sourceCn"));
  }

  @Override
  public final void updateAutoIncrement(VideoRecord model, Number id) {
    // Narrows the generated id to int, since the model stores it as an int.
    model.setId(id.intValue());
  }

  @Override
  public final Property getProperty(String columnName) {
    // Wraps the name in backticks if it lacks them, so both "videoId" and "`videoId`" match the
    // cases below.
    String aliasString = QueryBuilder.quoteIfNeeded(columnName);
    switch (aliasString) {
      case "`id`": {
        return idProperty;
      }
      case "`currTime`": {
        return currTimeProperty;
      }
      case "`totalTime`": {
        return totalTimeProperty;
      }
      case "`updateTime`": {
        return updateTimeProperty;
      }
      case "`videoId`": {
        return videoIdProperty;
      }
      case "`videoDramaId`": {
        return videoDramaIdProperty;
      }
      case "`videoUrl`": {
        return videoUrlProperty;
      }
      case "`videoName`": {
        return videoNameProperty;
      }
      case "`videoType`": {
        return videoTypeProperty;
      }
      case "`videoSession`": {
        return videoSessionProperty;
      }
      case "`videoPart`": {
        return videoPartProperty;
      }
      case "`videoCover`": {
        return videoCoverProperty;
      }
      case "`videoDetail`": {
        return videoDetailProperty;
      }
      case "`videoJson`": {
        return videoJsonProperty;
      }
      case "`videoExt`": {
        return videoExtProperty;
      }
      case "`videoAcotrs`": {
        // Cases use the column spellings, so callers must pass "videoAcotrs" and "sourceCn", not
        // the model's accessor names.
        return videoAcotrsProperty;
      }
      case "`sourceCn`": {
        return sourceCnProperty;
      }
      default:
      // Any name that does not match a column of this table ends here.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

    }
  }

  @Override
  public final ModelSaver<VideoRecord> createSingleModelSaver() {
    // Saving goes through a saver suited to the autoincrementing id column reported by
    // getAutoIncrementingColumnName.
    return new AutoIncrementModelSaver<VideoRecord>();
  }
}
