/*
 * Drives a linear-TV player overlay by turning player callbacks into state changes on its
 * TrickplayView, a short-info panel and a third-party app-link panel. onCreateView binds the
 * views. When the live-label feature is on and the context is an Activity, it also builds the
 * live-label tooltip; later methods assume these bindings exist. setLiveStreamModel is the main
 * data path: it pushes entitlements into the trickplay, decides whether the live-label tooltip is
 * positioned or hidden, and maps the stream position onto the current program tile for the
 * trickplay. showAppLink and showPlayerInfo switch between the two info panels, and a main-thread
 * handler carries delayed info-label updates that onDetachedFromWindow cancels.
 */
package com.ralrevex.horizon.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.actions3.ActionButtonsBuilder;
import app.player.controls.LiveLabelTooltip;
import app.player.controls.OverlayEventListener;
import app.player.controls.PlayerOverlay;
import metadata.primary.PrimaryMetadataBuilder;
import app.playback.ViewUtils;
import app.fragment.ViewFragmentKt;
import app.watchtv.PlaybackPosition;
import app.watchtv.StreamModel;

import com.ralrevex.horizon.ui.action.ActionButton;
import com.ralrevex.horizon.ui.base.HznHoverSeekBar;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.player.PlayerInfoMessage;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;
import com.ralrevex.orionandroid.model.titlecard.AppLinkMessage;
import com.ralrevex.orionandroid.uicomponents.base.InflateConstraintLayout;

import java.util.List;

/**
 * Abstract overlay for linear playback that can swap the trickplay controls for a third-party app
 * link panel. Subclasses supply the metadata builders, channel strip, tile lookup and live label
 * listener. The view fields are assigned in onCreateView, and most methods use trickPlay without
 * a null check, so the layout must contain these ids.
 */
public abstract class ThirdPartyLinearPlayerOverlay extends InflateConstraintLayout implements PlayerOverlay {

    public TrickplayView trickPlay;
    public ViewGroup shortInfoContainer;
    public TextView shortInfoTitle;
    public TextView shortInfoLabel;
    public View thirdPartyContainer;
    public TextView thirdPartyTitle;
    public TextView thirdPartyMessage;
    public ActionButton thirdPartyAction;

    /**
     * Null unless the live-label feature was on and the context was an Activity when onCreateView
     * ran, so every use goes through a null check.
     */
    public LiveLabelTooltip liveLabelHelper;
    /**
     * Read once from the feature switch in onCreateView; later changes to the switch do not reach
     * this view.
     */
    public boolean liveLabelEnabled;

    /**
     * Bound to the main looper so delayed runnables touch views on the UI thread;
     * onDetachedFromWindow clears every pending callback on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public ThirdPartyLinearPlayerOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThirdPartyLinearPlayerOverlay(Context context) {
        super(context);
    }

    @Override
    public abstract void setListener(OverlayEventListener listener);

    @Override
    public abstract PrimaryMetadataBuilder getProgramMetadataBuilder();

    public abstract PrimaryMetadataBuilder getSynopsisMetadataBuilder();

    @Override
    public abstract View getMoreButtonView();

    @Override
    public abstract ActionButtonsBuilder getProgramActionsBuilder();

    @Override
    public abstract View getChannelsStripView();

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        trickPlay = findViewById(R.id.trick_play_view);
        shortInfoContainer = findViewById(R.id.player_short_info_container);
        shortInfoTitle = findViewById(R.id.player_short_info_title);
        shortInfoLabel = findViewById(R.id.player_short_info_label);

        thirdPartyContainer = findViewById(R.id.third_party_app_container);
        thirdPartyTitle = findViewById(R.id.third_party_app_title);
        thirdPartyMessage = findViewById(R.id.third_party_app_message);
        thirdPartyAction = findViewById(R.id.third_party_app_action);

        liveLabelEnabled = FeatureSwitcher.isLiveLabelEnabled();
        if (liveLabelEnabled &&
                context instanceof Activity) {
            liveLabelHelper = new LiveLabelTooltip((Activity) context,
                    true, getLiveLabelClickListener());
        }
    }

    public abstract boolean isLivePosition(long playerPositionInTimeline);

    public abstract boolean canScrub(SeekBar playbackSeekBar);

    public abstract ZappingProgramTileView getCurrentView();

    public abstract ProgramTile getProgramTileAt(long time);

    public abstract View.OnClickListener getLiveLabelClickListener();

    /**
     * Does nothing when the tooltip was never created.
     */
    public void hideLiveLabel() {
        if (liveLabelHelper != null) {
            liveLabelHelper.hideTooltip();
        }
    }

