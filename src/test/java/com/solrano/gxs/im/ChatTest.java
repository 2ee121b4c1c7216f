package com.solrano.gxs.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.mode.im.activity.ChitChatActivity;
import com.solrano.gxs.mode.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.ImCloud;

/** Chat (jobs IM-1 to IM-4) of the signed-in 李明 (gxs_liming) with 王芳 (gxs_wangfang) through the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    static final String ME = "gxs_liming";
    static final String WANG = "gxs_wangfang";
    static final String ZHANG = "gxs_zhangwei";

    BackendServer server;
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
            if (v != null && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    ChitChatActivity openChat(String userName) {
        Intent intent = new Intent().putExtra("userName", userName);
        intent.setClassName("com.solrano.gxs", ChitChatActivity.class.getName());
        return Robolectric.buildActivity(ChitChatActivity.class, intent).setup().get();
    }

    @Test
    public void openingAConversationShowsItsMessagesAndReadsThem() {
        cloud.sendText(WANG, ME, "你好，李总");
        TestBackend.signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView conversations = layout(main.findViewById(R.id.recyclerView));
        assertEquals(1, conversations.getChildCount());
        assertEquals("[你好，李总]", texts(conversations, R.id.message).toString());
        assertEquals("[1]", texts(conversations, R.id.num).toString());

        conversations.getChildAt(0).findViewById(R.id.parent).performClick();
        ShadowActivity.IntentForResult open = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChitChatActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(WANG, open.intent.getStringExtra("userName"));
        assertEquals(1, open.intent.getIntExtra("unReadMsgCnt", 0));

        ChitChatActivity chat = Robolectric.buildActivity(ChitChatActivity.class, open.intent).setup().get();
        assertEquals("[你好，李总]", texts(layout(chat.findViewById(R.id.recyclerView)), R.id.receive_text).toString());
        TestBackend.waitFor("the message read at the cloud", () -> cloud.unreadCount(ME, WANG) == 0);
        chat.finish();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chat).getResultCode());
        assertEquals(WANG, Shadows.shadowOf(chat).getResultIntent().getStringExtra("userName"));
    }

    @Test
    public void sentTextReachesTheOtherUserAndIsNoticed() {
        TestBackend.signIn(1);
        ChitChatActivity chat = openChat(WANG);
        ((EditText) chat.findViewById(R.id.edit_text)).setText("明天见");
        chat.findViewById(R.id.send).performClick();
        TestBackend.waitFor("the text at 王芳", () -> cloud.messagesBetween(ME, WANG).size() == 1);
        assertEquals("明天见", cloud.messagesBetween(ME, WANG).get(0).getAsJsonObject("content").get("text").getAsString());
        TestBackend.waitFor("message/sendMsg", () -> server.lastRequest("message/sendMsg") != null);
        assertEquals("text", server.lastRequest("message/sendMsg").params.get("msgType"));
        assertEquals(WANG, server.lastRequest("message/sendMsg").params.get("targetUserName"));
        assertEquals("[明天见]", texts(layout(chat.findViewById(R.id.recyclerView)), R.id.send_text).toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.edit_text)).getText().toString());
    }
}
