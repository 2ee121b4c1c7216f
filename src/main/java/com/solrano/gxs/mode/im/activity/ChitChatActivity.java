/*
 * Runs a one-to-one chat with a single IM user. onCreate finds or creates the conversation, loads
 * its stored messages into list and registers for message events, which arrive in
 * onEventMainThread. Outgoing text, album images and recorded voice all pass through sendMessage,
 * and sent and received messages go through addMessage, which calls addItem to insert a time row
 * when the gap exceeds five minutes. Recording is driven by down, slideChange and up through the
 * touching, recording and cancelRecord flags, while volumeRunnable polls the volume every 100 ms.
 * The changed flag decides in finish whether a result is returned.
 */
package com.solrano.gxs.mode.im.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.czt.mp3recorder.MP3Recorder;
import com.solrano.gxs.R;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.databinding.ActivityChitChatBinding;
import com.solrano.gxs.mode.im.adapter.ChatAdapter;
import com.solrano.gxs.mode.im.bean.MyMessage;
import com.solrano.gxs.mode.im.bean.OnClickBean;
import com.solrano.gxs.mode.im.helper.InputMethodUtils;
import com.solrano.gxs.utils.FileUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.widget.ChildTitle;
import com.solrano.gxs.widget.RecordText;
import com.solrano.gxs.widget.dialog.RecordDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面。extra "userName" 为对方的IM用户名，"unReadMsgCnt" 为进入前的未读数。
 * 发送文字、相册图片、按住录音的语音；收到对方消息时追加到列表。
 * 结束时若有收发消息或清了未读，返回 RESULT_OK 和 "userName"，会话列表据此把该会话移到顶部。
 */
