/*
 * Builds and caches one HttpApi proxy and recovers from expired tokens. Each request gets an
 * access_token header, which is the session's accessToken or IEOU_ANDROID when that is null, and
 * account_type CUSTOMER. Each result goes through checkToken. For resultCode 30001 or 30002,
 * checkToken calls getNewToken, which requests a new access token with the stored refresh token
 * and saves it and upToken to the session. The original method is then called again with the same
 * arguments, and its body replaces the result.
 */
package com.solrano.gxs.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.entity.BaseResponse;
import com.solrano.gxs.http.util.DynamicConstructor;
import com.solrano.gxs.http.util.ResponseBody;
import com.solrano.gxs.utils.IoUtil;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpFactory {

    /**
     * Built on the first getHttpApi call and reused afterwards; the header lambda reads the
     * session each time it runs, so a refreshed token is picked up without rebuilding the proxy.
     */
    private static HttpApi httpApi;
    private HttpFactory() {    }

    public static HttpApi getHttpApi() {
        if (httpApi == null) {
            httpApi = DynamicConstructor.create()
                    .setBaseUrl(Constants.BaseUrl)
                   	.setHeaderInterceptors(() -> {
                        Map header = new HashMap<>();
                        header.put("access_token", IeouApplication.instance.getSessionVal("accessToken") == null? "IEOU_ANDROID" : IeouApplication.instance.getSessionVal("accessToken"));//access_token：认证token
                        header.put("account_type", "CUSTOMER");//account_type：账号类型
						return header;
					})
					.setResultInterceptors((result, method, args) -> {
						boolean needRecall = checkToken(result);
						if(needRecall){
							// token 已刷新，重新发起原请求
							try {
								// If the retry throws IOException, the original expired-token body
								// is returned, so LastListener still sees 30001 or 30002 and sends
								// the user to login.
								result = ResponseBody.anew(DynamicConstructor.getResponseBody(method,args));
							} catch (IOException e) {
								L.d(e);
							}
						}
						return result;
					})
                    .newMapperProxy(HttpApi.class);
        }
        return httpApi;
    }


	/**
	 * 验证Token是否过期
	 * @param resultJson
	 * @return
	 */
	private static boolean checkToken(String resultJson) {
		Gson gson = new Gson();
		BaseResponse baseResponse;
		try {
			baseResponse = gson.fromJson(resultJson,BaseResponse.class);
		} catch (JsonParseException e) {
			// A body that is not a JSON object goes on to the listener as it is.
			return false;
		}
		// Exceptions from the refresh are swallowed here and true is still returned, so the retry
		// runs with whatever token is stored. An empty body parses to null and is not retried.
		if(baseResponse != null && (baseResponse.resultCode == 30001 || baseResponse.resultCode == 30002)) {
			try {
				getNewToken();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 重新获取新的token
	 *
	 * @throws Exception
	 */
	private static void getNewToken() throws Exception {
		String url = Constants.BaseUrl
				+ "/login/accessToken?refreshToken=" + IeouApplication.instance.getSessionVal("refreshToken");
		URL u = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setUseCaches(false);
		// Connect and read each time out after 10 seconds (10 * 1000 ms), which bounds how long a
		// token refresh can hold up the original request.
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		conn.setRequestProperty("Charsert", "UTF-8");
		conn.setRequestProperty("account_type", "PROVIDER");
		conn.setRequestMethod("GET");
		conn.connect();
		String ret = "";
		// Any status other than 200 leaves ret empty, so the session tokens stay as they were, and
		// the caller still retries with the old token.
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			ret = IoUtil.getString(in);
			in.close();
		}
		conn.disconnect();
		// 响应中含有 token，只记录长度
		L.d("新的token请求结果：" + ret.length());
		if (StringUtils.isNotEmpty(ret)) {
			JSONObject json = new JSONObject(ret);
			int code = json.optInt("resultCode");
			// Only resultCode 0 updates the session; optInt also yields 0 when the key is absent.
			// A missing data object throws here, and checkToken catches that.
			if (code == 0) {
				JSONObject data = json.optJSONObject("data");
				String accessToken = data.optString("accessToken");
				String upToken = data.optString("upToken");
				// optString yields an empty string for a missing key, and that empty value is
				// stored as it is.
				IeouApplication.instance.setSessionVal("accessToken", accessToken);
				IeouApplication.instance.setSessionVal("upToken", upToken);
			}
		}
	}
}
