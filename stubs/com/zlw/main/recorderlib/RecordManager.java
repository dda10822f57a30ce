// Stands in for the recorder library's RecordManager (library not served): records the microphone through
// android.media.MediaRecorder into the record folder and reports state, input level and the finished file.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final long LEVEL_INTERVAL_MS = 200;
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig();
    private RecordState state = RecordState.IDLE;
    private MediaRecorder recorder;
    private File file;
    private boolean showLog;
    private RecordStateListener stateListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordResultListener resultListener;
    private RecordFftDataListener fftDataListener;

    private final Runnable levelPoll = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            if (soundSizeListener != null) {
                soundSizeListener.onSoundSize(amplitude > 0 ? (int) (20 * Math.log10(amplitude)) : 0);
            }
            handler.postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** Records go to the app's cache folder until changeRecordDir names another. */
    public void init(Application application, boolean showLog) {
        this.showLog = showLog;
        if (config.getRecordDir() == null) {
            config.setRecordDir(new File(application.getCacheDir(), "Record").getPath());
        }
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        config = recordConfig;
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    /** Kept, but MediaRecorder gives no spectrum data, so it is never called. */
    public void setRecordFftDataListener(RecordFftDataListener listener) {
        fftDataListener = listener;
    }

    public RecordState getState() {
        return state;
    }

    public void start() {
        if (state == RecordState.RECORDING) {
            return;
        }
        if (config.getRecordDir() == null) {
            fail("No record folder: call init or changeRecordDir first");
            return;
        }
        File dir = new File(config.getRecordDir());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            fail("Cannot create " + dir);
            return;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        file = new File(dir, "record_" + stamp + config.getFormat().getExtension());
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // Every recording is AAC in an MPEG-4 container whatever format the config names,
            // unlike the recorder library, which encodes real MP3 audio for RecordFormat.MP3.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(config.getSampleRate());
            recorder.setOutputFile(file.getPath());
            file.createNewFile(); // there from the start, as a device's prepare() makes it
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            fail("Cannot start recording: " + e.getMessage());
            return;
        }
        if (showLog) {
            Log.d(TAG, "recording to " + file);
        }
        setState(RecordState.RECORDING);
        handler.postDelayed(levelPoll, LEVEL_INTERVAL_MS);
    }

    /** Ends the recording and hands the file to the result listener. */
    public void stop() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(levelPoll);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false; // stopped before any audio was captured
        }
        release();
        setState(RecordState.STOP);
        if (!ok) {
            file.delete();
            fail("Recording was too short");
            return;
        }
        setState(RecordState.FINISH);
        final File done = file;
        // The file is handed on after stop() returns, as a recorder that finishes writing first does.
        handler.post(() -> {
            if (resultListener != null) {
                resultListener.onResult(done);
            }
        });
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void fail(String message) {
        state = RecordState.IDLE;
        if (showLog) {
            Log.w(TAG, message);
        }
        if (stateListener != null) {
            stateListener.onError(message);
        }
    }

    private void setState(RecordState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChange(newState);
        }
    }
}
