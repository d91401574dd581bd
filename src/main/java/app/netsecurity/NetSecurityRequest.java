/*
 * A stateless singleton, created when the class loads, whose public calls differ only in their
 * path. Each passes its map to post, which builds a query string from it, wraps that string in a
 * secure request body and sends it through the fallback Retrofit service.
 */
package app.netsecurity;

import com.base.model.proto.ApiResultProto;

import java.util.HashMap;
import java.util.Map;

import app.http.ApiServiceProvider;
import app.security.NetSecurityParamsHelper;
import io.reactivex.Flowable;

/**
 * The protobuf calls whose parameters go as a secure request body (as BaseListHelper sends its
 * pages); each answer is an ApiResult whose data the caller parses.
 */
public class NetSecurityRequest {
    private static final NetSecurityRequest instance = new NetSecurityRequest();

    public static NetSecurityRequest getInstance() {
        return instance;
    }

    /** A drama's detail (DramaDetailBean), by "id". */
    public Flowable<ApiResultProto.ApiResult> getDetail(Map<String, String> params) {
        return post("/api/proto/v5/drama/detail", params);
    }

    /** The dramas named by "vodIds" (DramaBeanPage), paged by "page" and "pagesize". */
    public Flowable<ApiResultProto.ApiResult> getPopular(Map<String, String> params) {
        return post("/api/proto/v5/drama/popular", params);
    }

    /** The playable address (ParsePlayUrlBean) of "playUrl" from "vodPlayFrom". */
    public Flowable<ApiResultProto.ApiResult> getVideoUsableUrl(Map<String, String> params) {
        return post("/api/proto/v5/video/usableUrl", params);
    }

    private Flowable<ApiResultProto.ApiResult> post(String url, Map<String, String> params) {
        // The map becomes a query string first, and that string, not the map, is what
        // buildSecureRequestBody receives.
        String query = NetSecurityParamsHelper.getInstance().buildQueryString(params);
        // An empty HashMap is passed as the headers, so this call adds no headers of its own.
        return ApiServiceProvider.getFallbackService()
                .post(url, new HashMap<>(), NetSecurityParamsHelper.getInstance().buildSecureRequestBody(query));
    }
}
