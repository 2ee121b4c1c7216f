/*
 * Robolectric tests that drive the goods screens against a local test backend and check both what
 * the screens show and what the backend received or stored. setUp starts a fresh backend and signs
 * in account 1, and openGoodsManage reaches the goods manager by tapping the main screen's
 * workbench tab and goods tile. Shared helpers do the rest: tab and tabFragment pick a pager page,
 * names and laidOut read a list's rows, tapRow opens a row's operation sheet, and text reads a
 * label. Wherever a screen depends on a backend reply, the tests hand a condition to
 * TestBackend.waitFor. Backend state is read or changed only while holding the lock on
 * server.state().
 */
package com.solrano.gxs.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrano.gxs.mode.goods.activity.AddActivity;
import com.solrano.gxs.mode.goods.activity.GoodsDetailsActivity;
import com.solrano.gxs.mode.goods.activity.SearchGoodsActivity;
import com.solrano.gxs.mode.goods.activity.SellGoodsSearchActivity;
import com.solrano.gxs.mode.goods.fragment.GoodsFragment;
import com.solrano.gxs.mode.goods.view.GoodsDetailsDialog;
import com.solrano.gxs.mode.goods.view.TranspositionDialog;
import com.solrano.gxs.mode.web.activity.WebActivity;
import com.solrano.gxs.widget.dialog.GoodsOperationDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.State;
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

