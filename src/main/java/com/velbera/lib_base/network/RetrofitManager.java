package com.velbera.lib_base.network;

import android.content.Context;
import android.text.TextUtils;

import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.network.converter.MyGsonConverterFactory;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit service for ApiService. The default base address is a setting: the System
 * property "jieyi.api.base" when set (e.g. http://127.0.0.1:8080/ for the stand-in server), else
 * DEFAULT_BASE_URL. The shared manager reads it again for each request and takes its scheme, host
 * and port. Every request carries the stored login token as header "Token".
 */
public class RetrofitManager {

    public static final String BASE_URL_PROPERTY = "jieyi.api.base";
    public static final String DEFAULT_BASE_URL = "https://api.app.example/";

    private static volatile RetrofitManager instance;
    private final ApiService service;

    private RetrofitManager(String baseUrl, boolean followSetting) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The shared manager follows the setting as it is now, so a base address set
                    // after the first request (e.g. a test's stand-in server) still applies.
                    HttpUrl current = followSetting ? HttpUrl.parse(baseUrl()) : null;
                    if (current != null) {
                        request = request.newBuilder().url(request.url().newBuilder().scheme(current.scheme())
                                .host(current.host()).port(current.port()).build()).build();
                    }
                    Request.Builder builder = request.newBuilder();
                    Context context = BaseApplication.getContextObject();
                    String token = context == null ? null
                            : SharedPreferencesUtil.getString(context, "userInfo", "token", null);
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("Token", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * The shared manager for the configured base address.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager(baseUrl(), true);
                }
            }
        }
        return instance;
    }

    /**
     * A new manager for another base address; never stored.
     */
    public static RetrofitManager getInstance(String url) {
        return new RetrofitManager(url, false);
    }

    public ApiService service() {
        return service;
    }
}
