/*
 * Manages watch history for dramas. Playback progress is saved to the local VideoRecord table on a
 * pool thread, the full drama is cached as JSON in MmkvStore under its id, and for a logged-in
 * user the entry is also sent to the server. Remote history is fetched, parsed from Gson maps and
 * merged into the same table by drama id. Removal deletes on the server first and only then
 * deletes local rows. Chat-room create, fetch and report calls go to HttpClient and answer through
 * the callback interfaces declared here.
 */
package app.dao;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.base.model.proto.ChatRoomProto;
import com.google.gson.internal.LinkedTreeMap;
import com.galvivo.engineer.LogUtil;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.utils.BaseSubscriber;
import com.galvivo.request.utils.HttpClient;
import com.galvivo.request.utils.VideoApiRepository;
import com.galvivo.user.UserProvider;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.db.VideoRecord;
import app.db.VideoRecordAdapter;

import app.player.control.PlayCache;

import app.http.BaseResult;

import app.holder.ValueHolder;

import app.format.JsonHelper;

import app.thread.MainHandler;
import app.thread.ThreadPoolManager;

import hardware.MmkvStore;

import org.greenrobot.eventbus.EventBus;

public class VideoRecordManager {
    public static void saveRecordAsync(DramaBean dramaBean, String mVideoUrl, float progress, float duration) {
        LogUtil.log("saveRecordLocalAndRemote ...1 ");
        // Only the local save is queued here. The remote sync is started from inside
        // saveRecordLocal on the same pool thread, so the caller returns at once.
        ThreadPoolManager.getInstance().submit(() -> saveRecordLocal(dramaBean, progress, duration, mVideoUrl));
    }
    public static void createChatRoom(Context context, String title, String cover, long videoId, String videoName, String videoPath,
                                      String seriesName, VideoIdCallback callback) {
        // The callback receives the response's video id and its room id as strings, passed in the
        // videoId and url parameters. Request errors are left to BaseSubscriber and never reach
        // the callback.
        HttpClient.getInstance().createChatRoom(title, cover, videoId, videoName, videoPath, seriesName, new BaseSubscriber<ChatRoomProto.ChatRoomVO>() {
            @Override
            public void onNext(ChatRoomProto.ChatRoomVO baseResult) {
                super.onNext(baseResult);
                if (callback != null) {
                    callback.onVideoIdResult(true, String.valueOf(baseResult.getVideoId()), String.valueOf(baseResult.getId()));
                }
            }
        });
    }

