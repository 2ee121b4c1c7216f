package com.solrano.gxs.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrano.gxs.R;
import com.solrano.gxs.TestBackend;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.mode.card.activity.CardActivity;
import com.solrano.gxs.mode.card.activity.CardCustomizedActivity;
import com.solrano.gxs.mode.card.activity.CardPostersActivity;
import com.solrano.gxs.mode.card.activity.EditorCardActivity;
import com.solrano.gxs.mode.card.activity.SendCardActivity;
import com.solrano.gxs.mode.card.activity.SignatureActivity;
import com.solrano.gxs.mode.card.activity.UploadPicturesActivity;
import com.solrano.gxs.mode.card.activity.VoiceActivity;
import com.solrano.gxs.mode.card.fragment.CardFragment;
import com.solrano.gxs.mode.main.MainActivity;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.Utils;
import com.solrano.gxs.widget.dialog.ChoosePictureDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.werb.pickphotoview.PickPhotoActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.Media;
import backend.State;

/** My card, from the card screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class MyCardTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Signs in before any screen is built, so the card screens find tokens and a loaded card
        // in the session.
        TestBackend.signIn(1);
        // allowed at the app's first start (LoginActivity asks for them)
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    private State.Card myCard() {
        return server.state().card(1);
    }

    private static String text(Activity a, int id) {
        // Works for any TextView, EditText included. A missing id fails with a
        // NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The card screen with its card loaded. */
    private ActivityController<CardActivity> cardScreen() {
        ActivityController<CardActivity> c = Robolectric.buildActivity(CardActivity.class).setup();
        // setup returns before the card's network answer. A non-empty email field is the sign that
        // the card has been bound to the screen.
        TestBackend.waitFor("the card", () -> text(c.get(), R.id.email).length() > 0);
        return c;
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the start it returns, so each call consumes one start,
        // and a second call for the same click finds nothing.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The editor as the card screen's "编辑" starts it. */
    private ActivityController<EditorCardActivity> editor(ActivityController<CardActivity> card) {
        // right_text is the editor button; the started intent is used as recorded, so the editor
        // gets the card screen's extras.
        card.get().findViewById(R.id.right_text).performClick();
        return Robolectric.buildActivity(EditorCardActivity.class, next(card.get(), EditorCardActivity.class)).setup();
    }

    /** Passes a finished child screen's result back to the screen that started it. */
    private static void giveBack(Activity parent, Activity child) {
        // The child's own intent identifies the parent's pending request, so the child must have
        // been built from the intent the parent started.
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
    }

    /** A photo on the device, as the album would list it. */
    private static File photo(String name, int color) throws Exception {
        // A 120x120 single-colour PNG in the app's external files directory. The head image test
        // compares the stored upload byte for byte against this file.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap b = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps "相册" in the picture dialog and answers the album with the photos. */
    private static void pickFromAlbum(FragmentActivity a, File... photos) {
        // Idles first so the dialog fragment committed by the click is attached before the search.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = null;
        // If several picture dialogs were present, the last one found is used.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChoosePictureDialog) dialog = (DialogFragment) f;
        }
        assertNotNull("the picture dialog", dialog);
        // The album button dismisses the dialog and reports 0 to the screen's listener, which then
        // starts the album for a result.
        dialog.getDialog().findViewById(R.id.choose_album).performClick();
        ShadowActivity.IntentForResult r = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PickPhotoActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(21793, r.requestCode);
        ArrayList<String> paths = new ArrayList<>();
        for (File p : photos) paths.add(p.getAbsolutePath());
        // The album's answer is a list of absolute paths under intent_img_list_select. Calling
        // with no photos sends an empty list, which the empty-choice test relies on.
        Shadows.shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("intent_img_list_select", paths));
    }

    @Test
    public void editingFieldsSendsOnlyTheChangedOnesAndTheCardShowsThemAfterReload() {
        ActivityController<CardActivity> card = cardScreen();
        card.get().findViewById(R.id.right_text).performClick();
        Intent intent = next(card.get(), EditorCardActivity.class);
        // Built from the recorded intent so that the later receiveResult on the card screen
        // matches this request.
        Activity e = Robolectric.buildActivity(EditorCardActivity.class, intent).setup().get();
        ((EditText) e.findViewById(R.id.name)).setText("李明明");
        ((EditText) e.findViewById(R.id.position)).setText("销售副总");
        ((EditText) e.findViewById(R.id.email)).setText("LIMING@xinghe.example"); // case only: not a change
        e.findViewById(R.id.right_text).performClick();
        TestBackend.waitFor("the save", e::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The last body sent to cards/1 must hold exactly the two changed fields, name as nickName
        // and position; a third key would mean the email was sent.
        JsonObject sent = new JsonParser().parse(server.lastRequest("cards/1").body).getAsJsonObject();
        assertEquals(2, sent.size());
        assertEquals("李明明", sent.get("nickName").getAsString());
        assertEquals("销售副总", sent.get("position").getAsString());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(e).getResultCode());

        // A RESULT_OK answer makes the card screen load the card again, so the new name appears
        // only after that reload.
        Shadows.shadowOf(card.get()).receiveResult(intent, Activity.RESULT_OK, null);
        TestBackend.waitFor("the reloaded card", () -> text(card.get(), R.id.name).equals("李明明"));
        assertEquals("销售副总", text(card.get(), R.id.position));
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirst() {
        // Nothing edited: the back button closes the editor without asking.
        Activity e = editor(cardScreen()).get();
        e.findViewById(R.id.left_text).performClick();
        assertTrue("nothing changed: leaves at once", e.isFinishing());

        e = editor(cardScreen()).get();
        ((EditText) e.findViewById(R.id.address)).setText("北京");
        e.findViewById(R.id.left_text).performClick();
        // After an edit, the back button shows a confirmation and keeps the editor open until it
        // is answered.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有信息编辑未保存,确定退出?", Shadows.shadowOf(ask).getMessage().toString());
        assertFalse(e.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(e.isFinishing());
        assertEquals("上海市浦东新区星河路88号", myCard().address);
    }

    @Test
    public void aNewHeadImageIsUploadedAndSaved() throws Exception {
        EditorCardActivity e = editor(cardScreen()).get();
        File photo = photo("head.png", Color.RED);
        e.findViewById(R.id.update_head).performClick();
        pickFromAlbum(e, photo);
        // the crop screen: it writes the square it cut to the output it was given
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(e).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(photo.toPath(), new File(out.getPath()).toPath());
        // The result carries the same output URI back, which is where the editor reads the cropped
        // image from.
        Shadows.shadowOf(e).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

        TestBackend.waitFor("the head image saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String key = myCard().headImgUrl;
        // The stored bytes equal the PNG exactly, so the head image is uploaded as cropped, with
        // no re-encoding.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.state().files.get(key).bytes);
        // the first upload went without an upload token; the upload client refreshed it and sent it again
        List<String> tokens = new ArrayList<>();
        for (BackendServer.Request r : server.requests()) if (r.path.startsWith("/qiniu/upload")) tokens.add(r.params.get("token"));
        assertEquals(2, tokens.size());
        // The first attempt carried an empty token; the retry carried the upToken then kept in the
        // session.
        assertEquals("", tokens.get(0));
        assertEquals(IeouApplication.instance.getSessionVal("upToken"), tokens.get(1));
        // After a saved head image, leaving the editor reports RESULT_OK even though no text field
        // changed.
        e.findViewById(R.id.left_text).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(e).getResultCode());
    }

    @Test
    public void anEmptyAlbumChoiceOrACropErrorFailsTheHeadImage() throws Exception {
        EditorCardActivity e = editor(cardScreen()).get();
        e.findViewById(R.id.update_head).performClick();
        // Choosing no photo fails at once with a toast, and no crop screen is started.
        pickFromAlbum(e);
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        // Clears the toast so the next assertion cannot pass on the one shown above.
        ShadowToast.reset();

        e.findViewById(R.id.update_head).performClick();
        pickFromAlbum(e, photo("head.png", Color.RED));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(e).getNextStartedActivityForResult();
        // A crop that answers RESULT_ERROR with an error extra must fail the same way as an empty
        // album choice.
        Shadows.shadowOf(e).receiveResult(crop.intent, UCrop.RESULT_ERROR,
                new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("bad image")));
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        // Neither failure changed the stored head image, which is still the seed key.
        assertEquals("seed-head-liming.png", myCard().headImgUrl);
    }

    @Test
    public void signatureAndIntroAreSavedWithTheirResultCodes() {
        EditorCardActivity e = editor(cardScreen()).get();
        e.findViewById(R.id.signature).performClick();
        Activity s = Robolectric.buildActivity(SignatureActivity.class, next(e, SignatureActivity.class)).setup().get();
        // The counter reads length over limit; for the seed signature it shows 9/100.
        assertEquals("9/100", text(s, R.id.num));
        ((EditText) s.findViewById(R.id.signature)).setText("  诚信为本  ");
        s.findViewById(R.id.save).performClick();
        TestBackend.waitFor("the signature saved", s::isFinishing);
        assertEquals(SignatureActivity.SIGNATURE_RESULT_CODE, Shadows.shadowOf(s).getResultCode());
        assertEquals("诚信为本", Shadows.shadowOf(s).getResultIntent().getStringExtra("signature"));
        assertEquals("诚信为本", myCard().signature);

        e.findViewById(R.id.intro).performClick();
        // The same screen serves the introduction. It is told apart by the title 个人简介, the 500
        // limit and result code 999.
        Activity i = Robolectric.buildActivity(SignatureActivity.class, next(e, SignatureActivity.class)).setup().get();
        assertEquals("个人简介", text(i, R.id.middle_text));
        ((EditText) i.findViewById(R.id.signature)).setText("");
        assertEquals("0/500", text(i, R.id.num));
        i.findViewById(R.id.save).performClick();
        TestBackend.waitFor("the intro saved", i::isFinishing);
        assertEquals(999, Shadows.shadowOf(i).getResultCode());
        assertEquals("", myCard().introduce);

        // Hands the intro result back so the editor updates its hint, and an empty introduction
        // reads 未填写.
        giveBack(e, i);
        assertEquals("未填写", text(e, R.id.intro_hint));
    }

    @Test
    public void aRecordedVoiceIsUploadedAndSaved() throws Exception {
        EditorCardActivity e = editor(cardScreen()).get();
        e.findViewById(R.id.voice).performClick();
        Intent intent = next(e, VoiceActivity.class);
        // The seed card has no voice, so the editor passes an empty voiceIntroduce extra.
        assertEquals("", intent.getStringExtra("voiceIntroduce"));
        Activity v = Robolectric.buildActivity(VoiceActivity.class, intent).setup().get();
        v.findViewById(R.id.recording).performClick();
        // Recording starts asynchronously, so the test waits for the prompt to change before
        // stopping.
        TestBackend.waitFor("recording", () -> text(v, R.id.prompt).equals("录制中,再次点击停止录制"));
        // Records for 300 ms so the clip is not empty when the second click stops it.
        Thread.sleep(300);
        v.findViewById(R.id.recording).performClick();
        assertEquals("播放试听", text(v, R.id.prompt));
        assertEquals(View.VISIBLE, v.findViewById(R.id.save).getVisibility());
        v.findViewById(R.id.save).performClick();
        TestBackend.waitFor("the voice saved", v::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String key = myCard().voiceIntroduce;
        // The stored key must be five letters or digits, then thirteen digits, then .mp3.
        assertTrue(key, key.matches("[A-Za-z0-9]{5}\\d{13}\\.mp3"));
        assertEquals(VoiceActivity.VOICE_RESULT_COED, Shadows.shadowOf(v).getResultCode());
        assertEquals(key, Shadows.shadowOf(v).getResultIntent().getStringExtra("url"));
        // The upload is stored as audio/mpeg, and the same key comes back to the editor in the url
        // extra.
        assertEquals("audio/mpeg", server.state().files.get(key).contentType);
        giveBack(e, v);
        // After the result is handed back, the editor's voice hint reads 已录制.
        assertEquals("已录制", text(e, R.id.voice_hind));
    }

    /** Long-presses a tile of the grid and drags it onto another, as a finger would. */
    private static void drag(RecyclerView grid, int from, int to) {
        // Both positions must be laid out on screen, otherwise findViewHolderForAdapterPosition
        // returns null and this line throws.
        View a = grid.findViewHolderForAdapterPosition(from).itemView;
        View b = grid.findViewHolderForAdapterPosition(to).itemView;
        // The drag runs from the centre of one tile to the centre of the other.
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f;
        float tx = b.getX() + b.getWidth() / 2f, ty = b.getY() + b.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the press past the long-press timeout so the grid starts a drag instead of
        // treating the gesture as a scroll.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps. For a drag from (100, 300) to (300, 100), step 5 is at (200, 200)
            // and step 10 lands on the target centre.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        for (int i = 0; i < 5; i++) { // held over the target while the grid moves the tiles
            // Each move shifts x by one more pixel, so the grid sees real movement while the
            // finger rests over the target and has time to swap the tiles.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, tx - i, ty, 0));
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        // Idles after the release so the drop and the settle animation finish before positions are
        // read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void picturesAreUploadedReorderedAndSaved() throws Exception {
        EditorCardActivity e = editor(cardScreen()).get();
        e.findViewById(R.id.upload).performClick();
        UploadPicturesActivity u = Robolectric.buildActivity(UploadPicturesActivity.class, next(e, UploadPicturesActivity.class)).setup().get();
        RecyclerView grid = u.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add tile
        // Position 2 is the add tile. Tapping its image opens the picture dialog that
        // pickFromAlbum answers.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.main_img).performClick();
        File photo = photo("album.png", Color.BLUE);
        pickFromAlbum(u, photo);
        // The new picture is uploaded before it joins the grid, so the count reaching 4 (three
        // pictures plus the add tile) marks the upload as done.
        TestBackend.waitFor("the upload", () -> grid.getAdapter().getItemCount() == 4);
        ShadowLooper.idleMainLooper();
        // Moves the new picture from position 2 to the front, giving new, a, b.
        drag(grid, 2, 0); // the new picture first
        // Deletes position 2, the second seed picture. The saved list is therefore the new picture
        // followed by seed-card-1-a.png.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_img).performClick();
        u.findViewById(R.id.right_text).performClick();
        TestBackend.waitFor("the pictures saved", u::isFinishing);
        List<String> saved = myCard().pictures;
        assertEquals(2, saved.size());
        assertEquals("seed-card-1-a.png", saved.get(1));
        assertEquals("image/jpeg", server.state().files.get(saved.get(0)).contentType); // compressed before the upload
        assertEquals(saved, Shadows.shadowOf(u).getResultIntent().getStringArrayListExtra("pictures"));
        assertEquals(UploadPicturesActivity.UPLOAD_PICTURES_RESULT_CODE, Shadows.shadowOf(u).getResultCode());
    }

    @Test
    public void theCardCodeImageIsFetchedForSendingAndSharingAsksForWeChat() {
        ActivityController<CardActivity> card = cardScreen();
        card.get().findViewById(R.id.send_card).performClick();
        Activity s = Robolectric.buildActivity(SendCardActivity.class, next(card.get(), SendCardActivity.class)).setup().get();
        // The send screen fetches the code image key into the session as cardKey. The wait ends
        // once it is no longer empty.
        TestBackend.waitFor("the code image key", () -> !IeouApplication.instance.getSessionVal("cardKey").isEmpty());
        assertEquals(myCard().cardKey, IeouApplication.instance.getSessionVal("cardKey"));
        TestBackend.waitFor("the code image shown", () -> ((ImageView) s.findViewById(R.id.icon)).getDrawable() != null);
        s.findViewById(R.id.share_wx).performClick();
        // Without a WeChat API stub the app sees WeChat as absent, and sharing only shows an
        // install hint.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** The send screen of my card with WeChat present: its SDK checks each request before handing it over. */
    private SendCardActivity sendWithWeChat(List<BaseReq> sent) throws Exception {
        ActivityController<CardActivity> card = cardScreen();
        card.get().findViewById(R.id.send_card).performClick();
        SendCardActivity s = Robolectric.buildActivity(SendCardActivity.class, next(card.get(), SendCardActivity.class)).setup().get();
        // Replaces the screen's private api field after setup, so anything the screen did with the
        // real API during creation has already happened.
        Field api = SendCardActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(s, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if ("sendReq".equals(method.getName())) {
                sent.add((BaseReq) args[0]);
                // The request is recorded and the result of its own checkArgs is returned, so a
                // malformed request still reports failure to the screen.
                return ((BaseReq) args[0]).checkArgs();
            }
            // Every other method returns null. A method with a primitive return type other than
            // the one handled here would fail with a NullPointerException when unboxed.
            return "isWXAppInstalled".equals(method.getName()) ? true : null;
        }));
        return s;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withWeChatTheCardGoesToAFriendWithTheHeadAsThumbnail() throws Exception {
        // the main screen keeps my head image on the device, as at every start
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.waitFor("the head image kept", () -> MyUtils.getHeadPortrait() != null);
        List<BaseReq> sent = new ArrayList<>();
        SendCardActivity s = sendWithWeChat(sent);
        s.findViewById(R.id.share_wx).performClick();
        TestBackend.waitFor("the card sent", () -> !sent.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertTrue(req.checkArgs());
        // The title combines the company and the name from the seed card.
        assertEquals("你好，我是星河科技有限公司的李明", req.message.title);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // Whatever the size of the source head image, the thumbnail must be 200x200.
        assertEquals(200, thumb.getWidth());
        assertEquals(200, thumb.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withoutAKeptHeadImageTheCardGoesToFriendsAgainWithTheDownloadedHead() throws Exception {
        synchronized (server.state()) { // a head image this device has not kept
            server.state().putFile("head-new.png", Files.readAllBytes(photo("head.png", Color.RED).toPath()), "image/png");
            // Points the card at a file the device has never kept, so the share must download the
            // head image first.
            myCard().headImgUrl = "head-new.png";
        }
        List<BaseReq> sent = new ArrayList<>();
        SendCardActivity s = sendWithWeChat(sent);
        s.findViewById(R.id.share_wx).performClick();
        TestBackend.waitFor("the card sent", () -> sent.size() == 1);
        s.findViewById(R.id.share_wx).performClick();
        TestBackend.waitFor("the card sent again", () -> sent.size() == 2);
        SendMessageToWX.Req again = (SendMessageToWX.Req) sent.get(1);
        // The second share must use the same thumbnail bytes as the first, with the downloaded
        // head image.
        assertArrayEquals(((SendMessageToWX.Req) sent.get(0)).message.thumbData, again.message.thumbData);
    }

    /** The player the card screen keeps for the card's voice introduction. */
    private static MediaPlayer voicePlayer(ActivityController<CardActivity> card) {
        try {
            Field player = CardFragment.class.getDeclaredField("mediaPlayer");
            player.setAccessible(true);
            // Reads the card fragment that sits in frame_layout. Reflection failures become an
            // AssertionError so the test fails plainly.
            return (MediaPlayer) player.get(card.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void reloadingACardWithAVoiceReleasesTheEarlierPlayer() {
        synchronized (server.state()) {
            // Gives the seed card a voice before the card screen loads, so that the screen creates
            // a player.
            myCard().voiceIntroduce = "voice.mp3";
        }
        ActivityController<CardActivity> card = cardScreen();
        MediaPlayer first = voicePlayer(card);
        assertNotNull(first);
        // a saved edit reloads the card
        card.get().findViewById(R.id.right_text).performClick();
        // A RESULT_OK from the editor makes the card screen reload the card, which creates a new
        // player.
        Shadows.shadowOf(card.get()).receiveResult(next(card.get(), EditorCardActivity.class), Activity.RESULT_OK, null);
        TestBackend.waitFor("the card reloaded", () -> voicePlayer(card) != first);
        // END is the state a released player enters, so the first player must have been released
        // rather than left running.
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(first).getState());
    }

    @Test
    public void aPosterIsSavedToAFile() {
        ActivityController<CardActivity> card = cardScreen();
        card.get().findViewById(R.id.send_card).performClick();
        Activity s = Robolectric.buildActivity(SendCardActivity.class, next(card.get(), SendCardActivity.class)).setup().get();
        s.findViewById(R.id.create_posters).performClick();
        Activity p = Robolectric.buildActivity(CardPostersActivity.class, next(s, CardPostersActivity.class)).setup().get();
        // The poster shows the seed mobile number with its 电话： prefix.
        assertEquals("电话：13800000001", text(p, R.id.cardMobilePhone));
        p.findViewById(R.id.save_local).performClick();
        // The poster is written as card.jpeg in the root of external storage, and the toast
        // reports that full path.
        File f = new File(android.os.Environment.getExternalStorageDirectory(), "card.jpeg");
        assertEquals("保存成功,路径为:" + f.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(f.length() > 0);
    }

    @Test
    public void aCustomizedCodeImageIsUploadedAndSaved() throws Exception {
        ActivityController<CardActivity> card = cardScreen();
        card.get().findViewById(R.id.send_card).performClick();
        SendCardActivity s = Robolectric.buildActivity(SendCardActivity.class, next(card.get(), SendCardActivity.class)).setup().get();
        TestBackend.waitFor("the code image key", () -> !IeouApplication.instance.getSessionVal("cardKey").isEmpty());
        String oldKey = myCard().cardKey;
        s.findViewById(R.id.right_text).performClick();
        Intent intent = next(s, CardCustomizedActivity.class);
        CardCustomizedActivity c = Robolectric.buildActivity(CardCustomizedActivity.class, intent).setup().get();
        c.findViewById(R.id.save).performClick();
        // Saving before any picture is chosen is refused with a hint, and nothing is uploaded.
        assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());

        c.findViewById(R.id.upload_btn).performClick();
        pickFromAlbum(c, photo("bg.png", Color.GREEN));
        assertEquals("可手动调整图片位置大小", text(c, R.id.hint));
        // until the code image has come down, saving asks to check the network and fetches it again
        ShadowToast.reset();
        c.findViewById(R.id.save).performClick();
        TestBackend.waitFor("the code image saved", () -> {
            // Each network-check toast is cleared and answered with exactly one new tap on save,
            // until the screen finishes.
            if ("保存失败，请检查网络".equals(ShadowToast.getTextOfLatestToast())) {
                ShadowToast.reset();
                c.findViewById(R.id.save).performClick();
            }
            return c.isFinishing();
        });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String key = myCard().cardKey;
        // The save replaces the code image, so the stored key differs from the one before and the
        // session's cardKey follows it.
        assertFalse(key.equals(oldKey));
        assertEquals(key, IeouApplication.instance.getSessionVal("cardKey"));
        // The customized screen answers its caller with result code 1.
        assertEquals(1, Shadows.shadowOf(c).getResultCode());
        State.StoredFile code = server.state().files.get(key);
        int px = Utils.getPx(c, 305f); // the code image with the photo laid in its middle
        // The stored code image is square, px by px, where px is 305 converted by Utils.getPx for
        // this screen's density.
        assertArrayEquals(new int[]{px, px}, Media.imageSize(code.bytes));
    }
}
