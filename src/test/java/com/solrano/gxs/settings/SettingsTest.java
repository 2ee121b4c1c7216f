/*
 * Drives the settings screens under Robolectric against a test backend started for each test, with
 * user 1 signed in and the server's app version set to "1.0", so by default the main screen's
 * update check finds nothing. Each test builds an activity with setup(), clicks its views, then
 * follows the started intents with next() or open() into the next screen. TestBackend.waitFor
 * covers every asynchronous answer. Assertions read the UI, the server's recorded requests and
 * state, and app-wide holders: the cached card, the session and the application's broadcasts.
 * Update tests change the server version before the main screen starts, because the check runs on
 * startup.
 */
package com.solrano.gxs.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.entity.card.Card;
import com.solrano.gxs.mode.login.activity.LoginActivity;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.mode.set.activity.AboutAppActivity;
import com.solrano.gxs.mode.set.activity.AccountActivity;
import com.solrano.gxs.mode.set.activity.FeedbackActivity;
import com.solrano.gxs.mode.set.activity.JoinEnterpriseActivity;
import com.solrano.gxs.mode.set.activity.SwitchEnterpriseActivity;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import backend.BackendServer;
import cn.jpush.im.android.api.JMessageClient;

/** Settings from "My" (jobs S-1..S-5) and the update check of the main screen (section 11). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Backend started in setUp; tests read its recorded requests and change its state, such as the
     * offered app version, before the screen under test starts.
     */
    private BackendServer server;

    /**
     * The backend must be running before signing in. The version is reset to "1.0", so only tests
     * that raise it see an update offer.
     */
    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(1);
        server.state().appVersion.versionUid = "1.0";
    }

    /**
     * Casts the view found by id to TextView, so an id of another view type throws and fails the
     * test.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one started intent from the activity's shadow and checks its target class
     * by name, so two calls check two successive starts.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The settings screen as "My" opens it (extra unread = the invitation count). */
    private static AccountActivity account() {
        // unread is 1 to match the invitation count. The wait holds until the badge is visible, so
        // callers get a screen whose asynchronous load has finished.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("unread", 1);
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class, i).setup().get();
        TestBackend.waitFor("the invitation count", () -> a.findViewById(R.id.enterprise_unread).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Clicks the view on from, takes the intent that click started (checked against screen) and
     * runs the target through its lifecycle, so it starts with the extras the app itself passed.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /**
     * The card cached in DataUtils under "card"; null after logout, and replaced after a company
     * switch or a join.
     */
    private static Card card() {
        return (Card) DataUtils.getInstance().getObject("card");
    }

    /**
     * Actions of every broadcast the application has sent so far, in order; used to check whether
     * the company-switch action went out.
     */
    private static List<String> broadcasts() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).collect(Collectors.toList());
    }

    @Test
    public void settingsFromMyShowTheCardAndTheInvitationCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Showing the My tab loads the invitation count; the set_unread badge must be visible
        // before settings opens, so that the unread extra carries 1.
        main.findViewById(R.id.button_my).performClick();
        TestBackend.waitFor("the invitation count on My", () -> main.findViewById(R.id.set_unread).getVisibility() == View.VISIBLE);
        AccountActivity a = open(main, R.id.set, AccountActivity.class);
        // The count shown on My is passed on as the unread extra.
        assertEquals(1, a.getIntent().getIntExtra("unread", -1));
        TestBackend.waitFor("the invitation count", () -> a.findViewById(R.id.enterprise_unread).getVisibility() == View.VISIBLE);
        assertEquals("1", text(a, R.id.enterprise_unread));
        // These values come from the backend's data for user 1 and from the version set in setUp.
        assertEquals("liming_xh", text(a, R.id.wx_id));
        assertEquals("13800000001", text(a, R.id.phone_number));
        assertEquals("星河科技有限公司", text(a, R.id.enterprise_name));
        assertEquals("1.0", text(a, R.id.version_name));
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginScreen() {
        AccountActivity a = account();
        // Logout must start login, finish settings, and clear three things: the access token to an
        // empty string, the cached card to null, and the IM client's own user info.
        a.findViewById(R.id.login_out).performClick();
        next(a, LoginActivity.class);
        assertTrue(a.isFinishing());
        assertEquals("", IeouApplication.instance.getSessionVal("accessToken"));
        assertNull(card());
        assertNull(JMessageClient.getMyInfo());
    }

    @Test
    public void clearingTheCacheAsksThenDeletesAndReports() throws Exception {
        // The file is placed in the app's base path before the screen opens; it must survive until
        // the positive button is clicked.
        File cached = new File(FileUtils.getBasePath(), "old.jpg");
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        AccountActivity a = account();
        a.findViewById(R.id.clear_cache).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清除缓存？", Shadows.shadowOf(ask).getTitle().toString());
        assertTrue(cached.exists());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion and its toast are asynchronous. Each poll idles the main looper for 100 ms so
        // that posted work runs before the toast text is compared.
        TestBackend.waitFor("the report", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return "缓存清理成功".equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(cached.exists());
    }

    /** The company list as "我的企业" on the settings screen opens it. */
    private static SwitchEnterpriseActivity companies(AccountActivity a) {
        // Waits until the adapter holds two companies and both rows exist as children, so row()
        // and the clicks find real views.
        SwitchEnterpriseActivity s = open(a, R.id.my_enterprise, SwitchEnterpriseActivity.class);
        RecyclerView list = s.findViewById(R.id.enterprise_list_view);
        TestBackend.waitFor("the companies", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return s;
    }

    private static View row(Activity s, int listId, int index) {
        RecyclerView list = s.findViewById(listId);
        // measure and a fixed 1000x2000 layout force a layout pass, so the list has child views to
        // return. index is a child index among laid-out rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(index);
    }

    @Test
    public void switchingCompanyCallsTheStandInReloadsTheCardAndTellsTheApp() {
        AccountActivity a = account();
        SwitchEnterpriseActivity s = companies(a);
        // The unread extra travels on from settings to the company list.
        assertEquals(1, s.getIntent().getIntExtra("unread", -1));
        // Opening the list with an unread extra must not send the switch broadcast.
        assertFalse("an invitation with the unread extra sends nothing", broadcasts().contains(SwitchEnterpriseActivity.action));
        // recyclerView holds the personal entry. enterprise_list_view holds the companies: the
        // current one at index 0 and the invited one at 1, whose state view is visible.
        View personal = row(s, R.id.recyclerView, 0);
        assertEquals("李明", ((TextView) personal.findViewById(R.id.name)).getText().toString());
        View current = row(s, R.id.enterprise_list_view, 0);
        assertEquals("星河科技有限公司", ((TextView) current.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, row(s, R.id.enterprise_list_view, 1).findViewById(R.id.state).getVisibility());

        // Clicking the current company makes no switchCompany request. Clicking the personal entry
        // does, and the wait holds until the switch broadcast arrives.
        current.performClick();
        assertNull("the current company is not switched to", server.lastRequest("switchCompany"));
        personal.performClick();
        TestBackend.waitFor("the broadcast", () -> broadcasts().contains(SwitchEnterpriseActivity.action));
        // After the switch, the server user's backendAccountId is 201, the cached card is the
        // server's card for that account, the map entry for AccountActivity is true, and the new
        // card's IM user is logged in.
        assertEquals("201", server.lastRequest("switchCompany").params.get("backendAccountId"));
        assertEquals(201, server.state().user(1).backendAccountId);
        assertEquals((Integer) server.state().cardFor(server.state().user(1), 201).cardId, card().cardId);
        assertTrue(SwitchEnterpriseActivity.map.get("AccountActivity"));
        assertTrue("IM logged in again", server.imCloud().isLoggedIn(card().jMsgUsername));
    }

    /** The invitation row of the company list opens the join screen (type 1) for result 521. */
    private static JoinEnterpriseActivity invitation(SwitchEnterpriseActivity s) {
        // The row at index 1 is the pending invitation. It is started for result, so the list can
        // refresh when the join screen returns.
        row(s, R.id.enterprise_list_view, 1).performClick();
        ShadowActivity.IntentForResult r = Shadows.shadowOf(s).getNextStartedActivityForResult();
        assertEquals(521, r.requestCode);
        assertEquals(1, r.intent.getIntExtra("type", 0));
        JoinEnterpriseActivity j = Robolectric.buildActivity(JoinEnterpriseActivity.class, r.intent).setup().get();
        assertEquals("远山贸易有限公司", text(j, R.id.enterprise_name));
        return j;
    }

    @Test
    public void acceptingAnInvitationJoinsAndSwitchesToTheCompany() {
        SwitchEnterpriseActivity s = companies(account());
        JoinEnterpriseActivity j = invitation(s);
        // Two clicks in a row must still yield exactly one dealInvite request, which the count
        // below checks.
        j.findViewById(R.id.join_now).performClick();
        j.findViewById(R.id.join_now).performClick();
        TestBackend.waitFor("the broadcast", () -> broadcasts().contains(SwitchEnterpriseActivity.action));
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("dealInvite")).count());
        assertEquals("true", server.lastRequest("dealInvite").params.get("join"));
        // Joining answers RESULT_OK, finishes the join screen and replaces the cached card with
        // one for the joined company.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(j).getResultCode());
        assertTrue(j.isFinishing());
        assertEquals("远山贸易有限公司", card().companyName);

        // Delivers the join screen's result to the list; after it reloads, the former invitation
        // row's state view must become GONE.
        Shadows.shadowOf(s).receiveResult(j.getIntent(), Shadows.shadowOf(j).getResultCode(), null);
        TestBackend.waitFor("the joined company", () -> row(s, R.id.enterprise_list_view, 1).findViewById(R.id.state).getVisibility() == View.GONE);
    }

    @Test
    public void refusingAnInvitationDropsIt() {
        SwitchEnterpriseActivity s = companies(account());
        JoinEnterpriseActivity j = invitation(s);
        assertEquals("我不想加入", text(j, R.id.not_join));
        j.findViewById(R.id.not_join).performClick();
        // The screen finishes only after the server's answer, so the wait covers the whole
        // request.
        TestBackend.waitFor("the answer", j::isFinishing);
        assertEquals("false", server.lastRequest("dealInvite").params.get("join"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(j).getResultCode());
        // Refusing also returns RESULT_OK and sends join=false. It leaves no member record for 101
        // and user 1 and sends no switch broadcast.
        assertNull(server.state().member(101, 1));
        assertFalse(broadcasts().contains(SwitchEnterpriseActivity.action));
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        FeedbackActivity f = open(account(), R.id.feedback, FeedbackActivity.class);
        // The feedback screen fills in the signed-in user's phone number.
        assertEquals("13800000001", text(f, R.id.phone));
        EditText message = f.findViewById(R.id.message);
        // Whitespace-only text counts as empty: the commit click sends no feedback/add request.
        message.setText("   ");
        f.findViewById(R.id.commit).performClick();
        assertNull(server.lastRequest("feedback/add"));

        // With real text the request goes out and the screen finishes after the answer. The server
        // stores the message together with the phone number.
        message.setText("希望增加导出功能");
        f.findViewById(R.id.commit).performClick();
        TestBackend.waitFor("the answer", f::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加导出功能", server.state().feedback.get(0).feedbackInfo);
        assertEquals("13800000001", server.state().feedback.get(0).mobilePhone);
    }

    @Test
    public void aboutShowsTheVersionAndThePrivacyPage() {
        AboutAppActivity about = open(account(), R.id.about_app, AboutAppActivity.class);
        // The about screen puts V before the version. The started WebActivity gets flag 10, which
        // selects the privacy page.
        assertEquals("V1.0", text(about, R.id.version_name));
        about.findViewById(R.id.tv_privacy).performClick();
        assertEquals(10, next(about, WebActivity.class).getIntExtra("flag", 0));
    }

    @Test
    public void aboutGreetsInTheAppsBlue() {
        AboutAppActivity about = open(account(), R.id.about_app, AboutAppActivity.class);
        // The presentation text is a Spanned. Its first two characters are checked, and the span
        // at the first character must be a ForegroundColorSpan with ARGB 0xFF2980F8.
        Spanned presentation = (Spanned) ((TextView) about.findViewById(R.id.app_presentation)).getText();
        assertEquals("你好", presentation.subSequence(0, 2).toString());
        assertEquals(0xFF2980F8, presentation.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    private MainActivity mainAfterTheUpdateCheck() {
        // Starts the main screen and waits for its update request. versionUid in that request must
        // be the installed "1.0", whatever the server offers.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        TestBackend.waitFor("the update check", () -> server.lastRequest("upload/checkAppVersion") != null);
        assertEquals("1.0", server.lastRequest("upload/checkAppVersion").params.get("versionUid"));
        return main;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        // Raising the server's version to 1.4 makes the check offer an update. The dialog message
        // joins the version line with the release notes.
        server.state().appVersion.versionUid = "1.4";
        MainActivity main = mainAfterTheUpdateCheck();
        TestBackend.waitFor("the update dialog", () -> message() != null);
        assertEquals("发现新版本:1.4\n是否下载更新?\n1. 修复已知问题\n2. 优化名片雷达", message());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's toast post before it is read; the download
        // itself continues in the background.
        ShadowLooper.idleMainLooper();
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // A one-element array lets the lambda keep the ACTION_VIEW intent it found.
        // getNextStartedActivity consumes intents, so other starts are skipped while polling.
        Intent[] install = new Intent[1];
        TestBackend.waitFor("the installer", () -> {
            Intent i = Shadows.shadowOf(main).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        });
        // The installer intent carries the APK MIME type and a content URI from the app's
        // FileProvider authority. The downloaded zc.apk must match the server's file byte for
        // byte.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.solrano.gxs.fileprovider", install[0].getData().getAuthority());
        File apk = new File(FileUtils.getBasePath(), "zc.apk");
        assertArrayEquals(server.state().files.get("app/gxs-1.4.apk").bytes, readAll(apk));
    }

    @Test
    public void aVersionWithTwoDotsIsComparedPartByPart() {
        // "1.0.1" is newer than "1.0" only when the dot-separated parts are compared one by one,
        // so here the dialog must show.
        server.state().appVersion.versionUid = "1.0.1";
        mainAfterTheUpdateCheck();
        TestBackend.waitFor("the update dialog", () -> message() != null);
        assertTrue(message().startsWith("发现新版本:1.0.1\n"));
    }

    @Test
    public void aFailedDownloadEndsTheProgressAndOpensNoInstaller() {
        server.state().appVersion.versionUid = "1.4";
        // Pointing the version's key at a file the server lacks makes the download fail. The test
        // then expects the failure toast, no notification with id 520, and no ACTION_VIEW start.
        server.state().appVersion.key = "app/missing.apk";
        MainActivity main = mainAfterTheUpdateCheck();
        TestBackend.waitFor("the update dialog", () -> message() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor("the failure", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(Shadows.shadowOf(nm).getNotification(520));
        // Drains every started intent, because the main screen may also have started others.
        for (Intent i = Shadows.shadowOf(main).getNextStartedActivity(); i != null; i = Shadows.shadowOf(main).getNextStartedActivity()) {
            assertNotEquals(Intent.ACTION_VIEW, i.getAction());
        }
    }

    /** The message of the alert dialog on screen, if one shows a message. */
    private static String message() {
        // Returns null unless the latest dialog is showing with a non-empty message, so polling
        // message() != null waits for a shown dialog that has text.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence m = d != null && d.isShowing() ? Shadows.shadowOf(d).getMessage() : null;
        return m == null || m.length() == 0 ? null : m.toString();
    }

    /**
     * Wraps IO errors in AssertionError, so a missing or unreadable APK fails the test and callers
     * need no throws clause.
     */
    private static byte[] readAll(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anEqualVersionShowsNothing() throws Exception {
        mainAfterTheUpdateCheck();
        // Equal versions: the sleep gives any answer time to arrive before the check that no
        // dialog with a message is showing.
        Thread.sleep(1500);
        TestBackend.waitFor("the answer", () -> true);
        assertNull(message());
    }
}
