package app.network;

import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.RequestAddress;
import com.galvivo.request.net.data.RespAccountAddress;
import com.galvivo.request.net.data.RespRoomWrapper;
import com.galvivo.request.net.data.IdListResult;
import com.galvivo.request.net.data.EmptyPayload;
import com.galvivo.request.net.data.EmptyBody;
import com.galvivo.request.net.data.ProductInfo;
import com.galvivo.request.net.data.DramaListResp;
import com.galvivo.request.net.data.FeedbackListResp;
import com.galvivo.request.net.data.RewardStatsResp;
import com.galvivo.request.net.data.BalanceResp;
import com.galvivo.request.net.data.UrlResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import app.http.BaseResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 核心业务API接口
 */
public interface ApiService {

    /**
     * 获取直播计数
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8",
            "Accept: application/json"
    })
    @GET("/api/live/count")
    Flowable<BaseResult<String>> getLiveCount(@Query("id") int liveId, @Query("type") int type);

    /**
     * 获取直播间详情
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8",
            "Accept: application/json"
    })
    @GET("/api/live/get.do")
    Flowable<BaseResult<RespRoomWrapper.DataBean>> getRoom(@Query("id") int roomId, @HeaderMap Map<String, String> extraHeaders);

    /**
     * 获取安全剧集列表
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8",
            "Accept: application/json"
    })
    @GET("api/ex/v3/security/drama/list")
    Flowable<DramaListResp> getSecureDramaList(@QueryMap Map<String, String> query, @HeaderMap Map<String, String> extraHeaders);

    /**
     * 获取直播间列表
     */
    @Headers({
            "Content-Type: application/json;charset=UTF-8",
            "Accept: application/json"
    })
    @GET("/api/live/getList.do")
    Flowable<RespRoomWrapper> getLiveList(@QueryMap Map<String, String> query, @HeaderMap Map<String, String> extraHeaders);

    /**
     * 获取影片评论信息
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/api/comment/getMovieCommentInfo.do")
    Flowable<BaseResult<String>> getMovieCommentInfo(@Query("movieId") int movieId, @Query("movieKey") String movieKey);

    /**
     * 获取剧集详情
     */
    @Headers({
            "Content-Type: application/json;",
            "Accept: application/json"
    })
    @GET("/api/v3/drama/getDetail")
    Flowable<BaseResult<DramaBean>> getDramaDetail(@Query("id") String dramaId, @HeaderMap Map<String, String> extraHeaders);

    /**
     * 删除收藏
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("/api/v3/favorites/deleteFavorite")
    Flowable<BaseResult<String>> deleteFavorite(@Query("favoriteIds") String ids);

    /**
     * 创建会员订单
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/api/v2/member/createOrder")
    Flowable<BaseResult<EmptyPayload>> createOrder(@Body RequestBody body);

    /**
     * 获取会员产品列表
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("/api/v2/member/getProducts")
    Flowable<BaseResult<List<ProductInfo>>> getProducts();

    /**
     * 获取用户账户信息
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("/api/v2/account/getUserAccount")
    Flowable<BaseResult<BalanceResp>> getUserAccount();

    /**
     * 获取随机推荐列表
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("api/v3/drama/list?page=1&randomEnable=true")
    Flowable<DramaListResp> getRandomDramaList(@Query("pagesize") int pageSize);

    /**
     * 获取分享链接
     * @param url 链接
     * @return UrlResp
     */
    @Headers({
            "Content-Type: application/json;",
            "Accept: application/json"
    })
    @GET("/api/v1/getShareUrl.do")
    Flowable<BaseResult<UrlResp>> getShareUrl(@Query("url") String url);

    /**
     * 删除地址
     * @param addressId 地址ID
     * @return BaseResult<EmptyBody>
     */
    @Headers({
            "Content-Type: application/json;",
            "Accept: application/json"
    })
    @GET("/api/withdraw/address/delete")
    Flowable<BaseResult<EmptyBody>> deleteAddress(@Query("id") int addressId);

    /**
     * 发送验证码
     * @param phone 手机号
     * @param type 类型
     * @return BaseResult<Boolean>
     */
    @Headers({
            "Content-Type: application/json;",
            "Accept: application/json"
    })
    @GET("/api/v2/user/sendsms")
    Flowable<BaseResult<Boolean>> sendSms(@Query("phone") String phone, @Query("type") String type);

    /**
     * 添加影片评论
     * @param body RequestBody
     * @return BaseResult<String>
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/api/comment/addMovieComment.do")
    Flowable<BaseResult<String>> addMovieComment(@Body RequestBody body);

    /**
     * 操作影片评论
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("/api/comment/optMovieComment.do")
    Flowable<BaseResult<String>> optMovieComment(@Query("type") int type, @Query("commentId") int commentId, @Query("isUp") boolean isUp);

    /**
     * 获取用户power列表
     * @return IdListResult
     */
    @GET("/api/power/userpowerlist")
    @Headers({
            "Content-Type: application/json;",
            "Accept: application/json",
            "Cache-Control: no-cache"
    })
    Flowable<BaseResult<IdListResult>> getUserPowerList();

    /**
     * 添加收藏
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("/api/v3/favorites/addFavorite")
    Flowable<BaseResult<String>> addFavorite(@Query("vodId") String vodId);

    /**
     * 剧集统计
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/api/v3/drama/statistics")
    Flowable<BaseResult<String>> getDramaStatistics(@Query("type") int type, @Query("id") int dramaId);

    /**
     * 获取地址列表
     * @return List<RespAccountAddress>
     */
    @GET("/api/withdraw/address/getMyList")
    @Headers({
            "Content-Type: application/json;",
            "Accept: application/json"
    })
    Flowable<BaseResult<List<RespAccountAddress>>> getAddressList();

    /**
     * 影片评分
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/api/v3/drama/ratingMovie.do")
    Flowable<BaseResult<Float>> rateMovie(@Query("id") int dramaId, @Query("type") int type, @Query("score") float score);

    /**
     * 添加地址
     */
    @Headers({
            "Content-Type: application/json;",
            "Accept: application/json"
    })
    @POST("/api/withdraw/address/add")
    Flowable<BaseResult<String>> addAddress(@Body RequestAddress body);

    /**
     * 提交反馈
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/api/v1/feedback/post")
    Flowable<BaseResult<String>> postFeedback(@Body RequestBody body);

    /**
     * 获取反馈列表
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("/api/v1/feedback/getAllList")
    Flowable<FeedbackListResp> getFeedbackList(@Query("feedbackId") int feedbackId);

    /**
     * 获取邀请统计数据
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("/api/v2/invite/getStatistic")
    Flowable<BaseResult<RewardStatsResp>> getInviteStatistic();

    /**
     * 提现申请
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/api/withdraw/apply")
    Flowable<BaseResult<String>> applyWithdraw(@Query("addrId") int addrId, @Query("coin") float price);
}
