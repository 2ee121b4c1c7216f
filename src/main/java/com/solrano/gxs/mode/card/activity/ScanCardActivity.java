/*
 * Inflates the card scanning layout through data binding and binds the activity into it; it sets
 * up no listeners or data of its own.
 */
package com.solrano.gxs.mode.card.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityScanCardBinding;

public class ScanCardActivity extends BaseActivity<ActivityScanCardBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_scan_card);
        mBinding.setActivity(this);
    }
}
