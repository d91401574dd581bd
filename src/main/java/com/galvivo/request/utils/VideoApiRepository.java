/*
 * Wraps the app's video, comment and history API calls behind a lazily created singleton. Each
 * method turns its arguments into a parameter map, JSON body or call arguments. It then calls
 * either ApiServiceProvider's plain service or an ApiClient service call. An inner subscriber
 * forwards the outcome to the caller's BaseSubscriber. Failed responses reach the caller in
 * different ways per method: some forward the raw result, some call onError, and some throw from
 * onResult.
 */
package com.galvivo.request.utils;

import android.text.TextUtils;

import com.galvivo.exception.BaseException;
import com.galvivo.request.net.data.DramaBean;
import com.galvivo.request.net.data.DramaListResp;

import app.http.ApiServiceProvider;

import app.http.BaseResult;
import app.http.RxTransformers;
import app.http.UrlUtils;

import app.network.ApiClient;

import app.player2.WeakSubscriber;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscription;

public class VideoApiRepository {
    private static VideoApiRepository instance = null;

    private VideoApiRepository() {
    }

    /**
     * The null check and the return both run under the class lock, so concurrent first calls get
     * one shared instance.
     */
    public static VideoApiRepository getInstance() {
        synchronized (VideoApiRepository.class) {
            if (instance == null) {
                instance = new VideoApiRepository();
            }
            return instance;
        }
    }

    /** The session token as the header map that the detail and list calls take. */
    private static Map<String, String> tokenHeader(String token) {
        Map<String, String> headers = new HashMap<>();
        // A null or empty token gives an empty map, so the request carries no token header at all
        // rather than an empty one.
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        return headers;
    }

    /**
     * Forwards the whole BaseResult without checking its code, so the caller must tell success
     * from failure itself.
     */
    public void queryUser(String username, final BaseSubscriber<BaseResult<Object>> baseSubscriber) {
        HashMap hashMap = new HashMap();
        hashMap.put("username", username);
        ApiServiceProvider.getPlainService().queryUser(hashMap).compose(RxTransformers.ioToMainFlowable).subscribe(new app.http.BaseSubscriber<BaseResult<Object>>() {
            @Override
            public boolean onCustomError(Throwable th) {
                baseSubscriber.onError(th);
                return false;
            }

            @Override
            public void onResult(BaseResult<Object> baseResult) throws Throwable {
                baseSubscriber.onNext(baseResult);
            }
        });
    }

    /**
     * The comment id goes in before the content; the argument order does not match the
     * order of the keys put into the body.
     */
    public void postMovieComment(int movieId, String movieKey, int commentId, String content, long movieTime, String movieName, int episode, final BaseSubscriber<String> baseSubscriber) {
        // All fields go into a JSON body; the episode number is sent as a string while the other
        // numbers stay numeric.
        Map postData = new HashMap();
        postData.put("movieId", movieId);
        postData.put("movieKey", movieKey);
        postData.put("commentContent", content);
        postData.put("commentId", commentId);
        postData.put("movieTime", movieTime);
        postData.put("movieName", movieName);
        postData.put("movieEpisode", String.valueOf(episode));
        ApiClient.createServiceCall().addMovieComment(UrlUtils.toJsonBody(postData)).compose(RxTransformers.ioToMainFlowable).subscribe(new WeakSubscriber<BaseResult<String>>() {
            @Override
            public boolean onCustomError(Throwable e) {
                baseSubscriber.onError(e);
                return true;
            }

            @Override
            public void onResult(BaseResult<String> response) throws Throwable {
                // Only a successful response reaches onNext, and it passes the server message
                // rather than any data; any other response throws an exception carrying that
                // message.
                if (response.isSuccess()) {
                    baseSubscriber.onNext(response.getMsg());
                } else {
                    throw new Exception(response.getMsg());
                }
            }
        });
    }

    public void removeDramas(String username, String dramaIds, final BaseSubscriber<Boolean> baseSubscriber) {
        HashMap hashMap = new HashMap();
        hashMap.put("username", username);
        hashMap.put("videoDramaIds", dramaIds);
        ApiServiceProvider.getPlainService().removeDramas(hashMap).compose(RxTransformers.ioToMainFlowable).subscribe(new app.http.BaseSubscriber<BaseResult<Object>>() {
            @Override
            public boolean onCustomError(Throwable th) {
                baseSubscriber.onError(th);
                return false;
            }

            @Override
            public void onResult(BaseResult<Object> baseResult) throws Throwable {
                // Success is reduced to a boolean: true only for a non-null result with code 200,
                // so a code such as 500 arrives through onNext as false rather than through
                // onError.
                boolean z = baseResult != null && baseResult.getCode() == 200;
                try {
                    baseSubscriber.onNext(z);
                } catch (Exception e) {
                    e.printStackTrace();
                    baseSubscriber.onNext(z);
                }
            }
        });
    }

