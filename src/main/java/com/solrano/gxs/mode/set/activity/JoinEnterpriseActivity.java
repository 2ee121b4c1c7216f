/*
 * Shows an invitation to join an enterprise and sends the user's accept or decline to the backend
 * through dealInvite, using the backendAccountId passed in the intent. The "type" extra picks one
 * of two flows. With type 0, declining never contacts the backend and just opens MainActivity,
 * while accepting re-logs into JMessage and then opens MainActivity. With any other type, both
 * buttons call the backend and the screen finishes with RESULT_OK; on acceptance it also re-logs
 * into JMessage, sets every flag in SwitchEnterpriseActivity.map to true and broadcasts
 * SwitchEnterpriseActivity.action.
 */
package com.solrano.gxs.mode.set.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityJoinEnterpriseBinding;
import com.solrano.gxs.mode.login.activity.LoginActivity;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;

import okhttp3.ResponseBody;

public class JoinEnterpriseActivity extends BaseActivity<ActivityJoinEnterpriseBinding> {
    /**
     * Read from the "type" extra and 0 when absent; it decides what the second button, a
     * successful request and the back key do.
     */
    int type;
    /**
     * Millisecond time of the last accepted tap; starting at 0 lets the first tap always pass the
     * 1500 ms check.
     */
    private long lastClickTime = 0;
    /**
     * Read from the "backendAccountId" extra, 0 when absent, and sent unchanged to dealInvite.
     */
    private int backendAccountId;//后台id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_enterprise);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_join_enterprise);
        mBinding.setActivity(this);

        // The join button always sends acceptance, whatever the type; only the second button
        // changes with type below.
        mBinding.joinNow.setOnClickListener(view -> join(true));
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        backendAccountId = intent.getIntExtra("backendAccountId", 0);
        // In the type 0 flow, declining makes no request at all: it opens MainActivity and closes
        // this screen.
        if (type == 0) {
            mBinding.notJoin.setText("暂不加入");
            mBinding.notJoin.setOnClickListener(view -> {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            });
        } else {
            mBinding.notJoin.setText("我不想加入");
            mBinding.notJoin.setOnClickListener(view -> join(false));
        }
        mBinding.enterpriseName.setText(StringUtils.removeNull(intent.getStringExtra("name")));
    }

    private void join(boolean isJoin) {
        // Debounce shared by both buttons, e.g. taps at 10000 and 11000 ms differ by 1000 < 1500,
        // so the second is dropped, while a tap at 11600 passes; the timestamp is set before the
        // request, so a failed request also blocks retries for 1.5 s.
        if (System.currentTimeMillis() - lastClickTime < 1500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        HttpFactory.getHttpApi()
                .dealInvite(backendAccountId, isJoin)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    protected void onDone(String response) {
                        // After the getCard2 callback, the JMessage session is restarted with the
                        // credentials stored under "jMsgUsername" and "jMsgPassword", and
                        // MainActivity opens in gotResult even when login fails.
                        if (type == 0) {
                            LoginActivity.getCard2(o -> {
                                JMessageClient.logout();
                                String username = DataUtils.getInstance().getString("jMsgUsername");
                                L.d(username);
                                JMessageClient.login(username, DataUtils.getInstance().getString("jMsgPassword"), new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {
                                        // A non-zero code means the login failed; it only shows a
                                        // toast and logs the message, and the flow continues.
                                        if (i != 0) {
                                            ToastUtils.show(getString(R.string.im_login_failed));
                                            L.d("极光：" + s);
                                        }
                                        startActivity(new Intent(JoinEnterpriseActivity.this.mContext, MainActivity.class));
                                        finish();
                                    }
                                });

                            });
                        } else {
                            // Only an acceptance restarts the JMessage session; a decline goes
                            // straight to setResult and finish.
                            if (isJoin) {
                                LoginActivity.getCard2(o -> {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            JMessageClient.logout();
                                            String username = DataUtils.getInstance().getString("jMsgUsername");
                                            L.d(username);
                                            JMessageClient.login(username, DataUtils.getInstance().getString("jMsgPassword"), new BasicCallback() {
                                                @Override
                                                public void gotResult(int i, String s) {
                                                    if (i != 0) {
                                                        ToastUtils.show(getString(R.string.im_login_failed));
                                                        L.d("极光：" + s);
                                                    }
                                                    L.d(username);
                                                    // Only the values of keys already in the shared
                                                    // static map are overwritten, so an empty map stays
                                                    // empty; this and the broadcast repeat what
                                                    // SwitchEnterpriseActivity does after its own
                                                    // re-login.
                                                    for (String key : SwitchEnterpriseActivity.map.keySet()) {
                                                        SwitchEnterpriseActivity.map.put(key, true);
                                                    }
                                                    Intent intent = new Intent();
                                                    intent.setAction(SwitchEnterpriseActivity.action);
                                                    sendBroadcast(intent);
                                                }
                                            });

                                        }
                                    }.start();
                                });
                            }
                            // Runs as soon as getCard2 has been handed its callback, without
                            // waiting for the login, so the caller gets RESULT_OK for both accept
                            // and decline.
                            setResult(JoinEnterpriseActivity.RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // In the type 0 flow, back also opens MainActivity before the default handling closes this
        // screen.
        if (type == 0) {
            startActivity(new Intent(mContext, MainActivity.class));
        }
        super.onBackPressed();
    }
}