/** Goods, reached from the workbench's goods tile of the signed-in boss of company 100. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    /**
     * Backend started for each test; its state, request log and failNext switch are what the tests
     * check and steer.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(1);
    }

    /** Main screen -> workbench tab -> goods tile, as the user taps them. */
    private GoodsManageActivity openGoodsManage() {
        // setup() takes the activity through create, start and resume, so its views and first
        // loads exist before the taps below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_work).performClick();
        // A one-slot array, because the lambda below must hand the started intent back and may
        // only capture effectively final locals.
        Intent[] intent = new Intent[1];
        // the tile passes on the company the workbench list answered with
        TestBackend.waitFor("the goods tile", () -> {
            // The tile may not exist until the workbench list has loaded, and a click made too
            // early may start the screen with another company id. So each evaluation clicks again
            // and takes the next started intent, and the condition holds only when that intent
            // carries backendAccountId 100.
            View tile = main.findViewById(R.id.goods_manage);
            if (tile != null) {
                tile.performClick();
                intent[0] = Shadows.shadowOf(main).getNextStartedActivity();
            }
            return intent[0] != null && intent[0].getIntExtra("backendAccountId", -1) == 100;
        });
        assertEquals(GoodsManageActivity.class.getName(), intent[0].getComponent().getClassName());
        // Built from the very intent the tile produced, so the goods manager gets the same extras
        // a real tap would give it.
        return Robolectric.buildActivity(GoodsManageActivity.class, intent[0]).setup().get();
    }

    /**
     * Takes and consumes the next intent the activity started, failing the test when there is
     * none, so two calls in a row see two different starts.
     */
    static Intent next(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The goods names a tab shows, once its list has loaded. */
    static List<String> tab(GoodsManageActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Passing false turns off the smooth scroll, so the page switch takes effect at once
        // instead of being animated.
        pager.setCurrentItem(index, false);
        Fragment fragment = ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(index);
        // Waits until the page's view exists and its list has at least one row; a tab expected to
        // be empty would never meet this, so tab() suits only tabs that list goods.
        TestBackend.waitFor("tab " + index, () -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return names(fragment.getView().findViewById(R.id.recyclerView));
    }

    /** Lays a list out on a tall screen, so every row has its view. */
    static RecyclerView laidOut(RecyclerView list) {
        // Exact 1080x4000 specs make the list lay out as many rows as fit in 4000 pixels; names()
        // reads only laid-out children, so a longer list would be cut at that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static List<String> names(RecyclerView list) {
        laidOut(list);
        List<String> names = new ArrayList<>();
        // Children come in layout order, top to bottom, and every row must have a goods_name view
        // or the cast and getText fail.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.goods_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void theFourTabsListTheirGoods() {
        GoodsManageActivity manage = openGoodsManage();
        // Child 0 of the sliding tab layout is the strip holding one view per tab, so child 2 is
        // the third tab's label.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) manage.findViewById(R.id.sliding_table_layout)).getChildAt(0);
        assertEquals("下架", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Each call switches the pager and waits for that page, so tabs 0 to 3 are loaded one
        // after another and the last goods request comes from tab 3.
        assertEquals(Arrays.asList("智能保温杯", "竹纤维毛巾套装", "陶瓷茶具六件套", "桌面收纳盒", "有机红茶礼盒"), tab(manage, 0));
        assertEquals(Arrays.asList("智能保温杯", "竹纤维毛巾套装", "陶瓷茶具六件套", "有机红茶礼盒"), tab(manage, 1));
        assertEquals(Arrays.asList("桌面收纳盒"), tab(manage, 2));
        assertEquals(Arrays.asList("陶瓷茶具六件套"), tab(manage, 3));
        // Because tab 3 loaded last, the latest goods/100 request shows the goodsType the fourth
        // tab asks for.
        assertEquals("SELL_OUT", server.lastRequest("goods/100").params.get("goodsType"));
    }

    @Test
    public void aGoodsPageThatFailedToLoadIsAskedForAgain() {
        // Locked so the backend thread never sees the goods list mid-change; eight off-shelf goods
        // for company 100 give the all tab 13 goods, more than one page.
        synchronized (server.state()) {
            for (int i = 0; i < 8; i++) {
                State.Goods g = new State.Goods();
                g.goodsId = 6100 + i;
                g.backendAccountId = 100;
                g.accountId = 1;
                g.indexSort = 10 + i;
                g.goodsName = "样品" + i;
                g.shelf = "DOWN_SHELF";
                server.state().goods.add(g);
            }
        }
        GoodsManageActivity manage = openGoodsManage();
        // the two lists the pager has made have their first page, so the next goods list asked for is the second page
        for (int i = 0; i < 2; i++) {
            Fragment tab = tabFragment(manage, i);
            TestBackend.waitFor("tab " + i, () -> tab.getView() != null
                    && ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        }
        RecyclerView rows = tabFragment(manage, 0).getView().findViewById(R.id.recyclerView);
        // Ten rows on the first page, so page 2 should bring the remaining 3 of 13, for 13 in all.
        assertEquals(10, rows.getAdapter().getItemCount());
        // Only the next goods/100 request fails, so the first page-2 attempt gets an error and the
        // list must ask again to reach 13 rows.
        server.failNext("goods/100");
        TestBackend.waitFor("the second page", () -> {
            // Scrolling up and then far down on each evaluation triggers the load-more again after
            // the failure; 13 is reached only once a retried request succeeds.
            rows.scrollBy(0, -100);
            rows.scrollBy(0, 10000);
            return rows.getAdapter().getItemCount() == 13;
        });
        // The retry asks for page 2 again rather than moving on to page 3.
        assertEquals("2", server.lastRequest("goods/100").params.get("pageNum"));
    }

    static Fragment tabFragment(GoodsManageActivity activity, int index) {
        // The same lookup as tab() but with no page switch and no wait, for a tab already loaded
        // or left in the background.
        return ((FragmentViewPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter()).getItem(index);
    }

    /** Taps the row of that goods in a goods list and returns the operation sheet, once it has its detail. */
    static GoodsOperationDialog tapRow(Fragment list, String name) {
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // names() lays the list out first, so the index found is also a valid child index for the
        // click below.
        int i = names(rows).indexOf(name);
        assertTrue(name + " listed", i >= 0);
        rows.getChildAt(i).performClick();
        // Runs the pending main-thread work, so the dialog fragment the click shows is committed
        // and attached before it is looked up.
        ShadowLooper.idleMainLooper();
        GoodsOperationDialog sheet = null;
        for (Fragment f : list.getChildFragmentManager().getFragments()) {
            // If several operation sheets are attached, the last one in the fragment list is used.
            if (f instanceof GoodsOperationDialog && f.isAdded()) sheet = (GoodsOperationDialog) f;
        }
        assertNotNull("the operation sheet", sheet);
        GoodsOperationDialog shown = sheet;
        // The sheet fills its labels from a detail request, so the test waits until the sheet
        // shows this goods' name before any button on it is used.
        TestBackend.waitFor("the sheet's detail", () -> name.equals(text(shown.getView(), R.id.goods_name)));
        return sheet;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private State.Goods goods(int goodsId) {
        synchronized (server.state()) {
            // Returns null once the goods is gone from the backend, which the deletion check
            // relies on.
            return server.state().goods(goodsId);
        }
    }

    @Test
    public void shelfToggleDeleteAndPositionReachTheServerAndTheTabs() {
        GoodsManageActivity manage = openGoodsManage();
        tab(manage, 0);
        Fragment all = tabFragment(manage, 0);
        GoodsOperationDialog sheet = tapRow(all, "智能保温杯");
        // For on-shelf goods the sheet's shelf button is labelled 下架 (off shelf).
        assertEquals("下架", text(sheet.getView(), R.id.goods_sold_out));
        sheet.getView().findViewById(R.id.goods_sold_out).performClick();
        // Goods 601 is the one named 智能保温杯; the backend must store DOWN_SHELF before the tabs are
        // checked.
        TestBackend.waitFor("the shelf change", () -> "DOWN_SHELF".equals(goods(601).shelf));
        TestBackend.waitFor("the on-shelf tab without it", () -> !names(tabFragment(manage, 1).getView().findViewById(R.id.recyclerView)).contains("智能保温杯"));
        // The off-shelf tab now holds the moved goods next to the one that was already there,
        // 桌面收纳盒 (goods 604).
        assertEquals(Arrays.asList("智能保温杯", "桌面收纳盒"), tab(manage, 2));

        ((ViewPager) manage.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        // Switches back to the all tab, then deletes goods 604 through its sheet; the backend
        // lookup returning null proves the delete reached the server.
        tapRow(all, "桌面收纳盒").getView().findViewById(R.id.goods_delete).performClick();
        TestBackend.waitFor("the deletion", () -> goods(604) == null);
        TestBackend.waitFor("the row gone", () -> !names(all.getView().findViewById(R.id.recyclerView)).contains("桌面收纳盒"));

        // position: empty and negative entries are refused, 0 means the first place
        String[] entries = {"", "-2", "0"};
        for (String entry : entries) {
            // Each entry needs a fresh sheet and a fresh position dialog, since confirming or
            // refusing a position ends that round.
            tapRow(all, "有机红茶礼盒").getView().findViewById(R.id.goods_transposition).performClick();
            ShadowLooper.idleMainLooper();
            TranspositionDialog move = null;
            for (Fragment f : all.getChildFragmentManager().getFragments()) {
                // If several position dialogs are attached, the last one in the fragment list is
                // used.
                if (f instanceof TranspositionDialog && f.isAdded()) move = (TranspositionDialog) f;
            }
            assertNotNull("the position dialog", move);
            ((EditText) move.getView().findViewById(R.id.edit_text)).setText(entry);
            move.getView().findViewById(R.id.ok).performClick();
            ShadowLooper.idleMainLooper();
            // Empty and negative entries are answered only with a toast.
            if (entry.isEmpty()) assertEquals("商品位置不能为空", ShadowToast.getTextOfLatestToast());
            if (entry.startsWith("-")) assertEquals("商品位置不能小于0", ShadowToast.getTextOfLatestToast());
        }
        // Entry "0" stores indexSort 1 for goods 605 and is sent as index "1", so the place
        // entered counts from 0 while the server's counts from 1.
        TestBackend.waitFor("the move", () -> goods(605).indexSort == 1);
        assertEquals("1", server.lastRequest("goods/605/index").params.get("index"));
        TestBackend.waitFor("the reordered list", () -> names(all.getView().findViewById(R.id.recyclerView)).get(0).equals("有机红茶礼盒"));
        // Exactly one /index request in the whole log shows the two refused entries sent nothing.
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/index")).count());
    }

    /** A photo on the device, as the album lists it. */
    private static String photo(String name, int color) throws Exception {
        // Written to the app's external files directory, so the file path can be handed to the app
        // as if the album had picked it.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // A 60x40 bitmap filled with one colour and saved as PNG; different colours keep the main
        // and detail pictures apart.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Taps the add tile of a picture grid, "相册" in the picture dialog, and answers the album with the photo. */
    private static void addPicture(AddActivity add, int grid, String photo) {
        RecyclerView pictures = add.findViewById(grid);
        // The grid's last item is its add tile, so before-1 is the tile's position and before+1 is
        // the count once the picture is in.
        int before = pictures.getAdapter().getItemCount();
        laidOut(pictures);
        pictures.getChildAt(before - 1).findViewById(R.id.main_img).performClick();
        ShadowLooper.idleMainLooper();
        // The picture source dialog is added under the AddActivity class name as its tag, which is
        // how it is found here.
        DialogFragment dialog = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag(AddActivity.class.getName());
        dialog.getDialog().findViewById(R.id.choose_album).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(add).getNextStartedActivityForResult();
        // The album is expected to be started with request code 21793; the result below is
        // delivered against that started intent.
        assertEquals(21793, pick.requestCode);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo);
        // The album's answer carries the chosen paths as a string list under
        // intent_img_list_select.
        Shadows.shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("intent_img_list_select", paths));
        // The grid grows only after the picture has been taken in, so waiting on the count also
        // covers the upload.
        TestBackend.waitFor("the uploaded picture", () -> pictures.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void newGoodsNeedNameAndPicturesBeforeSaveThenAreSavedAndListed() throws Exception {
        // Camera and storage are granted up front, so the picture dialog can start the album
        // without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GoodsManageActivity manage = openGoodsManage();
        tab(manage, 0);
        manage.findViewById(R.id.add_goods).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(manage).getNextStartedActivityForResult();
        // The add screen is started for a result with code 1314; that result later makes the goods
        // manager reload its list.
        assertEquals(1314, started.requestCode);
        AddActivity add = Robolectric.buildActivity(AddActivity.class, started.intent).setup().get();
        View save = add.findViewById(R.id.save);
        ((EditText) add.findViewById(R.id.goods_name)).setText("木质\n书架");
        // The name field drops line breaks, so the entry with a newline reads back without it.
        assertEquals("木质书架", ((EditText) add.findViewById(R.id.goods_name)).getText().toString());
        ((EditText) add.findViewById(R.id.price)).setText("19.9");
        ((EditText) add.findViewById(R.id.stock)).setText("7");
        // The save button gets its click listener only when every required field is filled; with
        // name, price and stock set but no pictures it still has none.
        assertFalse("no pictures yet", save.hasOnClickListeners());
        addPicture(add, R.id.product_picture, photo("main.png", 0xFFFF0000));
        assertFalse("no detail picture yet", save.hasOnClickListeners());
        addPicture(add, R.id.goods_info, photo("info.png", 0xFF00FF00));
        assertTrue(save.hasOnClickListeners());
        ((EditText) add.findViewById(R.id.stock)).setText("");
        // Clearing the stock takes the listener away again: with a single spec its stock is
        // required.
        assertFalse("a single spec needs its stock", save.hasOnClickListeners());
        ((EditText) add.findViewById(R.id.stock)).setText("7");

        save.performClick();
        TestBackend.waitFor("the save", add::isFinishing);
        // A successful save finishes the add screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(add).getResultCode());
        JsonObject sent = new JsonParser().parse(server.lastRequest("goods/add").body).getAsJsonObject();
        assertEquals(100, sent.get("backendAccountId").getAsInt());
        State.Goods saved;
        synchronized (server.state()) {
            // The new goods is the last entry in the backend's goods list, read under the lock.
            saved = server.state().goods.get(server.state().goods.size() - 1);
        }
        assertEquals("木质书架", saved.goodsName);
        assertEquals("UP_SHELF", saved.shelf);
        // The main picture is saved as the carousel picture (broadcast true) and the detail
        // picture with false; the detail picture's URL must name a file the backend received.
        assertEquals(Arrays.asList(true, false), Arrays.asList(saved.pictures.get(0).broadcast, saved.pictures.get(1).broadcast));
        assertNotNull(server.state().files.get(saved.pictures.get(1).urlPicture));
        assertEquals(19.9, saved.skus.get(0).price, 0.001);

        // Hands the add screen's OK result back to the goods manager, which is what makes it
        // reload the all tab.
        Shadows.shadowOf(manage).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestBackend.waitFor("the new goods listed", () -> names(tabFragment(manage, 0).getView().findViewById(R.id.recyclerView)).contains("木质书架"));
        RecyclerView rows = tabFragment(manage, 0).getView().findViewById(R.id.recyclerView);
        // The price is shown as typed, 19.9, not padded to two decimals.
        assertEquals("the price as it was entered", "￥19.9", text(rows.getChildAt(names(rows).indexOf("木质书架")), R.id.price));
    }

    @Test
    public void ownGoodsAreEditedButAProxyItemIsNot() {
        GoodsManageActivity manage = openGoodsManage();
        tab(manage, 0);
        Fragment all = tabFragment(manage, 0);
        GoodsOperationDialog sheet = tapRow(all, "有机红茶礼盒");
        // This row is an item sold on behalf of others, so its sheet hides the edit button.
        assertEquals(View.GONE, sheet.getView().findViewById(R.id.goods_edit).getVisibility());
        sheet.getView().findViewById(R.id.goods_info).performClick();
        Intent web = next(manage);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Its info button opens the web page with flag 9 and a data string naming goods 901 with
        // the proxy button hidden.
        assertEquals(9, web.getIntExtra("flag", -1));
        assertEquals("{\"goodsId\":901,\"hideProxyBtn\":true}", web.getStringExtra("data"));

        sheet = tapRow(all, "智能保温杯");
        sheet.getView().findViewById(R.id.goods_edit).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(manage).getNextStartedActivityForResult();
        assertEquals(1314, started.requestCode);
        AddActivity edit = Robolectric.buildActivity(AddActivity.class, started.intent).setup().get();
        View save = edit.findViewById(R.id.save);
        // The editor fills itself from a detail request; save gets its listener only once the
        // loaded goods passes the same checks as a new one.
        TestBackend.waitFor("the goods' detail", save::hasOnClickListeners);
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.specification)).getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.goods_name)).setText("智能保温杯Pro");
        // Choosing no_shelves makes the save put the goods off shelf.
        edit.findViewById(R.id.no_shelves).performClick();
        save.performClick();
        TestBackend.waitFor("the update", edit::isFinishing);
        State.Goods g = goods(601);
        assertEquals("智能保温杯Pro", g.goodsName);
        assertEquals("DOWN_SHELF", g.shelf);
        // The rename and shelf change must leave the two specs and the three pictures as they
        // were.
        assertEquals(Arrays.asList("300ml 白色", "500ml 黑色"), Arrays.asList(g.skus.get(0).skuName, g.skus.get(1).skuName));
        assertEquals(3, g.pictures.size());
        Shadows.shadowOf(manage).receiveResult(started.intent, Activity.RESULT_OK, null);
        // After the OK result the off-shelf tab must list the goods under its new name.
        TestBackend.waitFor("the edited goods in the off-shelf tab", () -> tab(manage, 2).contains("智能保温杯Pro"));
    }

    @Test
    public void editingGoodsWhoseDetailFailedToLoadClosesTheEditor() {
        GoodsManageActivity manage = openGoodsManage();
        tab(manage, 0);
        GoodsOperationDialog sheet = tapRow(tabFragment(manage, 0), "智能保温杯");
        // Only the editor's detail request fails; the sheet's own detail was already loaded by
        // tapRow.
        server.failNext("goods/601/detail");
        sheet.getView().findViewById(R.id.goods_edit).performClick();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(manage).getNextStartedActivityForResult();
        AddActivity edit = Robolectric.buildActivity(AddActivity.class, started.intent).setup().get();
        TestBackend.waitFor("the editor closed", edit::isFinishing);
        // A detail that cannot be loaded closes the editor with RESULT_CANCELED, so the goods
        // manager has nothing to reload.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(edit).getResultCode());
    }

    @Test
    public void theDetailScreenShowsPicturesAndSpecs() {
        GoodsManageActivity manage = openGoodsManage();
        tab(manage, 0);
        tapRow(tabFragment(manage, 0), "智能保温杯").getView().findViewById(R.id.goods_info).performClick();
        Intent intent = next(manage);
        assertEquals(601, intent.getIntExtra("goodsId", -1));
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        View root = details.findViewById(android.R.id.content);
        TestBackend.waitFor("the detail", () -> "智能保温杯".equals(text(root, R.id.goods_name)));
        // The price comes with one decimal place, 59 shown as ￥59.0.
        assertEquals("￥59.0", text(root, R.id.price));
        ViewPager carousel = details.findViewById(R.id.viewPager);
        // Two carousel pictures give two pages and two indicator radio buttons; the carousel's
        // height must have been set to a positive value.
        assertEquals(2, carousel.getAdapter().getCount());
        assertEquals(2, ((RadioGroup) details.findViewById(R.id.radio_group)).getChildCount());
        assertTrue(carousel.getLayoutParams().height > 0);
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        details.findViewById(R.id.specification).performClick();
        ShadowLooper.idleMainLooper();
        // The spec dialog is added under the GoodsDetailsActivity class name as its tag.
        GoodsDetailsDialog specs = (GoodsDetailsDialog) details.getSupportFragmentManager().findFragmentByTag(GoodsDetailsActivity.class.getName());
        View sheet = specs.getView();
        assertEquals("商品编码:XH-601", text(sheet, R.id.goods_no));
        // Stock and price follow the chosen spec: picking the second chip, 500ml 黑色, changes the
        // stock from 120 to 80 and the price to ￥79.0.
        assertEquals("库存：120", text(sheet, R.id.stock));
        RecyclerView chips = sheet.findViewById(R.id.recyclerView);
        laidOut(chips);
        // The chip list's first row holds the spec options as children of its viewGroup, so child
        // 1 is the second spec.
        ViewGroup row = chips.getChildAt(0).findViewById(R.id.viewGroup);
        RadioButton black = (RadioButton) row.getChildAt(1);
        assertEquals("500ml 黑色", black.getText().toString());
        black.performClick();
        assertEquals("库存：80", text(sheet, R.id.stock));
        assertEquals("￥79.0", text(sheet, R.id.price));
    }

    @Test
    public void searchingMyGoodsFindsThemByName() {
        GoodsManageActivity manage = openGoodsManage();
        manage.findViewById(R.id.right_img).performClick();
        Intent intent = next(manage);
        assertEquals(SearchGoodsActivity.class.getName(), intent.getComponent().getClassName());
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.edit_text);
        // The trailing space is trimmed before the request, which sends goodsName "茶" with
        // goodsType ALL.
        box.setText("茶 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results are shown by a GoodsFragment placed in frame_layout, whose list is read like
        // a goods tab.
        GoodsFragment results = (GoodsFragment) search.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        RecyclerView rows = results.getView().findViewById(R.id.recyclerView);
        TestBackend.waitFor("the results", () -> rows.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("陶瓷茶具六件套", "有机红茶礼盒"), names(rows));
        BackendServer.Request sent = server.lastRequest("goods/100");
        assertEquals("茶", sent.params.get("goodsName"));
        assertEquals("ALL", sent.params.get("goodsType"));

        box.setText("沙发");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search without matches shows the empty view and hides the results frame.
        TestBackend.waitFor("no results", () -> search.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.frame_layout).getVisibility());
    }

    @Test
    public void searchingTheMallFindsGoodsByNameAndOpensTheirPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_work).performClick();
        ShadowLooper.idleMainLooper();
        // The workbench's store tile opens the mall as a web screen, whose right_img starts the
        // mall search.
        main.findViewById(R.id.store).performClick();
        Intent mallIntent = next(main);
        WebActivity mall = Robolectric.buildActivity(WebActivity.class, mallIntent).setup().get();
        mall.findViewById(R.id.right_img).performClick();
        Intent intent = next(mall);
        SellGoodsSearchActivity search = Robolectric.buildActivity(SellGoodsSearchActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.edit_text);
        box.setText("礼盒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        // "礼盒" matches two mall goods, asked for 20 per page; the second row is 手工皂礼盒.
        TestBackend.waitFor("the results", () -> rows.getAdapter().getItemCount() == 2);
        laidOut(rows);
        assertEquals("手工皂礼盒", text(rows.getChildAt(1), R.id.name));
        assertEquals("20", server.lastRequest("ieouMall/goodsList").params.get("pageSize"));
        rows.getChildAt(1).performClick();
        // Tapping a mall result opens the web goods page with flag 9 and a data string carrying
        // that goods' id, 902.
        Intent page = next(search);
        assertEquals(9, page.getIntExtra("flag", -1));
        JsonObject data = new JsonParser().parse(page.getStringExtra("data")).getAsJsonObject();
        assertEquals(902, data.get("goodsId").getAsInt());

        box.setText("沙发");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.waitFor("no results", () -> search.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
    }
}
