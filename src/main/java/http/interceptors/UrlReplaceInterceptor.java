/*
 * Rewrites the base address of an outgoing OkHttp request according to the kind of URL it serves,
 * then passes the rewritten request on. A URL containing its type's default base gets UrlConfig's
 * configured base in its place. When engineer mode is enabled, a second pass swaps UrlConfig's
 * getter values for the EngineerConfig ones.
 */
package http.interceptors;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.http.UrlConfig;
import app.http.UrlDefaults;

import com.galvivo.engineer.EngineerConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Describe 替换url
 */
public class UrlReplaceInterceptor implements Interceptor {

    /**
     * 请求类型
     */
    private int type;

    /**
     * 构造函数
     *
     * @param type 请求类型
     */
    public UrlReplaceInterceptor(int type) {
        // 0 is API, 1 is H5, 2 is file and 3 is share; any other value leaves every URL unchanged.
        this.type = type;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        /*获取请求地址*/
        String requestURL = originalRequest.url().toString();
        /*API地址*/
        if (type == 0 && !TextUtils.isEmpty(UrlConfig.apiUrl)
                && requestURL.contains(UrlDefaults.apiUrl)) {
            // String.replace swaps every occurrence. Nothing changes when the configured base is
            // empty or the URL lacks the default base.
            requestURL = requestURL.replace(UrlDefaults.apiUrl, UrlConfig.apiUrl);
        }

        /*H5地址*/
        if (type == 1 && !TextUtils.isEmpty(UrlConfig.h5Url)
                && requestURL.contains(UrlDefaults.h5Url)) {
            requestURL = requestURL.replace(UrlDefaults.h5Url, UrlConfig.h5Url);
        }

        /*文件地址*/
        if (type == 2 && !TextUtils.isEmpty(UrlConfig.fileUrl)
                && requestURL.contains(UrlDefaults.fileUrl)) {
            requestURL = requestURL.replace(UrlDefaults.fileUrl, UrlConfig.fileUrl);
        }

        /*分享地址*/
        if (type == 3 && !TextUtils.isEmpty(UrlConfig.shareUrl)
                && requestURL.contains(UrlDefaults.shareUrl)) {
            requestURL = requestURL.replace(UrlDefaults.shareUrl, UrlConfig.shareUrl);
        }

        // 工程模式地址替换
        String apiUrl = UrlConfig.getApiUrl();
        // This pass works on the already rewritten URL and is gated on the API URL being
        // non-empty, even for types 1 to 3.
        if (EngineerConfig.getInstance().enabled && !TextUtils.isEmpty(apiUrl)) {
            if (type == 0 && requestURL.contains(apiUrl)) {
                requestURL = requestURL.replace(apiUrl, EngineerConfig.getInstance().apiUrl);
            }
            if (type == 1 && requestURL.contains(UrlConfig.getH5Url())) {
                requestURL = requestURL.replace(UrlConfig.getH5Url(), EngineerConfig.getInstance().h5Url);
            }
            if (type == 2 && requestURL.contains(UrlConfig.getFileUrl())) {
                requestURL = requestURL.replace(UrlConfig.getFileUrl(), EngineerConfig.getInstance().fileUrl);
            }
            if (type == 3 && requestURL.contains(UrlConfig.getShareUrl())) {
                requestURL = requestURL.replace(UrlConfig.getShareUrl(), EngineerConfig.getInstance().shareUrl);
            }
        }

        // OkHttp's url(String) throws IllegalArgumentException if the rewritten text is not a
        // valid http or https URL.
        return chain.proceed(originalRequest.newBuilder().url(requestURL).build());
    }
}
