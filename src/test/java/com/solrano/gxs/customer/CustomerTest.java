package com.solrano.gxs.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.mode.card.activity.AddAndDetailCardActivity;
import com.solrano.gxs.mode.card.activity.BusinessCardHolderActivity;
import com.solrano.gxs.mode.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;

/** The customers ("名片夹") of the seed user 李明 (card 1), reached from the workbench tile. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(1);
    }

    /** Main screen -> 工作台 -> 名片夹 tile, as the user goes. */
    private ActivityController<BusinessCardHolderActivity> openHolder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_work).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.business_card_holder).performClick();
        Intent intent = nextScreen(main);
        assertEquals(BusinessCardHolderActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BusinessCardHolderActivity> holder = Robolectric.buildActivity(BusinessCardHolderActivity.class, intent).setup();
        rows(holder.get(), 1);
        return holder;
    }

    static Intent nextScreen(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** Waits until the list shows this many rows (laid out), returns it. */
    static RecyclerView rows(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    static String rowName(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.name)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private State.Customer customer(int id) {
        synchronized (server.state()) {
            return server.state().customer(id);
        }
    }

    @Test
    public void theListPagesAndSearches() {
        synchronized (server.state()) {
            for (int i = 0; i < 20; i++) {
                State.Customer c = new State.Customer();
                c.customerId = server.state().newId();
                c.cardId = 1;
                c.type = "MANUAL";
                c.name = "客户" + i;
                c.createTime = System.currentTimeMillis() - State.DAY * 30;
                server.state().customers.add(c);
            }
        }
        BusinessCardHolderActivity holder = openHolder().get();
        RecyclerView list = rows(holder, 20);
        assertEquals("吴敏(13911110005)", rowName(list, 1));
        assertEquals("2", server.lastRequest("customer/list").params.get("pageNum"));
        // the next page comes when the list is scrolled to its end
        list.scrollToPosition(19);
        list = rows(holder, 25);
        assertEquals("2", server.lastRequest("customer/list").params.get("pageNum"));

        EditText search = holder.findViewById(R.id.edit_text);
        search.setText("周");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list = rows(holder, 1);
        assertEquals("周杰(13911110004)", rowName(list, 0));
        assertEquals("ALL", server.lastRequest("customer/list").params.get("type"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextScreen(holder);
        assertEquals(AddAndDetailCardActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(504, detail.getIntExtra("customerId", 0));
    }
}
