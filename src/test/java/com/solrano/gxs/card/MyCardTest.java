package com.solrano.gxs.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.mode.card.activity.CardActivity;
import com.solrano.gxs.mode.card.activity.EditorCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** My card (jobs C-2..C-9), from the card screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(1);
    }

    /** The card screen with its card loaded. */
    private ActivityController<CardActivity> cardScreen() {
        ActivityController<CardActivity> c = Robolectric.buildActivity(CardActivity.class).setup();
        TextView name = c.get().findViewById(R.id.name);
        TestBackend.waitFor("the card", () -> server.lastRequest("cards") != null && c.get().findViewById(R.id.email) != null
                && ((TextView) c.get().findViewById(R.id.email)).length() > 0);
        return c;
    }

    /** The editor as the card screen's "编辑" starts it. */
    private Intent editorIntent(ActivityController<CardActivity> card) {
        card.get().findViewById(R.id.right_text).performClick();
        Intent next = Shadows.shadowOf(card.get()).getNextStartedActivity();
        assertEquals(EditorCardActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void editingFieldsSendsOnlyTheChangedOnesAndTheCardShowsThemAfterReload() {
        ActivityController<CardActivity> card = cardScreen();
        Intent intent = editorIntent(card);
        ActivityController<EditorCardActivity> editor = Robolectric.buildActivity(EditorCardActivity.class, intent).setup();
        Activity e = editor.get();
        ((EditText) e.findViewById(R.id.name)).setText("李明明");
        ((EditText) e.findViewById(R.id.position)).setText("销售副总");
        ((EditText) e.findViewById(R.id.email)).setText("LIMING@xinghe.example");
        e.findViewById(R.id.right_text).performClick();
        TestBackend.waitFor("the save", e::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = JsonParser.parseString(server.lastRequest("cards/1").body).getAsJsonObject();
        assertEquals(2, sent.size());
        assertEquals("李明明", sent.get("nickName").getAsString());
        assertEquals("销售副总", sent.get("position").getAsString());

        Shadows.shadowOf(card.get()).receiveResult(intent, Activity.RESULT_OK, null);
        TestBackend.waitFor("the reloaded card", () -> "李明明".equals(((TextView) card.get().findViewById(R.id.name)).getText().toString()));
        assertEquals("销售副总", ((TextView) card.get().findViewById(R.id.position)).getText().toString());
    }
}
