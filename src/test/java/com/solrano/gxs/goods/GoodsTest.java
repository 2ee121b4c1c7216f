package com.solrano.gxs.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.base.FragmentViewPagerAdapter;
import com.solrano.gxs.mode.goods.activity.GoodsManageActivity;
import com.solrano.gxs.mode.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Goods (G-1..G-6), reached from the workbench's goods tile of the signed-in boss of company 100. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(1);
    }

    /** Main screen -> workbench tab -> goods tile, as the user taps them. */
    private GoodsManageActivity openGoodsManage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_work).performClick();
        View tile = main.findViewById(R.id.goods_manage);
        TestBackend.waitFor("the goods tile", () -> tile.isShown() && server.lastRequest("workBenchList") != null);
        ShadowLooper.idleMainLooper();
        tile.performClick();
        Intent intent = next(main);
        assertEquals(GoodsManageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GoodsManageActivity.class, intent).setup().get();
    }

    static Intent next(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The goods names a tab shows, once its list has loaded. */
    static List<String> tab(GoodsManageActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(index, false);
        Fragment fragment = ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(index);
        TestBackend.waitFor("tab " + index, () -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return names(fragment.getView().findViewById(R.id.recyclerView));
    }

    static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.goods_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void theFourTabsListTheirGoods() {
        GoodsManageActivity manage = openGoodsManage();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) manage.findViewById(R.id.sliding_table_layout)).getChildAt(0);
        assertEquals("下架", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(Arrays.asList("智能保温杯", "竹纤维毛巾套装", "陶瓷茶具六件套", "桌面收纳盒", "有机红茶礼盒"), tab(manage, 0));
        assertEquals(Arrays.asList("智能保温杯", "竹纤维毛巾套装", "陶瓷茶具六件套", "有机红茶礼盒"), tab(manage, 1));
        assertEquals(Arrays.asList("桌面收纳盒"), tab(manage, 2));
        assertEquals(Arrays.asList("陶瓷茶具六件套"), tab(manage, 3));
        assertTrue("SELL_OUT".equals(server.lastRequest("goods/100").params.get("goodsType")));
    }
}