    public void getTypeExtend(int i, Object obj, final BaseSubscriber<String> baseSubscriber) {
        HashMap hashMap = new HashMap();
        // The category is sent as a string under "cate", so 5 becomes "5"; bodyToString hands the
        // response on as raw text.
        hashMap.put("cate", i + "");
        ApiServiceProvider.getPlainService().getRaw("api/ex/v3/drama/typeExtend", new HashMap(), hashMap).compose(RxTransformers.bodyToString()).subscribe(new WeakSubscriber<String>(obj) {
            @Override
            public boolean onCustomError(Throwable th) {
                super.onCustomError(th);
                baseSubscriber.onError(th);
                return true;
            }

            @Override
            public void onResult(String str) throws Throwable {
                baseSubscriber.onNext(str);
            }

            @Override
            public void onSubscribe(Subscription subscription) {
                super.onSubscribe(subscription);
                baseSubscriber.onSubscribe(subscription);
            }
        });
    }

    public void fetchPlayUrl(int movieId, String movieKey, final BaseSubscriber<String> baseSubscriber) {
        // Calls getMovieCommentInfo with the movie id and key; any code other than 200 throws with
        // the server message, and only the data of a 200 result reaches onNext.
        ApiClient.createServiceCall().getMovieCommentInfo(movieId, movieKey).compose(RxTransformers.ioToMainFlowable).subscribe(new WeakSubscriber<BaseResult<String>>() {
            @Override
            public boolean onCustomError(Throwable e) {
                baseSubscriber.onError(e);
                return true;
            }

            @Override
            public void onResult(BaseResult<String> response) throws Throwable {
                if (response.getCode() != 200) {
                    throw new Exception(response.getMsg());
                }
                baseSubscriber.onNext(response.getData());
            }
        });
    }

    public void getVodList(int page, int pageSize, String vodIds, String orderBy, final BaseSubscriber<DramaListResp> baseSubscriber) {
        // page and pagesize are always sent; vodIds and orderBy only when non-empty. Page 2,
        // pageSize 20 and null vodIds and orderBy give just {page: 2, pagesize: 20}. The response
        // is forwarded whole, without a code check.
        HashMap hashMap = new HashMap();
        hashMap.put("page", Integer.valueOf(page));
        hashMap.put("pagesize", Integer.valueOf(pageSize));
        if (!TextUtils.isEmpty(vodIds)) {
            hashMap.put("vodIds", vodIds);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            hashMap.put("orderBy", orderBy);
        }
        // The session token is read when the request is built, so each call uses the current
        // token.
        ApiClient.createServiceCall().getSecureDramaList(hashMap, tokenHeader(SessionContext.getToken())).compose(RxTransformers.ioToMainFlowable).subscribe(new WeakSubscriber<DramaListResp>() {
            @Override
            public boolean onCustomError(Throwable e) {
                baseSubscriber.onError(e);
                return super.onCustomError(e);
            }

            @Override
            public void onResult(DramaListResp response) throws Throwable {
                baseSubscriber.onNext(response);
            }
        });
    }

    public void getDrama(int i, final BaseSubscriber<DramaBean> baseSubscriber) {
        // The id is sent as a string. A 200 result passes its data on; any other code becomes a
        // BaseException without a message, so the server's message is dropped.
        ApiClient.createServiceCall().getDramaDetail(i + "", tokenHeader(SessionContext.getToken())).compose(RxTransformers.ioToMainFlowable).subscribe(new app.http.BaseSubscriber<BaseResult<DramaBean>>() {
            @Override
            public boolean onCustomError(Throwable th) {
                baseSubscriber.onError(th);
                return super.onCustomError(th);
            }

            @Override
            public void onResult(BaseResult<DramaBean> baseResult) {
                if (baseResult.getCode() == 200) {
                    baseSubscriber.onNext(baseResult.getData());
                } else {
                    baseSubscriber.onError(new BaseException());
                }
            }
        });
    }