public class ChitChatActivity extends BaseActivity<ActivityChitChatBinding> implements
        View.OnClickListener, ChildTitle.OnTitleOnClick, RecordText.Listener {

    /**
     * 语音气泡的最短、最长宽度(px)，ChatVoiceViewHolder 按时长在两者之间取宽度
     */
    public static int minW;
    /**
     * Both are static, so every holder reads the values set by the latest onCreate. maxW is 60% of
     * the screen width but is clamped to at least minW.
     */
    public static int maxW;

    /**
     * 两条消息间隔超过5分钟时，中间插入一条时间
     */
    private static final long TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * Used to find the conversation, to filter incoming events, by the adapter, and as the result
     * extra.
     */
    private String userName;
    private Conversation conversation;
    /**
     * Rows for the adapter, mixing time rows (type 10) with message rows; the position in an
     * OnClickBean indexes into this list.
     */
    private List<MyMessage> list;
    private ChatAdapter adapter;
    /**
     * Create time of the last message added; addItem measures each gap from it, not from the last
     * time row.
     */
    private long lastTime = 0;
    /**
     * 是否需要通知会话列表刷新该会话
     */
    private boolean changed = false;

    // 录音
    private MP3Recorder mRecorder;
    private File voiceFile;
    private long recordStart;
    /**
     * True from down until up; it lets the permission callback skip recording if the finger has
     * already lifted.
     */
    private boolean touching = false;
    /**
     * True only after the recorder has started and before up or onDestroy ends the recording.
     */
    private boolean recording = false;
    /**
     * Set by slideChange; when it is true at up, the recording is discarded instead of sent.
     */
    private boolean cancelRecord = false;
    private RecordDialog recordDialog;
    /**
     * Created with the activity on the main thread, so volumeRunnable runs there.
     */
    private Handler handler = new Handler();

    // 播放语音
    private MediaPlayer mediaPlayer;
    /**
     * Path of the clip started last; play compares against it so that a second tap on the same
     * clip stops it.
     */
    private String playingPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chit_chat);
        mBinding.setActivity(this);

        userName = getIntent().getStringExtra("userName");
        // Any positive unread count on entry counts as a change, so the list refreshes this
        // conversation even if nothing is sent.
        changed = getIntent().getIntExtra("unReadMsgCnt", 0) > 0;
        // Looks up the single conversation with this user under the app key and creates one when
        // none exists; if both fail the activity closes.
        conversation = JMessageClient.getSingleConversation(userName, "YOUR_JPUSH_APP_KEY");
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(userName, "YOUR_JPUSH_APP_KEY");
        }
        if (conversation == null) {
            finish();
            return;
        }
        // Cleared here and again in finish, so messages that arrive while the chat is open do not
        // stay unread.
        conversation.resetUnreadCount();

        float density = getResources().getDisplayMetrics().density;
        // minW is 60 dp in px; for example, density 3 gives minW 180, and a 1080 px wide screen
        // gives maxW 648.
        minW = (int) (60 * density);
        maxW = Math.max(minW, (int) (getResources().getDisplayMetrics().widthPixels * 0.6f));

        // initView must run first, because initData fills the list and notifies the adapter that
        // initView creates.
        initView();
        initData();
        // Registered only after the list and adapter exist, so incoming events have somewhere to
        // go.
        JMessageClient.registerEventReceiver(this);
    }

    private void initView() {
        mBinding.title.setMiddleText(conversation.getTitle());
        mBinding.title.setOnTitleOnClick(this);

        list = new ArrayList<>();
        adapter = new ChatAdapter(list, this, userName);
        // 必须在创建holder之前设置，holder创建时才会拿到监听
        adapter.setOnItemClickListener(o -> {
            // Type 1 rows open the image viewer and type 2 rows play the voice; clicks on other
            // row types do nothing.
            OnClickBean bean = (OnClickBean) o;
            MyMessage myMessage = list.get(bean.position);
            if (myMessage.type == 1) {
                showImages(bean.position);
            } else if (myMessage.type == 2) {
                playVoice(myMessage.message);
            }
        });
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);

        mBinding.closeKeyboardContainer.setLineView(mBinding.line);
        InputMethodUtils.detectKeyboard(this);
        mBinding.voiceSwitch.setOnClickListener(this);
        mBinding.more.setOnClickListener(this);
        mBinding.send.setOnClickListener(this);
        mBinding.album.setOnClickListener(this);
        mBinding.recordText.setListener(this);
    }

    private void initData() {
        List<Message> messages = conversation.getAllMessage();
        if (messages != null) {
            // Stored messages are added without notifying, and the adapter is refreshed once
            // afterwards.
            for (Message message : messages) {
                addItem(message);
            }
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * 加入列表，距上一条超过5分钟时先加一条时间
     */
    private void addItem(Message message) {
        long time = message.getCreateTime();
        // For example, messages at 10:00 and 10:06 get a time row between them, while 10:00 and
        // 10:05 exactly do not, since the gap must be strictly greater.
        if (list.isEmpty() || time - lastTime > TIME_INTERVAL) {
            MyMessage timeItem = new MyMessage();
            timeItem.type = 10;
            timeItem.time = time;
            list.add(timeItem);
        }
        lastTime = time;
        MyMessage myMessage = new MyMessage();
        myMessage.message = message;
        myMessage.type = MyMessage.getType(message.getContentType(), message);
        myMessage.direct = MyMessage.getDirect(message.getDirect());
        myMessage.time = time;
        list.add(myMessage);
    }

    private void addMessage(Message message) {
        // Any sent or received message marks the chat changed, so finish returns RESULT_OK.
        changed = true;
        addItem(message);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (list.size() > 0) {
            mBinding.recyclerView.scrollToPosition(list.size() - 1);
        }
    }

    /**
     * 发送消息。发送中的消息绑定到列表时，holder 会换上自己的完成回调(它也会通知服务器)；
     * 这里的回调用于 holder 未在发送中绑定到的情况，保证每条成功发送的消息都通知一次。
     */
    private void sendMessage(Message message, String msgType) {
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    ChatAdapter.sendMsgNotice(msgType, userName);
                } else {
                    L.d("消息发送失败:" + responseMessage);
                }
                // Rows are redrawn whether the send succeeded or failed, once the result is known.
                adapter.notifyDataSetChanged();
            }
        });
        // The message is listed before it is sent, so its row appears while sending is still in
        // progress.
        addMessage(message);
        JMessageClient.sendMessage(message);
    }

    private void sendText() {
        String text = mBinding.editText.getText().toString();
        // Whitespace-only input is ignored and left in the field; otherwise the field is cleared
        // and the untrimmed text is sent.
        if (StringUtils.isEmpty(text.trim())) {
            return;
        }
        mBinding.editText.setText("");
        sendMessage(conversation.createSendTextMessage(text), "text");
    }

    private void sendImage(File file) {
        try {
            // On FileNotFoundException nothing is added or sent, and the user only sees a toast.
            sendMessage(conversation.createSendImageMessage(file), "image");
        } catch (FileNotFoundException e) {
            L.d(e);
            ToastUtils.show("图片不存在");
        }
    }

    private void sendVoice(File file, int duration) {
        try {
            // duration is in whole seconds, as computed in up.
            sendMessage(conversation.createSendVoiceMessage(file, duration), "voice");
        } catch (FileNotFoundException e) {
            L.d(e);
            ToastUtils.show("录音文件不存在");
        }
    }

    /**
     * 收到新消息，只处理当前聊天对象发来的
     */
    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        // Messages whose target is not a UserInfo are dropped, and so are those from any user
        // other than this chat's (compared ignoring case).
        if (!(message.getTargetInfo() instanceof UserInfo)) {
            return;
        }
        UserInfo userInfo = (UserInfo) message.getTargetInfo();
        if (!userInfo.getUserName().equalsIgnoreCase(userName)) {
            return;
        }
        addMessage(message);
    }

    /**
     * 查看图片：当前聊天中所有已有缩略图的图片，从点击的那张开始，可查看原图
     */
    private void showImages(int position) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            MyMessage myMessage = list.get(i);
            if (myMessage.type != 1) {
                continue;
            }
            String path = ((ImageContent) myMessage.message.getContent()).getLocalThumbnailPath();
            if (StringUtils.isEmpty(path)) {
                continue;
            }
            // index is where the tapped row lands among the collected images; for example, images
            // at rows 2, 5 and 9 with row 5 tapped give index 1. Images with no local thumbnail
            // are skipped, so if the tapped one lacks one, index stays 0.
            if (i == position) {
                index = paths.size();
            }
            paths.add(path);
            // ids stays parallel to paths, one message id for each image path.
            ids.add(myMessage.message.getId());
        }
        if (paths.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, ImgActivity.class);
        intent.putStringArrayListExtra("list", paths);
        intent.putExtra("i", index);
        intent.putExtra("checkOriginalImage", true);
        intent.putIntegerArrayListExtra("messageIdList", ids);
        intent.putExtra("userName", userName);
        // 521 is matched in onActivityResult to refresh the rows after the viewer reports a
        // change.
        startActivityForResult(intent, 521);
    }

    private void playVoice(Message message) {
        VoiceContent content = (VoiceContent) message.getContent();
        String path = content.getLocalPath();
        // The local file is used only if it exists and is non-empty, since length is 0 for a
        // missing file; otherwise the voice is downloaded and played in the callback.
        if (StringUtils.isNotEmpty(path) && new File(path).length() > 0) {
            play(path);
            return;
        }
        content.downloadVoiceFile(message, new DownloadCompletionCallback() {
            @Override
            public void onComplete(int responseCode, String responseMessage, File file) {
                if (responseCode == 0 && file != null) {
                    play(file.getAbsolutePath());
                } else {
                    ToastUtils.show("语音下载失败");
                }
            }
        });
    }

    /**
     * 播放语音；再次点击正在播放的语音则停止
     */
    private void play(String path) {
        // One player is reused for all clips; it is created on first use and released in
        // onDestroy.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Tapping the playing clip stops it and returns. Tapping a different clip stops the
        // current one and falls through to start the new one.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (path.equals(playingPath)) {
                playingPath = null;
                return;
            }
        }
        try {
            // reset returns the player to idle so setDataSource is allowed after an earlier clip
            // or stop; prepare then blocks until the file is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Set only after start succeeds. Once a clip ends, isPlaying is false, so a later tap
            // on it plays it again.
            playingPath = path;
        } catch (IOException e) {
            L.d(e);
            ToastUtils.show("音频播放器初始化失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                sendText();
                break;
            case R.id.voice_switch:
                // 文字输入和按住说话之间切换
                if (mBinding.recordText.getVisibility() == View.VISIBLE) {
                    mBinding.recordText.setVisibility(View.GONE);
                    mBinding.editText.setVisibility(View.VISIBLE);
                    mBinding.send.setVisibility(View.VISIBLE);
                    mBinding.voiceSwitch.setText("语音");
                    mBinding.editText.requestFocus();
                } else {
                    InputMethodUtils.hideKeyboard(mBinding.editText);
                    hideEmotionPanel();
                    mBinding.editText.setVisibility(View.GONE);
                    mBinding.send.setVisibility(View.GONE);
                    mBinding.recordText.setVisibility(View.VISIBLE);
                    mBinding.voiceSwitch.setText("键盘");
                }
                break;
            case R.id.more:
                // Toggles the panel; opening it hides the keyboard and scrolls so the last row
                // stays in view.
                if (isEmotionPanelShowing()) {
                    hideEmotionPanel();
                } else {
                    InputMethodUtils.hideKeyboard(mBinding.editText);
                    mBinding.emotionPanel.setVisibility(View.VISIBLE);
                    scrollToBottom();
                }
                break;
            case R.id.album:
                hideEmotionPanel();
                startSelectPhoto(9);
                break;
        }
    }

    public boolean isEmotionPanelShowing() {
        return mBinding.emotionPanel.getVisibility() == View.VISIBLE;
    }

    public void hideEmotionPanel() {
        mBinding.emotionPanel.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21793://相册
                if (data == null) {
                    return;
                }
                ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("intent_img_list_select");
                if (paths == null) {
                    return;
                }
                // Each selected path is sent as its own image message, in the returned order.
                for (String path : paths) {
                    sendImage(new File(path));
                }
                break;
            case 521://查看图片，下载过原图时刷新
                // The list is refreshed only when the viewer reports a change; canceled or
                // unchanged results leave it as it is.
                if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("change", false)) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // ---------------- 按住说话 ----------------

    @Override
    public void down() {
        // Set before the permission check because the grant can arrive after the finger has
        // lifted.
        touching = true;
        checkVoicePermissions(o -> {
            // 申请权限期间手指已经松开时不录
            if (touching && !recording) {
                startRecord();
            }
        });
    }

    private void startRecord() {
        // Each recording gets a new file named by the current time in milliseconds.
        voiceFile = new File(FileUtils.getBasePath(), System.currentTimeMillis() + ".mp3");
        mRecorder = new MP3Recorder(voiceFile);
        try {
            // If start fails the flags stay unset, so up returns early and nothing is sent.
            mRecorder.start();
        } catch (IOException e) {
            L.d(e);
            ToastUtils.show("录音初始化失败!");
            return;
        }
        recording = true;
        cancelRecord = false;
        recordStart = System.currentTimeMillis();
        mBinding.recordText.setText("松开 发送");
        // The dialog is created once and reused for later recordings.
        if (recordDialog == null) {
            recordDialog = new RecordDialog();
        }
        recordDialog.show(getSupportFragmentManager(), getClass().getName());
        // The first volume poll runs 100 ms later; volumeRunnable re-posts itself until recording
        // is false.
        handler.postDelayed(volumeRunnable, 100);
    }

    /**
     * 录音中每100ms刷新一次音量
     */
    private Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            // The dialog view may not exist yet just after show, and the volume is not updated
            // while the cancel state is shown.
            if (recordDialog.getView() != null && !cancelRecord) {
                recordDialog.setVolume(mRecorder.getVolume());
            }
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public void slideChange(boolean isCancel) {
        if (!recording) {
            return;
        }
        cancelRecord = isCancel;
        mBinding.recordText.setText(isCancel ? "松开手指，取消发送" : "松开 发送");
        // The button text changes even when the dialog view is not ready; only the dialog's own
        // state waits for the view.
        if (recordDialog.getView() == null) {
            return;
        }
        if (isCancel) {
            recordDialog.setCancel();
        } else {
            recordDialog.setNoCancel();
        }
    }

    @Override
    public void up() {
        // Cleared first so a pending permission callback will not start recording after release.
        touching = false;
        if (!recording) {
            return;
        }
        // Cleared before the rest of the teardown so volumeRunnable stops on its next run even if
        // it is already queued.
        recording = false;
        handler.removeCallbacks(volumeRunnable);
        recordDialog.dismissAllowingStateLoss();
        mBinding.recordText.setText("按住 说话");
        if (cancelRecord) {
            cancel();
            return;
        }
        long time = System.currentTimeMillis() - recordStart;
        // Clips under one second are discarded. Otherwise seconds are truncated, so for example
        // 2.7 s is sent with duration 2.
        if (time < 1000) {
            cancel();
            ToastUtils.show("说话时间太短");
            return;
        }
        // Copied into finals because the listener runs later, when a new recording may already
        // have replaced voiceFile.
        final File file = voiceFile;
        final int duration = (int) (time / 1000);
        // 编码线程写完文件后再发送
        mRecorder.setEventCompleteListener(() -> runOnUiThread(() -> sendVoice(file, duration)));
        // Stopping ends encoding, and the listener set just above then sends the finished file on
        // the UI thread.
        mRecorder.stop();
    }

    /**
     * 放弃本次录音
     */
    @Override
    public void cancel() {
        // Stops the recorder and deletes the file. It is used for slide-cancel, for clips that are
        // too short and in onDestroy.
        mRecorder.stop();
        voiceFile.delete();
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        if (event == ChildTitle.TitleEvent.left) {
            finish();
        }
    }

    @Override
    public void finish() {
        // conversation is null when onCreate closes early, so it is checked first.
        if (conversation != null) {
            conversation.resetUnreadCount();
        }
        // Without a change no result is set, so the caller gets the default.
        if (changed) {
            Intent intent = new Intent();
            intent.putExtra("userName", userName);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
        handler.removeCallbacks(volumeRunnable);
        // A recording still open when the activity is destroyed is discarded rather than sent.
        if (recording) {
            recording = false;
            cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
