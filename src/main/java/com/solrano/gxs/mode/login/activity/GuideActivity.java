/*
 * Shows a three-page intro in a ViewPager whose pages stay in step with a row of radio buttons.
 * Tapping a button moves the pager, and each page change checks the matching button. On the last
 * page a touch listener tracks each gesture. A leftward swipe of more than 100 px writes
 * firstLanding=false to the preferences file "f", opens LoginActivity and closes the guide.
 */
package com.solrano.gxs.mode.login.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.base.FragmentViewPagerAdapter;
import com.solrano.gxs.databinding.ActivityGuideBinding;
import com.solrano.gxs.mode.login.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity<ActivityGuideBinding> implements View.OnClickListener {

    /**
     * Press position, recorded only while the last page is showing.
     */
    private float downX, downY;
    /**
     * Gesture kind: -1 not yet decided, 1 leftward, 2 vertical, 3 rightward. It is reset on each
     * press and fixed by the first decisive move.
     */
    private int direction = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
        mBinding.setActivity(this);
        // Checks the first indicator up front, since no page-selected callback fires for the
        // initial page.
        mBinding.radioGroup.check(R.id.radio_button_1);
        List<Fragment> fragmentList = new ArrayList<>();
        // Each GuideFragment gets its position as "index" 1 to 3, while the pager counts pages
        // from 0.
        for (int i = 1; i <= 3; i++) {
            GuideFragment guideFragment = new GuideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            guideFragment.setArguments(bundle);
            fragmentList.add(guideFragment);
        }
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, null);
        mBinding.viewpager.setAdapter(adapter);
        mBinding.radioButton1.setOnClickListener(this);
        mBinding.radioButton2.setOnClickListener(this);
        mBinding.radioButton3.setOnClickListener(this);
        mBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions 0 to 2 map to the three buttons; with three pages no other
                // position can occur.
                switch (position) {
                    case 0:
                        mBinding.radioGroup.check(R.id.radio_button_1);
                        break;
                    case 1:
                        mBinding.radioGroup.check(R.id.radio_button_2);
                        break;
                    case 2:
                        mBinding.radioGroup.check(R.id.radio_button_3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mBinding.viewpager.setOnTouchListener((v, event) -> {
            int currentItem = mBinding.viewpager.getCurrentItem();
            // Gestures on pages 0 and 1 are ignored here and left entirely to the pager.
            if (currentItem == 2) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        direction = -1;
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getX();
                        float moveY = event.getY();
                        // Once direction is set, later moves in the same gesture cannot change it.
                        if (direction == -1) {
                            // The horizontal test comes first. Going from x 400 to 340 gives 60 >
                            // 50, so the gesture counts as leftward even if it also moved more
                            // than 50 px vertically.
                            if (downX - moveX > 50) {
                                //左滑
                                direction = 1;
                            } else if (Math.abs(moveY - downY) > 50) {//增加一点偏移
                                direction = 2;
                            } else if (downX - moveX < 0) {
                                direction = 3;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Needs a leftward gesture and more than 100 px of total travel at
                        // release. A press at 400 released at 280 (120 px) opens login; released
                        // at 320 (80 px), it stays.
                        if (direction == 1) {
                            //手指离开屏幕
                            if (downX - event.getX() > 100) {
                                //最后一页，左滑则跳转LoginActivity
                                SharedPreferences mySharedPreferences = getSharedPreferences("f", MODE_PRIVATE);
                                // apply() writes the flag asynchronously, so the new activity
                                // starts without waiting for the disk write.
                                SharedPreferences.Editor editor = mySharedPreferences.edit();
                                editor.putBoolean("firstLanding", false);
                                editor.apply();
                                startActivity(new Intent(mContext, LoginActivity.class));
                                finish();
                            }
                        }
                        break;
                }
            }
            // Returning false lets the ViewPager still receive every touch, so normal paging keeps
            // working alongside this tracking.
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        // Moving the pager triggers onPageSelected, which checks the same button again.
        switch (v.getId()) {
            case R.id.radio_button_1:
                mBinding.viewpager.setCurrentItem(0);
                break;
            case R.id.radio_button_2:
                mBinding.viewpager.setCurrentItem(1);
                break;
            case R.id.radio_button_3:
                mBinding.viewpager.setCurrentItem(2);
                break;
        }
    }

}
