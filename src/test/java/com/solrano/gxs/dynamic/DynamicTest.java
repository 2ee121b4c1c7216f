/*
 * Robolectric tests for the posts screen, run against a local backend whose state each test seeds
 * or inspects. setUp starts a fresh server and signs in account 1. Each test reaches the list the
 * way a user would, through the main screen's workbench tile, and waits for the first page. It
 * then acts through the row, operate and send helpers, and checks both the views and what the
 * server stored or was asked for. Robolectric does not really launch activities, so each started
 * Intent is captured and its activity built by hand; results are handed back with receiveResult.
 */
package com.solrano.gxs.dynamic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.mode.dynamic.activity.DynamicActivity;
import com.solrano.gxs.mode.dynamic.activity.PublishDynamicActivity;
import com.solrano.gxs.mode.dynamic.activity.PublishDynamicImgActivity;
import com.solrano.gxs.mode.im.activity.ImgActivity;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.widget.ImgLook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.State;

/** Posts: the workbench's "dynamic" tile, the list, likes, comments, publishing. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {
    /**
     * The backend for the current test. Tests add posts to its state before opening the screen,
     * and afterwards read its stored posts, files and logged requests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps posts, likes and comments added by one test out of the next.
        server = TestBackend.start();
        // Account 1 is the signed-in user: its like appears as 李明 in the liker names, and its
        // comments and replies are shown under that name.
        TestBackend.signIn(1);
    }

    /** Main -> 工作台 -> 动态, as the user reaches the posts; waits for the first page. */
    private DynamicActivity openFromWorkbench() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_work).performClick();
        // Runs the posted work of the tab switch, so the workbench views exist before the tile is
        // clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.dynamic).performClick();
        // The click only records the Intent, so the list activity is built from it below.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicActivity.class.getName(), intent.getComponent().getClassName());
        DynamicActivity dynamic = Robolectric.buildActivity(DynamicActivity.class, intent).setup().get();
        RecyclerView rv = dynamic.findViewById(R.id.recyclerView);
        // The first page comes from the server asynchronously, so this polls until the adapter
        // holds at least one post.
        TestBackend.waitFor("the posts", () -> rv.getAdapter().getItemCount() > 0);
        return dynamic;
    }

    /** The row of the post at this adapter position, laid out. */
    private static View row(DynamicActivity dynamic, int position) {
        RecyclerView rv = dynamic.findViewById(R.id.recyclerView);
        // A position off screen has no view holder until a layout pass, so the list scrolls there
        // and idles the looper first.
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        // RecyclerView recycles rows, so a returned View may later be rebound to another post
        // further down; the reuse tests rely on this.
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Joins the comment lines of a row with a newline after each. Every child of the comments
     * container is a ViewGroup whose first child holds the text. An empty container gives "".
     */
    private static String comments(View row) {
        ViewGroup comments = row.findViewById(R.id.comments);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < comments.getChildCount(); i++) {
            sb.append(((TextView) ((ViewGroup) comments.getChildAt(i)).getChildAt(0)).getText()).append('\n');
        }
        return sb.toString();
    }

    /** Taps the row's operation button and then 赞/取消 or 评论 in the popup. */
    private static void operate(View row, int id) {
        row.findViewById(R.id.operation).performClick();
        // The popup opened by the click is taken as the latest popup the application shows, so
        // this must run after the click.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    private static void send(DynamicActivity dynamic, String text) {
        // Sending only makes sense while the input bar is open, so the bar is checked first.
        assertEquals(View.VISIBLE, dynamic.findViewById(R.id.input_control).getVisibility());
        ((EditText) dynamic.findViewById(R.id.edit_text)).setText(text);
        dynamic.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void theWorkbenchTileListsThePostsWithPicturesLikersAndCommentsPageByPage() {
        // Adds ten older posts before the screen opens, so the server holds 13 posts and the first
        // load returns only part of them.
        oldPosts();
        DynamicActivity dynamic = openFromWorkbench();
        View first = row(dynamic, 0);
        assertEquals("新品智能保温杯到货啦，欢迎老客户来咨询！", text(first, R.id.text));
        assertEquals("王芳", text(first, R.id.name));
        assertEquals("昨天", text(first, R.id.time));
        assertEquals("李明,张伟", text(first, R.id.praise_names));
        assertEquals("李明 : 恭喜！\n王芳 回复 李明 : 谢谢李总\n", comments(first));
        RecyclerView grid = first.findViewById(R.id.img_list);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("星河科技秋季新品发布会回顾", text(row(dynamic, 1), R.id.link_title));
        assertEquals(View.VISIBLE, row(dynamic, 2).findViewById(R.id.img).getVisibility());

        // Tapping the second picture of the first post's grid should open the viewer at index 1
        // with the full picture list.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgView).performClick();
        Intent viewer = Shadows.shadowOf(dynamic).getNextStartedActivity();
        assertEquals(ImgActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("i", -1));
        assertTrue(viewer.getStringArrayListExtra("list").get(1).endsWith("seed-post-701-b.png"));
        ImgActivity img = Robolectric.buildActivity(ImgActivity.class, viewer).setup().get();
        assertEquals(1, ((RadioGroup) img.findViewById(R.id.radio_group)).getCheckedRadioButtonId());

        RecyclerView rv = dynamic.findViewById(R.id.recyclerView);
        // The first page shows 10 of the 13 posts.
        assertEquals(10, rv.getAdapter().getItemCount());
        // Bringing row 9, the last loaded one, into view is what asks for the next page.
        row(dynamic, 9);
        TestBackend.waitFor("the second page", () -> rv.getAdapter().getItemCount() == 13);
        assertEquals("2", server.lastRequest("dynamics/list").params.get("pageNum"));
        // The list is newest first: the three seed posts take positions 0 to 2, and the old posts
        // take positions 3 to 12 in falling timestamp order, 旧动态9 down to 旧动态0. So 旧动态0, with
        // timestamp 0, lands at position 12.
        assertEquals("旧动态0", text(row(dynamic, 12), R.id.text));
    }

    /** Ten text posts older than the seed's three, so the list has a second page. */
    private void oldPosts() {
        for (int i = 0; i < 10; i++) {
            State.Post old = new State.Post();
            // Ids 9000 to 9009, posted by account 100 as text-only posts.
            old.dynamicId = 9000 + i;
            old.backendAccountId = 100;
            old.dynamicType = "TXT";
            old.text = "旧动态" + i;
            // Timestamps 0, 1000, … 9000 ms, all older than the seed posts, so these sort after
            // them.
            old.timeStamp = 1000L * i;
            server.state().posts.add(old);
        }
    }

    @Test
    public void reachingTheBottomAgainWhileThePageLoadsAsksForItOnce() {
        oldPosts();
        DynamicActivity dynamic = openFromWorkbench();
        RecyclerView rv = dynamic.findViewById(R.id.recyclerView);
        // Scrolls to the bottom, back up a little, and to the bottom again before the second page
        // has arrived.
        rv.scrollBy(0, 10000);
        rv.scrollBy(0, -100);
        rv.scrollBy(0, 10000);
        TestBackend.waitFor("the second page", () -> rv.getAdapter().getItemCount() == 13);
        // Two list requests in all: the first page and a single request for the second page.
        assertEquals(2, server.requests().stream().filter(r -> r.path.endsWith("dynamics/list")).count());
    }

    @Test
    public void aSinglePictureWhoseSizeTheServerCannotTellIsShown() {
        State.Post post = new State.Post();
        post.dynamicId = 9100;
        post.backendAccountId = 100;
        post.dynamicType = "TXT";
        // a picture the backend holds no file of, so it lists it without a size
        post.pictures.add("sample.webp");
        // The current time makes this the newest post, so it is shown in row 0.
        post.timeStamp = System.currentTimeMillis();
        server.state().posts.add(post);
        DynamicActivity dynamic = openFromWorkbench();
        assertEquals(View.VISIBLE, row(dynamic, 0).findViewById(R.id.img).getVisibility());
    }

    @Test
    public void aTextPostInAReusedRowShowsNoPictures() {
        oldPosts();
        DynamicActivity dynamic = openFromWorkbench();
        // Positions 3 to 9 hold text-only posts. Their rows were recycled from seed posts that had
        // pictures, so both picture views must be hidden again on bind.
        for (int i = 3; i < 10; i++) {
            View post = row(dynamic, i);
            assertEquals(View.GONE, post.findViewById(R.id.img).getVisibility());
            assertEquals(View.GONE, post.findViewById(R.id.img_list).getVisibility());
        }
    }

    @Test
    public void aLinkWithoutTextInAReusedRowShowsNoText() {
        oldPosts();
        // Post 9003 sits at position 9: positions 3 to 12 run from 9009 down to 9000, and 3 +
        // (9009 − 9003) = 9.
        State.Post link = server.state().post(9003);
        link.dynamicType = "LINK";
        link.text = null;
        link.linkTitle = "旧链接";
        DynamicActivity dynamic = openFromWorkbench();
        // scrolled down row by row, so the seed link's row is reused further down
        for (int i = 1; i < 9; i++) row(dynamic, i);
        View post = row(dynamic, 9);
        assertEquals("旧链接", text(post, R.id.link_title));
        assertEquals(View.GONE, post.findViewById(R.id.text).getVisibility());
    }

    @Test
    public void aDoubleTapZoomsAPictureAboutTheMiddleOfTheScreen() {
        DynamicActivity dynamic = openFromWorkbench();
        RecyclerView grid = row(dynamic, 0).findViewById(R.id.img_list);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgView).performClick();
        Intent viewer = Shadows.shadowOf(dynamic).getNextStartedActivity();
        ImgActivity img = Robolectric.buildActivity(ImgActivity.class, viewer).setup().get();
        // The viewer's page for index 1 is found by its tag 1.
        ImgLook picture = img.findViewById(R.id.viewPage).findViewWithTag(1);
        // The picture loads asynchronously; the test waits until it has a drawable and a laid-out
        // height, then idles so the initial fit settles before it is measured.
        TestBackend.waitFor("the picture", () -> picture.getDrawable() != null && picture.getHeight() > 0);
        ShadowLooper.idleMainLooper();
        float fitted = picture.getDrawableRectf().width();
        long t = SystemClock.uptimeMillis();
        // Two taps at (20, 20), 100 ms apart, each pressed for 50 ms, make up a double tap.
        for (long at : new long[]{t, t + 100}) {
            picture.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 20, 20, 0));
            picture.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        }
        // Advances the clock by 2 seconds so the zoom animation runs to its end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RectF shown = picture.getDrawableRectf();
        // The width doubles, and the centre is the view's middle rather than the tap point at (20,
        // 20).
        assertEquals(2 * fitted, shown.width(), 1);
        assertEquals(picture.getWidth() / 2f, shown.centerX(), 1);
        assertEquals(picture.getHeight() / 2f, shown.centerY(), 1);
    }

    @Test
    public void likingTogglesTheLikeOnTheServerAndInTheRow() {
        DynamicActivity dynamic = openFromWorkbench();
        // The third seed post, 703, starts with one like, from account 2 (王芳).
        View post = row(dynamic, 2);
        assertEquals("王芳", text(post, R.id.praise_names));
        operate(post, R.id.praise);
        // The row updates after the server answers, so the test polls until account 1's name is
        // appended.
        TestBackend.waitFor("the like", () -> text(post, R.id.praise_names).equals("王芳,李明"));
        assertTrue(server.state().post(703).likes.contains(1));
        operate(post, R.id.praise);
        TestBackend.waitFor("the unlike", () -> text(post, R.id.praise_names).equals("王芳"));
        // Unliking removes account 1 from the server's like list, which leaves only account 2.
        assertEquals("[2]", server.state().post(703).likes.toString());
    }

    @Test
    public void aCommentAndAReplyAreSentAndShown() {
        DynamicActivity dynamic = openFromWorkbench();
        View post = row(dynamic, 2);
        operate(post, R.id.comment);
        EditText input = dynamic.findViewById(R.id.edit_text);
        input.setText("草稿");
        // Back while the input bar is open hides the bar and keeps the typed draft; the second
        // comment tap shows the draft again.
        dynamic.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, dynamic.findViewById(R.id.input_control).getVisibility());
        operate(post, R.id.comment);
        assertEquals("草稿", input.getText().toString());
        // Whitespace-only text is not sent, so the bar stays open.
        send(dynamic, "   ");
        assertEquals(View.VISIBLE, dynamic.findViewById(R.id.input_control).getVisibility());
        // The comment is shown and stored without its leading and trailing spaces.
        send(dynamic, "  好的，明天联系您  ");
        TestBackend.waitFor("the comment", () -> comments(post).endsWith("李明 : 好的，明天联系您\n"));

        ViewGroup rows = post.findViewById(R.id.comments);
        // Tapping the first comment line starts a reply to it. That comment is from 赵先生, with id
        // 803 per the stored reply below.
        rows.getChildAt(0).performClick();
        send(dynamic, "有的");
        TestBackend.waitFor("the reply", () -> comments(post).endsWith("李明 回复 赵先生 : 有的\n"));
        State.Post stored = server.state().post(703);
        // One existing comment, plus the new comment, plus the reply.
        assertEquals(3, stored.comments.size());
        assertEquals(Integer.valueOf(803), stored.comments.get(2).replyToCommentId);
    }

    @Test
    public void publishingNothingShowsItsToastAndLeavingWithTextAsksFirst() {
        PublishDynamicActivity publish = openPublish(openFromWorkbench());
        // Publishing with no text only shows the toast; no publish request reaches the server.
        publish.findViewById(R.id.right_text).performClick();
        assertEquals("写点什么吧...", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("dynamics/publish"));

        ((EditText) publish.findViewById(R.id.edit_text)).setText("未完");
        // With text entered, back asks for confirmation instead of finishing; the positive button
        // confirms leaving.
        publish.onBackPressed();
        assertFalse(publish.isFinishing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出此次编辑?", Shadows.shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(publish.isFinishing());
    }

    @Test
    public void publishingTextWithPicturesUploadsThemAndListsTheNewPost() throws Exception {
        DynamicActivity dynamic = openFromWorkbench();
        PublishDynamicActivity publish = openPublish(dynamic);
        // This Intent is kept so the publish result can later be delivered to the list activity as
        // the answer to it.
        Intent intent = publish.getIntent();
        // With both permissions granted, tapping the add cell goes straight to the chooser.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = publish.findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper();
        // With no pictures yet, position 0 is the add cell; its tap shows a DialogFragment tagged
        // with the publish activity's class name.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgView).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment choose = (DialogFragment) publish.getSupportFragmentManager()
                .findFragmentByTag(PublishDynamicActivity.class.getName());
        choose.getDialog().findViewById(R.id.choose_album).performClick();
        // The album pick is answered with a faked result whose extra lists the three PNG paths.
        Intent pick = Shadows.shadowOf(publish).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        for (int color : new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF}) paths.add(png(color));
        Shadows.shadowOf(publish).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("intent_img_list_select", paths));
        // Three pictures plus the add cell make 4 items.
        TestBackend.waitFor("the pictures", () -> grid.getAdapter().getItemCount() == 4);

        // the second picture is looked at and deleted
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgView).performClick();
        Intent look = Shadows.shadowOf(publish).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(PublishDynamicImgActivity.class, look).setup().get();
        // "2/3" shows the preview opened on the second of three pictures.
        assertEquals("2/3", text(preview.getWindow().getDecorView(), R.id.middle_text));
        // right_text deletes the shown picture and icon_back leaves. The preview's result is
        // passed back by hand, since Robolectric does not deliver it.
        preview.findViewById(R.id.right_text).performClick();
        preview.findViewById(R.id.icon_back).performClick();
        Shadows.shadowOf(publish).receiveResult(look, Shadows.shadowOf(preview).getResultCode(),
                Shadows.shadowOf(preview).getResultIntent());
        // Two pictures remain, plus the add cell.
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) publish.findViewById(R.id.edit_text)).setText("新品上市");
        publish.findViewById(R.id.right_text).performClick();
        // The publish activity finishes once the pictures are uploaded and the post is published,
        // so the test waits on that.
        TestBackend.waitFor("the publish", publish::isFinishing);

        // The new post is the last one appended to the server's list.
        State.Post post = server.state().posts.get(server.state().posts.size() - 1);
        assertEquals("新品上市", post.text);
        assertEquals(2, post.pictures.size());
        // The green picture was deleted, so the second uploaded picture must hold the same bytes
        // as the third picked file, the blue one.
        assertArrayEquals(Files.readAllBytes(new File(paths.get(2)).toPath()),
                server.state().files.get(post.pictures.get(1)).bytes);
        // A RESULT_OK from publishing makes the list load again: 3 seed posts plus the new one
        // gives 4.
        Shadows.shadowOf(dynamic).receiveResult(intent, Activity.RESULT_OK, null);
        RecyclerView rv = dynamic.findViewById(R.id.recyclerView);
        TestBackend.waitFor("the list again", () -> rv.getAdapter().getItemCount() == 4);
        assertEquals("新品上市", text(row(dynamic, 0), R.id.text));
        RecyclerView pictures = row(dynamic, 0).findViewById(R.id.img_list);
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    @Test
    public void theListScrollsWhileItReloadsAfterAPublish() {
        oldPosts();
        DynamicActivity dynamic = openFromWorkbench();
        Intent publish = openPublish(dynamic).getIntent();
        RecyclerView rv = dynamic.findViewById(R.id.recyclerView);
        // Scrolls while the reload runs; the list must still end with a fresh first page of 10
        // posts.
        Shadows.shadowOf(dynamic).receiveResult(publish, Activity.RESULT_OK, null);
        rv.scrollBy(0, 300);
        TestBackend.waitFor("the list again", () -> rv.getAdapter().getItemCount() == 10);
    }

    private static PublishDynamicActivity openPublish(DynamicActivity dynamic) {
        dynamic.findViewById(R.id.right_img).performClick();
        Intent intent = Shadows.shadowOf(dynamic).getNextStartedActivity();
        assertEquals(PublishDynamicActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PublishDynamicActivity.class, intent).setup().get();
    }

    /**
     * Writes a 40×30 PNG of one colour to a temporary file and returns its absolute path. Each
     * colour gives different bytes, so an uploaded file can be matched to the picture it came
     * from.
     */
    private static String png(int color) throws Exception {
        File f = File.createTempFile("pick", ".png");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
