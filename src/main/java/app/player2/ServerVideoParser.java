/*
 * Resolves playable video URLs through a server call and reports the outcome through
 * ParseCallback. parseVideoPlayUrl sends the source and encoded URL, and handleParseResult checks
 * the result code and the returned bean. It either passes the bean on at once or follows it
 * through dealWithUrlRedirect on a new thread. parseVideoList fans a list of DramaVideosBean out
 * to DramaVideoQueue workers and waits on a CountDownLatch before delivering all results together.
 */
package app.player2;

import android.text.TextUtils;
import android.util.Log;

import com.base.model.proto.ApiResultProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.galvivo.engineer.LogUtil;
import com.galvivo.request.net.data.DramaVideosBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.http.BaseSubscriber;
import app.http.OkHttpManager;
import app.http.RxTransformers;
import app.http.UrlUtils;
import app.log.Logger;
import app.netsecurity.NetSecurityRequest;
import app.thread.ThreadPoolManager;
import app.video.model.VideoParseBean;

import okhttp3.Response;

import org.reactivestreams.Subscription;

public class ServerVideoParser {
    public static String TAG = "VideoParser";

    /**
     * Results arrive asynchronously through callback.onParsed or callback.onFailed. The callback
     * is used without a null check on every path except onSubscribe.
     */
    public static void parseVideoPlayUrl(String vodPlayFrom, String playUrl, ParseCallback callback) {
        LogUtil.logWithTag(TAG, "doParseVideoPlayUrl: vodPlayFrom = " + vodPlayFrom + ", playUrl = " + playUrl);
        //构造参数
        HashMap<String, String> params = new HashMap<>();
        params.put("vodPlayFrom", vodPlayFrom);
        try {
            // The URL is percent-encoded so its own query characters survive as one parameter
            // value; UTF-8 is always supported, so the raw fallback is not expected to run.
            params.put("playUrl", URLEncoder.encode(playUrl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            params.put("playUrl", playUrl);
        }
        //开始请求
        NetSecurityRequest.getInstance().getVideoUsableUrl(params)
                .compose(RxTransformers.resultHandler())
                .subscribe(new BaseSubscriber<ApiResultProto.ApiResult>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        super.onCustomError(e);
                        LogUtil.logWithTag(TAG,"doParseVideoPlayUrl fail,error = "+e);
                        // 解析失败,分发解析失败事件
                        callback.onFailed();
                        return true;
                    }

                    @Override
                    public void onResult(ApiResultProto.ApiResult result) throws Throwable {
                        // Both the result-code check and the URL handling happen in
                        // handleParseResult.
                        handleParseResult(result, callback);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // The subscription is passed on to the callback as well as kept by
                        // BaseSubscriber.
                        super.onSubscribe(s);
                        if (callback != null) {
                            callback.onSubscribe(s);
                        }
                    }
                });
    }

    public static void parseVideoList(List<DramaVideosBean> dramaVideosBeans, final TorrentListCallback callback) {
        // For an empty or null list the callback runs immediately on the caller's thread;
        // otherwise it runs later on a background thread.
        if(dramaVideosBeans==null||dramaVideosBeans.isEmpty()){
            if(callback!=null){
                callback.onFilesLoaded(new ArrayList<>());
            }
            return;
        }
        // Moved to its own thread because parseAllInThreads blocks on the latch until every item
        // is done.
        ThreadPoolManager.getInstance().executeOnNewThread(() -> parseAllInThreads(dramaVideosBeans, callback));
    }

    private static void parseAllInThreads(List dramaVideosBeans, TorrentListCallback callback) {
        Log.d(TAG,"任务开始："+Thread.currentThread().getId());
        // The latch count equals the item count and is handed to the queue. await() returns only
        // after it has been counted down that many times.
        CountDownLatch latch = new CountDownLatch(dramaVideosBeans.size());
        DramaVideoQueue workQueue = new DramaVideoQueue(dramaVideosBeans, latch);
        workQueue.startWorkers();
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so the callback is never invoked in that case.
            throw new RuntimeException(e);
        }
        Log.d(TAG,"任务结束返回："+Thread.currentThread().getId());
        if (callback != null) {
            // Results are read only after the latch reaches zero.
            callback.onFilesLoaded(workQueue.getResults());
        }
    }


    /**
     * Makes one synchronous request on a new raw thread and always ends in exactly one callback. A
     * 3xx response rewrites the URL from Location, and a success takes the final request URL. Any
     * other status passes the bean on unchanged, and an exception calls onFailed.
     */
    public static void dealWithUrlRedirect(VideoParseBean videoParseBean,ParseCallback callback) {
        Log.d(TAG, "dealWithUrlRedirect: playUrl = " + videoParseBean.getPlayUrl());
        //处理播放链接302重定向
        new Thread() {
            @Override
            public void run() {
                try {
                    Response response = OkHttpManager.getInstance().executeSync(videoParseBean.getPlayUrl());
                    Log.d(TAG, "dealWithUrlRedirect: response = " + response.toString());
                    if (response.isRedirect()) {
                        // The Location value is stored as the play URL exactly as returned by
                        // header().
                        String locationUrl= response.header("Location");
                        Log.d(TAG, "dealWithUrlRedirect: redirectUrl = " + locationUrl);
                        videoParseBean.setPlayUrl(locationUrl);
                        if (callback != null) {
                            callback.onParsed(videoParseBean);
                        }
                    } else if (response.isSuccessful()) {
                        //非重定向，最终返回200，读取最终的 URL（自动跟随了重定向）
                        String finalUrl = response.request().url().toString();
                        Log.d(TAG, "dealWithUrlRedirect: finalUrl = " + finalUrl);
                        videoParseBean.setPlayUrl(finalUrl);
                        if (callback != null) {
                            callback.onParsed(videoParseBean);
                        }
                    } else {
                        if (callback != null) {
                            // Error statuses are not treated as failure; the bean keeps its
                            // original URL.
                            callback.onParsed(videoParseBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailed();
                    }
                    Log.e(TAG, e.getMessage());
                }
            }
        }.start();
    }

    private static void handleParseResult(ApiResultProto.ApiResult result, ParseCallback callback) throws InvalidProtocolBufferException {
        // The long result code is narrowed to int before the success check.
        if (UrlUtils.isSuccessCode((int) result.getCode())) {
            VideoParseBean parseUrl = DramaMapperKt.parsePlayUrl(result.getData());

            LogUtil.logWithTag(TAG, "parse video result = " + parseUrl);
            if (parseUrl.hasHttpPlayUrl()) {
                //处理播放链接302重定向
                if(parseUrl.isDirect()){
                    dealWithUrlRedirect(parseUrl,callback);
                }else{
                    callback.onParsed(parseUrl);
                }
                // The server message is logged for any HTTP play URL, whichever path was taken.
                if (!TextUtils.isEmpty(parseUrl.getMsg())) {
                    Logger.log(TAG,parseUrl.getMsg());
                }
            } else {
                // 播放链接不是http链接,属于异常数据,分发解析失败事件
                callback.onFailed();
            }
        } else {
            // 解析失败,分发解析失败事件
            callback.onFailed();
        }
    }

}
