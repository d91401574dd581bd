/*
 * Declares Retrofit endpoints for login, registration, SMS-code sign-in, user info and profile
 * edits, each returning a Flowable of BaseResult. It also holds absolute URL constants built on
 * UrlDefaults.wsUrl for endpoints that have no method here. The annotations describe each HTTP
 * call, and ApiManager.getApiService() returns the object that callers invoke them on.
 */
package app.api;

import com.galvivo.user.net.UserModel;

import io.reactivex.Flowable;

import java.util.Map;

import app.http.BaseResult;
import app.http.UrlDefaults;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * 登录接口
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ex/v3/user/login")
    Flowable<BaseResult<UserModel>> login(@Body RequestBody requestBody);

    /**
     * Sends the JSON body as given and declares the payload as Object, so callers receive it
     * untyped.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("api/ex/v3/user/register")
    Flowable<BaseResult<Object>> register(@Body RequestBody requestBody);


    /**
     * 通过手机号验证码登录
     *
     * @param mobile      手机号
     * @param verifyCode  验证码
     * @param type        类型
     * @return                 返回登录用户的一些基本信息
     */

    @GET("/api/v2/user/signin")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<BaseResult<UserModel>> signIn(@Query("phone") String mobile, @Query("code") String verifyCode, @Query("type") String type);

    /**
     * 获取用户信息， 用户积分等
     */
    @GET("/api/v2/user/getUserInfo")
    Flowable<BaseResult<UserModel>> getUserInfo();

    /**
     * These are plain strings rather than Retrofit methods and are prefixed with wsUrl. In the
     * annotations, paths that start with a slash resolve against the host root, while
     * "api/ex/v3/..." without the slash resolves relative to the base URL's path.
     */
    String SKU_LIST_URL = UrlDefaults.wsUrl + "/api/sku/list";

    /**
     * 用户信息查询
     */
    public static final String USER_INFO_URL = UrlDefaults.wsUrl + "/api/user/uinfo";

    /**
     * 积分兑换
     */
    public static final String POINT_EXCHANGE_URL = UrlDefaults.wsUrl + "/api/point/exchange";

    /**
     * 积分交易列表
     */
    public static final String POINT_LIST_URL = UrlDefaults.wsUrl + "/api/point/list";

    /**
     * 任务列表
     */
    public static final String TASK_LIST_URL = UrlDefaults.wsUrl + "/api/task/list";

    /**
     * 权限确认
     */
    public static final String POWER_CONFIRM_URL = UrlDefaults.wsUrl + "/api/power/confirm";

    /**
     * 任务上报
     */
    public static final String TASK_REPORT_URL = UrlDefaults.wsUrl + "/api/task/report";

    public static final String POINT_SMEXCHANGE_URL = UrlDefaults.wsUrl + "/api/point/smexchange";

    /**
     * 确认兑换
     */
    public static final String POINT_CONFIRM_EXCHANGE_URL = UrlDefaults.wsUrl + "/api/point/confirm_exchange";

    /**
     * Despite the parameter name, each map entry becomes a query parameter on a GET. Retrofit
     * rejects a null key or value in a QueryMap.
     */
    @GET("/api/user/editUser.do")
    Flowable<BaseResult<UserModel>> editUser(@QueryMap Map<String, String> requestBody);
}
