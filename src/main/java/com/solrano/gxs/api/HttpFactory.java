/*
 * Builds a fresh HttpClient on every call and returns its HttpApi; getNewApi passes true to that
 * constructor.
 */
package com.solrano.gxs.api;

public class HttpFactory {

  public static HttpApi getHttpApi() {
    return new HttpClient().getHttpApi();
  }
  public static HttpApi getNewApi() {
    synchronized (new Object()){
      return new HttpClient(true).getHttpApi();
    }
  }

  public static void setNull() {
  }
}
