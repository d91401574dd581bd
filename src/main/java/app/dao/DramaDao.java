/*
 * Stores one drama per drama id in the SettingsRecord table and reads those rows back. saveDrama
 * replaces any row for the bean's id with a new record, using findVideoByPath for the details of
 * one video. loadPage reads rows on a background task and hands them to a DramaListCallback on the
 * main thread. findById and deleteById run on the caller's thread.
 */
package app.dao;

import android.os.AsyncTask;

import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;
import java.util.List;

import app.db.SettingsRecord;
import app.db.VideoFollowAdapter;
import app.format.JsonHelper;

//电视剧提取类
public class DramaDao {

    //插入或更新
    public static void saveDrama(DramaBean dramaBean,String path,float level,float priority){
        //删除已存在的记录
        SettingsRecord settingsRecord= SQLite.select().from(SettingsRecord.class).where(app.db.VideoFollowAdapter.VIDEO_DRAMA_ID.eq(dramaBean.getId())).querySingle();
        // The old row is deleted rather than edited, so every save writes a new record instead of
        // updating the old one.
        if (settingsRecord!=null)
            settingsRecord.delete();
        //创建新对象
        settingsRecord=new SettingsRecord();
        // Casting drops the fraction toward zero: 3.9f is stored as 3 and -1.5f as -1.
        settingsRecord.setLevel((int) level);
        settingsRecord.setPriority((int) priority);
        settingsRecord.setUpdateTime(new Date());  //更新时间
        settingsRecord.setUrl(dramaBean.getBrief());//简介
        settingsRecord.setTitle(path); //资源地址
        settingsRecord.setDuration(dramaBean.getId());    //资源ID
        settingsRecord.setArtist(dramaBean.getName());
        settingsRecord.setRank(dramaBean.getCateType2());
        settingsRecord.setEnabled(dramaBean.isEnd());
        settingsRecord.setNote(dramaBean.getRemark());
        // The cover stays unset when the bean has no cover image.
        if (dramaBean.getCoverImage()!=null)
            settingsRecord.setCover(dramaBean.getCoverImage().getThumbnailPath());
        //如果找到了对应的视频则保存其信息
        DramaVideosBean dramaVideosBean=findVideoByPath(dramaBean.getVideos(),path);

        // Subtitle, status and order are filled only when some video's path equals the path
        // argument; otherwise they keep their defaults.
        if (dramaVideosBean!=null){
            settingsRecord.setSubtitle(dramaVideosBean.getPath());  //资源本体地址
            settingsRecord.setStatus(dramaVideosBean.getEpisode());
            settingsRecord.setOrder(dramaVideosBean.getSeason());
        }
        // The whole bean is serialized to JSON, so the row also keeps the fields not mapped above.
        settingsRecord.setAlbum(JsonHelper.getInstance().toJson(dramaBean));   //资源总对象
        //保存到库
        settingsRecord.save();

    }

    //寻找视频
    private static DramaVideosBean findVideoByPath(List<DramaVideosBean> videosBeans,String path){
        // Linear scan of a non-null list; the first entry with an equal path is returned, so later
        // duplicates are never reached, and null means no match.
        for (int i=0;i<videosBeans.size();i++){
            if (videosBeans.get(i).getPath().equals(path)) return videosBeans.get(i); //相同则返回结果
        }
        return null;
    }

    /**
     * 加载翻页
     */
    public static void loadPage(int page,int limit,DramaListCallback dramaListCallback){
        new AsyncTask<Void,Void,List<SettingsRecord>>(){
            @Override
            protected List<SettingsRecord> doInBackground(Void... voids) {
                // Zero-based paging: page 2 with limit 20 gives offset 40, that is rows 41 to 60
                // in update-time order.
                return SQLite.select().from(SettingsRecord.class).offset(page*limit).limit(limit).orderBy(OrderBy.fromNameAlias(VideoFollowAdapter.UPDATE_TIME.getNameAlias())).queryList();
            }

            @Override
            protected void onPostExecute(List<SettingsRecord> searchHistories) {
                super.onPostExecute(searchHistories);
                // Runs on the main thread after the query finishes; the callback must be non-null.
                dramaListCallback.onLoaded(searchHistories);
            }
        }.execute();
    }

    /**
     * 根据专辑ID返回db相关
     */
    public static SettingsRecord findById(int id){
        // Returns null when no row has this id; with several matches the update-time ordering
        // decides which one comes back.
        return SQLite.select().from(SettingsRecord.class).where(app.db.VideoFollowAdapter.VIDEO_DRAMA_ID.eq(id)).orderBy(OrderBy.fromNameAlias(VideoFollowAdapter.UPDATE_TIME.getNameAlias())).querySingle();
    }

    public static void deleteById(int id){
        SettingsRecord settingsRecord=(SettingsRecord) SQLite.select().from(SettingsRecord.class).where(app.db.VideoFollowAdapter.VIDEO_DRAMA_ID.eq(id)).querySingle();
        if (settingsRecord!=null) settingsRecord.delete();
    }
    //电视剧加载的回调数据
    public interface DramaListCallback{
        public void onLoaded(List<SettingsRecord> searchHistories);
    }
}
