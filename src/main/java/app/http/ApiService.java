/*
 * Retrofit builds the implementation of this interface. Each method returns a Flowable that makes
 * the request when it is subscribed to. Methods with @Url take their address on each call,
 * resolved against the client's base URL, while the fixed paths start with "/" and so replace the
 * base URL's own path.
 */
package app.http;

import com.base.model.proto.ApiResultProto;
import com.galvivo.net.resp.VersionInfoResp;

import java.util.Map;

import app.config.GlobalConfigModel;

import io.reactivex.Flowable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The plain Retrofit interface: calls that name their path (and headers, parameters) at run time,
 * plus the few fixed calls of config, update and watch history.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST
    Flowable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /** A protobuf request body; the answer is an ApiResult message. */
    @POST
    Flowable<ApiResultProto.ApiResult> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Sends no per-call headers; the caller's RequestBody sets the content type.
     */
    @POST
    Flowable<ResponseBody> post(@Url String url, @Body RequestBody body);

    /**
     * get, getRaw and requestGet are declared the same way, and each returns the raw body for the
     * caller to parse.
     */
    @GET
    Flowable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET
    Flowable<ResponseBody> getRaw(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @GET
    Flowable<ResponseBody> requestGet(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    /**
     * The same form POST as the first post overload, with the fields given before the headers.
     */
    @FormUrlEncoded
    @POST
    Flowable<ResponseBody> request(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headers);

    /**
     * A fixed protobuf call whose answer is parsed straight into an ApiResult, so the client needs
     * a converter for protobuf messages.
     */
    @POST("/api/proto/v5/room/list")
    Flowable<ApiResultProto.ApiResult> postProto(@Body RequestBody body);

    /**
     * The body is converted into GlobalConfigModel by the client's converter, while
     * getClearCacheConfig returns the raw body.
     */
    @GET
    Flowable<GlobalConfigModel> getConfigList(@Url String url);

    @GET
    Flowable<ResponseBody> getClearCacheConfig(@Url String url);

    /**
     * All three query values are strings, so the caller must turn versionCode into text first.
     */
    @GET("/api/v1/version/check")
    Flowable<BaseResult<VersionInfoResp>> getVersionInfo(@Query("packageName") String packageName,
                                                         @Query("channel") String channel,
                                                         @Query("versionCode") String versionCode);

    @GET("/api/v3/history/list")
    Flowable<BaseResult<Object>> queryUser(@QueryMap Map<String, String> params);

    @GET("/api/v3/history/remove")
    Flowable<BaseResult<Object>> removeDramas(@QueryMap Map<String, String> params);

    @POST("/api/v3/history/save")
    Flowable<BaseResult<Object>> saveWatchHistory(@Body RequestBody body);
}
