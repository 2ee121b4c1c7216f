// Stand-in for the czt mp3recorder library (modified copy, not served here): the encoder thread.
// With no microphone the input is silence: while recording it appends one MPEG-1 Layer III frame
// (32 kbit/s, 44.1 kHz, mono, 1152 samples = about 26 ms) per 26 ms of recording time, so the file
// is a playable MP3 as long as the recording. After stop it closes the file and reports to the
// complete listener on the given (main) handler.
package com.czt.mp3recorder;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DataEncodeThread extends Thread {

    public interface EventCompleteListener {
        void callback();
    }

    /**
     * Frame bytes: 144 * 32000 / 44100 = 104 (no padding).
     */
    private static final int FRAME_SIZE = 104;
    private static final long FRAME_MILLIS = 26;
    private static final byte[] SILENT_FRAME = new byte[FRAME_SIZE];

    static {
        // sync, MPEG-1, Layer III, no CRC | 32 kbit/s, 44.1 kHz, no padding | mono
        SILENT_FRAME[0] = (byte) 0xFF;
        SILENT_FRAME[1] = (byte) 0xFB;
        SILENT_FRAME[2] = (byte) 0x10;
        SILENT_FRAME[3] = (byte) 0xC0;
        // side information and main data all zero: no coded samples, i.e. silence
    }

    private final FileOutputStream mOutput;
    private final Handler mHandler;
    private volatile boolean mRecording = true;
    private volatile EventCompleteListener mEventCompleteListener;

    public DataEncodeThread(File file, Handler handler) throws IOException {
        mOutput = new FileOutputStream(file);
        mHandler = handler;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void sendStopMessage() {
        mRecording = false;
    }

    public void setEventCompleteListener(EventCompleteListener listener) {
        mEventCompleteListener = listener;
    }

    @Override
    public void run() {
        try {
            // at least one frame, so even the shortest recording is a valid file
            do {
                mOutput.write(SILENT_FRAME);
                Thread.sleep(FRAME_MILLIS);
            } while (mRecording);
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            mRecording = false;
            try {
                mOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mHandler.post(() -> {
                EventCompleteListener listener = mEventCompleteListener;
                if (listener != null) {
                    listener.callback();
                }
            });
        }
    }
}
