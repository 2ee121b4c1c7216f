/*
 * Records a voice introduction of up to 50 seconds as an MP3, plays it back, and uploads it to
 * save it on the card. Tapping the recording button starts the recorder; its start listener
 * launches a countdown whose onFinish stops recording and registers a completion callback. That
 * callback loads the file into the shared MediaPlayer so the handler can show its length. After
 * that, canRecord is false, so the same button plays and pauses instead. Saving refreshes the
 * upload token, uploads the file and saves the returned key through EditorCardActivity, and finish
 * hands that key back as the result.
 */
package com.solrano.gxs.mode.card.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.czt.mp3recorder.DataEncodeThread;
import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.solrano.gxs.R;
import com.solrano.gxs.api.util.HttpUtil;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.databinding.ActivityVoiceBinding;
import com.solrano.gxs.entity.FileUpload;
import com.solrano.gxs.mode.card.fragment.PlayTimer;
import com.solrano.gxs.utils.FileUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.MyUtils;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.widget.ChildTitle;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceActivity extends BaseActivity<ActivityVoiceBinding> implements View.OnClickListener, ChildTitle.OnTitleOnClick, DataEncodeThread.EventCompleteListener, Handler.Callback, MediaPlayer.OnPreparedListener {

    private MP3Recorder mRecorder;
    private CountDownTimer timer;
    /**
     * True while a tap on the recording button should record; false once a recording exists, so
     * the tap plays it instead.
     */
    private boolean canRecord = true;
    private MediaPlayer mediaPlayer;
    /**
     * Set only after a successful save; finish reads it to decide whether to return a result.
     */
    private boolean isChange = false;
    /**
     * Upload key returned by the server after a save, sent back as the "url" extra in finish.
     */
    private String key;
    public static final int VOICE_RESULT_COED = 10001;
    private File mp3File;
    private Handler handler;
    private String voiceIntroduce;
    /**
     * 1 means playback was paused mid-file and can resume; 0 means the next play starts from a
     * fresh reset and prepare.
     */
    private int PLAY_STATUE = 0;
    private PlayTimer playTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_voice);
        mBinding.setActivity(this);
        handler = new Handler(this);
        mBinding.title.setMiddleText("语音介绍");
        mBinding.title.setLeftText("编辑名片");
        mBinding.title.setIconBackImageResource(R.mipmap.icon_main_back);
        mBinding.title.setOnTitleOnClick(this);
        mBinding.recording.setOnClickListener(this);
        mBinding.save.setOnClickListener(this);

        //初始化录音操作
        mp3File = new File(FileUtils.getBasePath(), System.currentTimeMillis() + ".mp3");
        // Each recorder is bound to one file, so re-recording in onTitleClick builds both anew.
        mRecorder = new MP3Recorder(mp3File);

        mediaPlayer = new MediaPlayer();
        // On natural end, the display goes back to the full duration in seconds and the play icon,
        // and the running play timer is stopped.
        mediaPlayer.setOnCompletionListener(mp -> {
            if (playTimer != null) {
                playTimer.cancel();
            }
            mBinding.time.setText(mp.getDuration() / 1000 + "s");
            mBinding.prompt.setText("播放试听");
            mBinding.recording.setImageResource(R.mipmap.card_voice_icon_3);
        });

        // An existing voice introduction is played from the remote key prefixed with
        // Constants.QiNiuImageKeyUrl. Recording stays off until the user chooses to re-record.
        voiceIntroduce = getIntent().getStringExtra("voiceIntroduce");
        if (StringUtils.isNotEmpty(voiceIntroduce)) {
            mBinding.title.setRightText("重录");
            mBinding.prompt.setText("播放试听");
            mBinding.recording.setImageResource(R.mipmap.card_voice_icon_3);
            canRecord = false;
            setRecordTime(Constants.QiNiuImageKeyUrl + voiceIntroduce);
        }
        test();
    }

    private void test() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recording:
                checkVoicePermissions(aBoolean -> {
                    if (!canRecord) {
                        play();
                        return;
                    }
                    // Tapping while recording ends it early. CountDownTimer.cancel does not invoke
                    // onFinish, so it is called by hand to run the same stop-and-reset steps.
                    if (mRecorder.isRecording()) {
                        if (timer != null) {
                            timer.cancel();
                            timer.onFinish();
                        }
                    } else {
                        // The countdown and UI change wait for the recorder's start listener
                        // rather than running here, so a failed start leaves the screen unchanged.
                        mRecorder.setEventStartListener(eventStartListener);
                        try {
                            mRecorder.start();
                        } catch (IOException e) {
                            L.d(e);
                            ToastUtils.show("录音初始化失败!");
                            return;
                        }
                        mBinding.time.setVisibility(View.VISIBLE);
                        mBinding.time.setText("50s");
                    }
                });
                break;
            case R.id.save:
                // Saving needs a non-empty finished file; taps during recording or before any
                // recording are ignored.
                if (mp3File.exists() && mp3File.length() > 0 && !mRecorder.isRecording()) {
                    uploadFile();
                }
                break;
        }
    }

    private MP3Recorder.EventStartListener eventStartListener = () -> {
        countdown();
        mBinding.prompt.setText("录制中,再次点击停止录制");
        mBinding.recording.setImageResource(R.mipmap.card_voice_icon_2);
    };

    private void play() {
        if (!mediaPlayer.isPlaying()) {
            // Resume case: the timer is given only the remaining time, e.g. duration 30000 ms at
            // position 12000 ms gives 18000 ms.
            if (PLAY_STATUE == 1) {
                mediaPlayer.start();
                startPlayTiming(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition());
                PLAY_STATUE = 0;
                mBinding.recording.setImageResource(R.mipmap.card_voice_icon_4);
                mBinding.prompt.setText("播放暂停");
                return;
            }
            // reset returns the player to its idle state so a new data source can be set. The
            // remote key is preferred until a new recording clears voiceIntroduce in onFinish.
            mediaPlayer.reset();
            try {
                if (StringUtils.isNotEmpty(voiceIntroduce)) {
                    mediaPlayer.setDataSource(Constants.QiNiuImageKeyUrl + voiceIntroduce);
                } else {
                    mediaPlayer.setDataSource(mp3File.getAbsolutePath());
                }
            } catch (IOException e) {
                ToastUtils.show("音频播放器初始化失败");
                return;
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                startPlayTiming(mediaPlayer.getDuration());
                mediaPlayer.start();
                mBinding.recording.setImageResource(R.mipmap.card_voice_icon_4);
                mBinding.prompt.setText("播放暂停");
            });
        } else {
            // Pause instead of stop keeps the position, so the next tap resumes through the
            // PLAY_STATUE == 1 branch.
            PLAY_STATUE = 1;
            mediaPlayer.pause();
            mBinding.recording.setImageResource(R.mipmap.card_voice_icon_3);
            mBinding.prompt.setText("播放试听");
            if (playTimer != null) {
                playTimer.cancel();
            }
        }
    }

    private void startPlayTiming(int time) {
        // Any earlier play timer is cancelled so only one updates the time text.
        if (playTimer != null) {
            playTimer.cancel();
        }
        playTimer = new PlayTimer(time);
        playTimer.setTextView(mBinding.time);
        playTimer.start();
    }

    private void countdown() {
        // The re-record text is hidden while recording.
        mBinding.title.setRightText("");
        // The timer is reused after a re-record; start restarts it from the full length.
        if (timer != null) {
            timer.start();
            return;
        }
        // 50100 ms rather than 50000 makes the first tick show 50s: integer division gives
        // 50100/1000 = 50, while a tick just under 50000 ms would show 49s.
        timer = new CountDownTimer(50100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.time.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mRecorder.stop();
                canRecord = false;
                mBinding.title.setRightText("重录");
                mBinding.prompt.setText("播放试听");
                mBinding.save.setVisibility(View.VISIBLE);
                mBinding.recording.setImageResource(R.mipmap.card_voice_icon_3);
                // Clearing the remote key makes later playback use the new local file.
                voiceIntroduce = null;
                // The completion listener is registered after stop; its callback loads the file to
                // read its duration.
                mRecorder.setEventCompleteListener(VoiceActivity.this);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers, recorder and playback are stopped before the player is released, so nothing
        // touches the released player.
        clean();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void clean() {
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.stop();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    private void uploadFile() {
        // The upload token is refreshed first because uploadRecording reads "upToken" from the
        // session.
        HttpUtil.refreshToken(s -> {
            uploadRecording();
        });
    }

    private void uploadRecording() {
        // Random 5-character prefix plus current millis names the upload.
        String key = MyUtils.getRandomString2(5) + System.currentTimeMillis() + ".mp3";
        IeouApplication.instance.getUploadManager().put(mp3File, key, IeouApplication.instance.getSessionVal("upToken"), (key1, info, response) -> {
            if (info.isOK()) {
                // The upload response is parsed into FileUpload, and its key, not the locally
                // built name, is what gets saved.
                FileUpload fileUpload = new Gson().fromJson(response.toString(), FileUpload.class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("voiceIntroduce", fileUpload.key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only after the card save succeeds is the key stored and isChange set, so finish
                // then returns it to the caller.
                EditorCardActivity.save(mContext, jsonObject.toString(), s -> {
                    mBinding.save.setVisibility(View.INVISIBLE);
                    ToastUtils.show("保存成功");
                    isChange = true;
                    this.key = fileUpload.key;
                    finish();
                });
            } else {
                // Any non-OK upload info leaves the screen and file as they were so the user can
                // retry.
                ToastUtils.show("保存失败，请检查网络");
            }
        }, null);
    }

    @Override
    public void onTitleClick(ChildTitle.TitleEvent event) {
        switch (event) {
            case left:
                finish();
                break;
            case rightText:
                // Re-record: stop any activity, discard the file, and return the screen to its
                // initial recording state.
                if (mRecorder != null && mRecorder.isRecording()) {
                    mRecorder.stop();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                // The old recorder still points at the deleted file, so a fresh file and recorder
                // are created below.
                mp3File.delete();
                canRecord = true;
                clean();
                // Without resetting this, the next play would try to resume the discarded
                // recording.
                PLAY_STATUE = 0;
                mp3File = new File(FileUtils.getBasePath(), System.currentTimeMillis() + ".mp3");
                mRecorder = new MP3Recorder(mp3File);
                mBinding.time.setText("50s");
                mBinding.time.setVisibility(View.INVISIBLE);
                mBinding.save.setVisibility(View.INVISIBLE);
                mBinding.prompt.setText("点击开始录音，最多可录制50s");
                mBinding.recording.setImageResource(R.mipmap.card_voice_icon_1);
                break;
        }
    }

    @Override
    public void finish() {
        // Without a save, no result is set, so the caller gets the default result and no url.
        if (isChange) {
            Intent intent = new Intent();
            intent.putExtra("url", key);
            setResult(VOICE_RESULT_COED, intent);
        }
        super.finish();
    }

    @Override
    public void callback() {
        // Runs once encoding completes, so the file is whole before its duration is read.
        setRecordTime(mp3File.getAbsolutePath());
    }

    /**
     * Prepares the given path only to learn its duration. onPrepared posts message 1, and
     * handleMessage shows the length. Failures are only logged, leaving the time text unchanged.
     */
    private void setRecordTime(String path) {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            L.d(e);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is the only case, sent from onPrepared; it shows the prepared duration in
        // whole seconds.
        switch (msg.what) {
            case 1:
                mBinding.time.setVisibility(View.VISIBLE);
                mBinding.time.setText(String.valueOf(mediaPlayer.getDuration() / 1000) + "s");
                break;
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The update is posted through the handler created in onCreate rather than made directly
        // in the prepared callback.
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    @Override
    protected void onPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Stop rather than pause, so PLAY_STATUE returns to 0 and the next play does a full
            // reset and prepare.
            mediaPlayer.stop();
            if (playTimer != null) {
                playTimer.cancel();
            }
            PLAY_STATUE = 0;
            mBinding.time.setText(mediaPlayer.getDuration() / 1000 + "s");
            mBinding.prompt.setText("播放试听");
            mBinding.recording.setImageResource(R.mipmap.card_voice_icon_3);
        }
        super.onPause();
    }
}
