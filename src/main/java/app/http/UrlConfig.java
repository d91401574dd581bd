package app.http;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runtime URL overrides. Each getter falls back to UrlDefaults when the field is null or empty.
 */
public class UrlConfig {
    public static String apiUrl;

    public static String imageUrl;

    public static String h5Url;

    public static String fileUrl;

    public static String wsUrl;

    public static String shareUrl;

    /**
     * The OSS bootstrap address list (JSON array or comma list); when set it is used instead of the
     * encrypted list of KeyConfig, e.g. to point the app at a local server.
     */
    public static String ossUrls;

    public static String getApiUrl() {
        if (TextUtils.isEmpty(apiUrl)) return UrlDefaults.apiUrl;
        return apiUrl;
    }

    public static String getImageUrl() {
        if (TextUtils.isEmpty(imageUrl)) return UrlDefaults.imageUrl;
        return imageUrl;
    }

    public static String getFileUrl() {
        if (TextUtils.isEmpty(fileUrl)) return UrlDefaults.fileUrl;
        return fileUrl;
    }

    /**
     * The shareUrl field here is never read. Only the default is returned.
     */
    public static String getShareUrl() {
        return UrlDefaults.shareUrl;
    }

    public static String getH5Url() {
        if (TextUtils.isEmpty(h5Url)) return UrlDefaults.h5Url;
        return h5Url;
    }

    /**
     * There is no override field for the CDN URL, so the default is always used.
     */
    public static String getCdnUrl() {
        return UrlDefaults.cdnUrl;
    }


    public static String getWsUrl() {
        if (TextUtils.isEmpty(wsUrl)) return UrlDefaults.wsUrl;
        return wsUrl;
    }

    /**
     * The addresses in use, by name.
     */
    public static Map<String, String> getConfig() {
        Map<String, String> config = new LinkedHashMap<>();
        config.put("apiUrl", getApiUrl());
        config.put("imageUrl", getImageUrl());
        config.put("h5Url", getH5Url());
        config.put("fileUrl", getFileUrl());
        config.put("shareUrl", getShareUrl());
        config.put("cdnUrl", getCdnUrl());
        config.put("wsUrl", getWsUrl());
        return config;
    }
}
