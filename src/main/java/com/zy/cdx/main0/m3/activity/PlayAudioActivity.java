/*
 * Streams one recording with MediaPlayer. onCreate wires the views and starts an asynchronous
 * prepare, and the prepared callback enables the button and begins playback. While playing, a
 * main-thread Handler reposts the progress runnable every 500 ms to move the SeekBar and update
 * the elapsed/total label. The prepared flag gates the progress loop, seeking and onPause, and
 * failed clears it.
 */
package com.zy.cdx.main0.m3.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.zy.cdx.R;
import com.zy.cdx.base.BaseActivity2gener;

import java.util.Locale;

/**
 * Plays one trip recording from the "url" extra. It starts once prepared; the button toggles
 * 播放/暂停 and the bar seeks. Leaving the screen pauses it, closing releases the player.
 */
public class PlayAudioActivity extends BaseActivity2gener {

    /**
     * Bound to the main looper so the progress runnable runs on the UI thread and may update the
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private TextView play_audio_btn, play_audio_time;
    private SeekBar play_audio_seek;

    /**
     * Reschedules itself only while prepared is true, so after a failure the loop ends at its next
     * tick.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (prepared) {
                play_audio_seek.setProgress(mediaPlayer.getCurrentPosition());
                // For example, position 75,300 ms of 125,000 ms shows 01:15/02:05.
                play_audio_time.setText(format(mediaPlayer.getCurrentPosition()) + "/" + format(mediaPlayer.getDuration()));
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        play_audio_btn = findViewById(R.id.play_audio_btn);
        play_audio_time = findViewById(R.id.play_audio_time);
        play_audio_seek = findViewById(R.id.play_audio_seek);
        // Disabled until the player is prepared, so the click handler never calls start or
        // isPlaying on an unprepared player.
        play_audio_btn.setEnabled(false);
        play_audio_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        play_audio_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                // fromUser skips the setProgress calls made by the progress loop, which would
                // otherwise seek back to the position just read.
                if (fromUser && prepared) {
                    mediaPlayer.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        String url = getIntent().getStringExtra("url");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            play_audio_seek.setMax(mp.getDuration());
            play_audio_btn.setEnabled(true);
            play();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            play_audio_btn.setText("播放");
            // prepared stays true after completion, so the button can still start playback again.
            handler.removeCallbacks(progress);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            failed();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            failed();
        }
    }

    private void play() {
        mediaPlayer.start();
        play_audio_btn.setText("暂停");
        // Removing before posting keeps a second call to play from starting a second, parallel
        // progress loop.
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    private void pause() {
        mediaPlayer.pause();
        play_audio_btn.setText("播放");
        handler.removeCallbacks(progress);
    }

    private void failed() {
        prepared = false;
        play_audio_btn.setEnabled(false);
        ToastUtils.show("录音播放失败");
    }

    private static String format(int millis) {
        // Negative positions clamp to 0. For example, 61,999 ms truncates to 61 s and is shown as
        // 01:01.
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // prepared covers the case where preparation is still pending or has failed.
        if (prepared && mediaPlayer.isPlaying()) {
            pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks first stops the loop from reading the player after release.
        handler.removeCallbacks(progress);
        mediaPlayer.release();
    }
}
