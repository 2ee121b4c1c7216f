/*
 * Opens MainActivity and its child screens under Robolectric for account 1, signed in by setUp,
 * and checks tab switching, back-press exit, workbench tiles, the My page, the card tab, the
 * shortcut page setting, the radar web page and the IM unread badge against the test backend.
 * openMain waits until the invitation badge appears, so each test starts after the main screen's
 * first answers; shown returns the single visible fragment and fails if there are two. Several
 * tests change server.state() while holding its lock, either before the app asks for data or
 * followed by a broadcast, then poll with TestBackend.waitFor until the views reflect the change.
 * Started screens are read from the activity's shadow rather than run, except where a test builds
 * the next activity from the captured intent.
 */
package com.solrano.gxs.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.mode.card.activity.BusinessCardHolderActivity;
import com.solrano.gxs.mode.card.activity.CardActivity;
import com.solrano.gxs.mode.card.activity.EditorCardActivity;
import com.solrano.gxs.mode.card.fragment.CardFragment;
import com.solrano.gxs.mode.dynamic.activity.DynamicActivity;
import com.solrano.gxs.mode.goods.activity.GoodsManageActivity;
import com.solrano.gxs.mode.im.fragment.MessageFragment;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.mode.main.fragment.MyFragment;
import com.solrano.gxs.mode.main.fragment.WorkBenchFragment;
import com.solrano.gxs.mode.radar.activity.BossRadarActivity;
import com.solrano.gxs.mode.radar.activity.RadarActivity;
import com.solrano.gxs.mode.set.activity.AccountActivity;
import com.solrano.gxs.mode.set.activity.PageManageActivity;
import com.solrano.gxs.mode.set.activity.SwitchEnterpriseActivity;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.mode.web.fragment.WebFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;


import backend.BackendServer;
import backend.State;

