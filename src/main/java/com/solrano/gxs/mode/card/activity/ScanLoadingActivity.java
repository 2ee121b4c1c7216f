/*
 * Shows the in-progress scanning screen. It inflates its layout through data binding, sets the
 * title text and back icon, and listens to the title bar. Only a tap on the left title item is
 * handled, and it closes the screen.
 */
package com.solrano.gxs.mode.card.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityScanLoadingBinding;
import com.solrano.gxs.widget.ChildTitle;

public class ScanLoadingActivity extends BaseActivity<ActivityScanLoadingBinding> implements ChildTitle.OnTitleOnClick {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_scan_loading);
        mBinding.setActivity(this);
        mBinding.title.setMiddleText("扫描中");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent v) {
        if (v == ChildTitle.TitleEvent.left) {
            finish();
        }
    }
}
