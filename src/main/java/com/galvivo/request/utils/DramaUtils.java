/*
 * Static helpers for the drama screens that group episode lists, choose and validate playback and
 * download links, build HTTP cache headers, and turn download and task states into display text.
 * It also builds share data: a JSON snapshot of a drama, and an invite URL whose {…} placeholders
 * replacePlaceholders fills from stored preferences and device information. Most methods read
 * process-wide state such as AppContext, GlobalConfigManager, SpTools or AccountSetting, so they
 * assume the application context and configuration are already set up. Several methods return null
 * for null or empty input, where others in the class throw.
 */
package com.galvivo.request.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.arialyy.aria.core.download.DownloadEntity;
import com.galvivo.request.R;
import com.galvivo.request.net.data.AccountSetting;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaCoverImageBean;
import com.galvivo.request.net.data.DramaVideosBean;
import com.galvivo.request.net.data.VideoSourceData;
import com.galvivo.request.net.data.VodSearchResp;
import com.galvivo.views.widgets.RatingBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.GlobalConfigManager;
import app.device2.DeviceInfo;
import app.format.CollectionUtils;
import app.format.JsonHelper;
import app.format.NumberFormatter;
import app.format.TimeFormatter;
import app.http.Labeled;
import app.player2.AppContext;
import app.player2.GlobalState;
import app.player2.SpTools;
import app.task.TaskRecord;

import app.log.Logger;

import okhttp3.CacheControl;

public class DramaUtils {

    /**
     * 按集数分组<br>
     * 子剧集 部分分组<br>
     * 按剧集集数分组<br>
     *
     * @param items 视频列表
     * @param isDesc 是否按集数倒序
     * @return Map<集数段(15-20), TreeMap<"16", List<DramaVideosBean>>
     */
    public static TreeMap<String, TreeMap<String, List<DramaVideosBean>>> groupByEpisode(List<DramaVideosBean> items,
                                                                                         boolean isDesc) {
        if (null == items || items.isEmpty()) {
            return null;
        }
        int pageSize = items.size();//每组的剧集数据个数
        // The outer keys are range upper bounds, compared numerically in the requested direction;
        // inner maps are keyed by episode number, and each holds a list so that several videos of
        // the same episode are all kept.
        TreeMap<String, TreeMap<String, List<DramaVideosBean>>> g = new TreeMap<>((o1, o2) -> compareEpisodeNumber(isDesc, o1, o2)
        );
        for (int i = 0; i < items.size(); i++) {
            // Because pageSize is the list size n, each key is the next multiple of n above the
            // episode. With 20 items, episode 16 gives (16/20+1)*20 = "20", and episodes 20 and 25
            // both give (1+1)*20 = "40".
            String range = (items.get(i).getEpisode() / pageSize + 1) * pageSize + ""; //以每组x个的方式分段 1-x，(x+1)-(x*2)，...
            if (null == g.get(range)) {
                g.put(range, new TreeMap<>((o1, o2) -> compareEpisodeText(isDesc, o1, o2)));
            }
            TreeMap<String, List<DramaVideosBean>> list = g.get(range);
            String k = items.get(i).getEpisode() + "";
            if (null == list.get(k)) {
                list.put(k, new ArrayList<>());
            }
            list.get(k).add(items.get(i));
        }
        return g;
    }

    /**
     * 影片源校验
     */
    public static boolean isSupportedUrl(String url) {
        String urlStr = url.toLowerCase();
        if (urlStr.startsWith("ftp")) {
            return false; //是否支持ftp的url
        } else if (urlStr.startsWith("ed2k")) {
            return false; //是否支持电驴的url
        } else if (urlStr.startsWith("thunder")) {
            return false; //是否支持迅雷的url
        }
        return true;
    }

    /**
     * 影片播放源校验<br>
     * 非debug模式且路径为空时，不允许播放<br>
     *
     * @param path 影片源(剧集链接)
     */
    public static boolean canPlayPath(String path) {
        // In debug builds even an empty or null path counts as playable, which also affects
        // getPlayPath.
        if (Logger.isDebugEnabled()) {//debug模式时可播放
            return true;
        }
        return TextUtils.isEmpty(path) == false;
    }

