/*
 * Builds a Retrofit implementation of an API interface on top of an OkHttp client from
 * OkHttpManager. The flags and interceptor lists go straight into OkHttpManager.createBuilder, and
 * every call builds a new client. The isProtobuf switch picks the body converter:
 * ProtobufConverterProvider when true, Gson from GsonFactory otherwise. Both variants register the
 * RxJava2 call adapter, so interface methods may return RxJava 2 types.
 */
package app.http;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.annotations.NonNull;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.format.GsonFactory;
import app.protobuf.ProtobufConverterProvider;

public class ApiClientCreator {

    private static String TAG = "ApiClientCreator";

    public static <T> T createService(
            boolean isProtobuf,
            int flags,
            @NonNull String baseUrl,
            @NonNull Class<T> classApi,
            List<Interceptor> interceptors,
            List<Interceptor> networkInterceptors
    ) {
        OkHttpClient.Builder builder = OkHttpManager.createBuilder(flags, interceptors, networkInterceptors);
        OkHttpClient client = builder.build();
        String serviceBaseUrl = baseUrl;
        if (TextUtils.isEmpty(baseUrl)) {
            Log.e(TAG, "buildApiService baseURL is null");
            serviceBaseUrl = "http://127.0.0.0:8080";
        }
        if (isProtobuf) {
            return new Retrofit.Builder()
                    .baseUrl(serviceBaseUrl)
                    .addConverterFactory(ProtobufConverterProvider.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build().create(classApi);

        } else {
            return new Retrofit.Builder()
                    .baseUrl(serviceBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build().create(classApi);
        }

    }


}
