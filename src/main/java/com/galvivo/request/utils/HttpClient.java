/*
 * Wraps each backend call in one RxJava pipeline. The call comes from one of three entries:
 * ApiClient's typed service, ApiServiceProvider's plain service, or its fallback service for
 * protobuf. onMain subscribes it on the IO scheduler and observes it on the Android main thread.
 * Three helpers unwrap the answer: deliver for typed BaseResult bodies, deliverText for raw JSON
 * text read by ApiResponse, and deliverRoom for protobuf ApiResult bodies holding a ChatRoomVO.
 * The class keeps no state beyond its lazily made single instance, so the public methods can be
 * called in any order; each subscribes at once and keeps nothing to cancel.
 */
package com.galvivo.request.utils;

import com.base.model.proto.ApiResultProto;
import com.base.model.proto.ChatRoomProto;
import com.galvivo.exception.BaseException;
import com.galvivo.request.net.data.ApiResponse;
import com.galvivo.request.net.data.FeedbackListResp;
import com.galvivo.request.net.data.IdListResult;
import com.galvivo.request.net.data.RespRoomWrapper;
import com.galvivo.request.net.data.UrlResp;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiService;
import app.http.ApiServiceProvider;
import app.http.BaseResult;
import app.http.RxTransformers;
import app.network.ApiClient;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The request calls of rooms, live rooms, feedback, messages and points (on the points service's
 * host, ApiService's URLs): each one runs on the IO pool and answers on the main thread through the
 * subscriber passed in, with the data of a successful result or an error.
 */
public class HttpClient {
    /**
     * Content type of the feedback body, which is the map turned into JSON text by Gson.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type of the room requests, whose bodies are serialized protobuf messages.
     */
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    /**
     * volatile, so a thread that sees a non-null instance in getInstance also sees it fully built.
     */
    private static volatile HttpClient instance;

    public static HttpClient getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, keeps two threads that both passed the first from each making an instance.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    private HttpClient() {
    }

    /**
     * subscribeOn puts the request and every operator above it, such as reading the body, on the
     * IO pool. observeOn moves only the results to the main thread, where subscriber callbacks
     * run.
     */
    private static <T> Flowable<T> onMain(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Hands the data of a code-200 result to the subscriber, anything else as an error. */
    private static <T> void deliver(Flowable<BaseResult<T>> call, BaseSubscriber<T> subscriber) {
        // The returned Disposable is dropped, so the call always runs to its end. If a subscriber
        // callback throws inside the success handler, RxJava routes that throwable to the error
        // handler, which hands it to subscriber.onError.
        onMain(call).subscribe(result -> {
            // With a null subscriber the call is fire-and-forget: the answer is read and
            // discarded.
            if (subscriber == null) {
                return;
            }
            if (result.isSuccess()) {
                subscriber.onNext(result.getData());
            } else {
                subscriber.onError(new BaseException(result.getMsg()));
            }
        }, e -> {
            if (subscriber != null) {
                subscriber.onError(e);
            }
        });
    }

    /** A JSON answer {code, msg, data}; the data goes on as text. */
    private static void deliverText(Flowable<ResponseBody> call, BaseSubscriber<String> subscriber) {
        // The body is read through ResponseBody::string before onMain, so the read happens on the
        // IO thread; only the finished text reaches the main thread.
        onMain(call.map(ResponseBody::string)).subscribe(text -> {
            if (subscriber == null) {
                return;
            }
            // ApiResponse decides success from the parsed text; a failed answer becomes a
            // BaseException carrying the server's message.
            ApiResponse response = new ApiResponse(text);
            if (response.isSuccess()) {
                subscriber.onNext(response.getData());
            } else {
                subscriber.onError(new BaseException(response.getMessage()));
            }
        }, e -> {
            if (subscriber != null) {
                subscriber.onError(e);
            }
        });
    }

    /** A protobuf ApiResult whose data is a ChatRoomVO. */
    private static void deliverRoom(String path, byte[] body, BaseSubscriber<ChatRoomProto.ChatRoomVO> subscriber) {
        // Room calls go through the fallback service with an empty map as the second argument, and
        // the body goes out as raw protobuf bytes.
        Flowable<ApiResultProto.ApiResult> call = ApiServiceProvider.getFallbackService()
                .post(path, new HashMap<>(), RequestBody.create(PROTOBUF, body));
        // resultHandler is composed in before onMain, so it runs upstream of the switch to the
        // main thread; the code check below sees only what it passes on.
        onMain(call.compose(RxTransformers.resultHandler())).subscribe(result -> {
            // Only code 200 counts as success; the data bytes are then parsed as a ChatRoomVO.
            if (result.getCode() == 200) {
                // If the bytes are not a valid ChatRoomVO, parseFrom throws
                // InvalidProtocolBufferException. RxJava passes that to the error handler, so it
                // reaches subscriber.onError.
                subscriber.onNext(ChatRoomProto.ChatRoomVO.parseFrom(result.getData()));
            } else {
                subscriber.onError(new BaseException(result.getMsg()));
            }
        }, subscriber::onError);
    }

    /**
     * Reads its arguments as key and value pairs: params("page", "1", "pagesize", "20") gives
     * {page=1, pagesize=20}. With an odd count, the last key has no value and is dropped, since
     * the loop needs i + 1 in range. A repeated key keeps its last value. Each call returns a new
     * HashMap, so callers may add to it, as getRoomList does.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public void postFeedback(Map<String, Object> map, BaseSubscriber<String> subscriber) {
        // Serializes the map with a new Gson on each call and sends it as a JSON body; the answer
        // goes through deliver.
        deliver(ApiClient.createServiceCall().postFeedback(RequestBody.create(JSON, new Gson().toJson(map))), subscriber);
    }

    /** A new room: its title and description, the drama (id, cover, play source) and a password (empty: none). */
    public void createChatRoom(String title, String des, long videoId, String cover, String source,
                               String pwd, BaseSubscriber<ChatRoomProto.ChatRoomVO> subscriber) {
        // Null strings become empty ones, because protobuf builder setters throw
        // NullPointerException on null. havePwd follows pwd: "abc" gives havePwd true with roomPwd
        // abc, while null or "" both give false with an empty roomPwd.
        ChatRoomProto.ChatRoomVO room = ChatRoomProto.ChatRoomVO.newBuilder()
                .setRoomName(title == null ? "" : title)
                .setRoomDes(des == null ? "" : des)
                .setVideoId(videoId)
                .setVideoCover(cover == null ? "" : cover)
                .setPlaySource(source == null ? "" : source)
                .setHavePwd(pwd != null && !pwd.isEmpty())
                .setRoomPwd(pwd == null ? "" : pwd)
                .build();
        deliverRoom("/api/proto/v5/room/create", room.toByteArray(), subscriber);
    }

    public void getChatRoom(long videoId, BaseSubscriber<ChatRoomProto.ChatRoomVO> subscriber) {
        // The request carries only the video id; the answer is a ChatRoomVO, as in createChatRoom.
        ChatRoomProto.ChatRoomReq req = ChatRoomProto.ChatRoomReq.newBuilder().setVideoId(videoId).build();
        deliverRoom("/api/proto/v5/room/get", req.toByteArray(), subscriber);
    }

    public void reportRecord(String videoId, long roomId, BaseSubscriber<Boolean> subscriber) {
        // Any answer that arrives goes to onNext as ApiResponse.isSuccess, so a refused report
        // arrives as onNext(false) and only failures of the call itself reach onError. A null
        // videoId is sent as the text null, through String.valueOf.
        onMain(ApiServiceProvider.getPlainService()
                .post("/api/room/report", new HashMap<>(), params("videoId", String.valueOf(videoId), "roomId", String.valueOf(roomId)))
                .map(ResponseBody::string))
                .subscribe(text -> subscriber.onNext(new ApiResponse(text).isSuccess()), subscriber::onError);
    }

    public void fetchUrl(String url, RequestSubscriber<UrlResp> subscriber) {
        // Success needs both a success result and non-null data. A success without data still goes
        // to onFailure with the result's message, and errors of the call also go to onFailure.
        onMain(ApiClient.createServiceCall().getShareUrl(url)).subscribe(result -> {
            if (result.isSuccess() && result.getData() != null) {
                subscriber.onSuccess(result.getData());
            } else {
                subscriber.onFailure(new BaseException(result.getMsg()));
            }
        }, subscriber::onFailure);
    }

    public void fetchReplies(int feedbackId, BaseSubscriber<List<FeedbackListResp.FeedbackItem>> subscriber) {
        // Hands on the response's data as it is, without a code check; failures of the call reach
        // onError.
        onMain(ApiClient.createServiceCall().getFeedbackList(feedbackId))
                .subscribe(resp -> subscriber.onNext(resp.getData()), subscriber::onError);
    }

    public void markRead(String ids, BaseSubscriber<String> subscriber) {
        // The ids string is sent unchanged as the single value of ids.
        deliverText(ApiServiceProvider.getPlainService()
                .request("/api/ex/v3/message/read", params("ids", ids), new HashMap<>()), subscriber);
    }

    public void getRoomList(int pageIndex, int pageSize, String topic, BaseSubscriber<List<RespRoomWrapper.DataBean>> subscriber) {
        // The query keys are page and pagesize, the second all lower case. A null topic leaves the
        // topic key out rather than sending it empty.
        Map<String, String> query = params("page", String.valueOf(pageIndex), "pagesize", String.valueOf(pageSize));
        if (topic != null) {
            query.put("topic", topic);
        }
        // Passes on resp.getRooms() without a code check; call errors reach onError.
        onMain(ApiClient.createServiceCall().getLiveList(query, new HashMap<>()))
                .subscribe(resp -> subscriber.onNext(resp.getRooms()), subscriber::onError);
    }

    public void requestRoom(int roomId, BaseSubscriber<RespRoomWrapper.DataBean> subscriber) {
        // deliver unwraps the DataBean only from a successful result; otherwise the server's
        // message arrives as a BaseException.
        deliver(ApiClient.createServiceCall().getRoom(roomId, new HashMap<>()), subscriber);
    }

    public void requestJoin(int roomId, BaseSubscriber<String> subscriber) {
        // Sent as id on the plain service; deliverText turns the JSON answer into text or a
        // BaseException.
        deliverText(ApiServiceProvider.getPlainService()
                .post("/api/live/join.do", new HashMap<>(), params("id", String.valueOf(roomId))), subscriber);
    }

    public void exchangeGoods(String goodsId, BaseSubscriber<String> subscriber) {
        // Posts only goodsId; submitPointsExchange adds a code, and submitExchange sends only the
        // code, each to its own ApiService URL.
        deliverText(ApiServiceProvider.getPlainService()
                .post(ApiService.POINT_EXCHANGE_URL, new HashMap<>(), params("goodsId", goodsId)), subscriber);
    }

    public void submitPointsExchange(String code, String goodsId, BaseSubscriber<String> subscriber) {
        deliverText(ApiServiceProvider.getPlainService()
                .post(ApiService.POINT_SMEXCHANGE_URL, new HashMap<>(), params("code", code, "goodsId", goodsId)), subscriber);
    }

    public void submitExchange(String code, BaseSubscriber<String> subscriber) {
        deliverText(ApiServiceProvider.getPlainService()
                .post(ApiService.POINT_CONFIRM_EXCHANGE_URL, new HashMap<>(), params("code", code)), subscriber);
    }

    public void requestUserPowerList(String type, BaseSubscriber<IdListResult> subscriber) {
        // deliver passes the IdListResult on only when the result succeeds.
        deliver(ApiClient.createServiceCall().getUserPowerList(), subscriber);
    }

    public void reportAdReward(String rewardType, BaseSubscriber<String> subscriber) {
        // The reward type goes out as type to ApiService.TASK_REPORT_URL, and the answer comes
        // back as text through deliverText.
        deliverText(ApiServiceProvider.getPlainService()
                .post(ApiService.TASK_REPORT_URL, new HashMap<>(), params("type", rewardType)), subscriber);
    }

    /** The ranking tabs (config.ranking) as a JSON answer. */
    public void request(Map<String, String> headers, BaseSubscriber<ApiResponse> subscriber) {
        // A null headers map is replaced by an empty one, and the query is always empty. The whole
        // ApiResponse goes to onNext, so the subscriber checks success itself.
        onMain(ApiServiceProvider.getPlainService()
                .get("/api/v3/rank/tabs", headers == null ? new HashMap<>() : headers, new HashMap<>())
                .map(ResponseBody::string))
                .subscribe(text -> subscriber.onNext(new ApiResponse(text)), subscriber::onError);
    }
}
