package app.netsecurity;

import com.base.model.proto.ApiResultProto;

import java.util.HashMap;
import java.util.Map;

import app.http.ApiServiceProvider;
import app.security.NetSecurityParamsHelper;

import io.reactivex.Flowable;

/**
 * The protobuf drama calls: the parameters go as a secure request body (as the list pages send
 * theirs) and the answer is an ApiResult message whose data holds the protobuf payload.
 */
public class NetSecurityRequest {

    private static volatile NetSecurityRequest instance;

    private NetSecurityRequest() {
    }

    public static NetSecurityRequest getInstance() {
        if (instance == null) {
            synchronized (NetSecurityRequest.class) {
                if (instance == null) {
                    instance = new NetSecurityRequest();
                }
            }
        }
        return instance;
    }

    /** A drama's detail (DramaDetailBean): parameter "id". */
    public Flowable<ApiResultProto.ApiResult> getDetail(Map<String, String> params) {
        return post("/api/proto/v5/drama/detail", params);
    }

    /** A playable address for an episode (ParsePlayUrlBean): "vodPlayFrom", "playUrl". */
    public Flowable<ApiResultProto.ApiResult> getVideoUsableUrl(Map<String, String> params) {
        return post("/api/proto/v5/drama/parsePlayUrl", params);
    }

    /** Popular dramas among the given ones (DramaBeanPage): "vodIds", "page", "pagesize". */
    public Flowable<ApiResultProto.ApiResult> getPopular(Map<String, String> params) {
        return post("/api/proto/v5/drama/popular", params);
    }

    private Flowable<ApiResultProto.ApiResult> post(String path, Map<String, String> params) {
        NetSecurityParamsHelper helper = NetSecurityParamsHelper.getInstance();
        return ApiServiceProvider.getFallbackService()
                .post(path, new HashMap<>(), helper.buildSecureRequestBody(helper.buildQueryString(params)));
    }
}
