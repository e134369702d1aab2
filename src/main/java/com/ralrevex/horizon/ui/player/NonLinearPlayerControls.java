package com.ralrevex.horizon.ui.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.actions3.ActionButtonsBuilder;
import app.format.DateTimeFormatting;
import app.metrics.StringCatalog;
import app.player.controls.ExpandableAlphaListener;
import app.player.controls.NonLinearClickListener;
import app.player.controls.NonLinearExpandListener;
import app.player.controls.NonLinearSeekHandler;
import app.player.controls.PlayerBarViews;
import kotlin.Lazy;
import metadata.primary.PrimaryMetadataBuilder;

import com.ralrevex.horizon.ui.action.PlayerActionsCompactView;
import com.ralrevex.horizon.ui.bingeviewing.PlayerRecommendationsView;
import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;
import com.ralrevex.orionandroid.uicomponents.view.ProviderLogoView;

import org.koin.java.KoinJavaComponent;

/**
 * The controls over VOD and recording playback: the player bar (title, logo, synopsis, seek bar),
 * the trick-play buttons, the info message, and the end-of-playback recommendations. Layout mode 2
 * is the compact (portrait) layout, where swipes expand and collapse the synopsis.
 */
public class NonLinearPlayerControls extends FrameLayout implements PlayerBarViews.ClickTarget {

    /** Receives the controls' events; the presenter's ControlsCallbacks is the only one. */
    public interface Listener {
    }

    /** Receives lock, close and end-of-playback events; set by setListener. */
    public abstract static class ControlsListener {
        /** The controls this listener is set on. */
        public NonLinearPlayerControls this$0;

        public abstract void onLockChanged(boolean on);

        public abstract void onEndOfPlaybackClosed();

        public abstract void onCloseClicked();
    }

    /** The seek bar callbacks of these controls. */
    public static final class SeekCallbackImpl implements PlayerBarViews.SeekCallbacks {
        public final NonLinearPlayerControls controls;

        public SeekCallbackImpl(NonLinearPlayerControls controls) {
            this.controls = controls;
        }
    }

    /** The next-episode button of the end-of-playback view, with its countdown. */
    public static final class NextEpisodeView extends TextView {
        /** A next episode is set and may be shown. */
        public boolean available;

        public NextEpisodeView(Context context) {
            super(context);
        }

        /** The next item's title and episode line, shown above the countdown. */
        public String title = "";
        public String subtitle = "";

        public void setCountdown(int seconds) {
            setText(title + "\n" + subtitle + "\n" + seconds);
        }
    }

    /** The seek position and the remaining time shown while seeking. */
    public static final class TimeRangeView extends TextView {
        public TimeRangeView(Context context) {
            super(context);
        }

        public void setTimes(long left, long right) {
            setText(PlayerBarSeekControlView.formatTime(left) + " / " + PlayerBarSeekControlView.formatTime(right));
        }
    }

    public final Lazy<DateTimeFormatting> timeFormatter = KoinJavaComponent.inject(DateTimeFormatting.class);
    /** The string catalog the controls' accessibility announcement reads. */
    public final Lazy<StringCatalog> dependencies = KoinJavaComponent.inject(StringCatalog.class);

    public final int layoutMode;
    public final boolean isCompactMode;
    /** 1 = controls shown, 2 = controls shown with the synopsis, as the auto-hide task reads it. */
    public int state;
    public int expandState;
    /** 2 = next episode, 3 = recommendations. */
    public int endOfPlaybackMode;
    public boolean isEndOfPlaybackShown;
    public boolean isControlsShown;
    public boolean isExpanded;
    public boolean isSeeking;
    public boolean hasSeekProgress;
    public boolean isSeekPreviewEnabled = true;
    public long bingeViewingEndPosition;

    public Listener listener;
    public ControlsListener controlsListener;

    public final PlayerBarViews playerBar = new PlayerBarViews();
    public final FrameLayout controlsContainer;
    public final TrickplayView trickplayView;
    public final PlayerRecommendationsView recommendationsView;
    public final FrameLayout infoMessageContainer;
    public final TextView infoTitleView;
    public final TextView infoMessageView;
    public final TextView timeLeftView;
    public final TextView announcementView;
    public ScreenlockView screenlockView;
    public final NextEpisodeView nextEpisodeView;
    public final TimeRangeView timeRangeView;
    /** The feedback shown when a scrub is refused; null keeps the previous one. */
    public String unskippableMessage;
    public Group seekGroup;
    public ValueAnimator seekAnimator;

