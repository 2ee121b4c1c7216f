/*
 * Shows a screen where the user enters a phone number, asks for an SMS code and then binds the
 * phone to the unionId passed in the launching intent. A successful bind stores the returned
 * tokens and IM credentials, then logs in to JMessage. It then fetches card data through
 * LoginActivity.getCard2 and opens MainActivity. A 60-second countdown, kept in timer and
 * canClick, throttles code requests.
 */
package com.solrano.gxs.mode.login.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.solrano.gxs.databinding.ActivityBindingMobileBinding;
import com.solrano.gxs.entity.login.BindMobilePhoneDto;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于绑定微信
 */
public class BindingMobileActivity extends BaseActivity<ActivityBindingMobileBinding> implements View.OnClickListener {

    /**
     * Created on the first successful code send and reused for later sends; cancelled in
     * onDestroy.
     */
    private CountDownTimer timer;
    /**
     * False while the countdown runs, so taps on get_code are ignored until onFinish sets it back.
     */
    private boolean canClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_binding_mobile);
        mBinding.setActivity(this);
        mBinding.getCode.setOnClickListener(this);
        mBinding.wxLogin.setOnClickListener(this);
        mBinding.tvPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The privacy link is handled before the phone check, so it opens even when the number
        // field is empty.
        if (v.getId() == R.id.tv_privacy) {
            Intent privacy = new Intent(this, WebActivity.class);
            privacy.putExtra("flag", 10);
            startActivity(privacy);
            return;
        }
        final String number = mBinding.mobile.getText().toString();
        // Only the length is checked, so any 11 characters pass; a 10-digit entry shows the toast
        // and sends nothing.
        if (number.length() != 11) {
            ToastUtils.show("请填写正确的手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.get_code:
                if (!canClick) return;
                HttpFactory.getHttpApi().sendMessage(number)
                        .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                            @Override
                            protected void onDone(String content) {
                                ToastUtils.show("验证码已发送");
                                // The lock is set only after the server confirms the send, so a
                                // failed request leaves the button usable at once.
                                canClick = false;
                                if (timer != null) {
                                    timer.start();
                                } else {
                                    // Runs for 60 s with 1 s ticks; the label uses integer
                                    // division, so 58999 ms left shows "58s".
                                    timer = new CountDownTimer(60 * 1000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            mBinding.getCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                                        }

                                        @Override
                                        public void onFinish() {
                                            canClick = true;
                                            mBinding.getCode.setText("重新获取");
                                        }
                                    };
                                    timer.start();
                                }
                            }
                        });
                break;
            case R.id.wx_login:  //绑定微信
                // Binding is refused until the privacy checkbox is ticked; sending a code does not
                // need it.
                if (!mBinding.cbPrivacy.isChecked()) {
                    ToastUtils.show("请勾选 服务协议&隐私政策");
                    return;
                }
                String smsCode = mBinding.checkCode.getText().toString().trim();
                JSONObject object = new JSONObject();
                try {
                    object.put("smsCode", smsCode);
                    object.put("mobilePhone", number);
                    // If the intent has no unionId, org.json's put with a null value leaves the
                    // key out of the request.
                    object.put("unionId", getIntent().getStringExtra("unionId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The three fields go to the server as a JSON body rather than as form fields.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
                HttpFactory.getHttpApi().bindMobilePhone(body)
                        .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                            @Override
                            protected void onDone(String content) {
                                String data = MyUtils.getData(content);
                                BindMobilePhoneDto loginDto = new Gson().fromJson(data, BindMobilePhoneDto.class);
                                // The phone number saved in the session is the one typed on
                                // screen, not a value from the response.
                                IeouApplication.instance.setSessionVal("accessToken", loginDto.accessToken);
                                IeouApplication.instance.setSessionVal("refreshToken", loginDto.refreshToken);
                                IeouApplication.instance.setSessionVal("mobilePhone", number);
                                DataUtils.getInstance().setString("jMsgUsername", loginDto.jMsgUsername);
                                final String jMsgUsername = loginDto.jMsgUsername;
                                // The callback continues the same way on any status: it loads the
                                // card and opens the main screen even when the IM login failed.
                                JMessageClient.login(jMsgUsername, loginDto.jMsgPassword, new BasicCallback() {
                                    @Override
                                    public void gotResult(int status, String desc) {
                                        // The progress dialog stays up until getCard2 reports
                                        // back; it is closed just before MainActivity starts.
                                        showProgressDialog();
                                        LoginActivity.getCard2(result -> {
                                            closeProgressDialog();
                                            startActivity(new Intent(BindingMobileActivity.this.mContext, MainActivity.class));
                                            // Finishing removes this screen, so Back from the main
                                            // screen does not return here.
                                            finish();
                                        });
                                        // A nonzero status counts as an IM login failure; the user
                                        // only gets a toast, shown while the card request is still
                                        // running.
                                        if (status != 0) {
                                            ToastUtils.show(getString(R.string.im_login_failed));
                                        }
                                    }
                                });
                            }
                        });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the binding after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

}