    public static void fetchChatRoom(Context context, long videoId, ChatRoomCallback callback) {
        // Only a response reaches the callback, and always with true; on error the callback is not
        // invoked.
        HttpClient.getInstance().getChatRoom(videoId, new BaseSubscriber<ChatRoomProto.ChatRoomVO>() {
            @Override
            public void onNext(ChatRoomProto.ChatRoomVO vo) {
                super.onNext(vo);
                callback.onChatRoomResult(true, vo);
            }
        });
    }
    public static void reportRecord(String videoId, RenameCallback callback) {
        // Reads the room id from PlayCache's currentRoom at call time. The callback gets true
        // whenever a response arrives, whatever its Boolean body, and false on error.
        HttpClient.getInstance().reportRecord(videoId, PlayCache.getInstance().currentRoom.getId(),new BaseSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean baseResult) {
                super.onNext(baseResult);
                callback.onResult(true);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                super.onError(t);
                callback.onResult(false);
            }
        });
    }

    public interface RenameCallback {
        void onResult(boolean success);
    }

    public interface SuccessCallback {
        void onResult(boolean isSuccessful);
    }

    public interface RecordListCallback {
        void onRecordsLoaded(List<VideoRecord> records);
    }

    public interface VideoIdCallback {
        void onVideoIdResult(boolean isSuccessful, String videoId, String url);
    }

    public interface ChatRoomCallback {
        void onChatRoomResult(boolean isSuccessful, ChatRoomProto.ChatRoomVO videoId);
    }

    /**
     * 删除远程历史记录（相应的本地历史记录也被删除）
     */
    public static void removeRemoteRecords(String username, ArrayList<Integer> idList, SuccessCallback callback) {
        // A blank username or an empty list returns without invoking the callback at all.
        if (TextUtils.isEmpty(username) || idList.isEmpty()) {
            return;
        }
        final String ids;
        // Ids are joined with commas and no spaces, for example [12, 7, 30] becomes "12,7,30"; a
        // single id skips the builder.
        if (idList.size() == 1) {
            ids = "" + String.valueOf(idList.get(0));
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0, size = idList.size(); i < size; i++) {
                sb.append(idList.get(i));
                if (i != size - 1) { // 不是最后一个
                    sb.append(",");
                }
            }
            ids = sb.toString();
        }
        VideoApiRepository.getInstance().removeDramas(username, ids, new BaseSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean baseResult) {
                super.onNext(baseResult);
                // Local rows are deleted only after the server answers true. A false body or an
                // error reports false and leaves local data untouched.
                if (baseResult) {
                    deleteRecordsByIds(idList, result -> onDeleteResult(result));
                } else {
                    postResult(false);
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                super.onError(t);
                postResult(false);
            }

            private void onDeleteResult(boolean result) {
                // Reports true whatever the local deletion returned, so the callback reflects the
                // server outcome only.
                postResult(true);
            }

            private void postResult(boolean result) {
                // Posting through MainHandler runs the callback on the main thread. invokeCallback
                // catches anything the listener throws, so a failing listener does not escape into
                // the subscriber.
                MainHandler.getInstance().runOrPost(() -> invokeCallback(callback, result));
            }

            private static void invokeCallback(SuccessCallback callback, boolean b) {
                if (callback != null) {
                    try {
                        callback.onResult(b);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 删除本地的历史记录列表
     *
     * @param ids 删除视频id列表
     */
    public static void deleteRecordsByIds(ArrayList<Integer> ids, SuccessCallback callback) {
        // The deletes run on an AsyncTask background thread, and the outcome is delivered to the
        // callback in onPostExecute.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean deleteSuccess = true;
                for (int i = 0; i < ids.size(); i++) {
                    // Each id may match several rows, and all of them are deleted. The result
                    // turns false if any single delete fails, but the loop still continues through
                    // the rest. An id with no rows leaves the result true.
                    List<VideoRecord> recordList = SQLite.select().from(VideoRecord.class).where(VideoRecordAdapter.videoDramaIdProperty.eq(ids.get(i))).queryList();
                    for (VideoRecord record : recordList) {
                        boolean currDelete = record.delete();
                        LogUtil.log("deleteIds ...删除旧的历史记录=" + currDelete);
                        if (deleteSuccess && !currDelete) {
                            deleteSuccess = false;
                        }
                    }
                }
                return deleteSuccess;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                callback.onResult(result);
            }
        }.execute();
    }

    /**
     * 查询本地历史记录，根据id查找
     *
     * @param videoId 视频id
     * @return 返回查询结果
     */
    public static VideoRecord getRecord(int videoId) {
        // Takes the first row for the drama ordered by update time, then attaches the drama JSON
        // that saveRecordLocal cached in MmkvStore under the id string. A missing cache entry
        // yields an empty string.
        VideoRecord list = SQLite.select().from(VideoRecord.class).where
                (VideoRecordAdapter.videoDramaIdProperty.eq(videoId)).orderBy(OrderBy.fromNameAlias(VideoRecordAdapter.updateTimeProperty.getNameAlias())).querySingle();
        if (list != null) {
            String itemStr = MmkvStore.getInstance().getString(String.valueOf(videoId), "");
            list.setVideoJson(itemStr);
        }
        return list;
    }

    /**
     * 查询本地历史记录，分页查询
     *
     * @param page     当前页数
     * @param pageSize 每页条数
     */
    public static void loadRecordPage(int page, int pageSize, RecordListCallback callback) {
        LogUtil.logWithTag(TAG, "getRecordList ... ");
        new AsyncTask<Void, Void, List<VideoRecord>>() {
            @Override
            protected List<VideoRecord> doInBackground(Void... voids) {
                LogUtil.logWithTag(TAG, "getRecordList doInBackground 1... ");
                // The offset is page times pageSize, so pages start at zero: page 2 with pageSize
                // 20 skips 40 rows and returns up to 20, ordered by update time.
                List<VideoRecord> list = SQLite.select().from(VideoRecord.class)
                        .offset(page * pageSize)
                        .limit(pageSize)
                        .orderBy(OrderBy.fromNameAlias(VideoRecordAdapter.updateTimeProperty.getNameAlias())).queryList();
                LogUtil.logWithTag(TAG, "getRecordList doInBackground 2... ");
                return list;
            }

            @Override
            protected void onPostExecute(List<VideoRecord> records) {
                super.onPostExecute(records);
                if (records == null) {
                    LogUtil.logWithTag(TAG, "getRecordList onPostExecute ... data is null");
                } else {
                    LogUtil.logWithTag(TAG, "getRecordList onPostExecute ... data size=" + records.size());
                }
                // Called from onPostExecute, and the list may be empty when the offset passes the
                // last row.
                callback.onRecordsLoaded(records);
            }
        }.execute();
    }

    private static final String TAG = "VideoRecord_TAG";

    /**
     * Linear search comparing each episode's path to the url exactly. Returns the first match, or
     * null when nothing matches.
     */
    private static DramaVideosBean findVideoByPath(List<DramaVideosBean> videosList, String mUrl) {
        DramaVideosBean videoBean = null;
        for (int i = 0; i < videosList.size(); i++) {
            if (videosList.get(i).getPath().equals(mUrl)) {
                return videosList.get(i);
            }
        }
        // 传入的url异常，找不到匹配的video
        return videoBean;
    }

    public static int getSeekPosition(int videoDramaId, String currentUrl) {
        // Matches both the drama id and the episode url, so a saved position applies only to that
        // same episode. Any other episode gets 0.
        VideoRecord list = SQLite.select().from(VideoRecord.class)
                .where(VideoRecordAdapter.videoDramaIdProperty.eq(videoDramaId))
                .and(VideoRecordAdapter.videoUrlProperty.eq(currentUrl))
                .querySingle();
        if (list == null) {
            return 0;
        }
        LogUtil.logWithTag(TAG, "getRecordSeekTo = " + list.getCurrTime());
        return list.getCurrTime();
    }

    private static void saveRecordLocal(DramaBean dramaBean, float progress, float duration, String videoUrl) {
        LogUtil.log("saveRecordLocalAndRemote ...2 ");
        // Every existing row for the drama is deleted first, so the new row replaces earlier ones
        // and history keeps the latest episode and position.
        List<VideoRecord> list = SQLite.select().from(VideoRecord.class).where(VideoRecordAdapter.videoDramaIdProperty.eq(dramaBean.getId())).queryList();
        for (VideoRecord record : list) {
            boolean currDelete = record.delete();
            LogUtil.log("saveRecordLocalAndRemote ...删除旧的历史记录=" + currDelete);
        }
        VideoRecord videoRecord = new VideoRecord();
        // The int cast truncates progress and duration, for example 125.9 becomes 125.
        videoRecord.setCurrTime((int) progress);
        videoRecord.setTotalTime((int) duration);
        videoRecord.setUpdateTime(new Date());
        videoRecord.setVideoDetail(dramaBean.getBrief());
        videoRecord.setVideoDramaId(dramaBean.getId());
        videoRecord.setVideoName(dramaBean.getName());
        videoRecord.setVideoType(dramaBean.getCateType2());
        if (dramaBean.getCoverImage() != null) {
            videoRecord.setVideoCover(dramaBean.getCoverImage().getThumbnailPath());
        }
        // When the url matches no episode, the url, part, season, title and composite id stay
        // unset on the saved row.
        DramaVideosBean dramaVideosBean = findVideoByPath(dramaBean.getVideos(), videoUrl);
        if (dramaVideosBean != null) {
            videoRecord.setVideoUrl(dramaVideosBean.getPath());
            videoRecord.setVideoPart(dramaVideosBean.getEpisode());
            videoRecord.setVideoSession(dramaVideosBean.getSeason());
            videoRecord.setVideoTitle(dramaVideosBean.getSourceCn());
            // The composite id joins the episode source and the url with a pipe, so source S and
            // url U give "S|U".
            String value = dramaVideosBean.getSourceCn() + "|" + videoUrl;
            videoRecord.setVideoId(value);
        }
        String itemStr = JsonHelper.getInstance().toJson(dramaBean);
        // The whole drama is serialized to JSON and stored asynchronously under its id, and
        // getRecord reads it back from there.
        MmkvStore.getInstance().putStringAsync(String.valueOf(dramaBean.getId()), itemStr);
        boolean r = videoRecord.save();
        LogUtil.logWithTag("", "saveRecordLocalAndRemote ...3 r=" + r);
        // Posted after the local save, so subscribers see the new row when they react.
        EventBus.getDefault().post(new ValueHolder(6));
        // 如果用户已登录，保存记录至远程
        syncHistoryRecord(UserProvider.getInstance().getUsername(), videoRecord, new app.http.BaseSubscriber() {
            @Override
            public void onResult(Object obj) throws Throwable {
                LogUtil.log("reqSyncHistory success... ");
            }
        });
    }

    private static void syncHistoryRecord(String username, VideoRecord videoRecord, app.http.BaseSubscriber callback) {
        if (!UserProvider.getInstance().isLogin()) {
            // 用户未登录，不执行同步
            return;
        }
        // The update time is sent in the pattern yyyy-MM-dd HH:mm:ss in the default time zone, the
        // same pattern handleRemoteRecords parses back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d(TAG, "req sync history param, username = " + username
                + ", cur time = " + videoRecord.getCurrTime()
                + ", update time = " + videoRecord.getUpdateTime()
                + ", video id = " + videoRecord.getVideoId()
                + ", video param id = " + videoRecord.getVideoDramaId()
                + ", video url = " + videoRecord.getVideoUrl()
                + ", video name = " + videoRecord.getVideoName()
                + ", video type = " + videoRecord.getVideoType()
                + ", session= " + videoRecord.getVideoSession()
                + ", video part = " + videoRecord.getVideoPart()
                + ", video cover= " + videoRecord.getVideoCover()
        );
        VideoApiRepository.getInstance().saveWatchHistory(username, videoRecord.getCurrTime(), format.format(videoRecord.getUpdateTime()),
                videoRecord.getVideoId(), videoRecord.getVideoDramaId(), videoRecord.getVideoUrl(), videoRecord.getVideoName(), videoRecord.getVideoType(), videoRecord.getVideoSession(), videoRecord.getVideoPart(), videoRecord.getVideoCover(),
                new BaseSubscriber<BaseResult<Object>>() {
                    @Override
                    public void onNext(BaseResult<Object> baseResult) {
                        super.onNext(baseResult);
                        // An exception from the callback is wrapped in a RuntimeException and
                        // rethrown from onNext.
                        if (callback != null) {
                            try {
                                callback.onResult(baseResult);
                            } catch (Throwable t) {
                                throw new RuntimeException(t);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (callback != null) {
                            callback.onCustomError(t);
                        }
                    }
                });
    }

    public static void fetchRemoteHistory(String username, app.http.BaseSubscriber callback) {
        Log.d(TAG, "req remote history param, username = " + username);
        VideoApiRepository.getInstance().queryUser(username, new BaseSubscriber<BaseResult<Object>>() {
            @Override
            public void onNext(BaseResult<Object> result) {
                super.onNext(result);
                // Parsing and database writes are moved off the response thread onto the pool.
                ThreadPoolManager.getInstance().submit(() -> handleRemoteRecords(result, callback));
            }

            @Override
            public void onError(@NonNull Throwable t) {
                super.onError(t);
                if (callback != null) {
                    callback.onCustomError(t);
                }
            }

            private void handleRemoteRecords(BaseResult<Object> result, app.http.BaseSubscriber callback) {
                try {
                    if (result.getCode() == 200) {
                        Log.d(TAG, "get remote record success data  = " + result.getData());
                        // Gson turns JSON arrays into lists of LinkedTreeMap and every number into
                        // a Double, hence the Double casts followed by intValue.
                        ArrayList<LinkedTreeMap> recordList = (ArrayList) result.getData();
                        for (int i = 0; i < recordList.size(); i++) {
                            LinkedTreeMap map = recordList.get(i);
                            VideoRecord record = new VideoRecord();
                            record.setCurrTime(((Double) map.get("currTime")).intValue());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            record.setUpdateTime(simpleDateFormat.parse(((String) map.get("updateTime"))));
                            record.setVideoIdAndParseTitle((String) map.get("videoId"), true);
                            record.setVideoDramaId(((Double) map.get("videoDramaId")).intValue());
                            record.setVideoUrl((String) map.get("videoUrl"));
                            record.setVideoName((String) map.get("videoName"));
                            Object videoTypeObj = map.get("videoType");
                            // videoType is optional. Only a numeric value is copied; anything else
                            // leaves the type unset.
                            if (videoTypeObj instanceof Double) {
                                record.setVideoType(((Double) videoTypeObj).intValue());
                            }
                            record.setVideoSession(((Double) map.get("videoSession")).intValue());
                            record.setVideoPart(((Double) map.get("videoPart")).intValue());
                            record.setVideoCover((String) map.get("videoCover"));
                            Log.w(TAG, " parse video record  = " + record);
                            // Each parsed record is merged into the local table by drama id,
                            // updating an existing row or inserting a new one.
                            VideoRecordManager.saveRecord(record);
                        }
                    } else {
                        Log.d(TAG, "get remote record fail msg  = " + result.getMsg());
                    }
                    // The callback runs on the main thread with the raw result, whether the code
                    // was 200 or not.
                    MainHandler.getInstance().runOrPost(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (callback != null) {
                                    callback.onResult(result);
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    });
                } catch (Throwable t) {
                    // A failed cast or date parse, for example from a missing field, abandons the
                    // remaining records. It only logs the message, and the callback is never
                    // invoked.
                    Log.d(TAG, "get remote record fail msg  = " + result.getMsg());
                }
            }
        });
    }

    public static void saveRecord(VideoRecord record) {
        // Fetches one existing row for the drama. If found, its fields are overwritten from the
        // incoming record and it is saved in place, so no duplicate is added; otherwise the
        // incoming record is inserted as is.
        VideoRecord dbRecord = SQLite.select().from(VideoRecord.class).where(VideoRecordAdapter.videoDramaIdProperty.eq(record.getVideoDramaId())).querySingle();
        if (dbRecord != null) {
            dbRecord.setCurrTime(record.getCurrTime());
            dbRecord.setUpdateTime(record.getUpdateTime());
            dbRecord.setVideoId(record.getVideoId());
            dbRecord.setVideoTitle(record.getVideoTitle());
            dbRecord.setVideoDramaId(record.getVideoDramaId());
            dbRecord.setVideoUrl(record.getVideoUrl());
            dbRecord.setVideoName(record.getVideoName());
            dbRecord.setVideoType(record.getVideoType());
            dbRecord.setVideoSession(record.getVideoSession());
            dbRecord.setVideoPart(record.getVideoPart());
            dbRecord.setVideoCover(record.getVideoCover());
            dbRecord.save();
            Log.d(TAG, "Update video record success.");
        } else {
            record.save();
            Log.d(TAG, "Save a new video record success.");
        }
    }
}
