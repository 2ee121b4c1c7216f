/*
 * Relative endpoint paths as mutable public static strings, each matching a path declared in
 * HttpApi.
 */
package com.solrano.gxs.api;

public class HttpUrl {

  public static String hadBossRadar = "bossRadar/hadBossRadar";
  public static String summary      = "bossRadar/summary";
  public static String saleSort      = "bossRadar/saleSort";
  public static String saleSortDetail      = "bossRadar/saleSortDetail";
  public static String sendMsg      = "message/sendMsg";
}
