/*
 * Signs in with a mobile number and password, reached from the phone button LoginActivity shows
 * when Constants.isDebug is set. The credentials are posted as JSON to testLogin, and the reply is
 * handled like the WeChat one: a unionId goes to BindingMobileActivity, otherwise the tokens are
 * stored in the session. LoginActivity.getCard2, JMessage login and the company check then run in
 * that order. Unlike LoginActivity, every path that does not lead to a company opens MainActivity
 * directly, without checking for a cached card.
 */
package com.solrano.gxs.mode.login.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityPhoneLoginBinding;
import com.solrano.gxs.entity.login.WechatDto;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.mode.set.activity.JoinEnterpriseActivity;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity<ActivityPhoneLoginBinding> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_phone_login);
        mBinding.setActivity(this);
        mBinding.login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login: {
                // Both fields are trimmed, but empty values are not checked and are sent as they
                // are.
                String mobilePhone = mBinding.mobile.getText().toString().trim();
                String password = mBinding.password.getText().toString().trim();
                JSONObject json = new JSONObject();
                // A JSONException here is only logged, and the request is still sent with whatever
                // was put.
                try {
                    json.put("mobilePhone", mobilePhone);
                    json.put("password", password);
                } catch (JSONException e) {
                    L.d(e);
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
                HttpFactory.getHttpApi().testLogin(body)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                            @Override
                            protected void onDone(String result) {
                                String data = MyUtils.getData(result);
                                WechatDto wechatDto = new Gson().fromJson(data, WechatDto.class);
                                IeouApplication.instance.setSessionVal("nickName", wechatDto.nickName);
                                IeouApplication.instance.setSessionVal("headImgUrl", wechatDto.headImgUrl);
                                IeouApplication.instance.setSessionVal("selectPageIndex", StringUtils.removeNull(wechatDto.selectPageIndex));
                                // A non-empty unionId takes precedence over any token and hands
                                // off to BindingMobileActivity. With neither unionId nor
                                // accessToken the screen stays open with no feedback.
                                if (StringUtils.isNotEmpty(wechatDto.unionId)) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, BindingMobileActivity.class);
                                    intent.putExtra("unionId", wechatDto.unionId);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (StringUtils.isNotEmpty(wechatDto.accessToken)) {
                                        IeouApplication.instance.setSessionVal("accessToken", wechatDto.accessToken);
                                        IeouApplication.instance.setSessionVal("refreshToken", wechatDto.refreshToken);
                                        IeouApplication.instance.setSessionVal("mobilePhone", wechatDto.mobilePhone);
                                        // jMsgUsername is stored only in the session here, not in
                                        // DataUtils, which is why loginJMessage reads it from the
                                        // session.
                                        IeouApplication.instance.setSessionVal("jMsgUsername", wechatDto.jMsgUsername);
                                        // JMessage login waits for getCard2 because the password
                                        // it uses is cached only by getCard2's success path.
                                        LoginActivity.getCard2(o -> PhoneLoginActivity.this.loginJMessage());
                                    }
                                }
                            }
                        });
                break;
            }
            default: {

            }
        }
    }

    /**
     * The username comes from the session value set by the login response, and the password from
     * DataUtils. Code 0 and any unlisted code go to the company check. 801003 logs out and leaves
     * this screen as it is. 871310 goes straight to MainActivity.
     */
    private void loginJMessage() {
        String jMsgUsername = IeouApplication.instance.getSessionVal("jMsgUsername");
        this.showProgressDialog();
        L.d(jMsgUsername);
        JMessageClient.login(jMsgUsername, DataUtils.getInstance().getString("jMsgPassword"), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                PhoneLoginActivity.this.closeProgressDialog();
                if (responseCode == 0) {
                    canJoinCompanyList();
                } else if (responseCode == 801003) {
                    IeouApplication.instance.logout();
                } else if (responseCode == 871310) {
                    ToastUtils.show("网络不可用");
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    // For unlisted codes the company request is issued before the failure toast is
                    // shown.
                    canJoinCompanyList();
                    ToastUtils.show(PhoneLoginActivity.this.getString(R.string.im_login_failed));
                    L.d("极光：" + responseMessage);
                }
            }
        });
    }

    /**
     * Makes the same choice as LoginActivity.canJoinCompanyList: the first joinable company opens
     * JoinEnterpriseActivity with type 0, while an empty array, a parse error or a request error
     * opens MainActivity.
     */
    private void canJoinCompanyList() {
        HttpFactory.getHttpApi().canJoinCompanyList()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {

                    @Override
                    protected void onDone(String result) {
                        try {
                            String data = MyUtils.getData(result);
                            JSONArray array = new JSONArray(data);
                            if (array.length() > 0) {
                                JSONObject company = (JSONObject) array.get(0);
                                Intent intent = new Intent(mContext, JoinEnterpriseActivity.class);
                                intent.putExtra("name", company.optString("companyName"));
                                intent.putExtra("backendAccountId", company.optInt("backendAccountId"));
                                intent.putExtra("type", 0);
                                startActivity(intent);
                                finish();
                                // The return prevents the MainActivity start below from also
                                // running.
                                return;
                            }
                        } catch (Exception e) {
                            L.d(e);
                        }
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }
                });
    }
}
