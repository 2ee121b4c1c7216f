/*
 * Builds the OkHttp clients for API calls and keeps one shared, lazily created instance. A request
 * first passes TokenInterceptor, which sets access_token and account_type PROVIDER, then the
 * logging interceptor, and at network level a lambda appends access_token and account_type
 * CUSTOMER headers. When a response body carries resultCode 30001 or 30002, TokenInterceptor
 * fetches a new access token synchronously over HttpURLConnection using the stored refreshToken
 * and saves it in IeouApplication's session; if a token came back, it replays the request once.
 * Every interceptor reads the token from that session per request, so a refreshed token applies to
 * later calls at once.
 */
package com.solrano.gxs.api;

import com.google.gson.jpush.Gson;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.entity.BaseResponse;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 使用OKHTTP发送HTTP请求
 */
public class OkHttpManager {
    /**
     * Created by the first getInstance call and reused after that; getNewInstance neither reads
     * nor sets it.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * 返回OkHttpClient实例
     *
     * @return OkHttpClient实例
     */

    public static OkHttpClient getInstance() {

        //初始化mOkHttpClient

        if (mOkHttpClient == null) {
            // The second null check inside the class lock stops two threads that both saw null
            // from each building a client.
            synchronized (OkHttpManager.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(10000, TimeUnit.MILLISECONDS)
                            .readTimeout(10000, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(true)
                            .addNetworkInterceptor(chain -> {
                                Request request = chain.request();
                                // A null session token falls back to the literal IEOU_ANDROID; an
                                // empty string, as BaseSubscriber stores on 30001 or 30002, is not
                                // null and is sent unchanged.
                                String accessToken = IeouApplication.instance.getSessionVal("accessToken") ==  null ? "IEOU_ANDROID" :IeouApplication.instance.getSessionVal("accessToken");
                                // addHeader appends instead of replacing, so these values are
                                // added alongside any the application interceptors already set.
                                Request newRequest = request.newBuilder().addHeader("access_token", accessToken).addHeader("account_type", "CUSTOMER").build();
                                return chain.proceed(newRequest);
                            })
                            .addInterceptor(new TokenInterceptor())// 添加自带刷新TOKEN功能的拦截器
                            .addInterceptor(new OKHTTPLogInterceptor())// 添加打印请求数据结果的拦截器
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }
    /**
     * Builds a separate client with the same settings on each call; nothing is cached, so each
     * returned client has its own connection pool.
     */
    static OkHttpClient getNewInstance(){
      return  new OkHttpClient.Builder()
              .connectTimeout(10000, TimeUnit.MILLISECONDS)
              .readTimeout(10000, TimeUnit.MILLISECONDS)
              .retryOnConnectionFailure(true)
              .addNetworkInterceptor(chain -> {
                  Request request = chain.request();
                  String accessToken = IeouApplication.instance.getSessionVal("accessToken") ==  null ? "IEOU_ANDROID" :IeouApplication.instance.getSessionVal("accessToken");
                  Request newRequest = request.newBuilder().addHeader("access_token", accessToken).addHeader("account_type", "CUSTOMER").build();
                  return chain.proceed(newRequest);
              })
              .addInterceptor(new TokenInterceptor())// 添加自带刷新TOKEN功能的拦截器
              .addInterceptor(new OKHTTPLogInterceptor())// 添加打印请求数据结果的拦截器
              .build();
    }
    /**
     * 获得公用的参数
     * @return
     */
    private static HashMap<String, String> addHeader(){
        // Collects the same two header values the interceptors use, in a new map per call.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("access_token", IeouApplication.instance.getSessionVal("accessToken") ==  null ? "IEOU_ANDROID" :IeouApplication.instance.getSessionVal("accessToken"));
        hashMap.put("account_type", "CUSTOMER");
        return  hashMap;
    }

    /**
     * 用于无感知刷新TOKEN功能的拦截器
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The token is read at call time, and header() replaces any access_token or
            // account_type the caller already put on the request.
            String accessToken = IeouApplication.instance.getSessionVal("accessToken") ==  null ? "IEOU_ANDROID" :IeouApplication.instance.getSessionVal("accessToken");
            Request oldRequest = chain.request();
        // 新的请求
            Request newRequest = oldRequest.newBuilder()
                    .header("access_token", accessToken)
                    .header("account_type", "PROVIDER")
                    .build();
            Response oldResponse = chain.proceed(newRequest);// 旧的链接结果
            // 解析，分析原始response 的内容
            ResponseBody body = oldResponse.body();
            MediaType mediaType = body.contentType();// 取类型
            // The body is read here, into this call's own variable, so every path below must build a
            // new body instead of reusing this one.
            String resultStr = body.string();
            // For example, a body of {"resultCode":30002} starts a refresh, while a non-JSON body
            // counts as not expired and passes through rebuilt.
            if (isTokenExpired(resultStr)) {// 根据和服务端的约定判断token过期
                L.d("静默自动刷新 Token,然后重新请求数据");
                String newToken = null;
                try {
                    // A failed refresh is only printed and leaves newToken null, so the code falls
                    // through and returns the original response.
                    newToken = getNewToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                L.d("OkHttpManager newToken :" + (newToken != null && newToken.length() > 0 ? "received" : "empty"));
                // 使用新的Token，创建新的请求
                if (newToken != null && newToken.length() > 0) {
                    // Built from oldRequest rather than newRequest, with the new token replacing
                    // access_token; the retried response is returned without another expiry check,
                    // so each call refreshes at most once.
                    Request newRequest2 = oldRequest.newBuilder()
                            .header("access_token", newToken).header("account_type", "PROVIDER")
                            .build();
                    return chain.proceed(newRequest2.newBuilder().build());
                }
            }
            // Normal path: the string already read is wrapped in a new body of the same media
            // type, so later readers still get the content.
            return oldResponse.newBuilder().body(ResponseBody.create(mediaType, resultStr)).build();
        }

        /**
         * 根据Response，判断Token是否失效
         *
         * @param resultStr
         * @return
         */
        private boolean isTokenExpired(String resultStr) {
            try {
                // Only resultCode is inspected; an empty body makes Gson return null, the field
                // access then throws, and the catch turns that into false.
                BaseResponse baseResponse = new Gson().fromJson(resultStr,BaseResponse.class);
                if(baseResponse.resultCode == 30001){
                    L.d("OkHttpManager----requestCode,登录失效了");
                    return true;
                } else if(baseResponse.resultCode == 30002){
                    L.d("OkHttpManager----requestCode,Token过期了");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 同步请求方式，获取最新的Token
         *
         * @return
         * @throws Exception
         */
        private String getNewToken() throws Exception {
            // 同步请求方式，获取最新的Token
            L.d("开始同步请求token");
            // Uses plain HttpURLConnection rather than an OkHttp client, so this refresh bypasses
            // these interceptors and cannot trigger a nested refresh.
            String url = Constants.BaseUrl + "/login/accessToken?refreshToken="+IeouApplication.instance.getSessionVal("refreshToken");
            URL url2 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000); // 设置超时时间
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("account_type", "PROVIDER");
            conn.setRequestMethod("GET");
            conn.connect();
            String response = "";
      /*
       * 得到响应码
       */
            int responseCode = conn.getResponseCode();
            // Any status other than 200 leaves response empty, and the method then returns an
            // empty token.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                //处理服务器的响应结果
                response = getString(inputStream);
                inputStream.close();
            }
            conn.disconnect();
            L.d("新的token请求结果："+responseCode);
            String accessToken = "";
            if(StringUtils.isNotEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                Integer resultCode = jsonObject.optInt("resultCode");
                // On resultCode 0 both accessToken and upToken are stored in the session before
                // returning, so the retry and later requests read them; a missing data object
                // throws here, and intercept catches that.
                if(resultCode == 0){
                    JSONObject resultObject = jsonObject.optJSONObject("data");
                    accessToken = resultObject.optString("accessToken");
                    String upToken = resultObject.optString("upToken");
                    IeouApplication.instance.setSessionVal("accessToken",accessToken);
                    IeouApplication.instance.setSessionVal("upToken",upToken);
                }
            }
            // An empty string means the refresh failed; intercept treats it the same as null.
            return accessToken;
        }
    }
    /**
     * 打印被HTTP请求的网络数据
     */
    private static class OKHTTPLogInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Runs inside TokenInterceptor's chain, so during a refresh both the expired response
            // and the retried one pass through here and are logged.
            Request request = chain.request();
            // 这个chain里面包含了request和response，所以你要什么都可以从这里拿
            Response response = chain.proceed(chain.request());
            MediaType mediaType = response.body().contentType();

            String content = response.body().string();

            L.d(request.url());
            L.d(content);
            if (response.body() != null) {
                ResponseBody body = ResponseBody.create(mediaType, content);
                // 流只能被消费一次，这里使用后，后面使用的地方取不到内容了
                // 重新build一个response
                response = response.newBuilder().body(body).build();
            }
            return response;
        }
    }
    /**
     * Reads in 1024-byte chunks until read returns -1, then decodes the bytes with the platform
     * default charset.
     */
    private static String getString(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            sb.write(buffer, 0, len);
        }
        return sb.toString();
    }
}
