/*
 * Eagerly created singleton that shares one cached thread pool among all callers; the pool creates
 * threads on demand and reuses idle ones.
 */
package com.solrano.gxs.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private  static final ThreadUtils threadUtils=new ThreadUtils();
    public  final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public static synchronized ThreadUtils getInstance() {
        return threadUtils;
    }
}
