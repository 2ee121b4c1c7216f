/*
 * Hosts a WebFragment in frame_layout, passing it the integer argument "flag" set to 0. The
 * title's left button closes the screen.
 */
package com.solrano.gxs.mode.radar.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityRadarBinding;
import com.solrano.gxs.mode.web.fragment.WebFragment;
import com.solrano.gxs.widget.ChildTitle;

public class RadarActivity extends BaseActivity<ActivityRadarBinding> implements ChildTitle.OnTitleOnClick {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_radar);
        mBinding.setActivity(this);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        // Arguments are attached before the fragment is added, so they are available when it is
        // created.
        webFragment.setArguments(bundle);
        // replace removes any fragment already in the container, so only this WebFragment is shown
        // there.
        fragmentTransaction.replace(R.id.frame_layout, webFragment);
        // commit schedules the transaction, so the fragment is attached after onCreate returns,
        // not immediately.
        fragmentTransaction.commit();

        mBinding.title.setOnTitleOnClick(this);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        switch (event) {
            case left:
                finish();
                break;
            default:
                break;
        }
    }
}