    @Override
    public void onPlaybackEnded() {
        // Setting locked first makes showControls return early, so the controls stay hidden after
        // playback ends until unlockAndShow, onReset or startScrubbing clears the flag.
        trickPlay.locked = true;
        trickPlay.hideControls();
        trickPlay.hideProgress();

        hideLiveLabel();
    }

    @Override
    public void showAppLink(AppLinkMessage message, View.OnClickListener listener) {
        // Hides the short info and the whole trickplay so the app-link panel is the only info
        // shown; showPlayerInfo does the reverse for the two containers.
        ViewUtils.setVisibilityAll(View.GONE, shortInfoContainer, shortInfoLabel, trickPlay);

        ViewFragmentKt.setVisible(thirdPartyContainer);
        thirdPartyTitle.setText(message.getLabel());
        thirdPartyMessage.setText(message.getMessage());
        thirdPartyAction.setOnClickListener(listener);

        Resources resources = getResources();
        // The button gets the third-party error label and the leave-app icon each time the panel
        // is shown.
        thirdPartyAction.onLabelChanged(1, resources.getString(R.string.ASSET_THIRD_PARTY_ERROR_BUTTON));
        thirdPartyAction.setToneTheme(0);
        thirdPartyAction.setIcon(new int[]{R.drawable.ic_general_leave_app});
    }

