/*
 * Adds a pause overlay and a start-over action on top of the parent controls. The playing flag
 * drives the overlay: onPlayVideo hides it at once and onPauseVideo shows it at once, each after
 * calling the parent's version. Overlay contents are refreshed on a new background thread for the
 * channel id from the fragment arguments, and the task is given a main-looper Handler. Replay
 * permission is checked the same way, but only after the ICondition responder grants the
 * start-over flag. Start-over on and off broadcasts are received only between onResume and
 * onPause.
 */
package com.ralrevex.orionandroid.ui.player.liveplayer.controls;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;

import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.OrionPlayerFactory$Type;
import com.ralrevex.orionandroid.ui.titlecard.ICondition;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.m4w.ui.utils.FadeUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import unnamed.PauseViewUpdateTask;
import unnamed.ReplayPermissionCallback;
import unnamed.ReplayPermissionTask;
import unnamed.StartOverClickListener;
import unnamed.StartOverReceiver;

public abstract class PauseChannelControlFragment extends VolumeControlFragment {
    private View pauseView;
    /**
     * Records whether the overlay was last shown, so that animated show and hide skip repeats.
     */
    private boolean pauseViewShown;
    private boolean playing;
    /**
     * Created once in the constructor, so the same receiver instance is registered and
     * unregistered.
     */
    private BroadcastReceiver startOverReceiver;

    public PauseChannelControlFragment() {
        pauseViewShown = false;
        startOverReceiver = new StartOverReceiver(this);
    }

    public static View getPauseView(PauseChannelControlFragment fragment) {
        return fragment.pauseView;
    }

    public static void refreshReplayState(PauseChannelControlFragment fragment, View view) {
        fragment.initReplayState(view);
    }

    // true when the channel from the arguments has a station video
    public static boolean hasStationVideo(PauseChannelControlFragment fragment) {
        // Missing arguments or a missing activity give false.
        Bundle extras = fragment.getArguments();
        FragmentActivity activity = fragment.getActivity();
        if(extras == null || activity == null) {
            return false;
        }
        Long channelId = extras.getLong("extra_channel_id");
        // getLong yields 0 when the key is absent, so 0 is treated as no channel.
        if(channelId.longValue() == 0L) {
            return false;
        }
        // Reads only the STATION_VIDEO column of the channel row with this id, on the calling
        // thread; a missing row or an empty value gives false.
        ContentValues entity = ContentUtils.getEntity(activity, Channel.class, new String[]{"STATION_VIDEO"},
                "_id = ?", channelId.toString());
        return entity != null && !StringUtil.isEmpty(entity.getAsString("STATION_VIDEO"));
    }

    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if(activity != null) {
            // Registered on each resume and removed on each pause; these two calls must stay
            // paired.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ralrevex.orionandroid.Action.ACTION_START_OVER_ON");
            filter.addAction("com.ralrevex.orionandroid.Action.ACTION_START_OVER_OFF");
            LocalBroadcastManager.getInstance(activity).registerReceiver(startOverReceiver, filter);
        }
    }

    public void onPause() {
        super.onPause();
        FragmentActivity activity = getActivity();
        if(activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(startOverReceiver);
        }
    }

    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // pauseView must be found before updatePauseView and the play or pause callbacks, which
        // skip their work while it is null.
        pauseView = view.findViewById(2131558980);
        if(pauseView != null) {
            View startOverButton = pauseView.findViewById(2131559088);
            startOverButton.setOnClickListener(new StartOverClickListener(this));
        }
        updatePauseView();
        // Syncs the icon and the overlay with the current playing flag whenever the view is
        // created.
        if(isPlaying()) {
            onPlayVideo();
        } else {
            onPauseVideo();
        }
        initReplayState(view);
    }

    private void initReplayState(View view) {
        // The subclass hook gets the permission result right away; the background check starts
        // only when permission is granted.
        boolean replayAllowed = checkReplayPermissions();
        processFullScreeButton(view, replayAllowed);
        if(replayAllowed) {
            Handler receiveHandler = new Handler(Looper.getMainLooper());
            ReplayPermissionCallback callback = new ReplayPermissionCallback(this, view);
            new Thread(new ReplayPermissionTask(this, receiveHandler, callback)).start();
        }
    }

    /**
     * Empty hook that subclasses can use to adjust a fullscreen button based on replay permission.
     */
    public void processFullScreeButton(View view, boolean replayAllowed) {
    }

    public void setStartOverVisibility(boolean visible) {
        View view = getView();
        if(view != null) {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            View fullscreenButton = view.findViewById(2131558969);
            if(fullscreenButton != null) {
                if(visible) {
                    fullscreenButton.setVisibility(View.VISIBLE);
                } else {
                    fullscreenButton.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void updatePauseView() {
        if(pauseView != null) {
            Bundle extras = getArguments();
            FragmentActivity activity = getActivity();
            if(extras != null && activity != null) {
                long channelId = extras.getLong("extra_channel_id");
                Handler receiveHandler = new Handler(Looper.getMainLooper());
                // Starts a new thread on every call, including every call from showPauseView.
                new Thread(new PauseViewUpdateTask(this, activity, channelId, receiveHandler)).start();
                // The start-over button is hidden when the default player type is CHROMECAST and
                // shown otherwise.
                if(OrionPlayerFactory.getDefaultPlayer() == OrionPlayerFactory$Type.CHROMECAST) {
                    pauseView.findViewById(2131559088).setVisibility(View.GONE);
                } else {
                    pauseView.findViewById(2131559088).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean checkReplayPermissions() {
        ICondition condition = findFirstResponderFor(ICondition.class);
        // False when no responder answers, so start-over stays off by default.
        return condition != null && condition.testFlag(TitleCardFactory.Flag.START_OVER);
    }

    public void onPlayVideo() {
        super.onPlayVideo();
        // Not animated, so the overlay disappears at once and pauseViewShown is reset.
        hidePauseView(false);
        playing = true;
    }

    public void onPauseVideo() {
        super.onPauseVideo();
        showPauseView(false);
        playing = false;
    }

    protected void showPauseView(boolean animate) {
        if(pauseView != null) {
            updatePauseView();
            if(animate) {
                // An animated show is skipped when the overlay is already shown, so the fade does
                // not replay; the non-animated path always makes it visible.
                if(pauseViewShown) {
                    return;
                }
                FadeUtils.fadeIn(pauseView, 300L);
            }
            pauseView.setVisibility(View.VISIBLE);
            pauseViewShown = true;
        }
    }

    protected void hidePauseView(boolean animate) {
        if(pauseView != null) {
            if(animate) {
                if(!pauseViewShown) {
                    return;
                }
                // Only the non-animated path sets GONE directly.
                FadeUtils.fadeOut(pauseView, 300L);
            } else {
                pauseView.setVisibility(View.GONE);
            }
            pauseViewShown = false;
        }
    }

    /**
     * Subclass action for the start-over button.
     */
    public abstract void onStartoverClick();

}
