package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.PlayerState;

import com.ralrevex.horizon.ui.action.ActionButtonsView;
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerMetadata;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICastPlayerAppsStateModel;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;

/**
 * The mini bar of the connected companion device, shown with the action buttons. The action rows
 * move accessibility focus to it when they have nothing left to overflow.
 * <p>
 * The primary view is the player row (poster, title, play/pause); the secondary view holds the
 * device's title, subtitle, warning message, progress and connection indicator. No layout file
 * holds the bar, so its parts are built here.
 */
public class MiniCompanionDeviceView extends FrameLayout {

    public final CompanionMiniView primaryView;
    public final LinearLayout secondaryView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView messageView;
    public final View controlsView;
    public final ProgressBar progressView;
    public final View connectionIndicatorView;
    public final ActionButtonsView moreActionsView;
    public final Animation showAnimation;
    public final Animation hideAnimation;
    /** 1 while another app runs on the device (its message is shown), else 0. */
    public int warningState;
    /** The device status last shown (0 online, 1 sleeping, 2 unknown, 3 waiting, 4 cold standby). */
    public int state;
    /** Kept only; no caller reads it back (a guess). */
    public int mode;
    public CompanionPlayerControlsModel model;
    private IBaseCompanionDeviceListener eventListener;

    public MiniCompanionDeviceView(Context context) {
        this(context, null);
    }

    public MiniCompanionDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        primaryView = new CompanionMiniView(context);
        controlsView = primaryView.playPauseButton;
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        messageView = new TextView(context);
        progressView = new ProgressBar(context);
        connectionIndicatorView = new View(context);
        moreActionsView = new ActionButtonsView(context);
        secondaryView = new LinearLayout(context);
        secondaryView.setOrientation(LinearLayout.VERTICAL);
        secondaryView.addView(titleView);
        secondaryView.addView(subtitleView);
        secondaryView.addView(messageView);
        secondaryView.addView(progressView);
        secondaryView.addView(connectionIndicatorView);
        secondaryView.addView(moreActionsView);
        addView(primaryView);
        addView(secondaryView);
        messageView.setVisibility(GONE);
        progressView.setVisibility(GONE);
        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setFillAfter(true);
        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setFillAfter(true);
        primaryView.setEventListener(new CompanionMiniView$EventListener() {
            @Override
            public void onMoreAction() {
                moreActionsView.setVisibility(moreActionsView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }

            // Player actions 0 and 1 are resume and pause (CompanionDeviceControllerImpl.sendPlayerAction).
            @Override
            public void onPlayAction() {
                if (eventListener != null) {
                    eventListener.onPlayerAction(0);
                }
            }

            @Override
            public void onPauseAction() {
                if (eventListener != null) {
                    eventListener.onPlayerAction(1);
                }
            }
        });
    }

    public void setEventListener(IBaseCompanionDeviceListener eventListener) {
        this.eventListener = eventListener;
    }

    public ActionButtonsView getMoreActionsView() {
        return moreActionsView;
    }

    public void makeVisible() {
        setVisibility(VISIBLE);
    }

    public void makeInvisible() {
        setVisibility(GONE);
    }

    /**
     * Shows the first view in place of the second (a guess: the refresh shows the device row in
     * place of the player row).
     */
    public void swapViews(View shown, View hidden) {
        shown.setVisibility(VISIBLE);
        hidden.setVisibility(GONE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Hides the bar and clears what it showed.
     */
    public void reset() {
        setVisibility(GONE);
        warningState = 0;
        model = null;
        titleView.setText(null);
        subtitleView.setText(null);
        messageView.setVisibility(GONE);
        progressView.setVisibility(GONE);
        onCastPlayerAppInactive();
    }

    /**
     * Shows the device's name and keeps its status; a null device leaves the bar as it is.
     */
    public void updateState(CompanionDeviceModel deviceModel) {
        if (deviceModel == null) {
            return;
        }
        state = deviceModel.deviceStatus;
        primaryView.setDeviceTitle(deviceModel.deviceName);
        primaryView.setDeviceIcon(deviceModel.deviceIcon);
    }

    /**
     * 1 is playing (the button offers pause), 4 is buffering (progress shown); others show play.
     */
    public void updatePlaybackButtons(int playbackState) {
        primaryView.playing = playbackState == 1;
        controlsView.setSelected(playbackState == 1);
        progressView.setVisibility(playbackState == 4 ? VISIBLE : GONE);
    }

    public void updateContent(PlayerState playerState) {
        if (playerState instanceof PlayerState.PlayerStateSuccess) {
            PlayerState.PlayerStateSuccess success = (PlayerState.PlayerStateSuccess) playerState;
            primaryView.setVideoTitle(success.title);
            titleView.setText(success.title);
            subtitleView.setText(success.subTitle);
        }
    }

    public void onCastDeviceDetailsUpdated(ICompanionDeviceModel device) {
        state = device.getDeviceStatus();
        primaryView.setDeviceTitle(device.getDeviceName());
        primaryView.setDeviceIcon(device.getDeviceIcon());
    }

    public void onCastPlayerDetailsUpdated(CompanionPlayerMetadata metadata) {
        primaryView.setVideoTitle(metadata.getSubTitle());
        subtitleView.setText(metadata.getSeasonEpisodeTitle());
    }

    public void onCastPlayerBufferingStarted() {
        progressView.setVisibility(VISIBLE);
    }

    public void onCastPlayerBufferingEnded() {
        progressView.setVisibility(GONE);
    }

    public void onCastPlayerStatusUpdated(int status) {
        updatePlaybackButtons(status);
    }

    public void onConnectionFailed() {
        progressView.setVisibility(GONE);
        connectionIndicatorView.startAnimation(hideAnimation);
    }

    /**
     * Another app runs on the device: its message replaces the title, subtitle and controls.
     */
    public void onCastPlayerAppActive(ICastPlayerAppsStateModel details) {
        warningState = 1;
        titleView.setVisibility(GONE);
        subtitleView.setVisibility(GONE);
        controlsView.setVisibility(GONE);
        connectionIndicatorView.setVisibility(GONE);
        if (details != null) {
            messageView.setText(details.getStateMessage());
            messageView.setVisibility(VISIBLE);
        }
    }

    public void onCastPlayerAppInactive() {
        warningState = 0;
        messageView.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        subtitleView.setVisibility(VISIBLE);
        controlsView.setVisibility(VISIBLE);
        connectionIndicatorView.setVisibility(VISIBLE);
    }
}
