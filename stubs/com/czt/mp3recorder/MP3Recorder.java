// Stand-in for the czt mp3recorder library (modified copy with start/complete listeners, not
// served here). The microphone is a device this project does not have: a recording produces
// MP3 audio of silence as long as the recording ran (written by DataEncodeThread). The start
// listener is told on the main thread once recording runs; the complete listener once the file
// is finished after stop() (it may be set after stop(), before the file is done).
package com.czt.mp3recorder;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    public interface EventStartListener {
        void onStart();
    }

    private final File mRecordFile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DataEncodeThread mEncodeThread;
    private EventStartListener mEventStartListener;
    private DataEncodeThread.EventCompleteListener mEventCompleteListener;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    /**
     * Starts recording into the file (replacing its contents).
     *
     * @throws IOException when the file cannot be written
     */
    public void start() throws IOException {
        if (isRecording()) {
            return;
        }
        File dir = mRecordFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        mEncodeThread = new DataEncodeThread(mRecordFile, mainHandler);
        mEncodeThread.setEventCompleteListener(mEventCompleteListener);
        mEncodeThread.start();
        mainHandler.post(() -> {
            if (mEventStartListener != null) {
                mEventStartListener.onStart();
            }
        });
    }

    /**
     * Stops recording; the encoder finishes the file and then reports to the complete listener.
     */
    public void stop() {
        if (mEncodeThread != null) {
            mEncodeThread.sendStopMessage();
        }
    }

    public boolean isRecording() {
        return mEncodeThread != null && mEncodeThread.isRecording();
    }

    /**
     * Level of the sound being recorded. The input is silence (no microphone), so it is 0.
     */
    public int getVolume() {
        return 0;
    }

    public void setEventStartListener(EventStartListener listener) {
        mEventStartListener = listener;
    }

    public void setEventCompleteListener(DataEncodeThread.EventCompleteListener listener) {
        mEventCompleteListener = listener;
        if (mEncodeThread != null) {
            mEncodeThread.setEventCompleteListener(listener);
        }
    }
}
