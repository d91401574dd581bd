/*
 * Wraps the app's HTTP calls behind a lazily created singleton, with one method per request that
 * reports back only through the onNext and onError of a caller-supplied BaseSubscriber from this
 * package. Each method builds a call through ApiClient.createServiceCall() or, for raw URL
 * requests, through ApiServiceProvider.getPlainService(). It then applies an RxTransformers step
 * and subscribes an anonymous subscriber that translates the outcome. With handleResult() that
 * subscriber receives the unwrapped payload type, with ioToMainFlowable it receives a BaseResult
 * and checks getCode() against 200 itself, and with stringResult() it receives body text that it
 * parses with ApiResponse. No state is kept besides the instance, so the methods can be called in
 * any order.
 */
package com.galvivo.request.utils;

import com.galvivo.exception.BaseException;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.net.data.BalanceResp;
import com.galvivo.request.net.data.EmptyBody;
import com.galvivo.request.net.data.EmptyPayload;
import com.galvivo.request.net.data.ProductInfo;
import com.galvivo.request.net.data.RequestAddress;
import com.galvivo.request.net.data.RespAccountAddress;
import com.galvivo.request.net.data.RewardStatsResp;
import com.galvivo.request.net.data.UnreadMsgInfo;
import com.galvivo.request.net.data.UserTaskInfo;
import com.galvivo.user.UserProvider;
import com.galvivo.user.net.UserModel;

import java.util.HashMap;
import java.util.List;

import app.http.ApiServiceProvider;
import app.http.BaseResult;
import app.http.RxTransformers;
import app.http.UrlUtils;

import app.network.ApiClient;

import app.api.ApiService;

import app.player2.WeakSubscriber;

import org.reactivestreams.Subscription;

/**
 * 请求接口,可统一管理接口
 */
public class RequestApi {

    /**
     * Created on the first getInstance() call and returned unchanged on every later call.
     */
    private static RequestApi instance;

    private RequestApi() {
    }

    public static RequestApi getInstance() {
        // Locking on the class object on every call keeps two threads from each creating their own
        // instance on first use.
        synchronized (RequestApi.class) {
            if (instance == null) {
                instance = new RequestApi();
            }
        }
        return instance;
    }

    /**
     * 奖励统计信息
     */
    public void fetchInfo(final BaseSubscriber<RewardStatsResp> reqComanySubscriber) {

        // handleResult() unwraps the response, so onResult gets the RewardStatsResp itself, and a
        // null payload is turned into an exception instead of reaching onNext.
        ApiClient.createServiceCall()
                .getInviteStatistic()
                .compose(RxTransformers.handleResult()).subscribe(new WeakSubscriber<RewardStatsResp>() {
            @Override
            public boolean onCustomError(Throwable e) {
                reqComanySubscriber.onError(e);
                return true;
            }

            @Override
            public void onResult(RewardStatsResp data) throws Throwable {
                // The exception is thrown rather than passed to onError here, so how it reaches
                // the caller depends on the WeakSubscriber base class.
                if (data == null)
                    throw new BaseException("获取出错！");
                reqComanySubscriber.onNext(data);
            }
        });
    }