    public NonLinearPlayerControls(Context context, int layoutMode) {
        super(context);
        this.layoutMode = layoutMode;
        this.isCompactMode = layoutMode == 2;
        controlsContainer = new FrameLayout(context);
        // The tag holds the last seen visibility of the container.
        controlsContainer.setTag(Integer.valueOf(View.VISIBLE));
        trickplayView = new TrickplayView(context);
        recommendationsView = new PlayerRecommendationsView(context);
        recommendationsView.setVisibility(View.GONE);
        infoMessageContainer = new FrameLayout(context);
        infoMessageContainer.setVisibility(View.GONE);
        infoTitleView = new TextView(context);
        infoMessageView = new TextView(context);
        timeLeftView = new TextView(context);
        announcementView = new TextView(context);
        infoMessageContainer.addView(infoTitleView);
        infoMessageContainer.addView(infoMessageView);
        nextEpisodeView = new NextEpisodeView(context);
        nextEpisodeView.setVisibility(View.GONE);
        nextEpisodeView.setOnClickListener(new NonLinearClickListener(this));
        timeRangeView = new TimeRangeView(context);
        playerBar.bottomBar = new LinearLayout(context);
        playerBar.titleView = new TextView(context);
        playerBar.subtitleView = new TextView(context);
        playerBar.providerLogo = new ProviderLogoView(context);
        playerBar.offlineIconView = new ImageView(context);
        playerBar.offlineIconView.setVisibility(View.GONE);
        playerBar.actionsView = new PlayerActionsCompactView(context);
        playerBar.bottomBar.addView(playerBar.providerLogo);
        playerBar.bottomBar.addView(playerBar.titleView);
        playerBar.bottomBar.addView(playerBar.subtitleView);
        playerBar.bottomBar.addView(playerBar.offlineIconView);
        playerBar.bottomBar.addView(playerBar.actionsView);
        playerBar.synopsisView = new PlayerBarSynopsisView(context);
        playerBar.synopsisView.setOnExpansionUpdateListener(new ExpandableAlphaListener(playerBar));
        playerBar.expandListener = new NonLinearExpandListener(this);
        playerBar.seekBar = new PlayerBarSeekControlView(context);
        playerBar.seekBar.setListener(new NonLinearSeekHandler(playerBar, new SeekCallbackImpl(this)));
        controlsContainer.addView(trickplayView);
        controlsContainer.addView(playerBar.synopsisView);
        controlsContainer.addView(playerBar.seekBar);
        controlsContainer.addView(playerBar.bottomBar);
        controlsContainer.addView(timeRangeView);
        controlsContainer.addView(timeLeftView);
        addView(controlsContainer);
        addView(infoMessageContainer);
        addView(recommendationsView);
        addView(nextEpisodeView);
        addView(announcementView);
        isControlsShown = true;
        state = 1;
    }

    public void setListener(ControlsListener controlsListener) {
        this.controlsListener = controlsListener;
        if (controlsListener != null) {
            controlsListener.this$0 = this;
        }
    }

    public void setControlsVisibility(int visibility) {
        controlsContainer.setVisibility(visibility);
    }

    public void showControls() {
        isControlsShown = true;
        state = isExpanded ? 2 : 1;
        setControlsVisibility(View.VISIBLE);
        trickplayView.showControls();
    }

    public void hideControls() {
        isControlsShown = false;
        state = 0;
        trickplayView.hideControls();
        setControlsVisibility(View.INVISIBLE);
    }

    /** Hides the trick-play buttons and leaves the bar. */
    public void hideButtons() {
        trickplayView.hideControls();
    }

    /** The buttons hide by themselves while they are shown and the user is not seeking. */
    public boolean hasAutoHideButtons() {
        return isControlsShown && !isSeeking && !isScreenLocked();
    }

    public void onUserInteraction() {
        if (!isControlsShown && !isScreenLocked()) {
            showControls();
        }
    }

    public void refreshControls() {
        trickplayView.updatePlayPauseButton();
    }

    public void expand() {
        isExpanded = true;
        state = 2;
    }

    public void collapse() {
        isExpanded = false;
        state = isControlsShown ? 1 : 0;
        playerBar.collapseSynopsis();
    }

    public boolean isScreenLocked() {
        return trickplayView.locked;
    }

    /** Locks the screen again after the controls were rebuilt while locked. */
    public void restoreScreenLock() {
        trickplayView.locked = true;
        hideControls();
    }

