/*
 * Displays the splash layout and binds itself to it; this class does nothing else and starts no
 * navigation of its own.
 */
package com.solrano.gxs.mode.login.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivitySplashScreenBinding;

public class SplashScreenActivity extends BaseActivity<ActivitySplashScreenBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);
        mBinding.setActivity(this);
    }
}
