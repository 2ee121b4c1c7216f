/*
 * Exercises WebActivity, which chooses its page URL, title and bridge data from the flag extra;
 * each test builds it under Robolectric and drives its BridgeWebView by hand. loaded() fires
 * onPageFinished on the WebView client, and the screen answers by pushing a bridge message into
 * the page; lastMessage() parses that message back out of the last loaded javascript: URL. Calls
 * from the page are simulated with handlerFromPage. The screens they start are taken from the
 * activity's shadow and built with open(), so one test can walk a chain of pages. setUp signs in
 * user 1, whose session tokens every h5GetData payload must carry.
 */
package com.solrano.gxs.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.mode.card.activity.AddAndDetailCardActivity;
import com.solrano.gxs.mode.goods.activity.SellGoodsSearchActivity;
import com.solrano.gxs.mode.im.activity.ChitChatActivity;
import com.solrano.gxs.mode.set.activity.AboutAppActivity;
import com.solrano.gxs.mode.web.activity.WebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

/** The web pages (WebActivity by flag): the page each loads, the data sent to it, the screens its calls open. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Before
    public void setUp() throws Exception {
        // The backend starts before sign-in, so the session holds the tokens that h5GetData checks
        // against.
        TestBackend.start();
        TestBackend.signIn(1);
    }

    private static WebActivity open(int flag, String data) {
        // A null data leaves the extra out, as when the mall and edit pages are opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("flag", flag);
        if (data != null) intent.putExtra("data", data);
        return open(intent);
    }

    private static WebActivity open(Intent intent) {
        // setup() runs the full lifecycle, so the page URL is already loaded when the test reads
        // it.
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static BridgeWebView web(Activity page) {
        return page.findViewById(R.id.webView);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The page of the screen has loaded, as the WebView reports it; returns the message the page was sent last. */
    private static JSONObject loaded(WebActivity page) throws Exception {
        // Calls onPageFinished on the installed client with the URL it last loaded, as the WebView
        // would. The screen then sends data to the page, and that javascript: URL becomes the last
        // loaded one.
        ShadowWebView shadow = Shadows.shadowOf(web(page));
        shadow.getWebViewClient().onPageFinished(web(page), shadow.getLastLoadedUrl());
        return lastMessage(page);
    }

    /**
     * The bridge sends a message by loading a javascript: URL with the JSON as a single-quoted
     * argument. The JSON is cut between the first and last quote, and escaped quotes, then escaped
     * backslashes, are undone. For example, an argument of {\"a\":\'b\'}-style escapes becomes
     * plain JSON.
     */
    private static JSONObject lastMessage(WebActivity page) throws Exception {
        String sent = Shadows.shadowOf(web(page)).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative('"));
        return new JSONObject(sent.substring(sent.indexOf('\'') + 1, sent.lastIndexOf('\''))
                .replace("\\'", "'").replace("\\\\", "\\"));
    }

    /** The h5GetData payload the page got once loaded, checked for the session's tokens. */
    private static JSONObject h5GetData(WebActivity page) throws Exception {
        // The data field is itself a JSON string inside the message, so it is parsed a second time
        // before the tokens are compared.
        JSONObject message = loaded(page);
        assertEquals("h5GetData", message.getString("handlerName"));
        JSONObject data = new JSONObject(message.getString("data"));
        assertEquals(IeouApplication.instance.getSessionVal("accessToken"), data.getString("accessToken"));
        assertEquals(IeouApplication.instance.getSessionVal("refreshToken"), data.getString("refreshToken"));
        return data;
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Consumes one started intent per call and checks its target class.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void statisticsLeadToCheckDetailsThenToCustomerDetails() throws Exception {
        // as the card radar's h5GoInteractiveStatistical opens it
        WebActivity stats = open(3, "{\"type\":\"week\"}");
        // Flag 3 loads the interactive statistics URL and title. The type from the data extra
        // reaches the page next to the signed-in card id.
        assertEquals(Constants.interactiveStatistical, Shadows.shadowOf(web(stats)).getLastLoadedUrl());
        assertEquals("互动统计", text(stats, R.id.middle_text));
        JSONObject data = h5GetData(stats);
        assertEquals("1", data.getString("cardId"));
        assertEquals("week", data.getString("type"));

        // h5GoCheckDetails starts WebActivity with flag 2. The name extra, added by hand here,
        // becomes the check page's title, and the openId from the call reaches the page.
        web(stats).handlerFromPage("h5GoCheckDetails", "{\"openId\":\"o1\"}", null);
        Intent intent = next(stats, WebActivity.class);
        assertEquals(2, intent.getIntExtra("flag", -1));
        WebActivity check = open(intent.putExtra("name", "王先生"));
        assertEquals(Constants.checkDetails, Shadows.shadowOf(web(check)).getLastLoadedUrl());
        assertEquals("王先生", text(check, R.id.middle_text));
        assertEquals("o1", h5GetData(check).getString("openId"));

        // h5GoToCustomerDetails passes its JSON argument through unchanged as the data extra of a
        // flag 1 screen.
        web(check).handlerFromPage("h5GoToCustomerDetails", "{\"openId\":\"o2\"}", null);
        intent = next(check, WebActivity.class);
        assertEquals(1, intent.getIntExtra("flag", -1));
        assertEquals("{\"openId\":\"o2\"}", intent.getStringExtra("data"));
    }

    @Test
    public void customerDetailsOpenChatTagsFollowUpAndTheEditor() throws Exception {
        WebActivity detail = open(1, "{\"openId\":\"o1\"}");
        assertEquals(Constants.customerDetails, Shadows.shadowOf(web(detail)).getLastLoadedUrl());
        assertEquals("雷达详情", text(detail, R.id.middle_text));
        JSONObject data = h5GetData(detail);
        assertEquals("1", data.getString("cardId"));
        assertEquals("o1", data.getString("openId"));

        // h5SendMessage opens the chat with the userName from the call's argument.
        web(detail).handlerFromPage("h5SendMessage", "{\"userName\":\"gxs_wangfang\"}", null);
        assertEquals("gxs_wangfang", next(detail, ChitChatActivity.class).getStringExtra("userName"));

        // tag selection and follow-up come back with OK whichever way they close; the page is told to refresh
        String[][] children = {{"h5GoTagSelection", "5", Constants.tagSelection, "标签选择", "客户详情"},
                {"h5GoToFollowUp", "6", Constants.toFollowUp, "跟进", "取消"}};
        // Columns: page call, expected flag, URL, title, and the left text read after the click.
        // Each child is started for result with code 521, and customerId reaches it together with
        // the card id.
        for (String[] child : children) {
            web(detail).handlerFromPage(child[0], "{\"customerId\":301}", null);
            ShadowActivity.IntentForResult started = Shadows.shadowOf(detail).getNextStartedActivityForResult();
            assertEquals(521, started.requestCode);
            assertEquals(Integer.parseInt(child[1]), started.intent.getIntExtra("flag", -1));
            WebActivity page = open(started.intent);
            assertEquals(child[2], Shadows.shadowOf(web(page)).getLastLoadedUrl());
            assertEquals(child[3], text(page, R.id.middle_text));
            JSONObject sent = h5GetData(page);
            assertEquals(301, sent.getInt("customerId"));
            assertEquals("1", sent.getString("cardId"));
            page.findViewById(R.id.left_text).performClick();
            assertEquals(child[4], text(page, R.id.left_text));
            assertTrue(page.isFinishing());
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
            // Only once the OK result is delivered back is the detail page sent h5RefreshPage.
            Shadows.shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, null);
            assertEquals("h5RefreshPage", lastMessage(detail).getString("handlerName"));
        }

        // h5GoEditData starts the card editor with the openId and finishes the detail screen.
        web(detail).handlerFromPage("h5GoEditData", "{\"openId\":\"o1\"}", null);
        assertEquals("o1", next(detail, AddAndDetailCardActivity.class).getStringExtra("openId"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void customerDetailsWithDataThatIsNoJsonStillOpen() throws Exception {
        // Data that is not JSON still loads the customer details URL and still sends h5GetData
        // once the page has loaded.
        WebActivity detail = open(1, "openId=o1");
        assertEquals(Constants.customerDetails, Shadows.shadowOf(web(detail)).getLastLoadedUrl());
        assertEquals("h5GetData", loaded(detail).getString("handlerName"));
    }

    @Test
    public void fromTheRankingTheDetailGetsTheGivenTitleAndNoCardId() throws Exception {
        // as RankDetailsActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("flag", 1).putExtra("data", "{\"openId\":\"o1\",\"cardId\":-1,\"onlyView\":true}")
                .putExtra("title", "Boss雷达").putExtra("action", "RankDetailsActivity");
        WebActivity detail = open(intent);
        // With action RankDetailsActivity, the title extra replaces the default title and the left
        // text changes. cardId -1 and onlyView from the data reach the page instead of the
        // signed-in card id.
        assertEquals("Boss雷达", text(detail, R.id.middle_text));
        assertEquals("返回", text(detail, R.id.left_text));
        JSONObject data = h5GetData(detail);
        assertEquals(-1, data.getInt("cardId"));
        assertTrue(data.getBoolean("onlyView"));
    }

    @Test
    public void theMallLeadsToTheGoodsListAndDetailsAndSearch() throws Exception {
        // as the workbench's store tile opens it
        WebActivity mall = open(7, null);
        // Flag 7 is the mall: its data has no cardId, and the right image opens the goods search.
        assertEquals(Constants.mall, Shadows.shadowOf(web(mall)).getLastLoadedUrl());
        assertEquals("工效社商城", text(mall, R.id.middle_text));
        assertFalse(h5GetData(mall).has("cardId"));
        mall.findViewById(R.id.right_img).performClick();
        next(mall, SellGoodsSearchActivity.class);

        // Goods details use flag 9 and the goods list flag 8; goodsId and categoryId are passed on
        // to those pages.
        web(mall).handlerFromPage("h5GoGoodsDetails", "{\"goodsId\":901}", null);
        Intent intent = next(mall, WebActivity.class);
        assertEquals(9, intent.getIntExtra("flag", -1));
        WebActivity goods = open(intent);
        assertEquals(Constants.goodsDetails, Shadows.shadowOf(web(goods)).getLastLoadedUrl());
        assertEquals("商品详情", text(goods, R.id.middle_text));
        assertEquals(901, h5GetData(goods).getInt("goodsId"));

        web(mall).handlerFromPage("h5GoGoodsList", "{\"categoryId\":2}", null);
        intent = next(mall, WebActivity.class);
        assertEquals(8, intent.getIntExtra("flag", -1));
        WebActivity list = open(intent);
        assertEquals(Constants.goodsList, Shadows.shadowOf(web(list)).getLastLoadedUrl());
        // The list's message is kept because its callbackId is needed to answer it below;
        // shouldHideMallGuide is false at first.
        JSONObject message = loaded(list);
        JSONObject data = new JSONObject(message.getString("data"));
        assertEquals(2, data.getInt("categoryId"));
        assertFalse(data.getBoolean("shouldHideMallGuide"));
        web(list).handlerFromPage("h5GoGoodsDetails", "{\"goodsId\":902}", null);
        assertEquals(9, next(list, WebActivity.class).getIntExtra("flag", -1));

        // once the page has answered, the mall guide is not shown again
        web(list).responseFromPage(message.getString("callbackId"), "ok");
        // The answer stores true under shouldHideMallGuide in the preferences file "f", so a list
        // screen opened afterwards sends true.
        assertTrue(list.getSharedPreferences("f", Context.MODE_PRIVATE).getBoolean("shouldHideMallGuide", false));
        assertTrue(h5GetData(open(8, null)).getBoolean("shouldHideMallGuide"));
    }

    @Test
    public void thePrivacyPageFromAboutGetsNoData() {
        // The about screen's privacy link opens WebActivity on a plain page. Finishing that load
        // loads nothing further, so no bridge message follows.
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about.findViewById(R.id.tv_privacy).performClick();
        WebActivity privacy = open(next(about, WebActivity.class));
        ShadowWebView shadow = Shadows.shadowOf(web(privacy));
        assertEquals("http://privacy.example/", shadow.getLastLoadedUrl());
        assertEquals("隐私政策", text(privacy, R.id.middle_text));
        shadow.getWebViewClient().onPageFinished(web(privacy), "http://privacy.example/");
        assertEquals("http://privacy.example/", shadow.getLastLoadedUrl());
    }

    @Test
    public void theEditDataPageSavesThroughThePageUnlessReadOnly() throws Exception {
        // Flag 4 is the edit page. Its right button shows the save text, and clicking it sends
        // h5SaveInfo to the page.
        WebActivity edit = open(4, null);
        assertEquals(Constants.editData, Shadows.shadowOf(web(edit)).getLastLoadedUrl());
        assertEquals("1", h5GetData(edit).getString("cardId"));
        assertEquals("保存", text(edit, R.id.right_text));
        edit.findViewById(R.id.right_text).performClick();
        assertEquals("h5SaveInfo", lastMessage(edit).getString("handlerName"));

        // Opened from the ranking, the same page is read-only: the right text is empty, onlyView
        // is true and no cardId is sent.
        WebActivity view = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("flag", 4).putExtra("action", "RankDetailsActivity"));
        assertEquals("", text(view, R.id.right_text));
        JSONObject data = h5GetData(view);
        assertTrue(data.getBoolean("onlyView"));
        assertFalse(data.has("cardId"));
    }

    @Test
    public void aFailedLoadShowsReloadWhichLoadsAndSendsTheDataAgain() throws Exception {
        WebActivity goods = open(9, "{\"goodsId\":901}");
        BridgeWebView web = web(goods);
        ShadowWebView shadow = Shadows.shadowOf(web);
        // h5ShowLoading shows a dialog and h5LoadFail hides it.
        web.handlerFromPage("h5ShowLoading", "", null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        web.handlerFromPage("h5LoadFail", "", null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Replays a main-page failure through the four-argument onReceivedError between start and
        // finish. Because the failing URL is the page itself, the failure view shows and the
        // WebView is hidden.
        shadow.getWebViewClient().onPageStarted(web, Constants.goodsDetails, null);
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", Constants.goodsDetails);
        shadow.getWebViewClient().onPageFinished(web, Constants.goodsDetails);
        assertEquals(View.VISIBLE, goods.findViewById(R.id.failure).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // Reload sends h5GetData again straight away with the same goodsId. A following clean
        // start and finish bring back the WebView and hide the failure view.
        goods.findViewById(R.id.reload).performClick();
        JSONObject message = lastMessage(goods);
        assertEquals("h5GetData", message.getString("handlerName"));
        assertEquals(901, new JSONObject(message.getString("data")).getInt("goodsId"));
        shadow.getWebViewClient().onPageStarted(web, Constants.goodsDetails, null);
        shadow.getWebViewClient().onPageFinished(web, Constants.goodsDetails);
        assertEquals(View.GONE, goods.findViewById(R.id.failure).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void aPictureOfThePageThatFailsLeavesThePageShown() {
        WebActivity goods = open(9, "{\"goodsId\":901}");
        BridgeWebView web = web(goods);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // A request for an image outside the main frame; its error must not mark the page as
        // failed.
        WebResourceRequest picture = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(Constants.goodsDetails + "logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        client.onPageStarted(web, Constants.goodsDetails, null);
        client.onReceivedError(web, picture, null);
        client.onPageFinished(web, Constants.goodsDetails);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, goods.findViewById(R.id.failure).getVisibility());
    }

    @Test
    public void withoutAFlagTheScreenSaysSoAndCloses() {
        // Without a flag extra the screen shows a toast and finishes instead of loading a page.
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)).setup().get();
        assertEquals("未识别flag", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }
}
