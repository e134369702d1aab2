/*
 * Drives a next-episode countdown overlay through one shared instance, created lazily by get().
 * init must run first: it finds the overlay inside the given view, wires the start and cancel
 * buttons and fills in the countdown text; until then rootView is null and most methods return
 * early. Each updateTimer call shows the overlay, then displays and decrements the countdown.
 * startNextEpisode sends a local broadcast once and marks the instance canceled. hide resets the
 * countdown and restores full-screen mode, and reset clears state when the content key changes.
 */
package com.ralrevex.orionandroid.ui.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.horizon.common.image.loader.ImageLoaderFactory;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.ralrevex.horizon.ui.HorizonPredefinedOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.base.helper.ScreenHelper;

public class NextEpisodeAD {

    public static final String TAG = "NextEpisodeAD";

    private static NextEpisodeAD instance;

    private NextEpisodeAD() {
    }

    public static NextEpisodeAD get() {
        if (instance == null) {
            instance = new NextEpisodeAD();
        }
        return instance;
    }

    /**
     * 41 seconds expressed in milliseconds.
     */
    public static final long SECONDS = 41 * 1000;

    View rootView;

    private View titleView, subTitleView, countdownView, screenShotView;

    /**
     * Set after the start broadcast or through setCanceled; while true, updateTimer and
     * startNextEpisode do nothing.
     */
    boolean canceled;

    private boolean init;

    /**
     * Key of the content init was called for; reset compares against it.
     */
    private String currentKey;

    /**
     * Value shown by the next updateTimer call; hide puts it back to 15.
     */
    private int countdown = 15;

    private boolean fullScreen;

    public void init(View view, boolean fullScreen, int initCountDown, String currentKey, final Activity activity) {
        Log.d(TAG, "init");
        if (view == null) {
            return;
        }
        // Clearing canceled and storing the key happen even when the overlay view is not found.
        canceled = false;
        this.currentKey = currentKey;
        rootView = view.findViewById(R.id.vNextEpisodeAD);
        // A negative initCountDown keeps the previous countdown; zero sets it but, further down,
        // does not mark init.
        if (initCountDown >= 0) {
            setCountdown(initCountDown);
        }
        if (rootView != null) {
            View cancelView = rootView.findViewById(R.id.cancel);
            View startNextView = rootView.findViewById(R.id.startNextEpisode);
            titleView = rootView.findViewById(R.id.episodeTitle);
            subTitleView = rootView.findViewById(R.id.seriesTitle);
            countdownView = rootView.findViewById(R.id.counter);
            screenShotView = rootView.findViewById(R.id.screenshot);
            if (startNextView != null) {
                startNextView.setOnClickListener(new StartNextClickListener(this, activity));
            }
            if (cancelView != null) {
                cancelView.setOnClickListener(new CancelClickListener(this, activity));
            }
            hideScreenShot();
            final View prefixCountdownView = rootView.findViewById(R.id.next_episode_prefix_countdown);
            final View suffixCountdownView = rootView.findViewById(R.id.next_episode_suffix_countdown);
            String startIn = rootView.getContext().getString(R.string.video_playback_start_in);
            // The string is split around "%d". Limit -1 keeps a trailing empty piece, so index 1
            // exists even when "%d" ends the string, and setTextIfNotEmpty skips empty pieces.
            if (!StringUtil.isEmpty(startIn) && startIn.contains("%d")) {
                setTextIfNotEmpty(prefixCountdownView, startIn.split("%d", -1)[0]);
                setTextIfNotEmpty(suffixCountdownView, startIn.split("%d", -1)[1]);
            }
            if (initCountDown > 0) {
                setInit(true);
            }
            if (fullScreen) {
                // Flag value 0 clears the system UI visibility flags while the overlay is shown;
                // hide applies full-screen again.
                activity.getWindow().getDecorView().setSystemUiVisibility(0);
            }
            // Stored only when the overlay view was found; otherwise the previous value stays.
            this.fullScreen = fullScreen;
        }
    }

    private static void setTextIfNotEmpty(View countdownView, String startIn) {
        if (countdownView != null && countdownView instanceof TextView && !StringUtil.isEmpty(startIn)) {
            ((TextView) countdownView).setText(startIn);
        }
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public void updateTimer(long currentPosition) {
        Log.d(TAG, "updateTimer");
        if (rootView == null) {
            return;
        }
        if (canceled) {
            return;
        }
        if (!isVisible()) {
            show();
        }
        // Post-decrement: a countdown of 15 displays "15" and leaves 14 for the next call.
        setTextIfNotEmpty(countdownView, String.valueOf(countdown--));
    }

    public void startNextEpisode() {
        Log.d(TAG, "startNextEpisode");
        if (rootView == null) {
            return;
        }
        if (canceled) {
            return;
        }
        // Marking canceled first means the broadcast goes out at most once until reset, init or
        // setCanceled(false) clears the flag.
        canceled = true;
        Context context = rootView.getContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralrevex.orionandroid.Action.ACTION_ON_START_NEXT_EPISODE"));
        setTextIfNotEmpty(countdownView, "0");
    }

    public void setTitle(String title) {
        setTextIfNotEmpty(titleView, title);
    }

    public void setSubTitle(String series) {
        setTextIfNotEmpty(subTitleView, series);
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void showScreenShot(String imageUrl) {
        if (screenShotView != null && screenShotView instanceof ImageView) {
            // An empty URL leaves the screenshot hidden, as init left it.
            if (!StringUtil.isEmpty(imageUrl)) {
                ImageLoaderFactory.getDefault().displayImage(screenShotView.getContext(), imageUrl, (ImageView) screenShotView, HorizonPredefinedOptions.DEFAULT_DISPLAY_OPTIONS);
                screenShotView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideScreenShot() {
        if (screenShotView != null) {
            screenShotView.setVisibility(View.GONE);
        }
    }

    public void show() {
        Log.d(TAG, "show");
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isVisible() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    public void hide(Activity activity) {
        Log.d(TAG, "hide");
        // Resetting to 15 sets up the default countdown for the next showing.
        setCountdown(15);
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        // Full-screen controls and sensor landscape are restored only for overlays initialized in
        // full-screen mode.
        if (fullScreen && activity != null) {
            SystemUIUtils.hideDefaultControls(activity);
            ScreenHelper.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public void reset(Activity activity, final String key) {
        Log.d(TAG, "reset");
        // Nothing changes when both keys are non-null and equal, so the same content keeps its
        // state.
        if (currentKey == null || key == null || !key.equals(currentKey)) {
            setInit(false);
            setCanceled(false);
            if (isVisible() && activity != null) {
                hide(activity);
            }
        }
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
