package com.solrano.gxs.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.mode.main.activity.SearchActivity;
import com.solrano.gxs.mode.radar.activity.BossOthersCardActivity;
import com.solrano.gxs.mode.radar.activity.BossRadarActivity;
import com.solrano.gxs.mode.radar.activity.PersonalRadarActivity;
import com.solrano.gxs.mode.radar.activity.RankDetailsActivity;
import com.solrano.gxs.mode.radar.fragment.AIAnalyzeFragment;
import com.solrano.gxs.mode.radar.fragment.DataAnalysisFragment;
import com.solrano.gxs.mode.radar.fragment.FollowFragment;
import com.solrano.gxs.mode.radar.fragment.OverviewFragment;
import com.solrano.gxs.mode.radar.fragment.SalesRankFragment;
import com.solrano.gxs.mode.web.activity.WebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import backend.State;

/** Boss radar (jobs, M-4), from the workbench tile, with figures the stand-in counts from its seed. */
@RunWith(RobolectricTestRunner.class)
public class BossRadarTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    /** Signs in, opens the workbench tab and taps the boss radar tile; returns the radar as started. */
    private BossRadarActivity openFromWorkbench(int accountId) {
        TestBackend.signIn(accountId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_work).performClick();
        TestBackend.waitFor("the boss radar tile", () -> main.findViewById(R.id.boss_radar) != null
                && main.findViewById(R.id.boss_radar).isShown());
        main.findViewById(R.id.boss_radar).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BossRadarActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(BossRadarActivity.class, started.intent).setup().get();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view of the tab's fragment once it is shown. */
    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        View[] view = new View[1];
        TestBackend.waitFor(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of view id in row position of the list, once the list has that row. */
    private static String rowText(RecyclerView list, int position, int id) {
        TestBackend.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    private static void tapRow(RecyclerView list, int position) {
        TestBackend.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void waitForText(Activity activity, int id, String expected) {
        TestBackend.waitFor(expected, () -> expected.equals(text(activity, id)));
    }

    @Test
    public void overviewShowsTheCompanyCountsAndThePeriodChipsReloadThem() {
        BossRadarActivity radar = openFromWorkbench(1);
        assertEquals("当前查看:星河科技有限公司", text(radar, R.id.enterprise));
        View overview = fragmentView(radar, OverviewFragment.class);
        RecyclerView head = overview.findViewById(R.id.recyclerView);
        // seed: 10 customers on the company's 3 cards, 7 follow-ups, 17 card views
        TestBackend.waitFor("the head tiles", () -> head.getAdapter().getItemCount() == 6);
        assertEquals("客户总数", rowText(head, 0, R.id.text));
        assertEquals("10", rowText(head, 0, R.id.num));
        assertEquals("7", rowText(head, 1, R.id.num));
        assertEquals("17", rowText(head, 2, R.id.num));
        // transaction rate >= 50 / 80 / 99 / 100 %
        assertEquals("6", text(overview, R.id.funnel_1));
        assertEquals("4", text(overview, R.id.funnel_2));
        assertEquals("2", text(overview, R.id.funnel_3));
        assertEquals("1", text(overview, R.id.funnel_4));
        LineChart consult = overview.findViewById(R.id.consult_line_chart);
        assertEquals(7, consult.getData().getEntryCount());
        // the chart's own chips pick the local window: 近30天
        ((RadioGroup) overview.findViewById(R.id.consult_radio_group)).getChildAt(2).performClick();
        assertEquals(30, consult.getData().getEntryCount());

        // 昨日: 2 new customers (502, 506), one more than the day before (505)
        ((RadioGroup) overview.findViewById(R.id.all_radio_group)).getChildAt(1).performClick();
        TestBackend.waitFor("yesterday's tiles", () -> "新增客户数".equals(rowText(head, 0, R.id.text)));
        assertEquals("2", rowText(head, 0, R.id.num));
        assertEquals("1", rowText(head, 0, R.id.change));
        assertEquals("type=YESTERDAY&needAll=false", server.lastRequest("bossRadar/summary").query);
    }

    @Test
    public void salesRankingListsSalespeopleInOrderAndOpensTheirCustomers() throws Exception {
        BossRadarActivity radar = openFromWorkbench(1);
        radar.findViewById(R.id.sales_rank_button).performClick();
        View rank = fragmentView(radar, SalesRankFragment.class);
        RecyclerView list = rank.findViewById(R.id.recyclerView);
        // customers per card: 李明 5, 王芳 3, 张伟 2
        TestBackend.waitFor("the ranking", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("李明", rowText(list, 0, R.id.name));
        assertEquals("5", rowText(list, 0, R.id.num));
        assertEquals("王芳", rowText(list, 1, R.id.name));
        assertEquals("张伟", rowText(list, 2, R.id.name));
        assertEquals("1", text(rank, R.id.serial_number));
        assertEquals("李明", text(rank, R.id.name));

        tapRow(list, 1);
        RankDetailsActivity details = start(Shadows.shadowOf(radar).getNextStartedActivity(), RankDetailsActivity.class);
        RecyclerView customers = details.findViewById(R.id.recyclerView);
        waitForText(details, R.id.message, "共有3位客户");
        assertEquals("郑先生", rowText(customers, 0, R.id.name));
        assertEquals("AI成交率90%", rowText(customers, 0, R.id.closing_text));

        tapRow(customers, 0);
        Intent web = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(1, web.getIntExtra("flag", 0));
        JSONObject data = new JSONObject(web.getStringExtra("data"));
        assertEquals("oGxsCustomer0000000000000006", data.getString("openId"));
        assertEquals(2, data.getInt("cardId"));
    }

    @Test
    public void aiAnalysisShowsThePodiumAndOpensAPersonalRadarWithItsThreeTabs() {
        BossRadarActivity radar = openFromWorkbench(1);
        radar.findViewById(R.id.ai_analyze_button).performClick();
        View ai = fragmentView(radar, AIAnalyzeFragment.class);
        TestBackend.waitFor("the podium", () -> "李明".equals(text(ai, R.id.name_1)));
        assertEquals("王芳", text(ai, R.id.name_2));
        assertEquals("张伟", text(ai, R.id.name_3));

        ai.findViewById(R.id.champion_view).performClick();
        PersonalRadarActivity person = start(Shadows.shadowOf(radar).getNextStartedActivity(), PersonalRadarActivity.class);
        waitForText(person, R.id.name, "李明");
        assertEquals("星河科技有限公司", text(person, R.id.company));
        waitForText(person, R.id.current_sort, "当前综合排名:1");
        assertEquals("5", text(person, R.id.total_customer_num));

        person.findViewById(R.id.data_analysis_button).performClick();
        RecyclerView head = fragmentView(person, DataAnalysisFragment.class).findViewById(R.id.recyclerView);
        TestBackend.waitFor("the head tiles", () -> head.getAdapter().getItemCount() == 6);
        assertEquals("5", rowText(head, 0, R.id.num));

        person.findViewById(R.id.follow_button).performClick();
        RecyclerView timeline = fragmentView(person, FollowFragment.class).findViewById(R.id.recyclerView);
        TestBackend.waitFor("the timeline", () -> timeline.getAdapter().getItemCount() > 0);
        assertEquals("1", server.lastRequest("bossRadar/interactiveFollow").params.get("accountId"));

        person.findViewById(R.id.go_card_group).performClick();
        BossOthersCardActivity card = start(Shadows.shadowOf(person).getNextStartedActivity(), BossOthersCardActivity.class);
        assertEquals("李明", text(card, R.id.name));
        assertEquals("邮箱：liming@xinghe.example", text(card, R.id.email));
    }

    @Test
    public void aPodiumSalespersonWithoutAPhotoIsStillShown() {
        server.state().findCard(2, 100).headImgUrl = null;
        BossRadarActivity radar = openFromWorkbench(1);
        radar.findViewById(R.id.ai_analyze_button).performClick();
        View ai = fragmentView(radar, AIAnalyzeFragment.class);
        TestBackend.waitFor("the podium", () -> "李明".equals(text(ai, R.id.name_1)));
        assertEquals("王芳", text(ai, R.id.name_2));
        assertEquals(View.VISIBLE, ai.findViewById(R.id.group_2).getVisibility());
    }

    @Test
    public void searchFindsASalespersonByNameAndShowsTheEmptyView() {
        BossRadarActivity radar = openFromWorkbench(1);
        radar.findViewById(R.id.right_img).performClick();
        SearchActivity search = start(Shadows.shadowOf(radar).getNextStartedActivity(), SearchActivity.class);
        EditText edit = search.findViewById(R.id.edit_text);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        edit.setText("王");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.waitFor("the result", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("王芳", rowText(list, 0, R.id.name));
        tapRow(list, 0);
        Intent person = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(PersonalRadarActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(2, person.getIntExtra("accountId", -1));
        assertEquals(100, person.getIntExtra("backendAccountId", -1));

        edit.setText("没有这个人");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.waitFor("the empty view", () -> search.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aUserWithoutBossRadarIsSentBackAndTheTileGoes() {
        TestBackend.signIn(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_work).performClick();
        TestBackend.waitFor("the boss radar tile", () -> main.findViewById(R.id.boss_radar) != null
                && main.findViewById(R.id.boss_radar).isShown());
        for (State.Member m : server.state().members) {
            m.boss = false;
        }
        main.findViewById(R.id.boss_radar).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        BossRadarActivity radar = Robolectric.buildActivity(BossRadarActivity.class, intent).setup().get();
        TestBackend.waitFor("the radar to close", radar::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(radar).getResultCode());

        Shadows.shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        TestBackend.waitFor("the tile to go", () -> main.findViewById(R.id.boss_radar).getVisibility() == View.GONE);
    }

    /** Taps a ranking chip and waits for the ranking it asks for, as a user reading the screen would. */
    private static void tapAndWaitForRanking(View rank, View chip) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) rank.findViewById(R.id.recyclerView)).getAdapter();
        int[] answers = {0};
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        };
        adapter.registerAdapterDataObserver(observer);
        chip.performClick();
        TestBackend.waitFor("the ranking answer", () -> answers[0] > 0);
        adapter.unregisterAdapterDataObserver(observer);
    }

    @Test
    public void rankingByInteractionOrRateSendsItsTypeAndLabelsTheDetail() {
        BossRadarActivity radar = openFromWorkbench(1);
        radar.findViewById(R.id.sales_rank_button).performClick();
        View rank = fragmentView(radar, SalesRankFragment.class);
        TestBackend.waitFor("the first ranking", () -> !text(rank, R.id.serial_number).isEmpty());
        tapAndWaitForRanking(rank, ((RadioGroup) rank.findViewById(R.id.condition_radio_group)).getChildAt(1));
        tapAndWaitForRanking(rank, rank.findViewById(R.id.radio_button_consult_total));
        tapAndWaitForRanking(rank, rank.findViewById(R.id.radio_button_7));
        assertEquals("WEEK_CONSULT_NUM", server.lastRequest("bossRadar/saleSort").params.get("saleSortType"));
        assertEquals("1", text(rank, R.id.serial_number));
        rank.findViewById(R.id.my_group).performClick();
        Intent intent = Shadows.shadowOf(radar).getNextStartedActivity();
        assertEquals("3", intent.getStringExtra("action"));
        // 李明's customers who consulted in the last 7 days: 501 and 503
        RankDetailsActivity details = start(intent, RankDetailsActivity.class);
        waitForText(details, R.id.message, "近7天 有2位客户咨询");

        ((RadioGroup) rank.findViewById(R.id.condition_radio_group)).getChildAt(2).performClick();
        rank.findViewById(R.id.radio_2_1).performClick();
        rank.findViewById(R.id.my_group).performClick();
        intent = Shadows.shadowOf(radar).getNextStartedActivity();
        assertEquals("EIGHTY_TRANSACTION_RATE_NUM", intent.getStringExtra("saleSortType"));
        assertEquals("<80%", intent.getStringExtra("4"));
    }

    @Test
    public void theOwnRowComesBackWhenALaterRankingHasTheUser() {
        BossRadarActivity radar = openFromWorkbench(1);
        // 李明 has no card in the company yet, so the first ranking has no row of his
        State.Card mine = server.state().findCard(1, 100);
        server.state().cards.remove(mine);
        radar.findViewById(R.id.sales_rank_button).performClick();
        View rank = fragmentView(radar, SalesRankFragment.class);
        RecyclerView list = rank.findViewById(R.id.recyclerView);
        TestBackend.waitFor("the ranking", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, rank.findViewById(R.id.my_group).getVisibility());

        server.state().cards.add(mine);
        tapAndWaitForRanking(rank, rank.findViewById(R.id.button_customer_1));
        assertEquals(View.VISIBLE, rank.findViewById(R.id.my_group).getVisibility());
        assertEquals("李明", text(rank, R.id.name));
    }

    @Test
    public void rankingDetailWithoutItsIdsClosesWithoutAsking() {
        Intent noAccount = new Intent().putExtra("backendAccountId", 100).putExtra("saleSortType", "TOTAL_CUSTOMER_NUM");
        assertTrue(Robolectric.buildActivity(RankDetailsActivity.class, noAccount).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(RankDetailsActivity.class, new Intent()).setup().get().isFinishing());
        assertNull(server.lastRequest("bossRadar/saleSortDetail"));
    }
}
