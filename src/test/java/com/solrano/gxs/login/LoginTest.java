/*
 * Drives the app's login screens under Robolectric against a local test backend, then checks what
 * each login path leaves in the session, the IM client and the backend state. Each test gets a
 * fresh backend from setUp, builds activities with show or a controller, clicks views by id, and
 * follows the chain of screens with nextScreen, which drains the starting activity's shadow until
 * the expected activity has been started. WeChat logins go through weChatLogin, which builds
 * WeChat's reply with the SDK's MMessageActV2 and runs it through WXEntryActivity while the login
 * screen is paused. Results are read from server.state(), server.lastRequest and the session
 * values of IeouApplication.instance.
 */
package com.solrano.gxs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.mode.login.activity.BindingMobileActivity;
import com.solrano.gxs.mode.login.activity.LoginActivity;
import com.solrano.gxs.mode.login.activity.PhoneLoginActivity;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.mode.set.activity.JoinEnterpriseActivity;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import cn.jpush.im.android.api.JMessageClient;

/** Login: phone, WeChat, phone binding, auto-login, server switch, and the invitation login leads to. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Started anew before each test; tests change its state before acting and read its recorded
     * requests afterwards.
     */
    private BackendServer server;
    private Application app;

    /**
     * Runs before every test, so each one starts with a fresh backend, the first-launch
     * preferences already set and the runtime permissions already granted.
     */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // the guide was seen and the first permission prompt answered
        app.getSharedPreferences("f", 0).edit().putBoolean("firstLanding", false).putBoolean("f", false).commit();
        // Granted through the Robolectric shadow, so the app's permission checks for storage,
        // camera and audio succeed without a prompt.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The intent the package manager gives for launching the app, used so the login screen starts
     * with what a normal app start carries.
     */
    private static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The next screen of the app this activity starts, waiting for the answers it waits for. */
    private static Intent nextScreen(Activity activity, Class<?> expected) {
        // A one-element array, because the lambda cannot assign a local but can keep the last
        // intent it found here.
        Intent[] next = new Intent[1];
        TestBackend.waitFor(expected.getSimpleName(), () -> {
            Intent i;
            // Drains every recorded start each time the condition is checked and keeps the last
            // one that names a component, so a later explicit start replaces earlier ones.
            while ((i = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) next[0] = i;
            }
            return next[0] != null;
        });
        // Only the last explicit start is compared, so an earlier start of the expected class
        // followed by some other screen still fails here.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned activity has
     * its views and has done its resume-time work.
     */
    private static <T extends Activity> T show(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String session(String key) {
        // The application's session store, the same one the app writes tokens and ids to after a
        // login.
        return IeouApplication.instance.getSessionVal(key);
    }

    private static String imUser() {
        // Null when the IM client has no signed-in user; getMyInfo is called once for the check
        // and once for the name.
        return JMessageClient.getMyInfo() == null ? null : JMessageClient.getMyInfo().getUserName();
    }

    /** What WeChat sends back to the app after the user allowed the login: its SDK's message to WXEntryActivity. */
    private Intent weChatAnswer(String code) {
        // The response is serialized with the SDK's own toBundle, so WXEntryActivity parses it
        // through the same SDK code it uses for a real reply.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "state";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + Constants.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Robolectric records the start instead of running it, so the intent is taken from the
        // shadow application and handed back to the caller.
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps 微信登录 (WeChat is not installed here), then WeChat answers and the login screen comes back. */
    private LoginActivity weChatLogin(String code) {
        // A controller rather than show, because this same activity is paused and resumed around
        // the WeChat answer.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, launchIntent()).setup();
        login.get().findViewById(R.id.wx_login).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // The pause and resume mirror the login screen going to the background while WeChat is in
        // front and coming back afterwards.
        login.pause();
        WXEntryActivity entry = show(WXEntryActivity.class, weChatAnswer(code));
        // WXEntryActivity only relays the answer and closes itself within setup.
        assertTrue(entry.isFinishing());
        login.resume();
        return login.get();
    }

    @Test
    public void phoneLoginOpensTheMainScreen() {
        LoginActivity login = show(LoginActivity.class, launchIntent());
        login.findViewById(R.id.phone).performClick();
        PhoneLoginActivity phone = show(PhoneLoginActivity.class, nextScreen(login, PhoneLoginActivity.class));
        type(phone, R.id.mobile, "13800000002");
        type(phone, R.id.password, "654321");
        phone.findViewById(R.id.login).performClick();
        // Waits for the backend's answer to the wrong password before the second try, so the two
        // login requests cannot overlap.
        TestBackend.waitFor("the answer", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(phone, R.id.password, "123456");
        phone.findViewById(R.id.login).performClick();

        nextScreen(phone, MainActivity.class);
        // The access token maps to account 2 on the server and the refresh token to the same id,
        // so both came from this login.
        assertEquals(2, server.state().accessTokens.get(session("accessToken")).accountId);
        assertEquals(Integer.valueOf(2), server.state().refreshTokens.get(session("refreshToken")));
        assertEquals("gxs_wangfang", imUser());
        assertNotNull(DataUtils.getInstance().getObject("card"));
        assertEquals("2", session("cardId"));
    }

    @Test
    public void weChatLoginOfABoundUserOpensTheMainScreen() {
        LoginActivity login = weChatLogin("wx-code-wangfang");
        nextScreen(login, MainActivity.class);
        assertEquals("wx-code-wangfang", server.lastRequest("login/wechat").params.get("wechatCode"));
        assertEquals(2, server.state().accessTokens.get(session("accessToken")).accountId);
        assertEquals("13800000002", session("mobilePhone"));
        assertEquals("gxs_wangfang", imUser());
    }

    @Test
    public void weChatUserWithoutAPhoneBindsOneBySms() {
        LoginActivity login = weChatLogin("wx-code-newuser");
        Intent toBind = nextScreen(login, BindingMobileActivity.class);
        assertEquals("union-newuser-0001", toBind.getStringExtra("unionId"));
        assertEquals("", session("accessToken"));

        BindingMobileActivity bind = show(BindingMobileActivity.class, toBind);
        type(bind, R.id.mobile, "13900000009");
        TextView getCode = bind.findViewById(R.id.get_code);
        getCode.performClick();
        TestBackend.waitFor("the SMS", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown starts right after the send succeeds, so the label already reads 59s.
        assertEquals("59s", getCode.getText().toString());
        // A tap during the countdown must not send a second SMS, which the count of sendMessage
        // requests below checks.
        getCode.performClick();
        // Advancing the main looper by 60 s runs the whole countdown.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("login/sendMessage")).count());
        assertEquals("重新获取", getCode.getText().toString());

        ((CheckBox) bind.findViewById(R.id.cb_privacy)).setChecked(true);
        // The code the backend generated for this number stands for the SMS the user received.
        type(bind, R.id.check_code, server.state().smsCodes.get("13900000009"));
        bind.findViewById(R.id.wx_login).performClick();

        nextScreen(bind, MainActivity.class);
        // The backend created a user with this phone, and the session token belongs to that user.
        assertEquals("13900000009", server.state().userByPhone("13900000009").mobilePhone);
        assertEquals(server.state().userByPhone("13900000009").accountId,
                server.state().accessTokens.get(session("accessToken")).accountId);
        assertEquals("gxs_chenjing", imUser());
        assertNotNull(DataUtils.getInstance().getObject("card"));
    }

    @Test
    public void bindingChecksTheNumberThePrivacyBoxAndTheCode() {
        Intent intent = new Intent(app, BindingMobileActivity.class).putExtra("unionId", "union-newuser-0001");
        BindingMobileActivity bind = show(BindingMobileActivity.class, intent);
        // Ten digits, one short of the eleven-digit numbers the other tests use, so both buttons
        // stop at the number check.
        type(bind, R.id.mobile, "1390000000");
        bind.findViewById(R.id.get_code).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        bind.findViewById(R.id.wx_login).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("login/sendMessage"));

        type(bind, R.id.mobile, "13900000009");
        bind.findViewById(R.id.wx_login).performClick();
        assertEquals("请勾选 服务协议&隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("login/bindMobilePhone"));

        ((CheckBox) bind.findViewById(R.id.cb_privacy)).setChecked(true);
        type(bind, R.id.check_code, "000000");
        bind.findViewById(R.id.wx_login).performClick();
        TestBackend.waitFor("the answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", session("accessToken"));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void autoLoginOpensThePendingInvitationAndJoinsIt() {
        TestBackend.signIn(1);
        LoginActivity login = show(LoginActivity.class, launchIntent());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_splash_logo).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.wx_login).getVisibility());
        // Runs the delayed steps queued on the main looper within the next 1500 ms, which here
        // include leaving the splash.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        Intent invite = nextScreen(login, JoinEnterpriseActivity.class);
        assertEquals(101, invite.getIntExtra("backendAccountId", -1));
        assertEquals(0, invite.getIntExtra("type", -1));
        JoinEnterpriseActivity join = show(JoinEnterpriseActivity.class, invite);
        assertEquals("远山贸易有限公司", ((TextView) join.findViewById(R.id.enterprise_name)).getText().toString());
        assertEquals("暂不加入", ((TextView) join.findViewById(R.id.not_join)).getText().toString());
        join.findViewById(R.id.join_now).performClick();

        nextScreen(join, MainActivity.class);
        assertEquals("true", server.lastRequest("dealInvite").params.get("join"));
        assertTrue(server.state().member(101, 1).joined);
        // After the join the server also records 101 as the account's current company.
        assertEquals(101, server.state().user(1).backendAccountId);
        assertEquals("gxs_liming", imUser());
    }

    @Test
    public void serverSwitchStoresTheChoice() {
        LoginActivity login = show(LoginActivity.class, launchIntent());
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone).getVisibility());
        // performLongClick returns true only if a long-click listener consumed the press.
        assertTrue(login.findViewById(R.id.icon_top).performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        assertEquals("正式环境", dialog.getListView().getAdapter().getItem(0));
        Shadows.shadowOf(dialog).clickOnItem(0);
        assertEquals("0", session("environment"));

        // in the 正式环境 the phone login is not offered
        LoginActivity again = show(LoginActivity.class, launchIntent());
        assertEquals(View.GONE, again.findViewById(R.id.phone).getVisibility());
        again.findViewById(R.id.icon_top).performLongClick();
        // Item 3 is still stored even though the app only answers with the 暂未实现 toast.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("暂未实现", ShadowToast.getTextOfLatestToast());
        assertEquals("3", session("environment"));
    }

    @Test
    public void weChatLoginWhoseImUserIsUnknownLogsOutAgain() {
        server.state().user(2).jMsgUsername = "gxs_unknown";
        LoginActivity login = weChatLogin("wx-code-wangfang");
        // the token was stored before the card was asked for; IM's 801003 clears it again
        TestBackend.waitFor("the IM answer", () -> server.lastRequest("cards") != null && session("accessToken").isEmpty());
        assertNull(imUser());
        assertNull(DataUtils.getInstance().getObject("card"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.wx_login).getVisibility());
        // canJoinCompanyList is never requested, so the flow stopped before looking for
        // invitations.
        assertNull(server.lastRequest("canJoinCompanyList"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theInvitationAtLoginCanBePutOff() {
        TestBackend.signIn(1);
        // The same extras auto-login passes, built by hand so the screen can be opened twice.
        Intent invite = new Intent(app, JoinEnterpriseActivity.class)
                .putExtra("name", "远山贸易有限公司").putExtra("backendAccountId", 101).putExtra("type", 0);
        JoinEnterpriseActivity join = show(JoinEnterpriseActivity.class, invite);
        join.findViewById(R.id.not_join).performClick();
        nextScreen(join, MainActivity.class);
        JoinEnterpriseActivity again = show(JoinEnterpriseActivity.class, invite);
        again.onBackPressed();
        nextScreen(again, MainActivity.class);
        assertNull(server.lastRequest("dealInvite"));
        assertFalse(server.state().member(101, 1).joined);
    }

    /**
     * Header names are matched ignoring case, as HTTP treats them; a missing header gives an empty
     * list rather than null.
     */
    private static List<String> headers(BackendServer.Request r, String name) {
        for (Map.Entry<String, List<String>> e : r.headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return Collections.emptyList();
    }

    @Test
    public void expiredTokensAreRefreshedAndTheCallsRetried() {
        TestBackend.signIn(1);
        String refresh = session("refreshToken");
        String expired = session("accessToken");
        // Invalidates the access tokens issued so far, so the next authenticated call fails.
        server.expireTokens();

        // HttpUtil (the card at auto-login): 30002, refresh, the same call again
        LoginActivity login = show(LoginActivity.class, launchIntent());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        JoinEnterpriseActivity join = show(JoinEnterpriseActivity.class, nextScreen(login, JoinEnterpriseActivity.class));
        BackendServer.Request refreshCall = server.lastRequest("login/accessToken");
        assertEquals(refresh, refreshCall.params.get("refreshToken"));
        // The refresh call goes out as PROVIDER with no access token header, while the retried
        // card call below carries the new token as CUSTOMER.
        assertEquals(Collections.singletonList("PROVIDER"), headers(refreshCall, "account_type"));
        assertTrue(headers(refreshCall, "access_token").isEmpty());
        assertNotEquals(expired, session("accessToken"));
        // The refresh also fills upToken in the session.
        assertFalse(session("upToken").isEmpty());
        BackendServer.Request cards = server.lastRequest("cards");
        assertEquals(Collections.singletonList(session("accessToken")), headers(cards, "access_token"));
        assertEquals(Collections.singletonList("CUSTOMER"), headers(cards, "account_type"));

        // Retrofit (joining the company): the token interceptor refreshes and sends the call again
        server.expireTokens();
        join.findViewById(R.id.join_now).performClick();
        nextScreen(join, MainActivity.class);
        assertTrue(server.state().member(101, 1).joined);
        BackendServer.Request deal = server.lastRequest("dealInvite");
        assertEquals(session("accessToken"), deal.header("access_token"));
        // The Retrofit call carries both account types as two header values, in this order.
        assertEquals(Arrays.asList("PROVIDER", "CUSTOMER"), headers(deal, "account_type"));
        // One refresh per expiry, so two token calls over the whole test.
        assertEquals(2, server.requests().stream().filter(r -> r.path.endsWith("login/accessToken")).count());
    }

    @Test
    public void aSessionThatCannotBeRefreshedGoesBackToLogin() {
        // HttpUtil with the screen passed: the card at auto-login, token expired, refresh token no longer known
        TestBackend.signIn(1);
        // An unknown refresh token, so the refresh after the expiry fails.
        IeouApplication.instance.setSessionVal("refreshToken", "stale");
        server.expireTokens();
        LoginActivity login = show(LoginActivity.class, launchIntent());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // The login screen starts a new LoginActivity and finishes itself.
        nextScreen(login, LoginActivity.class);
        assertEquals("Token过期", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals("", session("accessToken"));
        assertNull(DataUtils.getInstance().getObject("card"));
        assertNull(imUser());

        // Retrofit (BaseSubscriber): no token at all is answered 30001
        Intent invite = new Intent(app, JoinEnterpriseActivity.class).putExtra("backendAccountId", 101).putExtra("type", 0);
        // With the session cleared above, this join request is sent without any token.
        JoinEnterpriseActivity join = show(JoinEnterpriseActivity.class, invite);
        join.findViewById(R.id.join_now).performClick();
        nextScreen(join, LoginActivity.class);
        assertEquals("登录失效", ShadowToast.getTextOfLatestToast());
        assertTrue(join.isFinishing());
        assertFalse(server.state().member(101, 1).joined);
    }
}
