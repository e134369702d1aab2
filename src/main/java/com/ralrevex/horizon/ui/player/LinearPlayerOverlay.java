/*
 * Runs a player overlay built around a strip of channel and programme tiles, an optional quick
 * zapping picker and the inherited trick-play bar. showRecommendation hands in the tile source and
 * channel index; its first call also wires tile actions and synopsis events through to the
 * listener stored by setListener, which it casts to OverlayEventHandler. D-pad keys and taps
 * scroll or reveal the strip and open or close the floating tile of the current programme.
 * setPlaying and setSeekEnabled show or hide the strip. The shared state (channelList,
 * channelIndex, expandedProgramme, pendingExpand) is read by most callbacks, so initViews must run
 * before setListener or showRecommendation touch channelTiles.
 */
package com.ralrevex.horizon.ui.player;

import app.actions3.ActionButtonsBuilder;
import app.activity.ActivityAccess;
import ui.animation.NoOpTransitionListener;
import app.player.controls.OverlayCallback;
import app.player.controls.OverlayEventListener;
import app.player.controls.SeekProgressListener;
import di.inject.DependencyResolver;
import floattile.FloatingTileHost;
import ui.zapping.ZappingOverlayHost;
import lazyinit.LazyValue;
import livetv.ProgrammeTileSource;
import app.watchtv.StreamModel;
import widget.listeners.MediaItem2;
import app.media.model.ProgramItem;
import app.media.model.ThirdPartyModel;
import metadata.primary.PrimaryMetadataBuilder;
import app.offline3.DownloadButton;
import player.LinearPlayerPresenter;
import player.LinearPlayerPresenter.OverlayEventHandler;
import player.ScreenLockAction;
import playeractions.ReplayButton;
import playeractions.WatchButton;
import programme.ProgrammeTileResolver;
import ui.quickzapping.QuickZappingListener;
import text.StringUtil;
import transitions.TransitionHelper;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import watch.WatchItem;
import app.actions4.WatchAction;
import app.layout2.PageCallback;
import app.layout2.ProgramTileListenerWrapper;
import app.layout2.ZappingForwarder;
import app.layout2.ZappingProgramAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.transition.Fade;
import androidx.transition.Transition;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.horizon.ui.player.quickzapping.QuickZappingPickerView;
import com.ralrevex.horizon.ui.player.zapping.HardZappingView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LinearPlayerOverlay extends ThirdPartyLinearPlayerOverlay {
    /**
     * A single instance is kept so that the removeCallbacks call in onDetachedFromWindow matches
     * the Runnable posted from hideLoading.
     */
    public final Runnable refreshTask = new ZappingRefreshTask();
    /**
     * Resolved lazily; it maps a playback position to a tile index and an index to a tile in
     * getProgramTileAt and onPageSelected.
     */
    public final LazyValue<ProgrammeTileResolver> tileResolver;
    public final LazyValue<ActivityAccess> trackingService = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    /**
     * Scaled touch slop read from ViewConfiguration in initViews; onTouchEvent uses it to tell a
     * tap from a drag.
     */
    public int touchSlop;
    public boolean touchDown;
    /**
     * Coordinates of the last ACTION_DOWN. They are reset to -1 whenever no gesture is being
     * tracked.
     */
    public float downX, downY;
    public ViewGroup shadowContainer;
    public HardZappingView channelTiles;
    public QuickZappingPickerView quickZappingPicker;
    /**
     * Null until the first showRecommendation call. That null state decides whether the listeners
     * are wired and gates several key and stream-model paths.
     */
    public ProgrammeTileSource channelList;
    public int channelIndex;
    /**
     * Set by the first showRecommendation call and consumed once by hideLoading, which then calls
     * showChannels on the next pre-draw.
     */
    public boolean pendingExpand;
    /**
     * Host of the tile last reported as expanded through onTileExpanded; showChannels toggles it.
     */
    public ZappingOverlayHost expandedProgramme;
    /**
     * Every handler casts this to OverlayEventHandler, so a listener of any other type makes them
     * throw ClassCastException.
     */
    public OverlayEventListener overlayListener;

    public LinearPlayerOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors inject the resolver in the same way, so either inflation path ends up
        // with the same lazy value.
        this.tileResolver = DependencyResolver.inject(ProgrammeTileResolver.class, null, null, 6);
    }

    public LinearPlayerOverlay(Context context) {
        super(context);
        this.tileResolver = DependencyResolver.inject(ProgrammeTileResolver.class, null, null, 6);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_linear_player_overlay;
    }

    @Override
    public void hideControls() {
        trickPlay.hide();
    }

    @Override
    public void initViews(Context context, AttributeSet attrs) {
        super.initViews(context, attrs);
        // The slop is scaled to the screen density, so the tap test in onTouchEvent behaves the
        // same across devices.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        shadowContainer = findViewById(R.id.shadow_container);
        AppUtilsKt.markNoHideDescendants(shadowContainer);
        channelTiles = findViewById(R.id.channel_tiles);
        quickZappingPicker = findViewById(R.id.quick_zapping_picker);
        // Initialisation callbacks from the strip are routed back to this overlay through
        // OverlayCallback.
        channelTiles.setInitializedListener(new OverlayCallback(this));
        // The picker is optional in the layout. Without it no zapping listener is installed and
        // the strip gets no picker reference.
        if (quickZappingPicker != null) {
            QuickZappingListener zappingListener = new QuickZappingListener() {
                @Override
                public void onPickerClosed() {
                    // Closing the picker clears the presenter's open flag and schedules the
                    // controls to hide again.
                    LinearPlayerPresenter presenter = ((OverlayEventHandler) overlayListener).presenter;
                    presenter.quickZappingOpened = false;
                    presenter.scheduleControlsHide();
                }

                @Override
                public void onPickerOpened() {
                    OverlayEventHandler handler = (OverlayEventHandler) overlayListener;
                    LinearPlayerPresenter presenter = handler.presenter;
                    // While the picker is open, pending hide and show requests are cancelled so
                    // the controls stay as they are.
                    presenter.quickZappingOpened = true;
                    presenter.cancelHideControls();
                    handler.presenter.cancelShowControls();
                }

                @Override
                public void onPickerReset() {
                }

                @Override
                public void onChannelPicked(int position) {
                }
            };
            // The strip gets a reference to the picker before the forwarder is installed, and
            // picker events reach both the strip and the listener above.
            channelTiles.quickZappingPicker = quickZappingPicker;
            quickZappingPicker.setZappingListener(new ZappingForwarder(channelTiles, zappingListener));
        }
    }

    @Override
    public void showControls() {
        // Showing the current programme view also removes it from accessibility focus;
        // resetSeekBar undoes both steps.
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        if (currentProgramView != null) {
            currentProgramView.show();
            AppUtilsKt.markNotImportantForAccessibility(currentProgramView);
        }
    }

    @Override
    public ProgramTile getProgramTileAt(long position) {
        // Returns null when no tile source has been given yet, or when the source has no tiles for
        // the current channel index.
        if (channelList == null) {
            return null;
        } else {
            LazyProgrammeTiles tiles = channelList.getTiles(channelIndex);
            ProgrammeTileResolver resolver = tileResolver.getValue();
            if (tiles != null) {
                // Two steps: the resolver first finds the index of the tile that covers the
                // position, then fetches the tile at that index.
                int index = resolver.findTileIndex(position, tiles);
                return resolver.getTileAt(index, tiles);
            }
        }
        return null;
    }

    // Collapses the expanded tile of the current programme; returns whether that happened.
    @Override
    public boolean isLive() {
        // The tile collapses only if a current view exists, its floating host is showing and
        // collapse() reports success. Any other case returns false.
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        boolean collapsed = false;
        if (currentProgramView != null) {
            ZappingOverlayHost hostView = currentProgramView.floatTile;
            if ((hostView != null && ((FloatingTileHost) hostView).isShowing()) && currentProgramView.collapse()) {
                collapsed = true;
            }
        }
        return collapsed;
    }

    @Override
    public boolean canScrub(SeekBar seekBar) {
        // Scrubbing needs both the seek bar and the channel strip to be visible; if the strip is
        // null the result is false.
        if (seekBar.getVisibility() == VISIBLE && channelTiles != null) {
            return channelTiles.getVisibility() == VISIBLE;
        }
        return false;
    }

    @Override
    public boolean isChannelsVisible() {
        return false;
    }

    @Override
    public void stopTileAnimation() {
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        if (currentProgramView == null) {
            return;
        }
        // Stops the expand animation of the current tile only. Nothing happens when there is no
        // current view.
        currentProgramView.tileExpandAnimator.stop();
    }

    @Override
    public void resetSeekBar() {
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        if (currentProgramView != null) {
            // Hiding the view marks it important for accessibility again, which reverses
            // showControls.
            currentProgramView.hide();
            AppUtilsKt.markImportantForAccessibility(currentProgramView);
        }
    }

    @Override
    public void refreshActions() {
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        if (currentProgramView != null) {
            ZappingOverlayHost hostView = currentProgramView.floatTile;
            // The floating tile is dismissed only while it is showing.
            if (hostView != null && ((FloatingTileHost) hostView).isShowing()) {
                ZappingOverlayHost currentHost = currentProgramView.floatTile;
                if (currentHost != null) {
                    ((FloatingTileHost) currentHost).dismiss();
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tile is collapsed and the pending refresh removed so that ZappingRefreshTask cannot
        // toggle the strip after the view has left the window.
        collapseCurrentTile();
        removeCallbacks(refreshTask);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When there are no channels, no key is consumed, so the events go back to the default
        // handling.
        if (channelList == null || channelList.size() == 0) {
            return false;
        }
        // Each D-pad key moves the strip one step on its axis (down +1, up -1 vertically; right
        // +1, left -1 horizontally) and then collapses whichever tile is current after the scroll.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            channelTiles.scrollVertically(1);
            collapseCurrentTile();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            channelTiles.scrollVertically(-1);
            collapseCurrentTile();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            channelTiles.scrollHorizontally(1);
            collapseCurrentTile();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            channelTiles.scrollHorizontally(-1);
            collapseCurrentTile();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // ENTER is consumed whenever a current view exists, even if nothing is toggled. The
            // floating tile toggles only when the tile has a model and a non-empty listing id.
            ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
            if (currentProgramView != null) {
                if (currentProgramView.tileModel != null && !StringUtil.isEmpty(currentProgramView.listingId)) {
                    ZappingOverlayHost hostView = currentProgramView.floatTile;
                    if (hostView != null) {
                        ((FloatingTileHost) hostView).toggle();
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // ACTION_DOWN starts a possible tap and ACTION_MOVE keeps it going. Any other action
        // except ACTION_UP, such as ACTION_CANCEL, drops the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown = true;
            downX = event.getX();
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP && touchDown) {
            float distanceX = Math.abs(downX - event.getX());
            float distanceY = Math.abs(downY - event.getY());
            // A tap needs both offsets within the slop. With a slop of 8, a down at (100,100) and
            // an up at (105,103) give 5 and 3, so the strip slides in. An up at (100,112) gives 12
            // vertically and is ignored.
            if (distanceX <= touchSlop && distanceY <= touchSlop) {
                slideChannelsIntoView();
            }
            touchDown = false;
            downX = -1;
            downY = -1;
        } else if (action != MotionEvent.ACTION_MOVE) {
            touchDown = false;
            downX = -1;
            downY = -1;
        }
        // The listener hears every ACTION_UP, including drags, and the event still goes on to the
        // superclass afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP && overlayListener != null) {
            ((OverlayEventHandler) overlayListener).onTouch();
        }
        return super.onTouchEvent(event);
    }

    public final void slideChannelsIntoView() {
        // Animates the strip back to a translationY of zero over 300 ms.
        channelTiles.animate().translationY(0F).setDuration(300L).start();
    }

    public void collapseCurrentTile() {
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        if (currentProgramView != null) {
            currentProgramView.collapse();
        }
    }

    public final void setOverlayVisibility(final int visibility, boolean showChannels) {
        // With animation, a single Fade is started on both containers before the visibility
        // changes below, so the transition captures the old state. When hiding, the strip refresh
        // waits until the fade has ended.
        if (showChannels) {
            Fade fade = new Fade();
            fade.addListener(new NoOpTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    if (visibility != VISIBLE) {
                        channelTiles.refresh();
                    }
                }
            });
            TransitionHelper.beginDelayedTransition(shadowContainer, fade);
            TransitionHelper.beginDelayedTransition(channelTiles, fade);
        } else if (visibility != VISIBLE) {
            // Without animation, hiding refreshes the strip at once.
            channelTiles.refresh();
        }

        // Both INVISIBLE and GONE close the quick zapping picker.
        if (visibility != VISIBLE && quickZappingPicker != null) {
            quickZappingPicker.hide();
        }

        // These visibility changes must come after beginDelayedTransition, or the fade would have
        // no change to animate.
        ViewFragmentKt.setVisibilityIfChanged(channelTiles, visibility);
        ViewFragmentKt.setVisibilityIfChanged(shadowContainer, visibility);
    }

    @Override
    public void onPlaybackEnded() {
        super.onPlaybackEnded();
        // Hides the short info block and clears its title, the same steps that hideAppLink
        // performs after dismissing trick play.
        ViewFragmentKt.setGone(shortInfoContainer);
        shortInfoTitle.setText(null);
    }

    @Override
    public void hideAppLink() {
        trickPlay.dismiss();
        ViewFragmentKt.setGone(shortInfoContainer);
        shortInfoTitle.setText(null);
    }

    @Override
    public void showLoading() {
        // Shows no spinner. The picker is hidden so it is not left open while the stream loads.
        if (quickZappingPicker != null) {
            quickZappingPicker.hide();
        }
    }

    @Override
    public void hideLoading() {
        // The refresh is posted only after layout, so the strip's zapping type is toggled once it
        // has a size.
        ViewFragmentKt.doOnLaidOut(this, () -> post(refreshTask));
        if (pendingExpand) {
            // The flag is cleared before scheduling, so a second hideLoading call does not call
            // showChannels again.
            pendingExpand = false;
            ViewFragmentKt.doOnPreDraw(LinearPlayerOverlay.this, () -> showChannels());
        }
    }

    @Override
    public void setSeekEnabled(boolean enabled) {
        // Entering seek hides the live label and makes the strip invisible; enabled chooses
        // whether that change fades.
        trickPlay.startSeek();
        hideLiveLabel();
        setOverlayVisibility(INVISIBLE, enabled);
    }

    @Override
    public void showTitleCard(ProgramItem item) {
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        if (currentProgramView != null) {
            // The new programme item is bound together with the tile data the view already holds.
            currentProgramView.bind(item, currentProgramView.tileData);
        }
    }

    @Override
    public View getChannelsStripView() {
        return channelTiles.getQuickZappingButton();
    }

    @Override
    public ZappingProgramTileView getCurrentView() {
        return channelTiles.getCurrentProgramView();
    }

    @Override
    public OnClickListener getLiveLabelClickListener() {
        // The click reports the name of the channel at the current channelIndex.
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OverlayEventHandler) overlayListener).onLiveLabelClick(view, channelList.getChannelName(channelIndex));
            }
        };
    }

    @Override
    public View getMoreButtonView() {
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        // This getter and the builder getters that follow return null while the strip has no
        // current programme view.
        return currentProgramView != null ? currentProgramView.getMoreButtonView() : null;
    }

    @Override
    public ActionButtonsBuilder getProgramActionsBuilder() {
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        return currentProgramView == null ? null : currentProgramView.getActionsBuilder();
    }

    @Override
    public PrimaryMetadataBuilder getProgramMetadataBuilder() {
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        return currentProgramView == null ? null : currentProgramView.getMetadataBuilder();
    }

    @Override
    public PrimaryMetadataBuilder getSynopsisMetadataBuilder() {
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        return currentProgramView == null ? null : currentProgramView.getSynopsisMetadataBuilder();
    }

    @Override
    public void onPlayerExpanded() {
        ZappingProgramTileView currentProgramView = channelTiles.getCurrentProgramView();
        if (currentProgramView != null) {
            // Expanding the player dismisses the floating tile of the current programme if there
            // is one.
            ZappingOverlayHost hostView = currentProgramView.getFloatProgramTile();
            if (hostView != null) {
                ((FloatingTileHost) hostView).dismiss();
            }
        }
    }

    @Override
    public void showChannels() {
        // Toggles the last expanded host. The strip records it as the current expanded programme
        // while it is showing and as null once it is closed.
        if (expandedProgramme != null) {
            ZappingOverlayHost hostView = expandedProgramme;
            FloatingTileHost floatingHost = (FloatingTileHost) hostView;
            floatingHost.toggle();
            if (floatingHost.isShowing()) {
                channelTiles.setCurrentExpandedProgramme(hostView);
            } else {
                channelTiles.setCurrentExpandedProgramme(null);
            }
        }
        channelTiles.removeCallbacks(null);
    }

    /**
     * Any position counts as live in this overlay.
     */
    @Override
    public boolean isLivePosition(long position) {
        return true;
    }

    @Override
    public void setListener(final OverlayEventListener overlayEventListener) {
        this.overlayListener = overlayEventListener;
        // Replaces the strip's zapping-state callback each time a listener is set.
        channelTiles.setOnZappingStateChangedListener(new PageCallback() {
            @Override
            public void onPageSelected(int position) {
                int ytChannelIndex = LinearPlayerOverlay.this.channelIndex;
                // Looks up the tile at the selected page in the current channel's tiles; the live
                // label hides only when such a tile exists.
                LazyProgrammeTiles tiles = channelList.getTiles(ytChannelIndex);
                ProgramTile tile = tileResolver.getValue().getTileAt(position, tiles);
                if (tile == null) {
                    return;
                }
                hideLiveLabel();
            }

            @Override
            public void onScrollActiveChanged(boolean isActive) {
                channelTiles.setScrolling(isActive);
            }
        });
        channelTiles.setSeekBarProgressListener(new SeekProgressListener() {
            @Override
            public void onSeekProgress(SeekBar seekBar, long progress, int state) {
                // State 2 hides the controls. State 3 schedules a hide and then seeks to progress.
                // Every other state cancels progress updates and pending hide and show requests.
                switch (state) {
                    case 2:
                        ((OverlayEventHandler) overlayListener).presenter.controls.hide();
                        break;
                    case 3:
                        ((OverlayEventHandler) overlayListener).presenter.scheduleControlsHide();
                        ((OverlayEventHandler) overlayListener).onSeekTo(progress);
                        break;
                    default:
                        OverlayEventHandler handler = (OverlayEventHandler) overlayListener;
                        handler.presenter.cancelProgressUpdate();
                        handler.presenter.cancelHideControls();
                        handler.presenter.cancelShowControls();
                        break;
                }
            }
        });
    }

    @Override
    public void setLiveMode(boolean isEnabled) {
    }

    @Override
    public void setLiveStreamModel(StreamModel streamModel) {
        super.setLiveStreamModel(streamModel);
        // The model is passed on only after initViews has created the strip and showRecommendation
        // has supplied a tile source; before that, only the superclass receives it.
        if (channelTiles != null && channelList != null) {
            channelTiles.setLiveStreamModel(streamModel);
        }
    }

    @Override
    public void setProgress(int seekBarState) {
        // State 3 starts trick-play seeking, state 0 stops it, and any other value leaves it as it
        // is.
        if (seekBarState == 3) {
            trickPlay.startSeek();
        } else if (seekBarState == 0) {
            trickPlay.stopSeek();
        }
    }

    @Override
    public void setBufferedRanges(List<Range<Long>> bufferedRanges, boolean adsRestrictionOnly) {
        // The ads flag is set before the range list is handed over.
        trickPlay.setAdsRestrictionOnly(adsRestrictionOnly);
        trickPlay.setAdsRangeList(bufferedRanges);
    }

    @Override
    public void showRecommendation(ProgrammeTileSource programTiles, int channelIndex, boolean pendingExpand) {
        // The strip gets the new data on every call. The listener wiring below runs only on the
        // first call, because channelList is assigned at the end of this method.
        channelTiles.setZappingData(programTiles, channelIndex, pendingExpand);
        if (channelList == null) {
            // Stored before hideLoading is called below, which reads and clears it.
            this.pendingExpand = pendingExpand;
            ZappingProgramTileView.TileActionListener tileActionListener = new ZappingProgramTileView.TileActionListener() {
                @Override
                public void onAddWatch(ActionButtonsBuilder builder, Map<Integer, WatchAction> actions, ProgramItem item) {
                    // Watch buttons are built from the presenter's watch and action contexts and
                    // wrap the programme item in a WatchItem.
                    LinearPlayerPresenter presenter = ((OverlayEventHandler) overlayListener).presenter;
                    builder.addWatchButton(-1, new WatchButton(presenter.watchContext, presenter.actionContext, new WatchItem(item), actions));
                }

                @Override
                public void onOptionsClick(ActionButtonsBuilder builder, MediaItem2 mediaItem, ProgramItem item) {
                    ((OverlayEventHandler) overlayListener).onOptionsClick(builder, mediaItem, item);
                }

                @Override
                public void onDetailsClick(ActionButtonsBuilder builder, ProgramItem item) {
                    ((OverlayEventHandler) overlayListener).onDetailsClick(builder, item);
                }

                @Override
                public void onDownloadClick(ActionButtonsBuilder builder, MediaItem2 mediaItem) {
                }

                @Override
                public void onAddDownload(ActionButtonsBuilder builder, MediaItem2 mediaItem, ProgramItem item) {
                    // Without a listener no download button is added.
                    if (overlayListener == null) {
                        return;
                    }
                    DownloadButton downloadButton = new DownloadButton(mediaItem, "Player");
                    downloadButton.updateOnMainThread(item);
                    builder.addDownloadButton(-1, 0, downloadButton);
                }

                @Override
                public void onAddReplay(ActionButtonsBuilder builder, ProgramItem item) {
                    OverlayEventHandler handler = (OverlayEventHandler) overlayListener;
                    builder.addReplayButton(-1, 0, new ReplayButton(handler.presenter.actionContext));
                }

                @Override
                public void onChannelClick(View view, String channelName) {
                    if (overlayListener != null) {
                        ((OverlayEventHandler) overlayListener).onLiveLabelClick(view, channelName);
                    }
                }

                @Override
                public void onSynopsisClick(View view, String categoryId) {
                    if (overlayListener != null) {
                        ((OverlayEventHandler) overlayListener).onSynopsisClick(categoryId);
                    }
                }

                @Override
                public void onScreenLock(ActionButtonsBuilder builder) {
                    OverlayEventHandler handler = (OverlayEventHandler) overlayListener;
                    // A missing listener makes this throw NullPointerException instead of adding a
                    // screen-lock action.
                    Objects.requireNonNull(handler);
                    builder.addScreenLockAction(-1, new ScreenLockAction(handler));
                }

                @Override
                public void onExternalLinkClick(View source, String url) {
                    if (overlayListener != null) {
                        ((OverlayEventHandler) overlayListener).onExternalLinkClick(url);
                    }
                }

                @Override
                public void onReminderClick(ActionButtonsBuilder builder, ProgramItem item) {
                    ((OverlayEventHandler) overlayListener).onReminderClick(builder, item);
                }

                @Override
                public void onRecordClick(ActionButtonsBuilder builder, ProgramItem item) {
                    ((OverlayEventHandler) overlayListener).onRecordClick(builder, item);
                }

                @Override
                public void onPlannedRecordClick(ActionButtonsBuilder builder, ProgramItem item) {
                    if (overlayListener != null) {
                        ((OverlayEventHandler) overlayListener).onPlannedRecordClick(builder, item);
                    }
                }

                @Override
                public void onLearnEvent(ActionButtonsBuilder builder, MediaItem2 mediaItem, MediaType mediaType, String episodeSeasonNumbers, String episodeNumber, String programId, LearnEventModel learnEventModel) {
                    ((OverlayEventHandler) overlayListener).onLearnEvent(builder, mediaItem, mediaType, episodeSeasonNumbers, episodeNumber, programId, learnEventModel);
                }

                @Override
                public void onThirdPartyClick(View sourceView, ThirdPartyModel thirdPartyModel) {
                    if (overlayListener != null) {
                        ((OverlayEventHandler) overlayListener).onThirdPartyClick(sourceView, thirdPartyModel);
                    }
                }

                @Override
                public void onInfoClick(View source, ProgramItem programItem) {
                    if (overlayListener != null) {
                        ((OverlayEventHandler) overlayListener).onInfoClick(programItem);
                    }
                }

                @Override
                public void onExternalAppClick(View source, ThirdPartyModel mediaItem) {
                    if (overlayListener != null) {
                        ((OverlayEventHandler) overlayListener).onExternalAppClick(source, mediaItem);
                    }
                }

                @Override
                public void onTileViewClick(View view) {

                }

                @Override
                public void onTileExpanded(ZappingOverlayHost host, ProgramTile programTile) {
                    // The host is stored first because showChannels, reached through the controls
                    // below, toggles expandedProgramme.
                    expandedProgramme = host;
                    if (overlayListener != null) {
                        LinearPlayerControls controls = ((OverlayEventHandler) overlayListener).presenter.controls;
                        controls.hide();
                        // Through the presenter's controls this reaches showLoading and
                        // showChannels of the overlay, which close the picker and toggle the
                        // just-stored host.
                        controls.playerOverlay.showLoading();
                        controls.playerOverlay.showChannels();
                    }
                }

            };
            // Tile actions reach the adapter through a wrapper that also holds the strip and the
            // injected ActivityAccess.
            ActivityAccess access = trackingService.getValue();
            ZappingProgramAdapter programAdapter = channelTiles.programAdapter;
            programAdapter.tileListener = new ProgramTileListenerWrapper(channelTiles, tileActionListener, access);
            // The tile adapter is refreshed only after its listener has been replaced.
            programAdapter.tileAdapter.refresh();
            channelTiles.setProgramSynopsisListener(new ZappingProgramTileView.ProgramSynopsisListener() {
                @Override
                public void onExpand() {
                    if (overlayListener != null) {
                        ((OverlayEventHandler) overlayListener).onSynopsisExpand();
                    }
                }

                @Override
                public void onCollapse() {
                    if (overlayListener != null) {
                        ((OverlayEventHandler) overlayListener).onSynopsisCollapse();
                    }
                }
            });
            // Called while channelList is still null, so it posts the refresh and handles the
            // pending expand flag set above.
            hideLoading();
        }
        this.channelList = programTiles;
        this.channelIndex = channelIndex;
    }

    @Override
    public void setPlaying(boolean playing) {
        trickPlay.stopSeek();
        // Starting playback ends trick-play seeking and shows the strip, faded when playing is
        // true.
        setOverlayVisibility(VISIBLE, playing);
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    // --- Inner Classes ---

    public class ZappingTouchDelegate extends TouchDelegate {
        /**
         * True while a gesture inside touchBounds is being forwarded to the strip; it decides
         * whether a cancel is sent when the gesture leaves.
         */
        public boolean forwardingTouch;
        public final Rect visualBounds;
        public final Rect touchBounds;

        public ZappingTouchDelegate(Rect bounds, Rect visualBounds, View delegateView) {
            super(bounds, delegateView);
            this.visualBounds = visualBounds;
            this.touchBounds = bounds;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float eventX = event.getX();
            float eventY = event.getY();

            // Only single-pointer events inside touchBounds are forwarded, and only while the
            // strip is visible. The delegate's own decision is replaced by the strip's dispatch
            // result.
            if (event.getPointerCount() == 1 && touchBounds.contains((int) eventX, (int) eventY) && channelTiles.getVisibility() == VISIBLE) {
                this.forwardingTouch = true;
                MotionEvent originalCopy = MotionEvent.obtain(event);
                float translatedX = 1.0F;
                // Y is rescaled from the touch area to the visual area and x is fixed at 1. For a
                // touch height of 200, a visual height of 100 and eventY of 50, the strip receives
                // y 25.
                float translatedY = eventY / (float) this.touchBounds.height() * (float) this.visualBounds.height();
                originalCopy.setLocation(translatedX, translatedY);
                return channelTiles.dispatchTouchEvent(originalCopy);
            } else {
                // This runs once per forwarded gesture that leaves the area. A copy of the event,
                // relabelled as ACTION_CANCEL, closes the gesture the strip already started. The flag
                // is then cleared so later events do not send a second CANCEL.
                if (this.forwardingTouch) {
                    // Forward a cancel event to reset the child view context
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    channelTiles.dispatchTouchEvent(cancelEvent);
                    this.forwardingTouch = false;
                }

                // Outside the area, a single-pointer ACTION_DOWN notifies the listener and returns
                // false so the touch is not consumed. Every other event returns true.
                if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
                    if (overlayListener != null) {
                        ((OverlayEventHandler) overlayListener).onTouch();
                    }
                    return false;
                }
                return true;
            }
        }
    }

    public class ZappingRefreshTask implements Runnable {
        @Override
        public void run() {
            // Posted from hideLoading after layout and removed in onDetachedFromWindow.
            channelTiles.toggleZappingType();
        }
    }
}
