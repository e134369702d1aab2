/*
 * Full-screen landscape player for a welcome video whose address comes in the ARG_VIDEO_URL intent
 * extra. When the surface is created, a VideoLoader builds and prepares a MediaPlayer.
 * PlayerListener then sizes the surface to the video's aspect ratio, restores a saved position and
 * calls togglePlayback, which seeks on the first play and lets onSeekComplete start playback. A
 * main-thread Handler drives a one-second progress updater and a two-second auto-hide of the
 * controls. Completion finishes the activity, errors show a toast and go back, and onDestroy saves
 * the position and releases the player.
 */
package com.ralrevex.orionandroid.ui.startup.welcome;

import static app.util.CommonExtensionsKt.getDrawableCompat;
import static app.util.CommonExtensionsKt.showToastResource;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.playback.ActivityRegistry;

import app.crashlytics2.CrashReporter;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;

import functional.Lazy;

import di.inject.KoinJavaComponent;

import concurrency.ExecutorProvider;

import app.format.DateTimeFormatting;

import app.settings.SettingsStore;

import widget.listeners.MediaItem2;

public class WelcomeVideoActivity extends MediaItem2 implements SurfaceHolder.Callback {
    /**
     * Koin-injected lazily; each value is resolved on first getValue.
     */
    public final Lazy<ExecutorProvider> executorProvider = KoinJavaComponent.inject(ExecutorProvider.class);
    /**
     * Holds the saved playback position between launches.
     */
    public final Lazy<SettingsStore> progressStore = KoinJavaComponent.inject(SettingsStore.class);
    public final Lazy<DateTimeFormatting> timeFormatter = KoinJavaComponent.inject(DateTimeFormatting.class);
    /**
     * Posted by showControls with a 2000 ms delay and cancelled whenever the controls are re-shown
     * or toggled off.
     */
    public final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            controlsView.setVisibility(View.GONE);
        }
    };
    public final View.OnClickListener controlsToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Enter and exit calls are paired through finally so an exception in the handler still
            // closes the callback.
            Callback.onClick_ENTER(v);
            try {
                // Tapping the root hides visible controls and cancels the pending auto-hide, or
                // shows them and restarts the 2 s timer.
                if (controlsView.getVisibility() == View.VISIBLE) {
                    controlsView.setVisibility(View.GONE);
                    handler.removeCallbacks(hideControlsTask);
                } else {
                    showControls();
                }
            } finally {
                Callback.onClick_EXIT();
            }
        }
    };
    /**
     * True until togglePlayback first starts playback; that first start seeks to the restored
     * position instead of calling start.
     */
    public boolean firstPlay = true;
    /**
     * Reschedules itself every 1000 ms while a player exists and removes itself once mediaPlayer
     * is null.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                handler.removeCallbacks(this);
            } else {
                playbackPosition = mediaPlayer.getCurrentPosition();
                leftTimeView.setText(timeFormatter.getValue().formatHms(playbackPosition));
                // The right label shows the remaining time: with duration 90000 and position 30000
                // it formats 60000 ms.
                rightTimeView.setText(timeFormatter.getValue().formatHms(duration - playbackPosition));
                seekBar.setProgress(playbackPosition);
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Created in onCreate on the main thread, so every posted task runs there; nothing may post
     * before onCreate.
     */
    public Handler handler;
    public SurfaceView surfaceView;
    public MediaPlayer mediaPlayer;
    public String videoUrl;
    public PlayerListener playerListener;
    public int duration;
    public int playbackPosition;
    public ImageView playButton;
    public View preparingView;
    public SeekBar seekBar;
    public TextView leftTimeView;
    public TextView rightTimeView;
    public View controlsView;
    public final View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Callback.onClick_ENTER(v);
            try {
                togglePlayback(WelcomeVideoActivity.this);
            } finally {
                Callback.onClick_EXIT();
            }
        }
    };

    /**
     * Treats more than 95% watched as finished so the next play starts from 0. With duration
     * 100000 and position 96000 the ratio is 0.96, so the position resets. With duration 0 the
     * float division gives Infinity for any positive position, which also resets, and NaN for
     * position 0, which leaves it at 0.
     */
    public final void resetIfFinished() {
        if ((float) playbackPosition / duration > 0.95f) playbackPosition = 0;
    }

    public final void showControls() {
        controlsView.setVisibility(View.VISIBLE);
        // Cancelling first keeps only one hide pending, so the controls stay up 2 s after the
        // latest call.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 2000L);
    }

    /**
     * One instance, created in onCreate, receives every player event for each MediaPlayer that
     * VideoLoader builds.
     */
    public class PlayerListener
            implements MediaPlayer.OnCompletionListener,
            MediaPlayer.OnPreparedListener,
            MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
        @Override
        public void onPrepared(final MediaPlayer mp) {
            // Surface sizing and view updates are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setup runs only when the player is not already playing.
                    if (!mp.isPlaying()) {
                        seekBar.setEnabled(false);
                        seekBar.setVisibility(View.VISIBLE);
                        duration = mp.getDuration();
                        seekBar.setMax(duration);
                        // The start position comes from progressStore.getWidgetCount().
                        playbackPosition = progressStore.getValue().getWidgetCount();

                        SurfaceView surfaceView = WelcomeVideoActivity.this.surfaceView;
                        MediaPlayer video = mediaPlayer;
                        int screenWidth = surfaceView.getWidth();
                        int screenHeight = surfaceView.getHeight();
                        float videoWidth = video.getVideoWidth();
                        float videoHeight = video.getVideoHeight();
                        float videoProportion = videoWidth / videoHeight;
                        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
                        // Fits the video inside the surface. For a 2000x1000 surface and a
                        // 1600x900 video, 2000/1600 = 1.25 exceeds 1000/900 ≈ 1.11, so height
                        // limits: width = (int)(1000 × 1.777…) = 1777 and height = 1000. Otherwise
                        // width limits and the height is derived from the proportion.
                        if ((float) screenWidth / videoWidth > (float) screenHeight / videoHeight) {
                            lp.width = (int) (screenHeight * videoProportion);
                            lp.height = screenHeight;
                        } else {
                            lp.width = screenWidth;
                            lp.height = (int) (screenWidth / videoProportion);
                        }
                        surfaceView.setLayoutParams(lp);
                        // Resets a near-finished position before togglePlayback seeks to it.
                        resetIfFinished();
                        togglePlayback(WelcomeVideoActivity.this);
                    }
                }
            });
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Hides the spinner and shows the controls only once frames are actually rendering;
            // other info codes return false.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                seekBar.setProgress(mp.getCurrentPosition());
                preparingView.setVisibility(View.GONE);
                showControls();
                return true;
            }
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Reaching the end closes the activity.
            finish();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The switch is on extra. An unsupported format is also reported to CrashReporter,
            // malformed and IO errors only toast, and any other code shows no toast but still goes
            // back.
            switch (extra) {
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    CrashReporter.recordException(new IllegalArgumentException("Welcome screen error: unsupported video"));
                    showToastResource(WelcomeVideoActivity.this, R.string.WELCOME_VIDEO_ERROR_IO);
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    // fall through
                case MediaPlayer.MEDIA_ERROR_IO:
                    showToastResource(WelcomeVideoActivity.this, R.string.WELCOME_VIDEO_ERROR_IO);
                    break;
            }
            // Returning true marks the error handled, so the completion listener is not called for
            // it.
            onBackPressed();
            return true;
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Every completed seek starts playback, including the first-play seek from
            // togglePlayback.
            mp.start();
        }
    }

    /**
     * Releases any previous player before building a new one, so each surface creation gets a
     * fresh MediaPlayer wired to playerListener.
     */
    public final class VideoLoader implements Runnable {
        @Override
        public void run() {
            if(mediaPlayer!=null){
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(videoUrl);
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.setOnCompletionListener(playerListener);
                mediaPlayer.setOnPreparedListener(playerListener);
                mediaPlayer.setOnSeekCompleteListener(playerListener);
                mediaPlayer.setOnErrorListener(playerListener);
                mediaPlayer.setOnInfoListener(playerListener);
                // prepare is synchronous and blocks the executing thread until the source is ready
                // or fails.
                mediaPlayer.prepare();
            } catch (Exception e) {
                // Any failure from setting the source or preparing shows an error toast and goes
                // back on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastResource(getApplicationContext(), R.string.WELCOME_VIDEO_ERROR_IO);
                        onBackPressed();
                    }
                });
            }
        }
    }

    public WelcomeVideoActivity() {
        super(R.layout.activity_welcome_video);
    }

    @Override
    public void onBackPressed() {
        // Stops a playing video before the default back handling closes the activity.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-asserts sensor landscape after every configuration change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        // Orientation is requested before super.onCreate, so the activity starts in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
        handler = new Handler();
        playerListener = new PlayerListener();
        videoUrl = getIntent().getStringExtra("ARG_VIDEO_URL");
        surfaceView = findViewById(R.id.surface);
        playButton = findViewById(R.id.play_back_button);
        preparingView = findViewById(R.id.progress_preparing);
        seekBar = findViewById(R.id.seek_bar);
        controlsView = findViewById(R.id.player_control);
        leftTimeView = findViewById(R.id.left_time);
        rightTimeView = findViewById(R.id.right_time);
        playButton.setOnClickListener(playClickListener);
        View rootView = findViewById(R.id.root);
        // The root tap target is optional, and the layout may lack it.
        if (rootView != null) {
            rootView.setOnClickListener(controlsToggleListener);
        }
        ActivityRegistry.register(this);
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        ActivityRegistry.unregister(this);
        // Drops all pending progress and hide tasks so none touch views or the player after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        // A near-finished position is saved as 0 so the next launch starts from the beginning.
        resetIfFinished();
        progressStore.getValue().setPlaybackQuality(playbackPosition);
        MediaPlayer mp = mediaPlayer;
        if (surfaceView != null) {
            SurfaceHolder sh = surfaceView.getHolder();
            if (sh != null) {
                // Unregisters this surface callback.
                sh.removeCallback(this);
            }
        }
        // The player is stopped if playing and then released; the mediaPlayer field itself is not
        // cleared.
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
        // Registering on resume means surfaceCreated, and a new VideoLoader, follows each time the
        // surface is created.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        preparingView.setVisibility(View.VISIBLE);
        controlsView.setVisibility(View.GONE);
        // The loader runs on the executor from getMainExecutor.
        executorProvider.getValue().getMainExecutor().execute(new VideoLoader());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops but does not release; onDestroy or the next VideoLoader run releases the player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Pausing swaps in the play icon and shows the controls. Playing swaps in the pause icon and
     * restarts the one-second updater, and does nothing without a player.
     */
    public static void togglePlayback(WelcomeVideoActivity activity) {
        if (activity.mediaPlayer == null) {
            return;
        }
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
            activity.playButton.setImageDrawable(getDrawableCompat(activity, R.drawable.ic_player_play));
            activity.showControls();
        } else {
            activity.playButton.setImageDrawable(getDrawableCompat(activity, R.drawable.ic_player_pause));
            // The first play seeks to the restored position and relies on onSeekComplete to start.
            if (activity.firstPlay){
                activity.mediaPlayer.seekTo(activity.playbackPosition);
                activity.seekBar.setProgress(activity.playbackPosition);
                activity.firstPlay = false;
            } else {
                activity.mediaPlayer.start();
            }
            activity.handler.removeCallbacks(activity.progressUpdater);
            activity.handler.postDelayed(activity.progressUpdater, 1000);
        }
    }
}
