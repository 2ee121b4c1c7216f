/*
 * Builds the shared OkHttp client for upload requests, with OkHttpManager's timeouts but no
 * network header interceptor. Its TokenInterceptor detects expiry from the response's error field
 * rather than from resultCode. On expiry it refreshes tokens over HttpURLConnection using the
 * stored refreshToken and saves accessToken and upToken in the session. If an upToken came back,
 * it replays the request once against the configured upload URL, with the upToken as the token
 * parameter. Responses are logged and rebuffered by its own logging interceptor.
 */
package com.solrano.gxs.api;

import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
public class UploadManager {
    /**
     * Separate from OkHttpManager's client; created on the first getInstance call and then reused.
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
            // Locks on OkHttpManager.class, the same monitor OkHttpManager uses, so first-time
            // creation of the two clients is serialized.
            synchronized (OkHttpManager.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(10000, TimeUnit.MILLISECONDS)
                            .readTimeout(10000, TimeUnit.MILLISECONDS)
                            .retryOnConnectionFailure(true)
                            .addInterceptor(new TokenInterceptor())// 添加自带刷新TOKEN功能的拦截器
                            .addInterceptor(new OKHTTPLogInterceptor())// 添加打印请求数据结果的拦截器
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * 用于无感知刷新TOKEN功能的拦截器
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Sends access_token and account_type PROVIDER, falling back to the literal
            // IEOU_ANDROID when the session holds no token.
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
            // After this read, resultStr is the only copy of the content; each return path below
            // either wraps it in a fresh body or issues a new call.
            String resultStr = body.string();
            // Example: {"error":"Expired Token"} matches because the check ignores case, while a
            // body with no error field yields an empty string and matches neither phrase.
            if (isTokenExpired(resultStr)) {// 根据和服务端的约定判断token过期
                L.d("静默自动刷新 Token,然后重新请求数据");
                String newToken = null;
                try {
                    newToken = getNewToken();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 使用新的Token，创建新的请求
                if (newToken != null && newToken.length() > 0) {
                    // Unlike OkHttpManager's retry, the URL is replaced entirely by the upload URL
                    // plus ?token= and the new upToken, which is also sent as access_token.
                    Request newRequest2 = oldRequest.newBuilder()
                            .url(Constants.QiNiuUploadUrl+"?token="+newToken)
                            .header("access_token", newToken).header("account_type", "PROVIDER")
                            .build();
                    // 重新请求
                    return chain.proceed(newRequest2.newBuilder().build());
                }
            }
            // With no expiry, or no new token, the buffered string goes back in a fresh body with
            // the original media type.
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
                // A non-JSON body throws inside the try and is treated as not expired.
                JSONObject jsonObject = new JSONObject(resultStr);
                String errorStr = jsonObject.optString("error");
                if (errorStr.equalsIgnoreCase("expired token") || errorStr.equalsIgnoreCase("token not specified")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 同步请求方式，获取最新的上传Token
         *
         * @return
         * @throws Exception
         */
        private String getNewToken() throws Exception {
            // 同步请求方式，获取最新的Token
            L.d("开始同步请求token");
            // Same refresh request as OkHttpManager's, made over HttpURLConnection so it skips
            // this client's interceptors.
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
            // Only a 200 status is read; anything else leaves response empty.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                //处理服务器的响应结果
                response = getString(inputStream);
                inputStream.close();
            }
            conn.disconnect();
            L.d("新的token请求结果："+responseCode);
            if(StringUtils.isNotEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                Integer resultCode = jsonObject.optInt("resultCode");
                // Stores both tokens but returns upToken, not accessToken, because the retried
                // upload carries it in its URL.
                if(resultCode == 0){
                    JSONObject resultObject = jsonObject.optJSONObject("data");
                    String accessToken =resultObject.optString("accessToken");
                    String upToken = resultObject.optString("upToken");
                    IeouApplication.instance.setSessionVal("accessToken",accessToken);
                    IeouApplication.instance.setSessionVal("upToken",upToken);
                    return  upToken;
                }
            }
            // Reached on a non-200 status, an empty body or a non-zero resultCode; intercept then
            // returns the original response.
            return "";
        }
    }
    /**
     * 打印被HTTP请求的网络数据
     */
    private static class OKHTTPLogInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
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
     * Same chunked read as OkHttpManager.getString, decoding with the platform default charset.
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