/** The main screen after a login: its tabs, the workbench, "My", the card and radar pages, the shortcut page. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Started fresh for each test; tests edit its state while holding the state object's lock.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Account 1 is signed in before any screen is built, so MainActivity starts with a
        // session.
        TestBackend.signIn(1);
    }

    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The my_untreated badge turns visible only after the invitation list has been answered,
        // so openMain returns after that request.
        TestBackend.waitFor("the invitations", () -> main.findViewById(R.id.my_untreated).getVisibility() == View.VISIBLE);
        return main;
    }

    private static String title(MainActivity main) {
        // The title text is the first child of the title container.
        return ((TextView) ((ViewGroup) main.findViewById(R.id.title)).getChildAt(0)).getText().toString();
    }

    /**
     * Null when no fragment is visible; the assert fails as soon as a second visible one is found.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals("one screen at a time", null, visible);
                visible = f;
            }
        }
        return visible;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void eachBottomTabShowsItsScreen() {
        MainActivity main = openMain();
        assertTrue(shown(main) instanceof MessageFragment);
        assertEquals("消息", title(main));
        assertEquals("1", text(main.findViewById(android.R.id.content), R.id.my_untreated));

        main.findViewById(R.id.button_work).performClick();
        // Fragment transactions run on the main looper, so it is idled before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof WorkBenchFragment);
        assertEquals("工作台", title(main));

        main.findViewById(R.id.button_my).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof MyFragment);
        assertEquals("我的设定", title(main));

        main.findViewById(R.id.button_card).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof CardFragment);
        assertEquals(View.GONE, main.findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shortcut_group).getVisibility());
        assertEquals("个人名片", text(main.findViewById(android.R.id.content), R.id.shortcut_title));

        main.findViewById(R.id.button_message).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof MessageFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.shortcut_group).getVisibility());
    }

    @Test
    public void twoBackPressesWithinOneAndAHalfSecondsLeave() throws Exception {
        MainActivity main = openMain();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Real time, 1.6 s, longer than the 1.5 s window, so the next press starts over.
        Thread.sleep(1600);
        main.onBackPressed();
        assertFalse("a second press after 1.5 s only warns again", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void workbenchShowsTheTilesTheServerEnablesAndOpensEachTilesScreen() {
        MainActivity main = openMain();
        main.findViewById(R.id.button_work).performClick();
        TestBackend.waitFor("the tiles", () -> main.findViewById(R.id.store).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.boss_radar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.goods_manage).getVisibility());

        ShadowActivity shadow = Shadows.shadowOf(main);
        main.findViewById(R.id.dynamic).performClick();
        // Each click is checked right away, because getNextStartedActivity takes starts off the
        // queue in order.
        assertEquals(DynamicActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.business_card_holder).performClick();
        assertEquals(BusinessCardHolderActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.boss_radar).performClick();
        assertEquals(BossRadarActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.goods_manage).performClick();
        Intent goods = shadow.getNextStartedActivity();
        assertEquals(GoodsManageActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(100, goods.getIntExtra("backendAccountId", -1));
        main.findViewById(R.id.store).performClick();
        Intent store = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(7, store.getIntExtra("flag", -1));

        // the shortcut is the card page: the radar tile opens RadarActivity, the card tile the card tab
        main.findViewById(R.id.card_radar).performClick();
        // The radar is opened for a result with request code 521, the same code the card editor
        // and the chat use below.
        ShadowActivity.IntentForResult radar = shadow.getNextStartedActivityForResult();
        assertEquals(RadarActivity.class.getName(), radar.intent.getComponent().getClassName());
        assertEquals(521, radar.requestCode);
        main.findViewById(R.id.card_preview).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof CardFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.button_card)).isChecked());
    }

    @Test
    public void switchEnterpriseBroadcastRefreshesTilesAndInvitations() {
        MainActivity main = openMain();
        main.findViewById(R.id.button_work).performClick();
        TestBackend.waitFor("the tiles", () -> main.findViewById(R.id.store).getVisibility() == View.VISIBLE);
        // the user now works for his personal company (201) and has no invitation left
        synchronized (server.state()) {
            for (State.User u : server.state().users) {
                if (u.accountId == 1) {
                    u.backendAccountId = 201;
                }
            }
            server.state().members.removeIf(m -> m.accountId == 1 && m.backendAccountId == 101);
        }
        // The action SwitchEnterpriseActivity defines; MainActivity reacts to it without being
        // recreated.
        main.sendBroadcast(new Intent(SwitchEnterpriseActivity.action));
        TestBackend.waitFor("the tiles of company 201", () -> main.findViewById(R.id.store).getVisibility() == View.GONE
                && main.findViewById(R.id.my_untreated).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.boss_radar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.goods_manage).getVisibility());
    }

    @Test
    public void myPageShowsTheStoredCard() {
        MainActivity main = openMain();
        main.findViewById(R.id.button_my).performClick();
        ShadowLooper.idleMainLooper();
        // The window's root view, so every field of the visible page can be looked up from it.
        View my = main.findViewById(R.id.wx_id).getRootView();
        assertEquals("微信ID：liming_xh", text(my, R.id.wx_id));
        assertEquals("李明", text(my, R.id.name));
        TestBackend.waitFor("the invitation count", () -> main.findViewById(R.id.set_unread).getVisibility() == View.VISIBLE);
        assertEquals("1", text(my, R.id.set_unread));
        main.findViewById(R.id.set).performClick();
        Intent account = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        assertEquals(1, account.getIntExtra("unread", -1));
    }

    @Test
    public void cardTabShowsTheCardFromCards() {
        // changed on the server after login: the tab shows what GET cards answers, not the stored copy
        synchronized (server.state()) {
            server.state().cards.get(0).position = "销售副总裁";
        }
        MainActivity main = openMain();
        main.findViewById(R.id.button_card).performClick();
        // Waiting for the changed position proves the tab drew the card from the cards answer
        // rather than the stored copy.
        TestBackend.waitFor("the card", () -> "销售副总裁".equals(text(main.findViewById(R.id.frame_layout), R.id.position)));
        View card = main.findViewById(R.id.frame_layout);
        assertEquals("李明", text(card, R.id.name));
        assertEquals("星河科技有限公司", text(card, R.id.company));
        assertEquals("13800000001", text(card, R.id.mobile));
        assertEquals("liming@xinghe.example", text(card, R.id.email));
        // The server's card has two pictures, giving two child views.
        assertEquals(2, ((ViewGroup) card.findViewById(R.id.pictures)).getChildCount());

        // The editor is opened for a result, with the card attached as a Serializable extra.
        main.findViewById(R.id.edit_card).performClick();
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditorCardActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(521, edit.requestCode);
        assertNotNull(edit.intent.getSerializableExtra("card"));
    }

    @Test
    public void cardActivityShowsTheCardAndOpensTheEditor() {
        CardActivity activity = Robolectric.buildActivity(CardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardActivity.class)).setup().get();
        TestBackend.waitFor("the card", () -> "销售总监".equals(text(activity.findViewById(R.id.frame_layout), R.id.position)));
        activity.findViewById(R.id.right_text).performClick();
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditorCardActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(100, edit.requestCode);
    }

    @Test
    public void shortcutPageChangeIsSavedAndTheCardTabShowsTheRadar() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.button_card).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.setting).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(999, open.requestCode);

        // Built from the captured intent, so it gets the extras MainActivity sent.
        PageManageActivity page = Robolectric.buildActivity(PageManageActivity.class, open.intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // RecyclerView creates its item views only during layout, so it is measured and laid out
        // before children are read, and again after the click so the radio buttons are rebound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("名片雷达", text(list.getChildAt(1), R.id.name));
        assertTrue(((RadioButton) list.getChildAt(0).findViewById(R.id.select)).isChecked());
        // Row 1 is selected; row 0 was the checked one before.
        list.getChildAt(1).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.select)).isChecked());
        page.findViewById(R.id.right_text).performClick();
        // The screen finishing is the sign that the save answer came back.
        TestBackend.waitFor("the save", page::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new JSONObject(server.lastRequest("quickEntrance").body).getInt("selectPageIndex"));
        assertEquals("1", IeouApplication.instance.getSessionVal("selectPageIndex"));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());

        // Hands the result to MainActivity as if PageManageActivity had returned it, since the two
        // activities were built separately.
        Shadows.shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof WebFragment);
        assertEquals("名片雷达", text(main.findViewById(android.R.id.content), R.id.shortcut_title));
        assertEquals(View.GONE, main.findViewById(R.id.edit_card).getVisibility());

        // now the radar tile switches to the shortcut tab and the card tile opens CardActivity
        main.findViewById(R.id.button_work).performClick();
        ShadowLooper.idleMainLooper();
        // With the radar as the shortcut page, this tile switches to the shortcut tab instead of
        // starting RadarActivity.
        main.findViewById(R.id.card_radar).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof WebFragment);
        main.findViewById(R.id.button_work).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.card_preview).performClick();
        ShadowActivity.IntentForResult card = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CardActivity.class.getName(), card.intent.getComponent().getClassName());
        assertEquals(521, card.requestCode);
    }

    /** The last bridge message the web view sent to the page. */
    private static JSONObject sentToPage(BridgeWebView web) throws Exception {
        // The bridge delivers to the page by loading a javascript: URL, so the last loaded URL
        // holds the message.
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative('"));
        // Takes the text between the first and last single quote and undoes the escaped quotes and
        // backslashes; e.g. ...('{"k":"a\'b"}') becomes {"k":"a'b"}.
        return new JSONObject(url.substring(url.indexOf('\'') + 1, url.lastIndexOf('\'')).replace("\\'", "'").replace("\\\\", "\\"));
    }

    @Test
    public void radarPageLoadsTheRadarAndSendsItTheSession() throws Exception {
        RadarActivity radar = Robolectric.buildActivity(RadarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RadarActivity.class)).setup().get();
        BridgeWebView web = radar.findViewById(R.id.webView);
        ShadowWebView shadowWeb = Shadows.shadowOf(web);
        assertEquals(Constants.businessCardRadar, shadowWeb.getLastLoadedUrl());
        // the page has loaded: the queued h5GetData goes to it
        shadowWeb.getWebViewClient().onPageFinished(web, Constants.businessCardRadar);
        JSONObject message = sentToPage(web);
        assertEquals("h5GetData", message.getString("handlerName"));
        JSONObject data = new JSONObject(message.getString("data"));
        assertEquals(IeouApplication.instance.getSessionVal("accessToken"), data.getString("accessToken"));
        assertEquals("1", data.getString("cardId"));

        // Simulates the page calling the native handler, with no callback.
        web.handlerFromPage("h5GoToCustomerDetails", "{\"openId\":\"o1\"}", null);
        Intent detail = Shadows.shadowOf(radar).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("flag", -1));
        assertEquals("{\"openId\":\"o1\"}", detail.getStringExtra("data"));

        // a failed load shows the failure view; reload sends the same data again
        shadowWeb.getWebViewClient().onReceivedError(web, -2, "offline", Constants.businessCardRadar);
        // The finished callback comes after the error, and the failure view must still stay shown.
        shadowWeb.getWebViewClient().onPageFinished(web, Constants.businessCardRadar);
        assertEquals(View.VISIBLE, radar.findViewById(R.id.failure).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        radar.findViewById(R.id.reload).performClick();
        assertEquals(data.toString(), new JSONObject(sentToPage(web).getString("data")).toString());
    }

    @Test
    public void messagesFromOtherUsersRaiseTheUnreadBadgeBySum() {
        MainActivity main = openMain();
        TextView badge = main.findViewById(R.id.unread_num);
        assertEquals(View.GONE, badge.getVisibility());
        server.imCloud().sendText("gxs_wangfang", "gxs_liming", "你好");
        TestBackend.waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        server.imCloud().sendText("gxs_zhangwei", "gxs_liming", "在吗");
        server.imCloud().sendText("gxs_zhangwei", "gxs_liming", "回个电话");
        TestBackend.waitFor("the badge of three", () -> "3".equals(badge.getText().toString()));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        View top = list.getChildAt(0);
        assertEquals("回个电话", text(top, R.id.message));
        assertEquals("2", text(top, R.id.num));
        top.findViewById(R.id.parent).performClick();
        ShadowActivity.IntentForResult chat = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals("gxs_zhangwei", chat.intent.getStringExtra("userName"));
        assertEquals(2, chat.intent.getIntExtra("unReadMsgCnt", -1));
        // Requests started from a support fragment carry the fragment's index in the upper 16
        // bits, so only the low 16 bits are compared.
        assertEquals(521, chat.requestCode & 0xffff); // started by the fragment
    }
}
