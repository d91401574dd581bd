/*
 * Singleton provider of the ApiService used for the app's network calls. The private constructor
 * registers a RequestInterceptor once, and createService hands that list to the base create
 * method. newRequest instead clears secure and asks the base class for a custom service.
 */
package app.network;

import app.http.BaseServiceProvider;

import java.util.ArrayList;
import java.util.List;

import app.interceptor.RequestInterceptor;

import okhttp3.Interceptor;

/**
 * API网络客户端提供者
 * 单例模式，支持自定义请求
 */
public class ApiClient extends BaseServiceProvider<ApiService, Object, ApiService> {
    private List<Interceptor> interceptors = new ArrayList<>();

    /**
     * 创建API服务实例
     * @return ApiService实例
     */
    public static ApiService createServiceCall() {
        return getInstance().createService();
    }

    /**
     * 将secure置为false后发起新请求
     * @return ApiService实例
     */
    public static ApiService newRequest() {
        // secure is cleared on the shared instance and is not restored here, so it stays false
        // after this call returns.
        getInstance().secure = false;
        return getInstance().getCustom(null, null);
    }

    private ApiClient() {
        // The list is built once per instance, so every service from createService carries this
        // same interceptor.
        interceptors.add(new RequestInterceptor());
    }

    public ApiService createService() {
        return super.create(interceptors, null);
    }

    /**
     * 获取单例实例
     */
    public static ApiClient getInstance() {
        if (ClientHolder.instance == null) {
            synchronized (BaseServiceProvider.class) {
                if (ClientHolder.instance == null) {
                    ClientHolder.instance = new ApiClient();
                }
            }
        }
        return ClientHolder.instance;
    }

    private static class ClientHolder {
        static ApiClient instance = new ApiClient();
    }
}
