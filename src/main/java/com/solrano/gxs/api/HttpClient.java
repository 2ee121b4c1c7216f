/*
 * Builds Retrofit proxies of HttpApi that return RxJava observables and parse bodies with Gson.
 * Instances target Constants.BaseUrl through a shared or freshly made OkHttpClient, while
 * getImageApi targets any given upload address through UploadManager's client; all three paths go
 * through create.
 */
package com.solrano.gxs.api;

import com.solrano.gxs.config.Constants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：后台接口（Constants.BaseUrl）与图片上传（getImageApi(url)）
 */
public class HttpClient {

    private final HttpApi mHttpApi;

    /**
     * 使用共用的 OkHttpClient
     */
    public HttpClient() {
        this(false);
    }

    /**
     * newClient 为 true 时使用新建的 OkHttpClient，不与其他请求共用
     */
    public HttpClient(boolean newClient) {
        // Reads Constants.BaseUrl at construction, so Constants must be initialised first;
        // Retrofit rejects a null base URL or one whose path lacks a trailing slash.
        mHttpApi = create(Constants.BaseUrl, newClient ? OkHttpManager.getNewInstance() : OkHttpManager.getInstance());
    }

    public HttpApi getHttpApi() {
        return mHttpApi;
    }

    /**
     * 上传用的接口，url 为上传地址（以 / 结尾）
     */
    public static HttpApi getImageApi(String url) {
        return create(url, UploadManager.getInstance());
    }

    private static HttpApi create(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HttpApi.class);
    }
}