    /**
     * 添加地址
     */
    public void addAddress(String mark, String cardNo, String amount, String bank, final BaseSubscriber<String> reqComanySubscriber) {

        // Maps the arguments onto the request body: mark to mark, cardNo to number, amount to type
        // and bank to name.
        RequestAddress accountDetailBody = new RequestAddress();
        accountDetailBody.setMark(mark);
        accountDetailBody.setNumber(cardNo);
        accountDetailBody.setType(amount);
        accountDetailBody.setName(bank);
        ApiClient.createServiceCall()
                .addAddress(accountDetailBody)
                .compose(RxTransformers.ioToMainFlowable)
                .subscribe(new app.http.BaseSubscriber<BaseResult<String>>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        reqComanySubscriber.onError(e);
                        return true;
                    }

                    @Override
                    public void onResult(BaseResult<String> data) throws Throwable {
                        // Only code 200 forwards the payload; any other code throws with the
                        // server's message.
                        if (data.getCode() == 200) {
                            reqComanySubscriber.onNext(data.getData());
                        } else {
                            throw new Exception(data.getMsg());
                        }
                    }
                });
    }

    /**
     * 根据id查询
     */
    public void queryById(int id, final BaseSubscriber<String> reqComanySubscriber) {

        // The id is sent to the service's addFavorite call as decimal text, so 15 becomes "15",
        // and the returned string is forwarded unchanged.
        ApiClient.createServiceCall()
                .addFavorite(id + "")
                .compose(RxTransformers.handleResult()).subscribe(new WeakSubscriber<String>() {
            @Override
            public boolean onCustomError(Throwable e) {
                reqComanySubscriber.onError(e);
                return super.onCustomError(e);
            }

            @Override
            public void onResult(String data) throws Throwable {
                reqComanySubscriber.onNext(data);
            }
        });
    }

    /**
     * 根据编码查询
     */
    public void queryWithCode(int id, int code, final BaseSubscriber<String> reqComanySubscriber) {
        // The code is passed through DramaUtils.scaleUp before it is sent with the id to
        // applyWithdraw.
        ApiClient.createServiceCall()
                .applyWithdraw(id, DramaUtils.scaleUp(code))
                .compose(RxTransformers.ioToMainFlowable)
                .subscribe(new WeakSubscriber<BaseResult<String>>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        reqComanySubscriber.onError(e);
                        return super.onCustomError(e);
                    }

                    @Override
                    public void onResult(BaseResult<String> data) throws Throwable {
                        if (data.getCode() == 200) {
                            reqComanySubscriber.onNext(data.getData());
                        } else {
                            // Unlike in addAddress, a non-200 code is reported straight to the
                            // caller's onError with the server message instead of being thrown.
                            reqComanySubscriber.onError(new BaseException(data.getMsg()));
                        }
                    }
                });
    }

    /**
     * 充值
     */
    public void rechargeProduct(long productId, final BaseSubscriber<EmptyPayload> subscriber) {

        // The product id goes into a key-value body under "productId" as decimal text, so 42 is
        // sent as "42".
        ApiClient.createServiceCall()
                .createOrder(UrlUtils.keyValueToBody("productId", String.valueOf(productId)))
                .compose(RxTransformers.ioToMainFlowable)
                .subscribe(new WeakSubscriber<BaseResult<EmptyPayload>>() {

                    @Override
                    public boolean onCustomError(Throwable e) {
                        subscriber.onError(e);
                        // Returns false after forwarding the error, whereas the other methods
                        // return true or the superclass result.
                        return false;
                    }

                    @Override
                    public void onResult(BaseResult<EmptyPayload> data) throws Throwable {
                        // A missing result, a non-200 code and a null payload all throw the same
                        // message, so the caller cannot tell these cases apart from the exception
                        // text.
                        if (data == null || data.getCode() != 200 || data.getData() == null) {
                            throw new BaseException("充值出错，请重试");
                        }
                        subscriber.onNext(data.getData());
                    }
                });


    }

    /**
     * 根据key查询
     */
    public void queryByKey(String key, final BaseSubscriber<Object> reqComanySubscriber) {

        // The key is sent to deleteFavorite, and because the subscriber is a raw WeakSubscriber,
        // onResult receives an untyped Object that is forwarded without any code check.
        ApiClient.createServiceCall()
                .deleteFavorite(key)
                .compose(RxTransformers.ioToMainFlowable).subscribe(new WeakSubscriber() {
            @Override
            public boolean onCustomError(Throwable e) {
                reqComanySubscriber.onError(e);
                return super.onCustomError(e);
            }

            @Override
            public void onResult(Object data) throws Throwable {
                reqComanySubscriber.onNext(data);
            }
        });
    }

    /**
     * 根据id获取详情
     */
    public void getDetail(int id, final BaseSubscriber<EmptyBody> feedbackSubscriber) {

        // The id is sent to deleteAddress; code 200 forwards the EmptyBody payload and any other
        // code throws with the server message.
        ApiClient.createServiceCall()
                .deleteAddress(id)
                .compose(RxTransformers.ioToMainFlowable)
                .subscribe(new app.http.BaseSubscriber<BaseResult<EmptyBody>>() {

                    @Override
                    public boolean onCustomError(Throwable e) {
                        feedbackSubscriber.onError(e);
                        return true;
                    }

                    @Override
                    public void onResult(BaseResult<EmptyBody> data) throws Throwable {
                        if (data.getCode() == 200) {
                            feedbackSubscriber.onNext(data.getData());
                        } else {
                            throw new Exception(data.getMsg());
                        }
                    }
                });
    }

    /**
     * 地址列表
     */
    public void getAddressList(final BaseSubscriber<List<RespAccountAddress>> addressListSubscriber) {

        ApiClient.createServiceCall()
                .getAddressList()
                .compose(RxTransformers.ioToMainFlowable)
                .subscribe(new app.http.BaseSubscriber<BaseResult<List<RespAccountAddress>>>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        addressListSubscriber.onError(e);
                        return super.onCustomError(e);
                    }

                    @Override
                    public void onResult(BaseResult<List<RespAccountAddress>> data) {
                        // A non-200 code reports a BaseException without the server message, so
                        // the caller only learns that the call failed.
                        if (data.getCode() == 200) {
                            addressListSubscriber.onNext(data.getData());
                        } else {
                            addressListSubscriber.onError(new BaseException());
                        }
                    }
                });
    }

    /**
     * 产品列表
     */
    public void getRoomCategories(final BaseSubscriber<List<ProductInfo>> productInfoSubscriber) {

        // The product list from getProducts arrives already unwrapped by handleResult().
        ApiClient.createServiceCall()
                .getProducts()
                .compose(RxTransformers.handleResult())
                .subscribe(new WeakSubscriber<List<ProductInfo>>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        productInfoSubscriber.onError(e);
                        return true;
                    }

                    @Override
                    public void onResult(List<ProductInfo> data) {
                        if (null == data) {
                            // A null list is reported to the caller as an error instead of being
                            // passed on by onNext.
                            productInfoSubscriber.onError(new BaseException("加载失败！"));
                            return;
                        }
                        productInfoSubscriber.onNext(data);
                    }
                });

    }


    /**
     * 未读消息信息
     */
    public void getUnreadMessageInfo(final BaseSubscriber<UnreadMsgInfo> unreadMsgSubscriber) {
        // The same empty map is passed as both the parameters and the headers of the request.
        HashMap<String, String> baseParams = new HashMap<>();
        ApiServiceProvider.getPlainService()
                .request("/api/ex/v3/message/unRead", baseParams, baseParams)
                .compose(RxTransformers.stringResult())
                .subscribe(new WeakSubscriber<String>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        // The superclass handler runs first and its return value is ignored, and
                        // true is returned once the caller has been told.
                        super.onCustomError(e);
                        unreadMsgSubscriber.onError(e);
                        return true;
                    }

                    @Override
                    public void onResult(String data) throws Throwable {
                        // The body text is wrapped in ApiResponse; on success it is parsed into
                        // UnreadMsgInfo, otherwise the caller gets a BaseException without a
                        // message.
                        ApiResponse response = new ApiResponse(data);
                        if (response.isSuccess()) {
                            UnreadMsgInfo info = response.parseAs(UnreadMsgInfo.class);
                            unreadMsgSubscriber.onNext(info);
                        } else
                            unreadMsgSubscriber.onError(new BaseException());
                    }


                });
    }

    /**
     * 获取账号信息
     */

    public void getAccountInfo(final BaseSubscriber<BalanceResp> accountInfoSubscriber) {
        // handleResult() delivers the BalanceResp directly, and a null payload becomes a thrown
        // exception, so onNext is only reached with a non-null value.
        ApiClient.createServiceCall()
                .getUserAccount()
                .compose(RxTransformers.handleResult())
                .subscribe(new WeakSubscriber<BalanceResp>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        accountInfoSubscriber.onError(e);
                        return true;
                    }

                    @Override
                    public void onResult(BalanceResp data) throws Throwable {
                        if (data == null)
                            throw new BaseException("获取账号信息出错！");
                        accountInfoSubscriber.onNext(data);
                    }
                });

    }

    /**
     * 手机号登录
     */

    public void loginByPhone(String phone, String password, final BaseSubscriber<UserModel> subscriber) {
        // Login is delegated to UserProvider with "1" as the third argument, and the subscriber is
        // built with this singleton passed to its constructor.
        UserProvider.getInstance().requestLoginByPhone(phone, password, "1", new WeakSubscriber<BaseResult<UserModel>>(this) {
            @Override
            public boolean onCustomError(Throwable e) {
                subscriber.onError(e);
                return true;
            }

            @Override
            public void onResult(BaseResult<UserModel> data) throws Throwable {
                // Code 200 forwards the UserModel; other codes throw with the server's message.
                if (data.getCode() == 200)
                    subscriber.onNext(data.getData());
                else
                    throw new BaseException(data.getMsg());
            }
        });
    }

    /**
     * 用户信息,失败时不回调
     */
    public void getInviteInfo(final BaseSubscriber<UserTaskInfo> reqComanySubscriber) {

        // Parameters and headers are two separate empty maps here, unlike getUnreadMessageInfo,
        // which reuses one map for both.
        HashMap<String, String> baseParams = new HashMap<String, String>();
        HashMap<String, String> baseHeaders = new HashMap<String, String>();

        ApiServiceProvider.getPlainService()
                .request(ApiService.USER_INFO_URL, baseParams, baseHeaders)
                .compose(RxTransformers.stringResult())
                .subscribe(new WeakSubscriber<String>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        super.onCustomError(e);
                        reqComanySubscriber.onError(e);
                        return true;
                    }

                    @Override
                    public void onResult(String data) throws Throwable {
                        ApiResponse response = new ApiResponse(data);
                        // When the response is not a success, neither onNext nor onError is
                        // called, so the caller hears nothing; only errors that reach
                        // onCustomError are forwarded.
                        if (response.isSuccess()) {
                            UserTaskInfo userTaskInfo = response.parseAs(UserTaskInfo.class);
                            reqComanySubscriber.onNext(userTaskInfo);
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Only delegates to the superclass.
                        super.onSubscribe(s);
                    }
                });
    }

    /**
     * 验证
     */

    public void validate(String s, final BaseSubscriber<Boolean> reqComanySubscriber) {
        // The value s is sent to sendSms together with the fixed "Validate" argument.
        ApiClient.createServiceCall()
                .sendSms(s, "Validate")
                .compose(RxTransformers.ioToMainFlowable)
                .subscribe(new WeakSubscriber<BaseResult<Boolean>>(this) {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        reqComanySubscriber.onError(e);
                        return true;
                    }

                    @Override
                    public void onResult(BaseResult<Boolean> data) {
                        // Both code 200 and a true payload are required, and onNext then receives
                        // data.isSuccess() rather than the payload; any other case gets a
                        // BaseException without a message.
                        if (data.getCode() == 200 && data.getData()) {
                            reqComanySubscriber.onNext(data.isSuccess());
                        } else reqComanySubscriber.onError(new BaseException());
                    }
                });
    }

    /**
     * 消息全部已读
     */
    public void markAllMessagesRead(final BaseSubscriber<String> unreadMsgSubscriber) {

        HashMap<String, String> baseParams = new HashMap<>();
        // The parameters are one empty map and the headers a second, freshly created empty map.
        ApiServiceProvider.getPlainService()
                .request("/api/ex/v3/message/allRead", baseParams, new HashMap<>())
                .compose(RxTransformers.stringResult())
                .subscribe(new WeakSubscriber<String>() {
                    @Override
                    public boolean onCustomError(Throwable e) {
                        unreadMsgSubscriber.onError(e);
                        return super.onCustomError(e);
                    }

                    @Override
                    public void onResult(String data) {
                        ApiResponse response = new ApiResponse(data);
                        if (response.isSuccess()) {
                            // The response content is not forwarded, so only success or failure
                            // reaches the caller.
                            unreadMsgSubscriber.onNext("");
                        } else
                            unreadMsgSubscriber.onError(new BaseException());
                    }
                });
    }
}
