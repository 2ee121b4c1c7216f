/*
 * Returns Transformers for Observable.compose that subscribe on a background scheduler and deliver
 * results on the Android main thread; applyIoSchedulers uses the pooled io scheduler, getNew a new
 * thread per subscription.
 */
package com.solrano.gxs.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换：请求在后台线程执行，结果回到主线程
 */
public class SchedulersCompat {

    /**
     * 在 io 线程请求
     */
    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 每次请求新开一个线程
     */
    public static <T> Observable.Transformer<T, T> getNew() {
        return observable -> observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