    public void getDramaSeries(int i, final BaseSubscriber<DramaListResp.DramaPage> baseSubscriber) {
        // Forwards only the page returned by getData, without checking a result code.
        ApiClient.createServiceCall().getRandomDramaList(i).compose(RxTransformers.ioToMainFlowable).subscribe(new app.http.BaseSubscriber<DramaListResp>() {
            @Override
            public boolean onCustomError(Throwable th) {
                super.onCustomError(th);
                baseSubscriber.onError(th);
                return false;
            }

            @Override
            public void onResult(DramaListResp dramaListResp) {
                baseSubscriber.onNext(dramaListResp.getData());
            }
        });
    }

    public void getFeed(int type, int commentId, boolean isUp, final BaseSubscriber<String> baseSubscriber) {
        // Passes the type, comment id and up flag straight to optMovieComment and forwards the
        // data of any result, without a code check.
        ApiClient.createServiceCall().optMovieComment(type, commentId, isUp).compose(RxTransformers.ioToMainFlowable).subscribe(new WeakSubscriber<BaseResult<String>>() {
            @Override
            public boolean onCustomError(Throwable th) {
                baseSubscriber.onError(th);
                return super.onCustomError(th);
            }

            @Override
            public void onResult(BaseResult<String> baseResult) throws Throwable {
                baseSubscriber.onNext(baseResult.getData());
            }
        });
    }

    public void submitRating(int dramaId, int type, float score, final BaseSubscriber<Float> baseSubscriber) {
        ApiClient.createServiceCall().rateMovie(dramaId, type, score).compose(RxTransformers.ioToMainFlowable).subscribe(new WeakSubscriber<BaseResult<Float>>() {
            @Override
            public boolean onCustomError(Throwable th) {
                baseSubscriber.onError(th);
                return super.onCustomError(th);
            }

            @Override
            public void onResult(BaseResult<Float> baseResult) {
                // Unlike getDrama, a non-200 result keeps the server message in the BaseException
                // sent to onError.
                if (baseResult.getCode() == 200) {
                    baseSubscriber.onNext(baseResult.getData());
                } else {
                    baseSubscriber.onError(new BaseException(baseResult.getMsg()));
                }
            }
        });
    }

    /**
     * The caller's subscriber may be null; both callbacks check for it, so history can be saved
     * with no callback at all. The drama id goes into the body under videoDramaId.
     */
    public void saveWatchHistory(String username, int currTime, String updateTime, String videoId, int dramaId, String videoUrl, String videoName, int videoType, int videoSession, int videoPart, String videoCover, final BaseSubscriber<BaseResult<Object>> baseSubscriber) {
        Map postData = new HashMap();
        postData.put("username", username);
        postData.put("currTime", currTime);
        postData.put("updateTime", updateTime);
        postData.put("videoId", videoId);
        postData.put("videoDramaId", dramaId);
        postData.put("videoUrl", videoUrl);
        postData.put("videoName", videoName);
        postData.put("videoType", videoType);
        postData.put("videoSession", videoSession);
        postData.put("videoPart", videoPart);
        postData.put("videoCover", videoCover);
        ApiServiceProvider.getPlainService().saveWatchHistory(UrlUtils.toJsonBody(postData)).compose(RxTransformers.ioToMainFlowable).subscribe(new app.http.BaseSubscriber<BaseResult<Object>>() {
            @Override
            public boolean onCustomError(Throwable th) {
                if (baseSubscriber == null) {
                    return false;
                }
                baseSubscriber.onError(th);
                return false;
            }

            @Override
            public void onResult(BaseResult<Object> baseResult) throws Throwable {
                // A non-200 code is thrown as a BaseException with the server message, even when
                // no subscriber was given.
                if (baseResult.getCode() != 200) {
                    throw new BaseException(baseResult.getMsg());
                } else if (baseSubscriber != null) {
                    baseSubscriber.onNext(baseResult);
                }
            }
        });
    }

    public void getRankList(int i, final BaseSubscriber<String> baseSubscriber) {
        // The first argument to getDramaStatistics is fixed at 0, and i goes second. Only
        // subscribeOn(Schedulers.io()) is applied, with no ioToMainFlowable, so this code does not
        // move the callback off the thread that delivers the response.
        ApiClient.createServiceCall().getDramaStatistics(0, i).subscribeOn(Schedulers.io()).subscribe(new app.http.BaseSubscriber<BaseResult<String>>() {
            @Override
            public boolean onCustomError(Throwable th) {
                baseSubscriber.onError(th);
                return true;
            }

            @Override
            public void onResult(BaseResult<String> baseResult) throws Throwable {
                baseSubscriber.onNext(baseResult.getData());
            }
        });
    }
}
