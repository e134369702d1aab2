package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralrevex.horizon.ui.action.ActionButtonsView;

import app.promo.PromoRow;
import companiondevice.CompanionPlaybackPresenter;

/**
 * The full companion device screen (CompanionActivity, R.id.companionDeviceView): the device's
 * identifier with its picker arrow, the player controls (or the app the device runs), the device
 * volume bar and the more-actions buttons. No layout file holds it, so its parts are built here,
 * as MiniCompanionDeviceView's are. It is active while attached to a window.
 */
public class CompanionDeviceView extends LinearLayout {

    public final CompanionDeviceIdentifierView headerView;
    public final CompanionDevicePlayerControlView playerControlView;
    public final VolumeBar progressView;
    public final ActionButtonsView moreActionsView;
    /** Plays, pauses and seeks the device for the player controls. */
    public final CompanionPlaybackPresenter presenter = new CompanionPlaybackPresenter();
    /** The promotion shown over the view, if any; the app view's logo closes it. */
    public PromoRow promoRow;
    public boolean active;

    public CompanionDeviceView(Context context) {
        this(context, null);
    }

    public CompanionDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new CompanionDeviceIdentifierView(context);
        playerControlView = new CompanionDevicePlayerControlView(context);
        progressView = new VolumeBar(context);
        moreActionsView = new ActionButtonsView(context);
        playerControlView.setPlayerListener(new PlayerViewListener(this));
        playerControlView.setAppListener(new AppViewListener(this));
        addView(headerView);
        addView(playerControlView);
        addView(progressView);
        addView(moreActionsView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        active = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        active = false;
        super.onDetachedFromWindow();
    }

    public ActionButtonsView getMoreActionsView() {
        return moreActionsView;
    }

    /** The device's volume (player.PlayerController's steps); dimmed while the sound is off. */
    public static class VolumeBar extends ProgressBar {

        public VolumeBar(Context context) {
            super(context, null, android.R.attr.progressBarStyleHorizontal);
        }

        public void setProgress(boolean soundOn, long volume, long maxVolume) {
            setMax((int) maxVolume);
            setProgress((int) volume);
            setEnabled(soundOn);
        }
    }

    /** The player controls' way back to this view (its presenter). */
    public static final class PlayerViewListener implements CompanionDevicePlayerView.CompanionPlayerListener {
        public final CompanionDeviceView outer;

        public PlayerViewListener(CompanionDeviceView outer) {
            this.outer = outer;
        }
    }

    /** The app view's way back to this view (its promotion). */
    public static final class AppViewListener implements CompanionDeviceAppView.AppListener {
        public final CompanionDeviceView outer;

        public AppViewListener(CompanionDeviceView outer) {
            this.outer = outer;
        }
    }
}