    public void setTitle(String title) {
        playerBar.titleView.setText(title);
    }

    public void setEpisodeIndicator(String episode) {
        playerBar.subtitleView.setText(episode);
    }

    public void setProviderLogo(ProviderLogoModel logo) {
        playerBar.providerLogo.setProvider(logo.getProviderLogo(), logo.getProviderTitle());
    }

    /** BingeViewingTask: a next item exists, so the next-episode view may be shown. */
    public void setBingeViewingAvailabilityState(boolean available) {
        nextEpisodeView.available = available;
    }

    public void setBingeViewTitle(String title) {
        nextEpisodeView.title = title;
    }

    public void setBingeViewSubTitle(String subtitle) {
        nextEpisodeView.subtitle = subtitle;
    }

    /** The next item's picture, loaded by PreviewBitmapLoader; shown above the text. */
    public void setBingeViewPreview(Bitmap preview) {
        nextEpisodeView.setCompoundDrawablesWithIntrinsicBounds(null,
                preview == null ? null : new BitmapDrawable(getResources(), preview), null, null);
    }

    public long getBingeViewingEndPosition() {
        return bingeViewingEndPosition;
    }

    public void prepareEndOfPlayback() {
        collapse();
        hideControls();
    }

    public void showEndOfPlayback(int delay, boolean animate) {
        isEndOfPlaybackShown = true;
        if (endOfPlaybackMode == 3) {
            recommendationsView.setVisibility(View.VISIBLE);
        } else if (endOfPlaybackMode == 2) {
            nextEpisodeView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEndOfPlayback() {
        isEndOfPlaybackShown = false;
        endOfPlaybackMode = 0;
        bingeViewingEndPosition = 0L;
        recommendationsView.setVisibility(View.GONE);
        nextEpisodeView.setVisibility(View.GONE);
    }

    /** Closes the controls and the end-of-playback view, as when leaving the player. */
    public void close() {
        hideEndOfPlayback();
        hideControls();
    }

    public PrimaryMetadataBuilder getMetadataBuilder() {
        return playerBar.synopsisView.metadataView.getBuilder();
    }

    public void setSynopsis(String synopsis) {
        playerBar.synopsisView.setSynopsis(synopsis);
    }

    /** Shows a seek preview image labelled with its time; null clears it. */
    public void showThumbnail(Bitmap thumbnail, String time) {
        PlayerBarSeekControlView.ThumbnailPreview preview = playerBar.seekBar.thumbnailPreview;
        preview.setThumbnail(thumbnail);
        preview.setContentDescription(time);
    }

    public ScreenlockView getScreenlockView() {
        return screenlockView;
    }

    /**
     * After a rotation the synopsis collapses and a shown end-of-playback view is hidden;
     * PlayerPresenter then offers the pending next item again for the new layout (guess).
     */
    public void onOrientationChanged(int orientation) {
        collapse();
        if (isEndOfPlaybackShown) {
            hideEndOfPlayback();
        }
    }

    public int getCurrentOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /** The extra controls are the player bar's actions. */
    public void showExtraControls() {
        playerBar.actionsView.setVisibility(View.VISIBLE);
    }

    public void hideExtraControls() {
        playerBar.actionsView.setVisibility(View.GONE);
    }

    /** The builder of the player bar's action buttons. */
    public ActionButtonsBuilder getActionsBuilder() {
        return playerBar.actionsView.actionsBuilder;
    }

    /** The padding before the SCTE offset that may not be skipped; the trickplay skips stop at it. */
    public void setUnskippableRange(Range<Long> range) {
        trickplayView.setUnskippableRange(range);
    }

    public void setUnskippableMessage(String message) {
        unskippableMessage = message;
    }

    /**
     * Applies the trick-play permissions to the buttons; a non-null message replaces the
     * unskippable feedback.
     */
    public void setPermissions(PermissionModel permissions, String message, boolean hasEpgData) {
        trickplayView.setAllowFastForward(permissions.isFastForwardEntitled());
        trickplayView.setAllowFastBackward(permissions.isRewindBackwardEntitled());
        trickplayView.setAdsRestrictionOnly(permissions.isAdsRestrictionOnly());
        if (message != null) {
            setUnskippableMessage(message);
        }
    }

    /** A click on one of the player bar's controls counts as user interaction. */
    public void onControlClick(View view) {
        onUserInteraction();
    }
}
