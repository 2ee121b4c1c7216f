/*
 * Shows the app's about screen: the version name prefixed with "V", a presentation text built from
 * two differently colored spans, and a privacy entry that opens the web screen. Any title event
 * closes the activity, whichever part of the title was tapped.
 */
package com.solrano.gxs.mode.set.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityAboutAppBinding;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;

/**
 * 关于应用
 *
 */

public class AboutAppActivity extends BaseActivity<ActivityAboutAppBinding> implements ChildTitle.OnTitleOnClick, View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_about_app);
        mBinding.title.setOnTitleOnClick(this);
        mBinding.versionName.setText("V" + Utils.getVersionName(mContext));
        // The two-character greeting is colored over indices 0 to 2, which is its whole length.
        // The presentation string is then appended after it in a second color, so setText must
        // come before append or the greeting would replace it.
        Spannable hello = new SpannableString("\u4f60\u597d");
        hello.setSpan(new ForegroundColorSpan(0xFF2980F8), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mBinding.appPresentation.setText(hello);
        String text=getResources().getString(R.string.app_presentation);
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(0xff6f7378), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mBinding.appPresentation.append(spannable);
        mBinding.tvPrivacy.setOnClickListener(this);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens WebActivity with the int extra "flag" set to 10. Any other view id falls
            // through to the empty default and does nothing.
            case R.id.tv_privacy://隐私协议
                Intent intent=new Intent(this,WebActivity.class);
                intent.putExtra("flag",10);
                startActivity(intent);
                break;
            default:

        }
    }
}
