/*
 * Shows the signed-in user's account settings (WeChat id, phone, company name and version) read
 * from the cached "card" object, plus entries for logout, cache clearing, about, company switching
 * and feedback. It shares a static map with SwitchEnterpriseActivity, keyed by this class's simple
 * name. onCreate writes false, and onResume reloads the fields only once that entry is true. Each
 * resume also fetches the companies the user can join and shows their count as a badge.
 */
package com.solrano.gxs.mode.set.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;

import com.solrano.gxs.R;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityAccountBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.mode.login.activity.LoginActivity;
import com.solrano.gxs.utils.ActivityManager;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.FileUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.ChildTitle;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

/**
 * 账号安全设置
 */

public class AccountActivity extends BaseActivity<ActivityAccountBinding> implements View.OnClickListener, ChildTitle.OnTitleOnClick {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_account);
        mBinding.setActivity(this);

        // Registers this screen with false, so onResume skips setData until the entry becomes
        // true.
        SwitchEnterpriseActivity.map.put(getClass().getSimpleName(), false);

        mBinding.loginOut.setOnClickListener(this);
        mBinding.title.setOnTitleOnClick(this);
        mBinding.myEnterprise.setOnClickListener(this);
        setData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_out://注销
                // Logout clears the app session and the messaging client, opens the login screen,
                // then finishes every activity tracked by ActivityManager.
                IeouApplication.instance.logout();
                JMessageClient.logout();
                startActivity(new Intent(this, LoginActivity.class));
                ActivityManager.getInstance().finishAll();
                break;
            case R.id.clear_cache://清除缓存
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("确定要清除缓存？");
                builder.setNegativeButton("取消", null);
                // The cache is cleared only after the user confirms; the negative button has no
                // listener and just dismisses the dialog.
                builder.setPositiveButton("确定", (dialog, which) -> {
                    clearCache();
                });
                builder.create().show();
                break;
            case R.id.about_app://关于应用
                startActivity(new Intent(this, AboutAppActivity.class));
                break;
            case R.id.my_enterprise://我的公司
                // Reuses this activity's own intent, retargeted to the switch screen, so any
                // extras it carried are forwarded.
                startActivity(getIntent().setClass(this, SwitchEnterpriseActivity.class));
                break;
            case R.id.feedback://意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        switch (event) {
            case left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map holds a Boolean that may be absent, so the null check avoids an unboxing
        // exception.
        Boolean isSwitch = SwitchEnterpriseActivity.map.get(getClass().getSimpleName());
        if (isSwitch != null && isSwitch) {
            setData();
        }
        canJoinCompanyList();
    }

    /**
     * The string returned by MyUtils.getData is parsed as a JSON array, and its length drives the
     * badge.
     */
    private void canJoinCompanyList() {
        HttpUtil.get(Constants.BaseUrl + "canJoinCompanyList", new HttpUtil.HttpListener() {
            @Override
            public void success(String data) {
                try {
                    String result = MyUtils.getData(data);
                    int size = new JSONArray(result).length();
                    // Guards against a missing binding or badge view when the response arrives.
                    if (mBinding != null && mBinding.enterpriseUnread != null) {
                        // Counts above 99 show as "+99": for example, 150 gives "+99" and 7 gives
                        // "7". Zero hides the badge.
                        mBinding.enterpriseUnread.setText(size > 99 ? "+99" : String.valueOf(size));
                        mBinding.enterpriseUnread.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    L.d(e);
                }
            }

            @Override
            public void failure() {

            }
        }, mContext);
    }

    /**
     * 赋值
     */
    private void setData() {
        Card card = (Card) DataUtils.getInstance().getObject("card");
        if (card != null) {
            mBinding.wxId.setText(StringUtils.removeNull(card.wechat));

            // Prefers the account's mobilePhone and falls back to the card's own phone, passed
            // through removeNull like the other fields.
            if (StringUtils.isNotEmpty(card.mobilePhone)) {
                mBinding.phoneNumber.setText(card.mobilePhone);
            } else {
                mBinding.phoneNumber.setText(StringUtils.removeNull(card.cardMobilePhone));
            }
            mBinding.enterpriseName.setText(StringUtils.removeNull(card.companyName));
        }

        mBinding.versionName.setText(Utils.getVersionName(mContext));

        // These listeners are set inside setData, so they are set again each time setData reruns
        // on resume after a switch.
        mBinding.clearCache.setOnClickListener(this);
        mBinding.feedback.setOnClickListener(this);
        mBinding.aboutApp.setOnClickListener(this);
    }

    /**
     * Two locations are emptied: the direct children of FileUtils.getBasePath(), and every path
     * FileUtils.getAllFile lists under the application's base path.
     */
    private void clearCache() {
        showProgressDialog();
        //清理缓存
        File baseDir = new File(FileUtils.getBasePath());
        // 如果缓存文件夹存在
        if (baseDir.isDirectory() && baseDir.exists()) {
            // 获取文件夹下的所有文件
            File[] files = baseDir.listFiles();
            for (File file : files)
                file.delete();// 删除文件

        }
        // 清理缓存
        File file = new File(FileUtils.getBasePath(IeouApplication.instance));
        if (file.exists()) {
            List<String> paths = FileUtils.getAllFile(FileUtils.getBasePath(IeouApplication.instance), false);
            for (String path : paths) {
                File cachedFile = new File(path);
                cachedFile.delete();
            }
        }
        // The deletions above have already run by this point; the progress dialog is dismissed and
        // the success toast shown 500 ms later.
        new Handler().postDelayed(() -> {
            closeProgressDialog();
            ToastUtils.show("缓存清理成功");
        }, 500);
    }
}
