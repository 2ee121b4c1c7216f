package com.solrano.gxs.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.mode.dynamic.activity.DynamicActivity;
import com.solrano.gxs.mode.dynamic.activity.PublishDynamicActivity;
import com.solrano.gxs.mode.im.activity.ImgActivity;
import com.solrano.gxs.mode.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendServer;
import backend.State;

/** Posts (jobs D-1, D-2): the workbench's "dynamic" tile, the list, likes, comments, publishing. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(1);
    }

    /** Main -> 工作台 -> 动态, as the user reaches the posts; waits for the first page. */
    private DynamicActivity openFromWorkbench() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_work).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.dynamic).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicActivity.class.getName(), intent.getComponent().getClassName());
        DynamicActivity dynamic = Robolectric.buildActivity(DynamicActivity.class, intent).setup().get();
        RecyclerView rv = dynamic.findViewById(R.id.recyclerView);
        TestBackend.waitFor("the posts", () -> rv.getAdapter().getItemCount() > 0);
        return dynamic;
    }

    /** The row of the post at this adapter position, laid out. */
    private static View row(DynamicActivity dynamic, int position) {
        RecyclerView rv = dynamic.findViewById(R.id.recyclerView);
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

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
        PopupWindow popup = ShadowApplication.getInstance().getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    private static void send(DynamicActivity dynamic, String text) {
        assertEquals(View.VISIBLE, dynamic.findViewById(R.id.input_control).getVisibility());
        ((EditText) dynamic.findViewById(R.id.edit_text)).setText(text);
        dynamic.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void theWorkbenchTileListsThePostsWithPicturesLikersAndComments() {
        DynamicActivity dynamic = openFromWorkbench();
        assertEquals("10", server.lastRequest("dynamics/list").params.get("pageSize"));
        View first = row(dynamic, 0);
        assertEquals("新品智能保温杯到货啦，欢迎老客户来咨询！", text(first, R.id.text));
        assertEquals("王芳", text(first, R.id.name));
        assertEquals("李明,张伟", text(first, R.id.praise_names));
        assertEquals("李明 : 恭喜！\n王芳 回复 李明 : 谢谢李总\n", comments(first));
        RecyclerView grid = first.findViewById(R.id.img_list);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("星河科技秋季新品发布会回顾", text(row(dynamic, 1), R.id.link_title));
        assertEquals(View.VISIBLE, row(dynamic, 2).findViewById(R.id.img).getVisibility());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgView).performClick();
        Intent viewer = Shadows.shadowOf(dynamic).getNextStartedActivity();
        assertEquals(ImgActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("i", -1));
        assertTrue(viewer.getStringArrayListExtra("list").get(1).endsWith("seed/post-701-b.png"));
        Robolectric.buildActivity(ImgActivity.class, viewer).setup();
    }

    @Test
    public void likingTogglesTheLikeOnTheServerAndInTheRow() {
        DynamicActivity dynamic = openFromWorkbench();
        View post = row(dynamic, 2);
        assertEquals("王芳", text(post, R.id.praise_names));
        operate(post, R.id.praise);
        TestBackend.waitFor("the like", () -> text(post, R.id.praise_names).equals("王芳,李明"));
        assertTrue(server.state().post(703).likes.contains(1));
        operate(post, R.id.praise);
        TestBackend.waitFor("the unlike", () -> text(post, R.id.praise_names).equals("王芳"));
        assertEquals("[2]", server.state().post(703).likes.toString());
    }

    @Test
    public void aCommentAndAReplyAreSentAndShown() {
        DynamicActivity dynamic = openFromWorkbench();
        View post = row(dynamic, 2);
        operate(post, R.id.comment);
        send(dynamic, "  好的，明天联系您  ");
        TestBackend.waitFor("the comment", () -> comments(post).endsWith("李明 : 好的，明天联系您\n"));

        ViewGroup rows = post.findViewById(R.id.comments);
        rows.getChildAt(0).performClick();
        send(dynamic, "有的");
        TestBackend.waitFor("the reply", () -> comments(post).endsWith("李明 回复 赵先生 : 有的\n"));
        State.Post stored = server.state().post(703);
        assertEquals(3, stored.comments.size());
        assertEquals(Integer.valueOf(803), stored.comments.get(2).replyToCommentId);
    }

    @Test
    public void publishingNothingShowsItsToast() {
        DynamicActivity dynamic = openFromWorkbench();
        dynamic.findViewById(R.id.right_img).performClick();
        Intent intent = Shadows.shadowOf(dynamic).getNextStartedActivity();
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, intent).setup().get();
        publish.findViewById(R.id.right_text).performClick();
        assertEquals("写点什么吧...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishingTextWithPicturesUploadsThemAndListsTheNewPost() throws Exception {
        DynamicActivity dynamic = openFromWorkbench();
        dynamic.findViewById(R.id.right_img).performClick();
        Intent intent = Shadows.shadowOf(dynamic).getNextStartedActivity();
        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, intent).setup().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView grid = publish.findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgView).performClick();
        ShadowLooper.idleMainLooper();
        // (dialog) 相册
        androidx_dialogClick(publish, R.id.choose_album);
        Intent pick = Shadows.shadowOf(publish).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png(0xFFFF0000));
        paths.add(png(0xFF00FF00));
        Shadows.shadowOf(publish).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("intent_img_list_select", paths));
        TestBackend.waitFor("the pictures", () -> grid.getAdapter().getItemCount() == 3);
        ((EditText) publish.findViewById(R.id.edit_text)).setText("新品上市");
        publish.findViewById(R.id.right_text).performClick();
        TestBackend.waitFor("the publish", publish::isFinishing);

        State.Post post = server.state().posts.get(server.state().posts.size() - 1);
        assertEquals("新品上市", post.text);
        assertEquals(2, post.pictures.size());
        assertNotNull(server.state().files.get(post.pictures.get(1)));
        Shadows.shadowOf(dynamic).receiveResult(intent, Activity.RESULT_OK, null);
        TestBackend.waitFor("the new post", () -> text(row(dynamic, 0), R.id.text).equals("新品上市"));
        RecyclerView pictures = row(dynamic, 0).findViewById(R.id.img_list);
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    private static void androidx_dialogClick(Activity activity, int id) {
        android.support.v4.app.DialogFragment d = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                        .findFragmentByTag(PublishDynamicActivity.class.getName());
        d.getDialog().findViewById(id).performClick();
    }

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
