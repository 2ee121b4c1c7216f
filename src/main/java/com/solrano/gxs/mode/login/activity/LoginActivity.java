/*
 * Runs the app's login entry screen: first launches are sent to the guide, storage, camera and
 * audio permissions are requested, and then a saved session is resumed or WeChat sign-in is
 * started. A WeChat code handed back through WXEntryActivity.massage is exchanged in onResume for
 * tokens. After that, getCard2 caches the user's card and chat credentials, loginJMessage signs in
 * to JMessage with them, and canJoinCompanyList chooses between JoinEnterpriseActivity and
 * gotoMain. The shared state is the IeouApplication session values and the DataUtils cache.
 * gotoMain opens MainActivity only when a card has been cached; otherwise it restores the login
 * buttons.
 */
package com.solrano.gxs.mode.login.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityLoginBinding;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.entity.login.WechatDto;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.mode.set.activity.JoinEnterpriseActivity;
import com.solrano.gxs.utils.CrashHandler;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.DialogUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.dialog.PermissionsDialog;
import com.solrano.gxs.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements View.OnClickListener, View.OnLongClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        mBinding.setActivity(this);
        CrashHandler.readError();
        // Preferences file "f" holds two flags: firstLanding, which is read here but not written
        // in this class, and key "f", which marks whether the one-time permission request has
        // already been made.
        SharedPreferences preferences = getSharedPreferences("f", Context.MODE_PRIVATE);
        boolean firstLanding = preferences.getBoolean("firstLanding", true);
        // On first landing the guide screen replaces this one and nothing below runs, so the
        // WeChat API object is not created on that path.
        if (firstLanding) {
            startActivity(new Intent(LoginActivity.this, GuideActivity.class));
            finish();
            return;
        }
        // api must exist before a tap on wx_login reaches onClick, which uses it; init, called
        // just after, is what attaches that click listener.
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);
        // An empty accessToken means there is no saved session; init then shows the login buttons
        // instead of the splash logo and text.
        String accessToken = IeouApplication.instance.getSessionVal("accessToken");
        init(accessToken);
        // The first time through, permissions are requested without checking and the flag is
        // cleared, so later launches take the else branch; on this path the rest of the flow
        // continues from onRequestPermissionsResult.
        boolean firstPermissionRequest = preferences.getBoolean("f", true);
        if (firstPermissionRequest) {
            loginPermissions();
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("f", false);
            edit.apply();
        } else {
            // checkPermissions is true only when none of the three permissions is held, and then
            // they are requested again; otherwise the base class's checkMustPermissions decides
            // and invokes the callback.
            if (checkPermissions()) {
                loginPermissions();
            } else {
                // Without a saved token the callback does nothing and the user stays on the login
                // buttons. With a token, the 1500 ms delay keeps the splash visible before the
                // card fetch; when offline, gotoMain depends on a card cached in an earlier
                // session.
                checkMustPermissions(o -> {
                    if (StringUtils.isNotEmpty(accessToken)) {
                        new Handler().postDelayed(() -> {
                            if (Utils.checkNetworkAvailable(mContext)) {
                                L.d("获取card");
                                // This path passes the activity to HttpUtil, unlike the other
                                // callers. canJoinCompanyList is chained after the card request
                                // whether that request succeeded or failed.
                                LoginActivity.getCard2(o1 -> this.canJoinCompanyList(), mContext);
                            } else {
                                gotoMain();
                            }
                        }, 1500);
                    }
                });
            }
        }
    }

    /**
     * Returns true only when checkHasPermission reports false for write storage, camera and record
     * audio alike; holding any one of them makes it false. Example: camera granted and the others
     * denied gives !(false || true || false) = false.
     */
    private boolean checkPermissions() {
        boolean canWriteStorage = checkHasPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean canUseCamera = checkHasPermission(mContext, Manifest.permission.CAMERA);
        boolean canRecordAudio = checkHasPermission(mContext, Manifest.permission.RECORD_AUDIO);
        return !(canWriteStorage || canUseCamera || canRecordAudio);
    }

    /**
     * On API 23 and above the system request is raised directly; below that a PermissionsDialog is
     * shown first and the request is issued from its listener. Both branches use request code 120,
     * the only code onRequestPermissionsResult handles.
     */
    private void loginPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            // 所需的全部权限
            String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            ActivityCompat.requestPermissions(mContext, PERMISSIONS, 120);
        } else {
            // 获取相应权限
            PermissionsDialog dialog = new PermissionsDialog();
            dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
            dialog.setListener(o -> {
                // 所需的全部权限
                String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                ActivityCompat.requestPermissions(mContext, PERMISSIONS, 120);
            });
        }
    }

    /**
     * Switches the layout between splash mode (token present: logo and text only) and login mode
     * (wx_login, iconTop, iconText). Debug extras exist only in login mode: a long click on
     * iconTop opens the environment picker, and the phone button appears when the stored
     * environment is anything but "0", the first picker entry's index.
     */
    private void init(String accessToken) {
        mBinding.wxLogin.setOnClickListener(this);
        if (StringUtils.isNotEmpty(accessToken)) {
            mBinding.wxLogin.setVisibility(View.GONE);
            mBinding.iconText.setVisibility(View.GONE);
            mBinding.iconTop.setVisibility(View.GONE);
            mBinding.loginSplashLogo.setVisibility(View.VISIBLE);
            mBinding.loginSplashText.setVisibility(View.VISIBLE);
        } else {
            mBinding.wxLogin.setVisibility(View.VISIBLE);
            mBinding.iconTop.setVisibility(View.VISIBLE);
            mBinding.iconText.setVisibility(View.VISIBLE);
            mBinding.loginSplashLogo.setVisibility(View.GONE);
            mBinding.loginSplashText.setVisibility(View.GONE);
            if (Constants.isDebug) {
                mBinding.iconTop.setOnLongClickListener(this);
                String environment = IeouApplication.instance.getSessionVal("environment");
                if (!environment.equalsIgnoreCase("0")) {
                    mBinding.phone.setVisibility(View.VISIBLE);
                    mBinding.phone.setOnClickListener(view -> {
                        startActivity(new Intent(LoginActivity.this, PhoneLoginActivity.class));
                        finish();
                    });
                }
            }
        }
    }

    /**
     * Created in onCreate after the first-landing check, before onClick can use it.
     */
    private IWXAPI api;
    /**
     * Random 10-character state attached to each WeChat auth request; the field is public so other
     * code can read the value that was sent.
     */
    public String sendWxState = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_login: {
                if (!api.isWXAppInstalled()) {
                    ToastUtils.show("请先安装微信");
                } else {
                    // A fresh state is generated on every tap, overwriting the one from the
                    // previous request.
                    sendWxState = StringUtils.getRandomString(10);
                    // send oauth request
                    SendAuth.Req req = new SendAuth.Req();
                    // The scope asks for WeChat user info; the auth result comes back through
                    // WXEntryActivity, and onResume picks it up from WXEntryActivity.massage.
                    req.scope = "snsapi_userinfo";
                    req.state = sendWxState;
                    api.sendReq(req);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The auth response is JSON. It is copied and the static field is set to null before
        // parsing, so each response is exchanged only once even if onResume runs again. A body
        // without a "code" field throws JSONException, which is only printed.
        if (StringUtils.isNotEmpty(WXEntryActivity.massage)) {
            String massage = WXEntryActivity.massage;
            WXEntryActivity.massage = null;
            try {
                JSONObject json = new JSONObject(massage);
                String code = json.getString("code");
                L.d(code);
                HttpFactory.getHttpApi().loginWechat(code)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>(mContext) {
                            @Override
                            protected void onDone(String result) {
                                String data = MyUtils.getData(result);
                                WechatDto wechatDto = new Gson().fromJson(data, WechatDto.class);
                                IeouApplication.instance.setSessionVal("nickName", wechatDto.nickName);
                                IeouApplication.instance.setSessionVal("headImgUrl", wechatDto.headImgUrl);
                                IeouApplication.instance.setSessionVal("selectPageIndex", StringUtils.removeNull(wechatDto.selectPageIndex));
                                // A non-empty unionId takes precedence: BindingMobileActivity
                                // receives it and this screen closes without storing any tokens.
                                // With neither unionId nor accessToken the response is ignored and
                                // the login buttons stay visible.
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
                                        IeouApplication.instance.setSessionVal("jMsgUsername", wechatDto.jMsgUsername);
                                        // jMsgUsername is also written to DataUtils because
                                        // loginJMessage reads it from there; getCard2 may then
                                        // overwrite it with the card's own value.
                                        DataUtils.getInstance().setString("jMsgUsername", wechatDto.jMsgUsername);
                                        L.d(wechatDto.jMsgUsername);
                                        // loginJMessage runs only inside getCard2's callback
                                        // because the JMessage password is cached only by
                                        // getCard2's success path.
                                        LoginActivity.getCard2(o -> LoginActivity.this.loginJMessage());
                                    }
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登陆极光账户
     */
    private void loginJMessage() {
        String jMsgUsername = DataUtils.getInstance().getString("jMsgUsername");
        this.showProgressDialog();
        L.d("登陆数据：" + jMsgUsername);
        JMessageClient.login(jMsgUsername, DataUtils.getInstance().getString("jMsgPassword"), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                LoginActivity.this.closeProgressDialog();
                // Code 0 continues to the company check. 801003 logs out and restores login mode.
                // 871310 shows a network toast and tries gotoMain. Any other code shows a failure
                // toast but still continues to the company check.
                if (responseCode == 0) {
                    canJoinCompanyList();
                } else if (responseCode == 801003) {
                    IeouApplication.instance.logout();
                    mBinding.wxLogin.setVisibility(View.VISIBLE);
                    mBinding.iconText.setVisibility(View.VISIBLE);
                    mBinding.iconTop.setVisibility(View.VISIBLE);
                    mBinding.loginSplashText.setVisibility(View.GONE);
                    mBinding.loginSplashLogo.setVisibility(View.GONE);
                } else if (responseCode == 871310) {
                    ToastUtils.show("网络不可用");
                    gotoMain();
                } else {
                    ToastUtils.show(LoginActivity.this.getString(R.string.im_login_failed));
                    L.d("极光：" + responseMessage);
                    canJoinCompanyList();
                }
            }
        });
    }

    /**
     * Fetches the companies the user can join. Only the first array entry is offered, through
     * JoinEnterpriseActivity with type 0. An empty array, a non-array payload or any parse
     * exception falls through to gotoMain, and so does a request error once BaseSubscriber's own
     * onError has run.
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
                                // optInt yields 0 when backendAccountId is missing or not numeric.
                                intent.putExtra("backendAccountId", company.optInt("backendAccountId"));
                                intent.putExtra("type", 0);
                                startActivity(intent);
                                finish();
                                // The return skips gotoMain so that only one screen is started.
                                return;
                            }
                        } catch (Exception e) {
                            L.d(e);
                        }
                        gotoMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        gotoMain();
                    }
                });
    }

    /**
     * The overloads pass null for the listener and the activity; with a null listener the request
     * only refreshes the cache.
     */
    public static void getCard2() {
        getCard2(null);
    }

    public static void getCard2(Listener listener) {
        getCard2(listener, null);
    }

    public static void getCard2(Listener listener, Activity activity) {
        // Requests Constants.BaseUrl + "cards". The payload is cached only when it parses to a
        // Card with a non-null cardId. The listener is called with null in every case, failure
        // included, so callers always continue and must check the cache themselves, as gotoMain
        // does.
        HttpUtil.get(Constants.BaseUrl + "cards", new HttpUtil.HttpListener() {
            @Override
            public void success(String result) {
                L.d(result);
                String data = MyUtils.getData(result);
                Card card = new Gson().fromJson(data, Card.class);
                if (card != null && card.cardId != null) {
                    DataUtils.getInstance().setObject("card", card);
                    DataUtils.getInstance().setString("jMsgUsername", card.jMsgUsername);
                    try {
                        // jMsgPassword is read from the raw JSON rather than the Card object; a
                        // missing field stores an empty string.
                        DataUtils.getInstance().setString("jMsgPassword", new JSONObject(data).optString("jMsgPassword"));
                    } catch (JSONException e) {
                        L.d(e);
                    }
                    IeouApplication.instance.setSessionVal("cardId", String.valueOf(card.cardId));
                    IeouApplication.instance.setSessionVal("nickName", card.nickName);
                    IeouApplication.instance.setSessionVal("headImgUrl", card.headImgUrl);
                    // mobilePhone is overwritten only when the card has a non-empty value, so a
                    // number stored from the login response is kept otherwise.
                    if (StringUtils.isNotEmpty(card.mobilePhone)) {
                        IeouApplication.instance.setSessionVal("mobilePhone", card.mobilePhone);
                    }
                    L.d("请求成功");
                }
                if (listener != null) {
                    listener.callback(null);
                }
            }

            @Override
            public void failure() {
                if (listener != null) {
                    listener.callback(null);
                }
            }
        }, activity);
    }

    /**
     * Debug-only environment picker, attached in init. HttpFactory.setNull runs before the
     * matching Constants re-init for every choice. The chosen index (0–3) is saved as
     * "environment", and init compares that value with "0".
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.icon_top: {
                DialogUtils.showItemDialog(mContext, new String[]{"正式环境", "测试环境", "dev环境", "指定IP"}, (dialog, which) -> {
                    HttpFactory.setNull();
                    switch (which) {
                        case 0:
                            Constants.init();
                            break;
                        case 1:
                            Constants.initTest();
                            break;
                        case 2:
                            Constants.initDev();
                            break;
                        case 3:
                            Constants.initIP();
                            ToastUtils.show("暂未实现");
                            break;
                    }
                    IeouApplication.instance.setSessionVal("environment", String.valueOf(which));
                });
                break;
            }
            default: {
                break;
            }
        }
        // Returning true consumes the long click, so no regular click follows.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 120 from loginPermissions is handled. An empty grantResults array
        // leaves result at 1 and counts as granted; a single denial sets it to 0 and opens the
        // settings dialog.
        if (requestCode == 120) {
            int result = 1;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    result = 0;
                    break;
                }
            }
            if (result == 1) {
                String accessToken = IeouApplication.instance.getSessionVal("accessToken");
                // Without a token nothing more happens here and the login buttons remain. With a
                // token, the card and company checks run, or gotoMain when offline.
                if (StringUtils.isNotEmpty(accessToken)) {
                    if (Utils.checkNetworkAvailable(mContext)) {
                        LoginActivity.getCard2(o -> this.canJoinCompanyList());
                    } else {
                        gotoMain();
                    }
                }
            } else {
                showDialog();
            }
        }
    }

    /**
     * Explains the denial and offers a shortcut to this app's system details page. Both spans
     * cover the whole 41-character message, greying it and shrinking it to 90%.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        Spannable span = new SpannableString("您拒绝了部分权限,可能会影响您的正常使用。您可以前往设置打开权限以正常使用本软件。");
        span.setSpan(new ForegroundColorSpan(0xFF5C6065), 0, 41, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(0.9F), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setMessage(span);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("前往设置", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // These flags open settings as a separate task that is kept out of the back stack and
            // the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        });
        builder.create().show();
    }

    /**
     * The only way to MainActivity in this class. It needs a card cached by getCard2 in this or an
     * earlier session; without one it shows a busy-network toast and switches back to login mode
     * instead.
     */
    private void gotoMain() {
        Object card = DataUtils.getInstance().getObject("card");
        if (card == null) {
            ToastUtils.show("网络繁忙，登录失败");
            mBinding.wxLogin.setVisibility(View.VISIBLE);
            mBinding.iconTop.setVisibility(View.VISIBLE);
            mBinding.iconText.setVisibility(View.VISIBLE);
            mBinding.loginSplashLogo.setVisibility(View.GONE);
            mBinding.loginSplashText.setVisibility(View.GONE);
        } else {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    }
}
