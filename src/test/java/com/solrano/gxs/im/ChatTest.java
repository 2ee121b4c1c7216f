/*
 * Robolectric tests of chat against the IM cloud kept by the test backend (server.imCloud()).
 * Other users' messages are put in with cloud.sendText or otherSends, while the app side is driven
 * through MainActivity's conversation list, ChitChatActivity and ImgActivity. The checks cover the
 * cloud's stored messages, unread counts and login state, plus the message/sendMsg notices in the
 * backend's request log. setUp only starts the backend: each test signs in itself, some only after
 * putting in messages, so those messages are already waiting when the app logs in to IM.
 */
package com.solrano.gxs.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.google.gson.JsonObject;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.mode.goods.activity.GoodsDetailsActivity;
import com.solrano.gxs.mode.im.activity.ChitChatActivity;
import com.solrano.gxs.mode.im.activity.ImgActivity;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.mode.web.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.ImCloud;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.internal.ImCore;

/** Chat of the signed-in 李明 (gxs_liming) with 王芳 (gxs_wangfang) through the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * IM user name of the account that TestBackend.signIn(1) signs in; WANG and ZHANG are the
     * other two users whose messages the tests put in or check.
     */
    static final String ME = "gxs_liming";
    static final String WANG = "gxs_wangfang";
    static final String ZHANG = "gxs_zhangwei";

    BackendServer server;
    /**
     * The backend's IM cloud, read directly to check what the app sent, read or logged.
     */
    ImCloud cloud;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        cloud = server.imCloud();
    }

    /** The texts of the views with this id in the list's rows, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Rows share one layout for both directions and hide the side they do not use, so only
            // shown views count; for example receive_text yields nothing for a sent row.
            if (v != null && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    static RecyclerView layout(RecyclerView list) {
        // Exact 1080x5000 specs make every message that fits in 5000 pixels a laid-out child, so
        // child indexes match row positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    ChitChatActivity openChat(String userName) {
        // Opens a chat straight from an intent with the userName extra, without going through the
        // conversation list.
        Intent intent = new Intent().putExtra("userName", userName);
        intent.setClassName("com.solrano.gxs", ChitChatActivity.class.getName());
        return Robolectric.buildActivity(ChitChatActivity.class, intent).setup().get();
    }

    @Test
    public void openingAConversationShowsItsMessagesAndReadsThem() {
        // Sent before sign-in, so the message is waiting when the app logs in to IM and builds its
        // list.
        cloud.sendText(WANG, ME, "你好，李总");
        TestBackend.signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView conversations = layout(main.findViewById(R.id.recyclerView));
        assertEquals(1, conversations.getChildCount());
        assertEquals("[你好，李总]", texts(conversations, R.id.message).toString());
        assertEquals("[1]", texts(conversations, R.id.num).toString());
        // The row shows the sender's display name, not the IM user name.
        assertEquals("the sender's name", "[王芳]", texts(conversations, R.id.name).toString());

        conversations.getChildAt(0).findViewById(R.id.parent).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChitChatActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(WANG, open.intent.getStringExtra("userName"));
        // The list passes the row's unread count to the chat it starts.
        assertEquals(1, open.intent.getIntExtra("unReadMsgCnt", 0));

        ChitChatActivity chat = Robolectric.buildActivity(ChitChatActivity.class, open.intent).setup().get();
        assertEquals("[你好，李总]", texts(layout(chat.findViewById(R.id.recyclerView)), R.id.receive_text).toString());
        assertEquals("王芳", ((TextView) chat.findViewById(R.id.middle_text)).getText().toString());
        // Opening the chat marks its messages read at the cloud, so the unread count for ME from
        // WANG drops to 0.
        TestBackend.waitFor("the message read at the cloud", () -> cloud.unreadCount(ME, WANG) == 0);
        chat.finish();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chat).getResultCode());
        // Closing the chat returns RESULT_OK with the partner's user name, which tells the list
        // which conversation to refresh.
        assertEquals(WANG, Shadows.shadowOf(chat).getResultIntent().getStringExtra("userName"));
    }

    @Test
    public void sentTextAndPictureReachTheOtherUserAndAreNoticed() throws Exception {
        TestBackend.signIn(1);
        ChitChatActivity chat = openChat(WANG);
        ((EditText) chat.findViewById(R.id.edit_text)).setText("明天见");
        chat.findViewById(R.id.send).performClick();
        // A sent text reaches the cloud and also produces a message/sendMsg notice to the backend
        // naming the type and the target user.
        TestBackend.waitFor("the text at 王芳", () -> cloud.messagesBetween(ME, WANG).size() == 1);
        assertEquals("明天见", cloud.messagesBetween(ME, WANG).get(0).getAsJsonObject("content").get("text").getAsString());
        TestBackend.waitFor("message/sendMsg", () -> server.lastRequest("message/sendMsg") != null);
        assertEquals("text", server.lastRequest("message/sendMsg").params.get("msgType"));
        assertEquals(WANG, server.lastRequest("message/sendMsg").params.get("targetUserName"));
        assertEquals("[明天见]", texts(layout(chat.findViewById(R.id.recyclerView)), R.id.send_text).toString());
        // The input box is emptied once the text is sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.edit_text)).getText().toString());
        cloud.sendText(WANG, ME, "好的");
        TestBackend.waitFor("王芳's answer in the open chat",
                () -> texts(layout(chat.findViewById(R.id.recyclerView)), R.id.receive_text).contains("好的"));

        chat.findViewById(R.id.more).performClick();
        chat.findViewById(R.id.album).performClick();
        // The album is expected to be started with request code 21793, and its answer carries the
        // chosen paths under intent_img_list_select.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(21793, pick.requestCode);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture(chat, "p.png").getAbsolutePath());
        picked.add(picture(chat, "q.png").getAbsolutePath());
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("intent_img_list_select", picked));
        // Four messages: the text, the reply and the two pictures, so the pictures sit at indexes
        // 2 and 3 in the order they were picked.
        TestBackend.waitFor("the pictures at 王芳", () -> cloud.messagesBetween(ME, WANG).size() == 4);
        // one after the other, in the order they were sent
        for (int i = 0; i < 2; i++) {
            JsonObject image = cloud.messagesBetween(ME, WANG).get(2 + i);
            assertEquals("image", image.get("type").getAsString());
            // The cloud file for each image must equal the picked file byte for byte.
            assertArrayEquals(bytes(picked.get(i)), cloud.file(image.getAsJsonObject("content").get("media_id").getAsString()));
        }
        TestBackend.waitFor("one notice per message", () -> server.requests().stream()
                .filter(r -> r.path.endsWith("message/sendMsg")).count() == 3);
        assertEquals("image", server.lastRequest("message/sendMsg").params.get("msgType"));
        assertEquals(View.GONE, chat.findViewById(R.id.emotion_panel).getVisibility());
    }

    @Test
    public void mainScreenLogsImInAgainWhenTheCloudSaysItIsOut() {
        TestBackend.signIn(1);
        // Logs IM out behind the app's back, so the main screen finds IM logged out when it
        // starts.
        JMessageClient.logout();
        TestBackend.waitFor("IM logged out", () -> !cloud.isLoggedIn(ME));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.waitFor("IM logged in by the main screen", () -> cloud.isLoggedIn(ME));
    }

    /** The chat with 王芳, switched to voice input, with the microphone allowed. */
    ChitChatActivity voiceChat() {
        TestBackend.signIn(1);
        ChitChatActivity chat = openChat(WANG);
        // The microphone and storage are granted before the switch, so pressing the record button
        // starts recording without a permission prompt.
        Shadows.shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.voice_switch).performClick();
        return chat;
    }

    @Test
    public void heldVoiceIsRecordedAndSent() throws Exception {
        ChitChatActivity chat = voiceChat();
        View hold = chat.findViewById(R.id.record_text);
        assertEquals(View.VISIBLE, hold.getVisibility());
        long t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Pressing changes the label to 松开 发送 (release to send).
        assertEquals("松开 发送", ((TextView) hold).getText().toString());
        // A real 1.3 s sleep, since the recording's length is measured by the clock and not by the
        // event times.
        Thread.sleep(1300);
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 10, 10, 0));
        TestBackend.waitFor("the voice at 王芳", () -> cloud.messagesBetween(ME, WANG).size() == 1);
        JsonObject voice = cloud.messagesBetween(ME, WANG).get(0);
        assertEquals("voice", voice.get("type").getAsString());
        // 1300 ms is stored as a duration of 1 second and shown as 1" in the sent row.
        assertEquals(1, voice.getAsJsonObject("content").get("duration").getAsInt());
        assertTrue(cloud.file(voice.getAsJsonObject("content").get("media_id").getAsString()).length > 0);
        TestBackend.waitFor("message/sendMsg voice", () -> server.lastRequest("message/sendMsg") != null);
        assertEquals("voice", server.lastRequest("message/sendMsg").params.get("msgType"));
        assertEquals("[1\"]", texts(layout(chat.findViewById(R.id.recyclerView)), R.id.send_voice_time).toString());
    }

    @Test
    public void aHoldTheSystemCancelsSendsNoVoice() throws Exception {
        ChitChatActivity chat = voiceChat();
        TextView hold = chat.findViewById(R.id.record_text);
        long t = SystemClock.uptimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("松开 发送", hold.getText().toString());
        Thread.sleep(1300);
        // A cancel from the system, not a release, must drop the recording and put the label back
        // to 按住 说话 (hold to speak).
        hold.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertEquals("按住 说话", hold.getText().toString());
        // Leaves time for any late send to reach the cloud before checking that none arrived.
        Thread.sleep(500);
        TestBackend.waitFor("the chat", () -> true);
        assertTrue(cloud.messagesBetween(ME, WANG).isEmpty());
    }

    @Test
    public void receivedGoodsOpensTheGoodsDetailOrTheProxyPage() throws Exception {
        TestBackend.signIn(1);
        otherSends(WANG, "type=custom&content=" + enc("{\"type\":\"goods\",\"goodsId\":601,\"goodsName\":\"智能保温杯\",\"from\":\"星河科技\"}"), null);
        // A goods message marked as sold for others carries a proxyGoodsId next to its goodsId.
        otherSends(ZHANG, "type=custom&content=" + enc("{\"type\":\"goods\",\"goodsId\":602,\"proxySell\":true,\"proxyGoodsId\":902}"), null);
        // Waits until the app's IM client holds both conversations before any chat is opened.
        TestBackend.waitFor("both goods", () -> JMessageClient.getConversationList().size() == 2);

        ChitChatActivity chat = openChat(WANG);
        RecyclerView rows = layout(chat.findViewById(R.id.recyclerView));
        assertEquals("[智能保温杯]", texts(rows, R.id.receive_goods_describe).toString());
        // The goods message is the list's second child; tapping it opens the app's goods details
        // for goods 601.
        rows.getChildAt(1).findViewById(R.id.receive_goods).performClick();
        Intent detail = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(601, detail.getIntExtra("goodsId", 0));

        ChitChatActivity proxy = openChat(ZHANG);
        layout(proxy.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.receive_goods).performClick();
        Intent web = Shadows.shadowOf(proxy).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(9, web.getIntExtra("flag", 0));
        // For the proxy goods the web page gets proxyGoodsId 902, not goodsId 602, with the proxy
        // button hidden.
        assertEquals("{\"goodsId\":902,\"hideProxyBtn\":true}", web.getStringExtra("data"));
    }

    @Test
    public void aNewMessageMovesItsConversationToTheTopWithItsUnreadCount() throws Exception {
        cloud.sendText(WANG, ME, "第一条");
        // A short pause gives the two messages different times, so the newer one, from ZHANG, is
        // listed first.
        Thread.sleep(5);
        cloud.sendText(ZHANG, ME, "第二条");
        TestBackend.signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView conversations = main.findViewById(R.id.recyclerView);
        assertEquals("[第二条, 第一条]", texts(layout(conversations), R.id.message).toString());

        cloud.sendText(WANG, ME, "第三条");
        // WANG's new message moves its conversation above ZHANG's, and its unread count grows to
        // 2.
        TestBackend.waitFor("王芳 on top", () -> texts(layout(conversations), R.id.message).get(0).equals("第三条"));
        assertEquals("[第三条, 第二条]", texts(conversations, R.id.message).toString());
        assertEquals("[2, 1]", texts(conversations, R.id.num).toString());
    }

    @Test
    public void notificationClickOpensTheChatAndWithoutTokenLogsImOut() throws Exception {
        TestBackend.signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        cloud.sendText(WANG, ME, "在吗");
        TestBackend.waitFor("the notification", () -> Shadows.shadowOf(nm).getAllNotifications().size() == 1);
        // Sending the notification's content intent acts like a tap on the notification.
        Shadows.shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        TestBackend.waitFor("the chat", () -> Shadows.shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult open = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChitChatActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(WANG, open.intent.getStringExtra("userName"));
        // The chat is started for a result with code 521, and needRefresh names the conversation
        // the main screen must refresh on return.
        assertEquals(521, open.requestCode);
        assertEquals(WANG, IeouApplication.instance.getSessionVal("needRefresh"));

        // An empty access token stands for a session that is no longer signed in.
        IeouApplication.instance.setSessionVal("accessToken", "");
        cloud.sendText(ZHANG, ME, "回电话");
        // Waits until a notification for the new message is posted again.
        TestBackend.waitFor("the second notification", () -> Shadows.shadowOf(nm).getAllNotifications().size() == 1);
        Shadows.shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        TestBackend.waitFor("IM logged out", () -> !cloud.isLoggedIn(ME));
        // Without a token the tap logs IM out and starts no chat.
        assertTrue(Shadows.shadowOf(main).peekNextStartedActivityForResult() == null);
    }

    @Test
    public void imageViewerPagesThroughThePicturesAndShowsTheOriginal() throws Exception {
        TestBackend.signIn(1);
        File first = picture(RuntimeEnvironment.getApplication(), "a.png");
        otherSends(WANG, "type=image", bytes(first.getPath()));
        otherSends(WANG, "type=image", bytes(picture(RuntimeEnvironment.getApplication(), "b.png").getPath()));
        // Both pictures must be in the app's local conversation before the chat is opened.
        TestBackend.waitFor("both pictures", () -> JMessageClient.getSingleConversation(WANG, "") != null
                && JMessageClient.getSingleConversation(WANG, "").getAllMessage().size() == 2);
        ChitChatActivity chat = openChat(WANG);
        RecyclerView rows = chat.findViewById(R.id.recyclerView);
        // Child 2 is the second picture's row; its thumbnail gets a click listener only once the
        // thumbnail has arrived.
        TestBackend.waitFor("the thumbnails", () -> layout(rows).getChildAt(2).findViewById(R.id.receive_image).hasOnClickListeners());
        rows.getChildAt(2).findViewById(R.id.receive_image).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ImgActivity.class.getName(), open.intent.getComponent().getClassName());
        // The viewer receives both pictures and starts at index 1, the one tapped.
        assertEquals(2, open.intent.getStringArrayListExtra("list").size());
        assertEquals(1, open.intent.getIntExtra("i", -1));

        ImgActivity viewer = Robolectric.buildActivity(ImgActivity.class, open.intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPage);
        TextView original = viewer.findViewById(R.id.check_original_image_text);
        assertEquals(1, pager.getCurrentItem());
        // The size shown is the file length divided by 1024 with integer division, in KB.
        assertEquals("查看原图(" + first.length() / 1024 + "KB)", original.getText().toString());
        original.performClick();
        // Loading the original hides the button; page 0's original has not been loaded, so its
        // button shows again.
        TestBackend.waitFor("the original", () -> original.getVisibility() == View.GONE);
        pager.setCurrentItem(0, false);
        assertEquals(View.VISIBLE, original.getVisibility());
        viewer.finish();
        // The viewer reports change=true on finishing after an original was loaded.
        assertTrue(Shadows.shadowOf(viewer).getResultIntent().getBooleanExtra("change", false));
    }

    /** A received picture whose thumbnail is in the chat list at row 1, once the thumbnail arrived. */
    Message receivedPicture(ChitChatActivity chat) throws Exception {
        RecyclerView rows = chat.findViewById(R.id.recyclerView);
        // Row 1 is the first picture's row; the message returned is the conversation's first
        // message.
        TestBackend.waitFor("the thumbnail", () -> layout(rows).getChildAt(1).findViewById(R.id.receive_image).hasOnClickListeners());
        return JMessageClient.getSingleConversation(WANG, "").getAllMessage().get(0);
    }

    @Test
    public void aPictureWhoseThumbnailFileIsGoneIsFetchedAgain() throws Exception {
        TestBackend.signIn(1);
        otherSends(WANG, "type=image", bytes(picture(RuntimeEnvironment.getApplication(), "a.png").getPath()));
        TestBackend.waitFor("the picture", () -> JMessageClient.getConversationList().size() == 1);
        ImageContent content = (ImageContent) receivedPicture(openChat(WANG)).getContent();
        // The thumbnail file is deleted between two openings of the chat; the second opening must
        // fetch it again.
        assertTrue(new File(content.getLocalThumbnailPath()).delete());
        receivedPicture(openChat(WANG));
        assertTrue(new File(content.getLocalThumbnailPath()).length() > 0);
    }

    @Test
    public void aThumbnailThatCannotBeFetchedIsNotFetchedOverAndOver() throws Exception {
        TestBackend.signIn(1);
        otherSends(WANG, "type=image", bytes(picture(RuntimeEnvironment.getApplication(), "a.png").getPath()));
        TestBackend.waitFor("the picture", () -> JMessageClient.getConversationList().size() == 1);
        Message picture = JMessageClient.getSingleConversation(WANG, "").getAllMessage().get(0);
        // the thumbnail's place is taken, so its download fails
        assertTrue(new File(ImCore.dir("image"), picture.getServerMessageId() + "_thumb").mkdirs());
        RecyclerView rows = openChat(WANG).findViewById(R.id.recyclerView);
        int[] refreshes = new int[1];
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        long end = System.currentTimeMillis() + 1500;
        // Lays the list out repeatedly for 1.5 s; fewer than 3 data refreshes means a failed
        // thumbnail does not trigger a new fetch and refresh on every bind.
        while (System.currentTimeMillis() < end) {
            TestBackend.waitFor("a pass", () -> true);
            layout(rows);
            Thread.sleep(20);
        }
        assertTrue("refreshed " + refreshes[0] + " times", refreshes[0] < 3);
    }

    @Test
    public void aConversationWithoutMessagesShowsNoOtherConversationsText() throws Exception {
        cloud.sendText(WANG, ME, "你好，李总");
        TestBackend.signIn(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView conversations = layout(controller.get().findViewById(R.id.recyclerView));
        assertEquals("[你好，李总]", texts(conversations, R.id.message).toString());
        // Opening and closing a chat with ZHANG leaves a conversation with no messages.
        openChat(ZHANG).finish();
        IeouApplication.instance.setSessionVal("needRefresh", ZHANG);
        // Pause and resume make the main screen refresh the conversation named in needRefresh.
        controller.pause().resume();
        TestBackend.waitFor("张伟 on top", () -> texts(layout(conversations), R.id.name).get(0).equals(ZHANG));
        // The empty conversation goes to the top under ZHANG's user name, with an empty message
        // text.
        assertEquals("[, 你好，李总]", texts(conversations, R.id.message).toString());
    }

    static String enc(String s) throws Exception {
        // Encodes the custom message's JSON so it can travel as a query parameter.
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Another user's app sends the app's user a message through the IM cloud. */
    void otherSends(String from, String query, byte[] body) throws Exception {
        // Posts to the backend's /im/send route as if another user's app had sent the message: the
        // sender and ME go in the query, and the picture bytes, if any, in the body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/im/send?from=" + from
                + "&to=" + ME + "&" + query).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/octet-stream");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // A null body sends an empty request body, as used for custom messages.
            if (body != null) {
                out.write(body);
            }
        }
        // The cloud answers "code":0 on success, which is checked so a refused message fails the
        // test here.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":0"));
    }

    /** A photo as the album has it: a noisy 320x240 PNG. */
    static File picture(Context context, String name) throws Exception {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        // Random noise, seeded by the name's hash, gives the same bytes for the same name and
        // keeps the PNG from compressing to a tiny file.
        Random random = new Random(name.hashCode());
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = new File(context.getCacheDir(), name);
        // Written with the JVM's ImageIO into the context's cache directory.
        ImageIO.write(image, "png", file);
        return file;
    }

    static byte[] bytes(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }
}
