/*
 * Retrofit service for the danmaku endpoints; each reply arrives as a Flowable of BaseResult. load
 * sends every map entry as a query parameter, and send posts whatever RequestBody the caller
 * built.
 */
package cache;

import java.util.ArrayList;
import java.util.Map;

import danmu.model.DanmuEntity;

import app.http.BaseResult;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The danmaku calls of the API server (made by SharedCache): a movie episode's danmaku in a time
 * window ("movieId", "movieKey", "danmuStart", "danmuEnd", optional "exDanmuUrl"), and sending one.
 */
public interface CacheData {

    /**
     * Retrofit rejects a null key or value in the QueryMap with IllegalArgumentException.
     */
    @GET("/api/danmu/list")
    Flowable<BaseResult<ArrayList<DanmuEntity>>> load(@QueryMap Map<String, Object> params);

    @POST("/api/danmu/send")
    Flowable<BaseResult<String>> send(@Body RequestBody body);
}