    @Override
    public void hideAppLink() {
        trickPlay.resetToPlaying();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setSeekEnabled(boolean isEnabled) {
        trickPlay.hideControls();
        hideLiveLabel();
    }

    @Override
    public void showPlayerInfo(final PlayerInfoMessage message) {
        ViewFragmentKt.setGone(thirdPartyContainer);
        ViewFragmentKt.setVisible(shortInfoContainer);

        shortInfoTitle.setText(message.getTitle());
        shortInfoLabel.setText(message.getInitialMessage());

        // A positive delay schedules a one-off swap from the initial to the updated message; zero
        // or a negative delay keeps the initial message. The runnable holds the message, and the
        // pending update is dropped if the view detaches first.
        final long delay = message.getUpdateDelay();
        if (delay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shortInfoLabel.setText(message.getUpdatedMessage());
                }
            }, delay);
        }
    }

    @Override
    public void hideSynopsis() {
        trickPlay.setPaused();
    }

    @Override
    public void hideChannels() {
        trickPlay.onReset();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideLiveLabel();
        // Passing null removes every pending runnable and message, including delayed info-label
        // updates, so none runs against a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setLiveStreamModel(StreamModel streamModel) {
        // Entitlements are applied on every model update, before any early return, so the buttons
        // reflect the latest permissions even when scrubbing is off.
        trickPlay.setScrubAvailable(streamModel.isScrubAvailable);

        PermissionModel permissionModel = streamModel.permissionModel;
        trickPlay.setPlayButtonEnabled(permissionModel.isPlaybackEntitled());
        trickPlay.setPauseButtonEnabled(permissionModel.isPauseEntitled());

        trickPlay.setAllowFastBackward(permissionModel.isSkipBackwardEntitled());
        trickPlay.setAllowFastForward(permissionModel.isSkipForwardEntitled());
        trickPlay.setAdsRestrictionOnly(permissionModel.isAdsRestrictionOnly());

        // Without scrubbing the tooltip is hidden and the method returns here, so the trickplay
        // position and duration below are not updated either.
        if (!streamModel.isScrubAvailable) {
            hideLiveLabel();
            return;
        }

        if (liveLabelEnabled) {
            ZappingProgramTileView currentProgramTileView = getCurrentView();
            if (currentProgramTileView != null) {

                ProgramTile tile = currentProgramTileView.getProgramTile();
                PlaybackPosition playbackPosition = streamModel.playbackPosition;
                long positionInTimeline = playbackPosition.playerPositionInTimeline;

                // Both bounds are strict: a position exactly at the tile's start or end time does
                // not count as broadcasting.
                boolean isCurrentTileBroadcasting = tile.getStartTime() < positionInTimeline
                        && tile.getEndTime() > positionInTimeline;

                // Strictly more than 1000 ms of stream must remain, so the label is hidden at or
                // within one second of the stream's end.
                boolean remains1SecOrMore = playbackPosition.streamDuration - playbackPosition.playerPosition > 1000L;

                if (isCurrentTileBroadcasting && remains1SecOrMore) {
                    HznHoverSeekBar hoverSeekBar = currentProgramTileView.getSeekBar();
                    List<Range<Long>> adsRangeList = streamModel.adsRangeList;

                    // ad ranges are matched against the playback position in percent of the total duration
                    boolean isInAdRange = false;
                    long totalDuration = playbackPosition.streamDuration;
                    // A zero duration skips the percentage and leaves isInAdRange false. Example:
                    // playerPosition 90000 ms of 1800000 ms gives 9000000 / 1800000 = 5, which is
                    // then matched against each ad range; integer division rounds down.
                    if (totalDuration != 0L) {
                        long positionPercent = playbackPosition.playerPosition * 100 / totalDuration;
                        for (Range<Long> adRange : adsRangeList) {
                            if (adRange.contains(positionPercent)) {
                                isInAdRange = true;
                                break;
                            }
                        }
                    }

                    boolean shouldShowLiveLabel = true;
                    // Only ads-restriction-only streams hide the label during an ad; other streams
                    // show it whatever the ad ranges.
                    if (streamModel.permissionModel.isAdsRestrictionOnly() && isInAdRange) {
                        shouldShowLiveLabel = false;
                    }

                    // The tooltip is positioned only when it exists, the tile has a seek bar, the
                    // subclass allows scrubbing on it and no ad rule blocks it; any failed
                    // condition hides it.
                    if (liveLabelHelper != null && hoverSeekBar != null && canScrub(hoverSeekBar) && shouldShowLiveLabel) {
                        liveLabelHelper.positionTooltip(hoverSeekBar);
                    } else {
                        hideLiveLabel();
                    }
                } else {
                    hideLiveLabel();
                }
            }
        }

        // The trickplay window is mapped onto the program tile only at a live position as judged
        // by the subclass; start and end are the timeline times of stream offsets zero and
        // streamDuration.
        if (isLivePosition(streamModel.playbackPosition.playerPositionInTimeline)) {

            PlaybackPosition playbackPosition = streamModel.playbackPosition;
            long positionInTimeline = playbackPosition.playerPositionInTimeline;
            long start = positionInTimeline - playbackPosition.playerPosition;
            long end = start + playbackPosition.streamDuration;
            ProgramTile tile = getProgramTileAt(positionInTimeline);
            if (tile != null) {
                // position and duration of the trickplay relative to the current program tile
                long position;
                long duration = 0L;
                // In each branch duration is min(end, tileEnd) minus (positionInTimeline -
                // position), the timeline time of trickplay zero. Example with positionInTimeline
                // 10000000, playerPosition 600000, streamDuration 600000 (start 9400000, end
                // 10000000) and a tile from 9000000 to 11000000: live without start-over gives
                // position 600000 and duration 600000; with start-over position counts from the
                // tile start, 1000000, and duration is 1000000; non-live takes min(1000000,
                // 600000) = 600000 and duration 600000.
                if (streamModel.isLive) {
                    if (!streamModel.isStartOverAvailable) {
                        position = positionInTimeline - Math.max(tile.getStartTime(), start);
                        // When start is not before the current timeline position, duration stays
                        // 0.
                        if (start < positionInTimeline) {
                            duration = Math.min(end, tile.getEndTime()) + position - positionInTimeline;
                        }
                    } else {
                        position = positionInTimeline - tile.getStartTime();
                        duration = Math.min(end, tile.getEndTime()) + position - positionInTimeline;
                    }
                } else {
                    position = Math.min(positionInTimeline - tile.getStartTime(), playbackPosition.playerPosition);
                    duration = Math.min(end, tile.getEndTime()) + position - positionInTimeline;
                }
                trickPlay.setPosition(position, duration);
            }
        }
    }

    @Override
    public void setTrickPlayEventListener(TrickplayView.TrickplayListener listener) {
        trickPlay.setEventListener(listener);
    }


    @Override
    public void setPlaying(boolean playing) {
        trickPlay.showControls();
    }

    @Override
    public void resetPlayer() {
        trickPlay.startScrubbing();
    }

}