    /**
     * Returns null when the link is acceptable and an error message otherwise. The prefix checks
     * are case-sensitive, and "http" already matches "https".
     */
    public static String validateLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return AppContext.getStringRes(R.string.link_empty_tip);
        }
        if (link.startsWith("http")
                || link.startsWith("https")
                || link.startsWith("ed2k")
                || link.startsWith("ftp")
                || link.startsWith("thunder")
                || link.startsWith("magnet")
                || link.endsWith("torrent")) {
            return null;
        }
        return "链接格式不合法";
    }

    /**
     * 评分限制在0到5之间
     */
    public static void setRatingStars(RatingBar ratingBar, TextView tvCount, float stars) {
        // Clamps to the range [0, 5], so 7.26 is shown as five stars with the text "5.0分";
        // String.format uses the default locale's decimal separator.
        ratingBar.setStarCount(5);
        if (stars > 5) {
            stars = 5;
        }
        if (stars < 0) {
            stars = 0;
        }
        ratingBar.setStar(stars);
        tvCount.setText(String.format("%.1f", stars) + "分");
    }

    /**
     * 转换为DramaBean
     */
    public static DramaBean toDramaBean(VodSearchResp.VodItem item) {
        if (null == item) {
            return null;
        }
        DramaBean db = new DramaBean();
        db.setActor(item.getActor());
        db.setArea(item.getArea());
        DramaCoverImageBean ci = new DramaCoverImageBean();
        ci.setThumbnailPath(item.getCoverUrl());
        db.setCoverImage(ci);
        db.setStars(item.getStars());
        db.setStarsCount(item.getStarsCount());
        db.setYear(item.getYear());
        db.setId(item.getVodId());
        db.setType(item.getType());
        db.setName(item.getVodName());
        // The search item's own id becomes the favorite id, while its vod id becomes the drama id.
        db.setFavoriteId(item.getId()); //收藏id
        db.setFavoriteAddTime(item.getCreateTime());
        db.setCateType2(item.getCateType2());
        return db;
    }

    /**
     * 按集数段排序
     */
    private static int compareEpisodeNumber(boolean isDesc, String o1, String o2) {
        // The keys are built from ints, so parsing succeeds; the -1 fallback only matters for keys
        // that are not numbers.
        try {
            if (isDesc) {
                return Integer.parseInt(o2) - Integer.parseInt(o1);
            } else {
                return Integer.parseInt(o1) - Integer.parseInt(o2);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 集数段内按集数排序
     */
    private static int compareEpisodeText(boolean isDesc, String o1, String o2) {
        try {
            if (isDesc) {
                return Integer.parseInt(o2) - Integer.parseInt(o1);
            } else {
                return Integer.parseInt(o1) - Integer.parseInt(o2);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Groups videos by source name, keeping sources in order of first appearance and videos in
     * input order within each source; returns null for null or empty input.
     */
    public static ArrayList<VideoSourceData> groupBySource(List<DramaVideosBean> videos, boolean sourceOnly) {
        if (null == videos || videos.isEmpty()) {
            return null;
        }
        LinkedHashMap<String, ArrayList<DramaVideosBean>> groups = new LinkedHashMap<>();
        for (int i = 0; i < videos.size(); i++) {
            String sourceCn = videos.get(i).getSourceCn();
            ArrayList<DramaVideosBean> items = groups.get(sourceCn);
            if (null == items) {
                items = new ArrayList<>();
            }
            // A list is put into the map only when it was just created, because later additions
            // modify the list that is already stored. A null source name is allowed as a key.
            boolean isEmpty = items.isEmpty();
            items.add(videos.get(i));
            if (isEmpty) {
                groups.put(sourceCn, items);
            }
        }
        ArrayList<VideoSourceData> result = new ArrayList<>();
        for (String key : groups.keySet()) {
            ArrayList<DramaVideosBean> items = groups.get(key);
            VideoSourceData vsd = new VideoSourceData(key, items);
            result.add(vsd);
        }
        return result;
    }

    /**
     * Collects, for the episode of video, the entries from downloads and then from the pending
     * video list that are not yet downloaded, then drops later entries whose path repeats.
     * Download entries are added first, so they win over videos with the same path. drama must be
     * non-null whenever video is.
     */
    public static List<DramaVideosBean> getSameEpisodeVideos(DramaBean drama, DramaVideosBean video) {
        List<DramaVideosBean> videos = new ArrayList<>();
        if (null != video) {
            videos.addAll(CollectionUtils.filter(drama.getDownloads(), downloadingVideo -> isSameEpisodeUndownloaded(video, downloadingVideo)));
            videos.addAll(CollectionUtils.filter(drama.getVideos(), pendingVideo -> isSameEpisodePending(video, pendingVideo)));
            removeDuplicatePaths(videos);
        }
        return videos;
    }

    /**
     * 返回应该播放的链接<br>
     * 下载列表中同集的可播放链接优先<br>
     *
     * @return 下载列表中同集的链接，或传入剧集的path
     */
    public static String getPlayPath(DramaBean drama, DramaVideosBean v) {
        // The first same-episode download whose path passes canPlayPath wins; otherwise the given
        // episode's own path is returned.
        for (int i = 0; i < drama.getDownloads().size(); i++) {
            if (v.getEpisode() == drama.getDownloads().get(i).getEpisode()) {
                if (canPlayPath(drama.getDownloads().get(i).getPath())) {
                    return drama.getDownloads().get(i).getPath();
                }
            }
        }
        return v.getPath();
    }

    /**
     * 从播放列表中，找到指定链接的剧集<br>
     *
     * @return 影片源实体
     */
    public static DramaVideosBean findVideoByPath(DramaBean bean, String path) {
        if (null == bean) {
            return null;
        }
        // With an empty path, the first download, or else the first video, is returned. If both
        // lists are empty, the method continues to the searches below.
        if (TextUtils.isEmpty(path)) {//path为空，给第一集
            if (!CollectionUtils.isEmpty(bean.getDownloads())) {
                return bean.getDownloads().get(0);
            }
            if (!CollectionUtils.isEmpty(bean.getVideos())) {
                return bean.getVideos().get(0);
            }
        }
        // Downloads are searched first, then videos if no download matches. A null path on any
        // item throws.
        if (null != bean.getDownloads()) {
            for (int i = 0; i < bean.getDownloads().size(); i++) {
                if (bean.getDownloads().get(i).getPath().equals(path)) {
                    return bean.getDownloads().get(i);
                }
            }
        }
        if (null != bean.getVideos()) {
            for (int i = 0; i < bean.getVideos().size(); i++) {
                if (bean.getVideos().get(i).getPath().equals(path)) {
                    return bean.getVideos().get(i);
                }
            }
        }
        return null;
    }

    /**
     * 获取缓存请求头
     */
    public static Map<String, String> getCacheHeaders() {
        Map<String, String> headers = new HashMap<>();
        // max-age is in seconds, taken from the config key, with AppConfig.bufferSize used when
        // the key is absent.
        int time = GlobalConfigManager.getInstance().getInt("config.api.cache.time", AppConfig.bufferSize);
        headers.put("Cache-Control", "max-age="+time);//单位是秒
        return headers;
    }

    /**
     * 拼接年份、分类和地区，以"/"分隔
     */
    public static String buildDramaInfo(DramaBean drama) {
        return getDramaSummary(drama);
    }

    /**
     * Joins the positive year, the resolved category name and the area with "/". With year 0,
     * category "Drama" and area "US", the builder holds "/Drama/US" and the result is "Drama/US".
     */
    public static String getDramaSummary(DramaBean drama) {
        StringBuilder builder = new StringBuilder();
        if (drama.getYear() > 0) {
            builder.append("" + drama.getYear());
        }
        String cateName = CategoryNameResolver.getInstance().getCateName(drama.getCateType2());
        if (!TextUtils.isEmpty(cateName)) {
            builder.append("/");
            builder.append(cateName);
        }
        if (!TextUtils.isEmpty(drama.getArea())) {
            builder.append("/");
            builder.append(drama.getArea());
        }
        // 去掉开头多余的分隔符
        if (builder.toString().length() > 1 && builder.toString().startsWith("/")) {
            return builder.toString().substring(1);
        }
        return builder.toString();
    }

    /**
     * 获取强制走网络的请求头
     */
    public static Map<String, String> getNoCacheHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Uses OkHttp's force-network cache policy rendered as a header value, so the request
        // bypasses the response cache.
        headers.put("Cache-Control", CacheControl.FORCE_NETWORK.toString());
        return headers;
    }


    /**
     * Deduplicates in place by path, keeping the first occurrence and the original order; at most
     * one item with a null path survives.
     */
    public static void removeDuplicatePaths(List<DramaVideosBean> list) {
        Set<String> seenPaths = new HashSet<>(list.size());
        List<DramaVideosBean> temp = new ArrayList<>(list.size());
        for (DramaVideosBean item : list) {
            String path = item.getPath();
            if (seenPaths.add(path)) {
                temp.add(item);
            }
        }
        list.clear();
        list.addAll(temp);
    }

    private static boolean isSameEpisodeUndownloaded(DramaVideosBean areadyDownloads, DramaVideosBean item) {
        return item.getEpisode() == areadyDownloads.getEpisode() && !item.isHasDownload();
    }

    private static boolean isSameEpisodePending(DramaVideosBean stayPlaylist, DramaVideosBean item) {
        return item.getEpisode() == stayPlaylist.getEpisode() && !item.isHasDownload();
    }

    /**
     * Built only from the two string resources; the arguments do not change the result.
     */
    public static String getPlaceholderText(String cateType2, String videoDesc, String area) {
        return AppContext.getStringRes(R.string.placeholder_prefix) + AppContext.appContext.getString(R.string.placeholder_suffix);
    }

    public static String formatNumber(double num) {
        return NumberFormatter.format(num);
    }

    /**
     * 按比例放大，比例不大于0时返回0
     * @param source 原始数量
     * @return 乘以比例后的值
     */
    public static float scaleUp(float source) {
        // With rate 2, scaleUp(3) returns 6 and scaleDown(6) returns 3. A rate of 0 or less yields
        // 0, which keeps scaleDown from dividing by zero. The setting is loaded twice per call.
        if(AccountSetting.load().getRate() > 0){
           return source * AccountSetting.load().getRate();
        }else{
           return 0;
        }
    }

    /**
     * 按比例还原，比例不大于0时返回0
     * @param target 放大后的数量
     * @return 除以比例后的值
     */
    public static float scaleDown(float target) {
        if(AccountSetting.load().getRate() > 0){
           return target / AccountSetting.load().getRate();
        }else{
           return 0;
        }
    }

    public static String formatTimestamp(String lastRecordTime) {
        // Expects epoch milliseconds as decimal text; anything else throws NumberFormatException.
        // The formatter uses the device's default time zone and locale.
        long millis = Long.parseLong(lastRecordTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(millis);
    }

    /**
     * Serializes a reduced copy of the drama that holds only the given video and the listed
     * display fields, so other videos and downloads are left out of the shared JSON.
     */
    public static String getShareText(DramaBean drama, DramaVideosBean video) {
        DramaBean shareDrama = new DramaBean();
        ArrayList<DramaVideosBean> list = new ArrayList<>();
        list.add(video);
        shareDrama.setVideos(list);
        shareDrama.setCoverImage(drama.getCoverImage());
        shareDrama.setName(drama.getName());
        shareDrama.setRemark(drama.getRemark());
        shareDrama.setType(drama.getType());
        shareDrama.setCateType2(drama.getCateType2());
        shareDrama.setId(drama.getId());
        return JsonHelper.getInstance().toJson(shareDrama);
    }

    public static void highlightMatches(TextView textView, String searchText, int colorId) {
        if (null == textView) {
            return;
        }
        if (TextUtils.isEmpty(textView.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        String text = textView.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        // 查找匹配的字符
        Pattern p = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // 设置高亮颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorId);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 将 SpannableString 设置给 TextView
        textView.setText(spannableString);
    }

    public static boolean isTorrentLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        return !link.startsWith("http")
                && !link.startsWith("https")
                && !link.startsWith("ftp")
                && !link.startsWith("thunder")
                && !link.startsWith("ed2k") && link.endsWith("torrent");
    }

    public static String getDownloadStateText(DownloadEntity entity) {
        int state = entity.getState();
        switch (state) {
            case -1:
                return AppContext.appContext.getString(R.string.download_state_other);
            case 0:
                // State 0 is reported as complete when the entity is complete, and as failed
                // otherwise.
                if (entity.isComplete()) {
                    return AppContext.appContext.getString(R.string.download_state_complete);
                }
                return AppContext.appContext.getString(R.string.download_state_failed);
            case 1:
                return AppContext.appContext.getString(R.string.download_state_complete);
            case 2:
                return AppContext.appContext.getString(R.string.download_state_stopped);
            case 3:
                return AppContext.appContext.getString(R.string.download_state_waiting);
            case 4: {
                String process = "";
                if (entity.getM3U8Entity() == null) {
                    // For a normal task the downloaded bytes are estimated as fileSize × percent /
                    // 100; for example, 200 MB at 50% shows 100 MB, followed by the total size in
                    // upper case, or "-" when that is null.
                    process = TimeFormatter.formatFileSize((long) (entity.getFileSize() * (entity.getPercent() / 100.f)));
                    if (entity.getConvertFileSize() != null) {
                        process = process + "/" + entity.getConvertFileSize().toUpperCase();
                    } else {
                        process = process + "/-";
                    }
                } else {
                    //M3U8 任务没有文件大小
                    process = "+" + TimeFormatter.formatFileSize(entity.getCurrentProgress()) + "/未知大小";
                }
                String text = process + " " + TimeFormatter.formatSpeed(entity.getSpeed());
                return AppContext.getStringRes(R.string.download_state_running) + "  " + text;
            }
            case 5:
                return AppContext.appContext.getString(R.string.download_state_pre);
            case 6:
                return AppContext.appContext.getString(R.string.download_state_post_pre);
            case 7:
                return AppContext.appContext.getString(R.string.download_state_cancel);
            default:
                return "未知状态";
        }
    }

    public static String getStatusText(TaskRecord entity) {
        Context context = AppContext.appContext;
        // The progress field is used as the state selector here.
        int state = entity.getProgress();
        switch (state) {
            case 0: {
                String process = TimeFormatter.formatFileSize(entity.getCreateTime());
                // An update time of 0 shows the waiting text instead of the progress label.
                if(entity.getUpdateTime() == 0){
                    return context.getString(R.string.download_state_waiting);
                }
                return context.getString(R.string.task_progress_label) + " " + process;
            }
            case 1: {
                String process =TimeFormatter.formatDuration(entity.getDeadline(), 1000L);
                process = TimeFormatter.formatFileSize(entity.getCreateTime()) + "  " + process;
                return  process;
            }
            case 2:
                return context.getString(R.string.download_state_complete);
            case 3:
                // Status 4 selects the alternate failure text.
                return context.getString(entity.getStatus() == 4 ? R.string.download_state_failed_alt : R.string.download_state_failed);
            default:
                return "未知状态";
        }
    }

    /**
     * 拼接url，通过{inviteCode}来标识,返回分享中使用的Url
     *
     * @param movieId  影片ID，没有传-1
     */
    public static String getInviteLink(int movieId) {
        return buildShareUrl(movieId);
    }

    public static String buildShareUrl(int movieId) {
        List<String> base = GlobalConfigManager.getInstance().getConfigList("config.domain.share.pools", String.class, AppConfig.getClientIds());
        // Picks one share domain at random from the configured pool on each call, with
        // AppConfig.getClientIds() as the default list; an empty pool makes nextInt(0) throw
        // IllegalArgumentException.
        int index = new Random().nextInt(base.size());
        String urlStr =  base.get(index) + "/static/index.html?code={inviteCode}";
        // A negative movieId leaves out the movieId parameter, which is how -1 means "no movie".
        if(movieId >=0 ){
            urlStr += "&movieId="+movieId;//分享中增加影片id
        }
        if(AppContext.getContext() != null){
            // The context must implement Labeled, or the cast throws ClassCastException; the
            // package name and channel label are added only when a context exists.
            urlStr += "&pkg="+ DeviceInfo.getPackageName(AppContext.getContext())+"&ch="+ ((Labeled) AppContext.getContext()).getLabel();
        }
        return resolveShareUrl(urlStr);
    }

    public static boolean isTorrentUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        return !link.startsWith("http")
                && !link.startsWith("https")
                && !link.startsWith("ftp")
                && !link.startsWith("thunder")
                && !link.startsWith("ed2k") && link.endsWith("torrent");
    }
    /**
     * 将url中的占位符替换为实际值，如{inviteCode}替换为用户邀请码
     */
    public static String resolveShareUrl(String url){
        // An empty share URL is passed, so any {shareUrl} or {movieId} token in the string becomes
        // empty, while {inviteCode} gets the stored invite code.
        url = replacePlaceholders(url, "");
        return url;
    }

    /**
     * 此方法用来替换配置中的占位符，通过占位符来动态替换配置的信息
     * @param shareContent 配置内容
     * @param shareUrl 分享URL
     * @return Resolved tags replaced.
     */
    public static String replacePlaceholders(String shareContent, String shareUrl) {
        // Each token is checked and replaced separately, and replace changes every occurrence. An
        // unset invite code becomes an empty string, and a null shareContent throws
        // NullPointerException.
        if (shareContent.contains("{inviteCode}")) {
            String inviteCode = SpTools.getInstance().getString(CacheKeys.userInviteCodeKey, "");
            shareContent = shareContent.replace("{inviteCode}", inviteCode);
        }
        if (shareContent.contains("{shareUrl}")) {
            shareContent = shareContent.replace("{shareUrl}", shareUrl);
        }
        if (shareContent.contains("{movieId}")) {
            shareContent = shareContent.replace("{movieId}", shareUrl);
        }
        if (shareContent.contains("{channelName}")) {
            shareContent = shareContent.replace("{channelName}", AppContext.getChannelName());
        }
        if (shareContent.contains("{apkName}")) {
            shareContent = shareContent.replace("{apkName}", KeyConfig.INSTANCE.getApkName());
        }
        if (shareContent.contains("{versionName}")) {
            shareContent = shareContent.replace("{versionName}", DeviceInfo.getVersionName(AppContext.appContext));
        }
        return shareContent;
    }
}
