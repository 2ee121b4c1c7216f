/*
 * Builds a client for an annotated Java interface: newMapperProxy returns a proxy whose every
 * method call is turned, by getResponseBody, into a configured but unopened HttpURLConnection
 * wrapped in a ResponseBody. The HTTP verb and relative URL come from the method's GET or POST
 * annotation, and the arguments fill Query, PATH and Body slots. Base URL, timeouts and
 * interceptors live on the shared instance from create(), so create() and its setters must run
 * before any proxy method is called. Sending the request is left to ResponseBody.
 */
package com.solrano.gxs.http.util;

import com.solrano.gxs.http.annotation.Body;
import com.solrano.gxs.http.annotation.GET;
import com.solrano.gxs.http.annotation.PATH;
import com.solrano.gxs.http.annotation.POST;
import com.solrano.gxs.http.annotation.Query;
import com.solrano.gxs.utils.L;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Description:动态构造
 */

public class DynamicConstructor implements InvocationHandler {
    /**
     * Shared instance set by create(); getResponseBody and ResponseBody.run read their settings
     * from it rather than from the handler behind a proxy.
     */
    static DynamicConstructor dynamicConstructor;
    /**
     * Builds the instance on the first call and returns that same object afterwards, so the
     * chained setters configure what every later request uses.
     */
    public static DynamicConstructor create(){
        if (dynamicConstructor==null){
            dynamicConstructor=new DynamicConstructor();
        }
        return dynamicConstructor;
    }
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ResponseBody responseBody =getResponseBody(method,args);
        responseBody.method=method;
        responseBody.args=args;
        return responseBody;
    }
    /**
     * If a method carries both GET and POST, the annotation listed later wins. Only the first
     * annotation on each parameter is looked at, and a second Body parameter overwrites the first.
     */
    public static ResponseBody getResponseBody(final Method method, Object[] args) throws IOException {
        Annotation[] annotations = method.getAnnotations();
        String way = "";//请求方式
        String url = "";//请求地址
        for (Annotation annotation : annotations) {
            if (annotation instanceof GET) {
                url = ((GET) annotation).value();
                way = "GET";
            } else if (annotation instanceof POST) {
                url = ((POST) annotation).value();
                way = "POST";
            }
        }
        Map<String, String> pathMap = new HashMap<>();
        StringBuilder param = new StringBuilder();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        File file = null;
        String bodyJson = null;
        // Example: GET("list/{id}") with @Query("page") 2, @Query("q") "a b" and @PATH("id") 7
        // gives param "page=2&q=a+b" and url "list/7".
        for (int i = 0; i < parameterAnnotations.length; i++) {
            Annotation[] parameterAnnotation = parameterAnnotations[i];
            if (parameterAnnotation.length > 0) {
                Annotation annotation = parameterAnnotation[0];
                if (annotation instanceof Query) {
                    //拼接
                    if (i != 0) {
                        param.append("&");
                    }
                    String name = ((Query) annotation).value();
                    // String.valueOf turns a null argument into the text "null". The name is
                    // appended as it is; the value is URL-encoded (UTF-8).
                    String value = URLEncoder.encode(String.valueOf(args[i]), "UTF-8");
                    param.append(name);
                    param.append("=");
                    param.append(value);
                }
                if (annotation instanceof PATH) {
                    String key = ((PATH) annotation).value();
                    pathMap.put(key, String.valueOf(args[i]));
                }
                if (annotation instanceof Body) {
                    if (((Body) annotation).type() == Body.Type.FILE) {
                        file = (File) args[i];
                    } else {
                        bodyJson = (String) args[i];
                    }
                }
            }
        }
        if (pathMap.size() > 0) {
            Set<String> strings = pathMap.keySet();
            // Each "{key}" in the URL is replaced by that argument's text, with no URL-encoding.
            for (String s : strings) {
                url = url.replace("{" + s + "}", pathMap.get(s));
            }
        }
        String path = url + "?" + param.toString();

        L.d(way + " " + path + " " + param);

        // Base URL and path are joined with no separator, so one of them must supply the slash.
        URL mURL = new URL(dynamicConstructor.baseUrl + path);
        HttpURLConnection httpURLConnection = (HttpURLConnection) mURL.openConnection();
        httpURLConnection.setConnectTimeout(dynamicConstructor.connectTimeout);
        httpURLConnection.setReadTimeout(dynamicConstructor.readTimeout);
        // The header interceptor is called again for every request, so the headers it returns can
        // change between calls.
        if(dynamicConstructor.headerInterceptors!=null) {
            Map<String, String> headers = dynamicConstructor.headerInterceptors.setHeaderInterceptors();
            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    httpURLConnection.addRequestProperty(key, headers.get(key));
                }
            }
        }
        httpURLConnection.setRequestMethod(way);
        // Nothing has been sent yet; ResponseBody.run or ResponseBody.anew connects and writes the
        // body.
        ResponseBody responseBody = new ResponseBody();
        responseBody.file = file;
        responseBody.bodyJson = bodyJson;
        responseBody.httpURLConnection = httpURLConnection;
        return responseBody;
    }

    @SuppressWarnings("unchecked")
    public <T> T newMapperProxy(Class<T> tClass) {
        // Each proxy gets a fresh handler, but since getResponseBody is static the settings it
        // uses still come from the shared instance.
        return (T) Proxy.newProxyInstance(tClass.getClassLoader(), new Class[]{tClass}, new DynamicConstructor());
    }
    /**
     * Both timeouts are in milliseconds; 10000 is 10 seconds.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    String baseUrl;
    public DynamicConstructor setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public DynamicConstructor setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public DynamicConstructor setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public DynamicConstructor setHeaderInterceptors(HeaderInterceptors headerInterceptors) {
        this.headerInterceptors = headerInterceptors;
        return this;
    }
    public DynamicConstructor setResultInterceptors(ResultInterceptors resultInterceptors) {
        this.resultInterceptors = resultInterceptors;
        return this;
    }
    private HeaderInterceptors headerInterceptors;
    private ResultInterceptors resultInterceptors;
    /**
     * Returns the headers added to each request; null or an empty map adds none.
     */
    public interface HeaderInterceptors {
        Map<String, String> setHeaderInterceptors();
    }
    /**
     * Receives the text of each HTTP 200 response sent through ResponseBody.run, together with the
     * proxy method and arguments, and returns the text the listener gets.
     */
    public interface ResultInterceptors{
        String next(String result, Method method, Object[] args);
    }

    public ResultInterceptors getResultInterceptors() {
        return resultInterceptors;
    }
}
