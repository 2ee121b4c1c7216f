/*
 * Caches a single HttpApi under a lock; only the first call's url is used, and later ones are
 * ignored.
 */
package com.solrano.gxs.api;

public class HttpImageFactory {

  private static HttpApi mHttpApi;
  private static final Object WATCH = new Object();

  public static HttpApi getHttpImgApi(String url) {
    synchronized (WATCH) {
      if (mHttpApi == null) {
        mHttpApi = HttpClient.getImageApi(url);
      }
      return mHttpApi;
    }
  }
}
