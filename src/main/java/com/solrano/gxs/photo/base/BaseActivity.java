/*
 * Fixes the setup order for every subclass screen. The layout is set before init, so the views
 * already exist when init, setViews and setListeners run.
 */
package com.solrano.gxs.photo.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 拍照模块的页面基类：onCreate 中依次 setContentView(provideContentViewId())、init()、setViews()、setListeners()。
 * P 为页面的 Presenter，由子类在 init() 中创建。
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    protected P mPresenter;

    /**
     * Refers to this activity itself. It is set before the layout so that subclass hooks can use
     * it.
     */
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(provideContentViewId());
        init();
        setViews();
        setListeners();
    }

    protected abstract int provideContentViewId();

    protected abstract void init();

    protected abstract void setViews();

    protected abstract void setListeners();
}
