/*
 * Drives the customer card screens end to end under Robolectric against a test backend that each
 * test starts fresh and signs in as card 1. Tests reach a screen either by clicking through from
 * the main activity or by building it from an intent. Shared static helpers then poll the UI until
 * the backend's answers show: rows, answered, toast and the detail loaders. The backend's state
 * object is both the data the app reads and a lock: tests mostly change and read it while
 * synchronized on it, and some hold it to keep a request unanswered while they act. The server's
 * request log lets tests check which pages, types and methods were asked for.
 */
package com.solrano.gxs.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.entity.card.CustomerListDto;
import com.solrano.gxs.mode.card.activity.AddAndDetailCardActivity;
import com.solrano.gxs.mode.card.activity.BusinessCardHolderActivity;
import com.solrano.gxs.mode.card.activity.InfoListActivity;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.photo.vertical.VerticalPhotoActivity;
import com.solrano.gxs.widget.dialog.DeleteCardDialog;
import com.werb.pickphotoview.PickPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.State;

/** The customers ("名片夹") of the seed user 李明 (card 1), reached from the workbench tile. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    /**
     * Replaced in setUp before every test, so request history and customer data never carry over
     * between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Starting the backend before signing in matters: the sign-in step needs a server to
        // answer, and every later request goes to this instance.
        server = TestBackend.start();
        TestBackend.signIn(1);
    }

    /** Main screen -> 工作台 -> 名片夹 tile, as the user goes. */
    private ActivityController<BusinessCardHolderActivity> openHolder() {
        // setup() runs the create, start and resume steps, so the main screen's views exist before
        // the workbench button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_work).performClick();
        // Idling the main looper lets the tab switch finish before the tile inside it is looked up
        // and clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.business_card_holder).performClick();
        // Robolectric records the started intent instead of opening the screen, so it is replayed
        // into a new controller below; the class check fails early if the tile opened something
        // else.
        Intent intent = nextScreen(main);
        assertEquals(BusinessCardHolderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BusinessCardHolderActivity.class, intent).setup();
    }

    /**
     * Pops intents from the shadow's queue of started activities and skips any without a
     * component, returning the first explicit one or null once the queue is empty. Each call
     * consumes every intent it looked at, so a second call sees only later starts.
     */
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
        // The count must match exactly. Waiting for 20 while a second page is already in keeps
        // polling, because 25 never equals 20.
        TestBackend.waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count);
        // findViewHolderForAdapterPosition only finds holders of laid-out rows. Without this
        // layout pass rowName would get null for rows that have just arrived.
        layOut(list);
        return list;
    }

    /** Lays the list out at once, as the next frame would. */
    static void layOut(RecyclerView list) {
        // EXACTLY specs give the list a fixed 720 by 1280 pixel area whatever its content, which
        // stands for a phone screen and decides how many rows get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    /** Scrolls the list back to its top, then to its last row, as the user does. */
    static void scrollToEndAgain(RecyclerView list) {
        // Moving to the top first makes the second move a fresh reach of the last row, which is
        // the scroll that asks for the next page in the paging tests.
        list.scrollToPosition(0);
        layOut(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layOut(list);
    }

    /** Waits until every request the screen sent is answered: none of its progress dialogs is left showing. */
    static void answered(Activity screen) {
        // A dialog counts as this screen's when its context wraps the activity, so progress
        // dialogs left on other screens don't hold up the wait. The cast assumes every shown
        // dialog's context is a ContextWrapper.
        TestBackend.waitFor("every answer", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == screen));
    }

    /** The page numbers of the customer list requests, in order. */
    private List<String> pagesAsked() {
        // Keeps only list requests, in the order sent. A page that fails and is asked for again
        // shows up twice, for example 1, 2, 2.
        return server.requests().stream().filter(r -> r.path.endsWith("customer/list"))
                .map(r -> r.params.get("pageNum")).collect(Collectors.toList());
    }

    static String rowName(RecyclerView list, int position) {
        // The holder is null for a position that is not laid out, so callers wait with rows or
        // layOut before reading a name.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.name)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private State.Customer customer(int id) {
        // The backend also reads and changes this state, so the lookup holds its lock. A null
        // result means the customer was deleted, which the merge and delete tests wait for.
        synchronized (server.state()) {
            return server.state().customer(id);
        }
    }

    /** Twenty more hand-added customers of card 1, older than the seed ones. */
    private void moreCustomers() {
        // Adds 20 hand-added customers to card 1, each with a fresh id from newId. With the 5 seed
        // customers that gives 25 in all: a first page of 20 and a second page of 5.
        synchronized (server.state()) {
            for (int i = 0; i < 20; i++) {
                State.Customer c = new State.Customer();
                c.customerId = server.state().newId();
                c.cardId = 1;
                c.type = "MANUAL";
                c.name = "客户" + i;
                // Thirty days back puts these behind the seed customers in the list's order, so
                // the seed rows stay at the top of page one.
                c.createTime = System.currentTimeMillis() - State.DAY * 30;
                server.state().customers.add(c);
            }
        }
    }

    /**
     * Page one shows 20 of the 25 rows. Reaching its last row brings the other 5 as page 2, and a
     * search replaces the list with its matches.
     */
    @Test
    public void theListPagesAndSearches() {
        moreCustomers();
        BusinessCardHolderActivity holder = openHolder().get();
        RecyclerView list = rows(holder, 20);
        assertEquals("吴敏(13911110005)", rowName(list, 1));
        assertEquals("1", server.lastRequest("customer/list").params.get("pageNum"));
        // the next page comes when the list is scrolled to its end
        list.scrollToPosition(19);
        // rows waits for all 25, which only happens once the page 2 request has been answered.
        list = rows(holder, 25);
        assertEquals("2", server.lastRequest("customer/list").params.get("pageNum"));

        EditText search = holder.findViewById(R.id.edit_text);
        search.setText("周");
        // Calling onEditorAction with the search action stands for pressing the keyboard's search
        // key; the list is cleared and asked for again with the typed text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list = rows(holder, 1);
        assertEquals("周杰(13911110004)", rowName(list, 0));
        // The holder list asks with type ALL, while the picker opened with type 2 asks with
        // MANUAL.
        assertEquals("ALL", server.lastRequest("customer/list").params.get("type"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextScreen(holder);
        assertEquals(AddAndDetailCardActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets only the tapped row's customer id, which it uses to load the
        // customer itself.
        assertEquals(504, detail.getIntExtra("customerId", 0));

        // the hint offers phone numbers and companies too
        search.setText("13911110003");
        // Each of these searches returns one row, just as the search before it did, so rows
        // returns at once with the old row. The waits therefore poll for the expected name instead
        // of a row count.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.waitFor("孙丽 by phone", () -> "孙丽(13911110003)".equals(rowName(rows(holder, 1), 0)));
        search.setText("敏捷物流");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.waitFor("吴敏 by company", () -> "吴敏(13911110005)".equals(rowName(rows(holder, 1), 0)));
    }

    /**
     * Two trips to the end of the list before page 2 arrives must send a single page 2 request.
     * The exact list 1, 2 would also catch a third request sent after the answer.
     */
    @Test
    public void theNextPageIsAskedForOnceWhileItIsOnItsWay() {
        moreCustomers();
        BusinessCardHolderActivity holder = openHolder().get();
        RecyclerView list = rows(holder, 20);
        list.scrollToPosition(19);
        layOut(list);
        scrollToEndAgain(list); // before page 2 has come
        rows(holder, 25);
        answered(holder);
        assertEquals(Arrays.asList("1", "2"), pagesAsked());
    }

    /**
     * A search clears the list while its first page is unanswered. Rows still drawn from the old
     * list can be tapped in that gap, and the test checks that those taps do not break the screen.
     */
    @Test
    public void aRowShownBeforeASearchIsGoneOnceTheListIsCleared() {
        BusinessCardHolderActivity holder = openHolder().get();
        RecyclerView list = holder.findViewById(R.id.recyclerView);
        TestBackend.waitFor("the rows shown", () -> list.getChildCount() > 0);
        answered(holder);
        EditText search = holder.findViewById(R.id.edit_text);
        search.setText("周");
        synchronized (server.state()) { // the search's first page is still on its way
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Two list requests means the first page and the search's page; the test goes on only
            // once the search request has been sent.
            TestBackend.waitFor("the search", () -> pagesAsked().size() == 2);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the next frames are drawn
            for (int i = 0; i < list.getChildCount(); i++) {
                list.getChildAt(i).performClick(); // a row still shown can be tapped
            }
        }
        // Leaving the synchronized block lets the search be answered, and exactly one row has to
        // remain.
        rows(holder, 1);
    }

    /**
     * The search is sent before the opening page is answered, so two answers arrive. The list must
     * end with just the search's single match and no rows from the opening page.
     */
    @Test
    public void aSearchWhileTheFirstPageIsOnItsWayShowsOnlyItsOwnRows() {
        BusinessCardHolderActivity holder;
        synchronized (server.state()) { // the first page is still on its way
            holder = openHolder().get();
            EditText search = holder.findViewById(R.id.edit_text);
            search.setText("周");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        answered(holder);
        assertEquals("周杰(13911110004)", rowName(rows(holder, 1), 0));
    }

    /** Waits for this toast text. */
    static void toast(String text) {
        // Only the latest toast is compared, so an expected toast that is replaced by a later one
        // before a poll is missed.
        TestBackend.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private AddAndDetailCardActivity detail(int customerId, String name) {
        return detailScreen(customerId, name).get();
    }

    private ActivityController<AddAndDetailCardActivity> detailScreen(int customerId, String name) {
        // Opens the detail screen straight from an intent instead of through the list, and waits
        // for the name field, which is filled only once the customer has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAndDetailCardActivity.class);
        intent.putExtra("customerId", customerId);
        ActivityController<AddAndDetailCardActivity> screen = Robolectric.buildActivity(AddAndDetailCardActivity.class, intent).setup();
        TestBackend.waitFor("the details", () -> name.equals(text(screen.get(), R.id.name)));
        return screen;
    }

    /**
     * Five seed rows come first. Saving a new customer turns the add screen into detail mode, and
     * the list shows six rows after it resumes.
     */
    @Test
    public void aCustomerAddedByHandAppearsInTheListAndOpensInDetailMode() {
        ActivityController<BusinessCardHolderActivity> holder = openHolder();
        rows(holder.get(), 5);
        holder.get().findViewById(R.id.right_text).performClick();
        Intent intent = nextScreen(holder.get());
        AddAndDetailCardActivity add = Robolectric.buildActivity(AddAndDetailCardActivity.class, intent).setup().get();
        assertEquals("添加名片", text(add, R.id.middle_text));
        ((EditText) add.findViewById(R.id.name)).setText("林峰");
        ((EditText) add.findViewById(R.id.mobile)).setText("13911110099");
        ((EditText) add.findViewById(R.id.company)).setText("峰林茶业");
        add.findViewById(R.id.tv_save).performClick();
        toast("添加成功");
        // After a successful save the same activity switches to detail mode: the title changes,
        // the detail block shows, the save button goes and the fields are locked.
        assertEquals("客户详情", text(add, R.id.middle_text));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_detail).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.tv_save).getVisibility());
        assertFalse(add.findViewById(R.id.name).isEnabled());
        State.Customer added;
        synchronized (server.state()) {
            added = server.state().customersOf(1).stream().filter(c -> "林峰".equals(c.name)).findFirst().orElse(null);
        }
        assertNotNull(added);
        assertEquals("MANUAL", added.type);
        assertEquals("峰林茶业", added.companyName);

        // Pausing and resuming makes the list load again, and the new customer comes first because
        // it is the newest.
        holder.pause().resume();
        RecyclerView list = rows(holder.get(), 6);
        assertEquals("林峰(13911110099)", rowName(list, 0));
    }

    @Test
    public void aScannedCardPhotoIsUploadedRecognizedAndSavedAsTheCardImage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAndDetailCardActivity.class);
        AddAndDetailCardActivity add = Robolectric.buildActivity(AddAndDetailCardActivity.class, intent).setup().get();
        add.findViewById(R.id.iv_scan).performClick();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(add).getNextStartedActivityForResult();
        assertEquals(VerticalPhotoActivity.class.getName(), camera.intent.getComponent().getClassName());

        // Granting the camera permission before the camera screen is built means it doesn't stop
        // to ask for it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        VerticalPhotoActivity photo = Robolectric.buildActivity(VerticalPhotoActivity.class, camera.intent).setup().get();
        SurfaceView surface = photo.findViewById(R.id.surface_view_camera);
        // the preview surface comes up as on a device; Robolectric's camera takes the picture
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric never creates the preview surface, so each registered callback is told it
        // exists, as a device would do once the preview is up.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        TextView take = photo.findViewById(R.id.take_photo);
        // The first click takes the picture and turns the button into a confirm button. The second
        // click confirms, and the screen finishes with the photo path in its result.
        take.performClick();
        assertEquals("确认", take.getText().toString());
        take.performClick();
        assertTrue(photo.isFinishing());
        Intent shot = Shadows.shadowOf(photo).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(photo).getResultCode());

        // the camera photographs a card: the photo file holds a drawn card
        drawCard(new File(shot.getStringExtra("VIN_PHOTO_PATH")), "刘思远", "销售总监", "星河贸易有限公司",
                "手机：139 1111 2222", "邮箱：liu@xinghe.example", "地址：广州市天河区体育西路99号");
        // The drawn card is written into the path the camera returned before the result goes back
        // to the add screen, so the upload and recognition work on that drawing.
        Shadows.shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, shot);
        TestBackend.waitFor("the scanned name", () -> "刘思远".equals(text(add, R.id.name)));
        assertEquals("销售总监", text(add, R.id.position));
        assertEquals("星河贸易有限公司", text(add, R.id.company));
        // The mobile number is drawn with spaces but expected as plain digits, so recognition or
        // the form strips them.
        assertEquals("13911112222", text(add, R.id.mobile));
        assertEquals("liu@xinghe.example", text(add, R.id.email));
        assertEquals("广州市天河区体育西路99号", text(add, R.id.address));
        // The scan request names the uploaded image by its key. The saved customer must point at
        // that same key, so the photo is uploaded once and reused.
        String key = new JsonParser().parse(server.lastRequest("customer/scan").body).getAsJsonObject().get("imageUrl").getAsString();
        add.findViewById(R.id.tv_save).performClick();
        toast("添加成功");
        synchronized (server.state()) {
            State.Customer added = server.state().customersOf(1).stream().filter(c -> "刘思远".equals(c.name)).findFirst().get();
            assertEquals(key, added.cardImgUrl);
            assertEquals("13911112222", added.mobilePhone);
            assertEquals("星河贸易有限公司", added.companyName);
            assertEquals("销售总监", added.position);
            assertEquals("liu@xinghe.example", added.email);
            assertEquals("广州市天河区体育西路99号", added.address);
        }
    }

    /** A card photo: the lines in black on white, 90 px apart, in a large plain font the machine has (Noto Sans CJK). */
    private static void drawCard(File photo, String... lines) throws Exception {
        // The first face in the collection file is used, and the path is fixed, so the test needs
        // this font installed on the machine that runs it.
        Font font = Font.createFonts(new File("/usr/share/fonts/opentype/noto/NotoSansCJK-Regular.ttc"))[0];
        BufferedImage card = new BufferedImage(1000, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = card.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, card.getWidth(), card.getHeight());
        g.setColor(Color.BLACK);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        for (int i = 0; i < lines.length; i++) {
            // The first line is drawn at 56 points and the rest at 40. Baselines fall at 80 plus
            // 90 times the index, so six lines end at y 530, inside the 640 pixel height.
            g.setFont(font.deriveFont(i == 0 ? 56f : 40f));
            g.drawString(lines[i], 60, 80 + 90 * i);
        }
        g.dispose();
        ImageIO.write(card, "png", photo);
    }

    /**
     * Customer 504 is opened, put into edit mode and bound to a WeChat record picked from the
     * list. Confirming updates the picked record, 502, with the edits and deletes 504.
     */
    @Test
    public void editingAndMergingWithAWeChatRecordUpdatesOneAndDeletesTheOther() {
        AddAndDetailCardActivity detail = detail(504, "周杰");
        assertEquals("30.0%", text(detail, R.id.tv_count));
        assertFalse(detail.findViewById(R.id.position).isEnabled());
        // In detail mode tv_second switches to editing, relabels itself as the confirm button and
        // unlocks the fields.
        detail.findViewById(R.id.tv_second).performClick();
        assertEquals("确定", text(detail, R.id.tv_second));
        assertTrue(detail.findViewById(R.id.position).isEnabled());
        detail.findViewById(R.id.iv_wechat_bind).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(InfoListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);

        InfoListActivity infoList = Robolectric.buildActivity(InfoListActivity.class, pick.intent).setup().get();
        assertEquals("微信信息列表", text(infoList, R.id.middle_text));
        RecyclerView list = rows(infoList, 3);
        assertEquals("小钱", rowName(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker's result is handed to the detail screen by hand, using the request code and
        // intent it was started with.
        Shadows.shadowOf(detail).receiveResult(pick.intent, Shadows.shadowOf(infoList).getResultCode(),
                Shadows.shadowOf(infoList).getResultIntent());
        TestBackend.waitFor("the WeChat record", () -> "小钱".equals(text(detail, R.id.wechat_name)));
        assertEquals("13911110004", text(detail, R.id.mobile));
        ((EditText) detail.findViewById(R.id.position)).setText("总经理");
        detail.findViewById(R.id.tv_second).performClick();
        toast("更新成功");
        assertTrue(detail.isFinishing());
        // The delete follows the update, so the test polls for it; only then is the surviving
        // record read.
        TestBackend.waitFor("the merged record deleted", () -> customer(504) == null);
        State.Customer merged = customer(502);
        assertEquals("周杰", merged.name);
        assertEquals("总经理", merged.position);
        assertEquals("周氏五金", merged.companyName);
        assertEquals("小钱", merged.nickName);
    }

    @Test
    public void editingCanBeCancelled() {
        AddAndDetailCardActivity detail = detail(505, "吴敏");
        detail.findViewById(R.id.tv_second).performClick();
        ((EditText) detail.findViewById(R.id.name)).setText("吴敏敏");
        detail.findViewById(R.id.tv_first).performClick();
        assertEquals("吴敏", text(detail, R.id.name));
        assertEquals("编辑名片", text(detail, R.id.tv_second));
        assertFalse(detail.findViewById(R.id.name).isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_wechat_bind).getVisibility());
    }

    @Test
    public void cancellingAfterComingBackFromTheCameraWithoutAPhotoPutsBackTheSavedValues() {
        ActivityController<AddAndDetailCardActivity> screen = detailScreen(505, "吴敏");
        AddAndDetailCardActivity detail = screen.get();
        detail.findViewById(R.id.tv_second).performClick();
        ((EditText) detail.findViewById(R.id.name)).setText("吴敏敏");
        detail.findViewById(R.id.iv_scan).performClick();
        screen.pause().resume(); // back from the camera without a photo
        detail.findViewById(R.id.tv_first).performClick();
        assertEquals("吴敏", text(detail, R.id.name));
    }

    @Test
    public void aRecordPickedWhileEditingARecordOpenedByOpenIdStaysOpenForEditing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAndDetailCardActivity.class);
        intent.putExtra("openId", "oGxsCustomer0000000000000002");
        ActivityController<AddAndDetailCardActivity> screen = Robolectric.buildActivity(AddAndDetailCardActivity.class, intent).setup();
        AddAndDetailCardActivity detail = screen.get();
        TestBackend.waitFor("the details", () -> "小钱".equals(text(detail, R.id.wechat_name)));
        detail.findViewById(R.id.tv_second).performClick();
        detail.findViewById(R.id.iv_detail_bind).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        screen.pause();
        InfoListActivity infoList = Robolectric.buildActivity(InfoListActivity.class, pick.intent).setup().get();
        RecyclerView list = rows(infoList, 2);
        // Rows read as name(phone); cutting from the first parenthesis leaves just the name, which
        // is what the name field shows.
        String picked = rowName(list, 0).replaceAll("\\(.*", "");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Shadows.shadowOf(detail).receiveResult(pick.intent, Shadows.shadowOf(infoList).getResultCode(),
                Shadows.shadowOf(infoList).getResultIntent());
        TestBackend.waitFor("the picked record", () -> picked.equals(text(detail, R.id.name)));
        screen.resume();
        answered(detail);
        assertEquals(picked, text(detail, R.id.name));
        assertTrue(detail.findViewById(R.id.name).isEnabled());
        assertEquals("确定", text(detail, R.id.tv_second));
    }

    /**
     * Native graphics mode does real bitmap decoding, so bytes that are not an image fail to
     * decode just as on a device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLargeCardPhotoThatCannotBeShrunkIsUploadedAsItIs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAndDetailCardActivity.class);
        AddAndDetailCardActivity add = Robolectric.buildActivity(AddAndDetailCardActivity.class, intent).setup().get();
        add.findViewById(R.id.iv_scan).performClick();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(add).getNextStartedActivityForResult();
        // a photo of 200 KB the device cannot decode
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "card.jpg");
        // 200 times 1024 gives 204800 bytes with no image header.
        Files.write(photo.toPath(), new byte[200 * 1024]);
        Shadows.shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("VIN_PHOTO_PATH", photo.getAbsolutePath()));
        TestBackend.waitFor("the scan", () -> server.lastRequest("customer/scan") != null);
        String key = new JsonParser().parse(server.lastRequest("customer/scan").body).getAsJsonObject().get("imageUrl").getAsString();
        // The stored file has all 204800 bytes, so when shrinking fails the original file is
        // uploaded unchanged.
        assertEquals(200 * 1024, server.state().files.get(key).bytes.length);
    }

    @Test
    public void deletingAsksThenRemoves() {
        AddAndDetailCardActivity detail = detail(505, "吴敏");
        detail.findViewById(R.id.tv_first).performClick();
        ShadowLooper.idleMainLooper();
        // The delete dialog is taken to be the only fragment, so it sits at index 0.
        DeleteCardDialog dialog = (DeleteCardDialog) detail.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.delete_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(server.lastRequest("customer/505"));
        assertNotNull(customer(505));

        detail.findViewById(R.id.tv_first).performClick();
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.delete_card).performClick();
        toast("删除成功");
        assertTrue(detail.isFinishing());
        assertEquals("DELETE", server.lastRequest("customer/505").method);
        assertNull(customer(505));
    }

    @Test
    public void pickingARecordInTheInfoListReturnsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoListActivity.class);
        intent.putExtra("type", 2);
        InfoListActivity infoList = Robolectric.buildActivity(InfoListActivity.class, intent).setup().get();
        assertEquals("名片信息列表", text(infoList, R.id.middle_text));
        rows(infoList, 2);
        assertEquals("MANUAL", server.lastRequest("customer/list").params.get("type"));
        EditText search = infoList.findViewById(R.id.edit_text);
        search.setText("吴");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = rows(infoList, 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(infoList.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(infoList).getResultCode());
        CustomerListDto.ListBean picked = (CustomerListDto.ListBean) Shadows.shadowOf(infoList).getResultIntent()
                .getSerializableExtra("details");
        assertEquals(505, picked.customerId);
        assertEquals("MANUAL", picked.type);
    }

    /** The list of hand-added records, as the detail screen's bind button opens it. */
    private static InfoListActivity manualRecords() {
        // Builds the picker with the same type 2 that pickingARecordInTheInfoListReturnsIt shows
        // asks for hand-added records.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoListActivity.class);
        intent.putExtra("type", 2);
        return Robolectric.buildActivity(InfoListActivity.class, intent).setup().get();
    }

    @Test
    public void aPageThatFailedIsAskedForAgainWhenTheListIsScrolledToItsEndAgain() {
        moreCustomers();
        InfoListActivity infoList = manualRecords();
        RecyclerView list = rows(infoList, 20);
        synchronized (server.state()) {
            server.state().customers.add(null); // a broken record: the backend fails the next page
        }
        list.scrollToPosition(19);
        layOut(list);
        // Waiting until the failed request's progress dialog is gone makes sure the failure has
        // been handled before the broken record is removed.
        answered(infoList);
        synchronized (server.state()) {
            server.state().customers.remove(null);
        }
        scrollToEndAgain(list);
        rows(infoList, 22);
        assertEquals(Arrays.asList("1", "2", "2"), pagesAsked());
    }

    @Test
    public void aSearchWhileTheInfoListIsLoadingShowsOnlyItsOwnRows() {
        InfoListActivity infoList;
        synchronized (server.state()) { // the first page is still on its way
            infoList = manualRecords();
            EditText search = infoList.findViewById(R.id.edit_text);
            search.setText("吴");
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        answered(infoList);
        assertEquals("吴敏(13911110005)", rowName(rows(infoList, 1), 0));
    }

    @Test
    public void theCardCameraAsksForThePermissionAndTakesAnAlbumPhoto() {
        VerticalPhotoActivity photo = Robolectric.buildActivity(VerticalPhotoActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(photo).getLastRequestedPermission();
        assertEquals(VerticalPhotoActivity.GET_CAMERA_STATE, asked.requestCode);
        photo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", ShadowToast.getTextOfLatestToast());

        photo.findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult album = Shadows.shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(PickPhotoActivity.class.getName(), album.intent.getComponent().getClassName());
        Shadows.shadowOf(photo).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_img_list_select", new ArrayList<String>()));
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        assertFalse(photo.isFinishing());
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add("/sdcard/DCIM/card.jpg");
        Shadows.shadowOf(photo).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_img_list_select", chosen));
        assertTrue(photo.isFinishing());
        assertEquals("/sdcard/DCIM/card.jpg", Shadows.shadowOf(photo).getResultIntent().getStringExtra("VIN_PHOTO_PATH"));
    }
}
