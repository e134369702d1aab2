/*
 * Drives one PlayerApi for a PlayerScreen. The constructor builds a PlayerController over the
 * host's content and controls views, makes errorListener its callback and adds statusListener to
 * that CompositeListener. load attaches a new PlaybackItem, registers playerListener and sets the
 * start position. From then on, player events update the PlaybackPresenter2 view and cancel or
 * restart the stall timers in PlaybackTimerController. Errors go to a lazily created
 * PlaybackErrorForwarder and to ConvivaReportSink, watch progress goes to TrackingReporter, and
 * recording updates run as tasks on Scheduler.Executors2.cachedPool. onDestroy nulls the player
 * and the listeners, after which every call that needs the player is skipped.
 */
package player;

import android.view.View;

import app.bookmarks.model.Bookmark;
import app.conviva2.ConvivaReportSink;
import app.data.repository.ContentRepository;
import app.drm.PlaybackErrorListener;
import app.brirero.CytaDexState;
import app.license.error.CastError;
import app.license.error.ErrorPhase;
import app.license.error.LicenseError;
import app.license.error.PlaybackError;
import app.license.error.PlayerError;
import app.playback3.ParentalRating;
import app.playback3.PlaybackItem;
import app.playback5.CompositeListener;
import app.playback5.PlaybackStatusListener;
import app.playback8.VideoModel;
import app.query.util.StringUtils;
import app.task.Scheduler;
import app.tracking.TrackingReporter;
import app.tracking4.PlayerTrackingBundle;
import app.util.EmptyListener;
import app.util.PlayerApi;
import app.util.PlayerController;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;
import com.ralrevex.orionandroid.model.player.StartPositionModel;
import playback4.PlaybackErrorDetails;
import recording3.RecordingActions;
import track.selection.TrackSelector;
import ui.PlayerScreen;

import java.util.Collections;
import java.util.List;

public class PlaybackPresenter implements PlaybackControl {
    /**
     * Nulled by onDestroy. Each method that calls it checks for null first, and load reads it once
     * into a local.
     */
    public PlayerApi player;
    public final PlayerScreen host;
    public final PlayerViewWithOverlay view;
    public final ff0.c_2<RecordingActions> analyticsLazy;
    public final ff0.c_2<ConvivaReportSink> watchStatusLazy;
    public final ff0.c_2<TrackingReporter> recordingTrackerLazy;
    public final boolean liveStream;
    public boolean autoStart;
    /**
     * The item last passed to load. It supplies the license token, the paddings and the parental
     * rating.
     */
    public PlaybackItem currentContent;
    public final PlaybackTimerController timers;
    public PlaybackErrorListener errorHandler;
    /**
     * Set by setStreamSource. Its duration is multiplied by 1000 in getAssetDurationMillis, and
     * episode-view reports wait for it through pendingLoad.
     */
    public PlayerTrackingBundle currentAsset;
    /**
     * load resets it to INIT and onRetry sets it to PLAYBACK. It is the phase passed with every
     * ConvivaReportSink.reportError call.
     */
    public ErrorPhase playbackState = ErrorPhase.INIT;
    /**
     * Position snapshot taken by resetPlayer. getResumePositionMillis uses it unless it is 0.
     */
    public long lastPosition;
    public boolean playbackStarted;
    public boolean started;
    /**
     * Set by onErrorWithDetails. While it is true, finish skips PendingPlayTask; finish and load
     * clear it.
     */
    public boolean stopRequested;
    /**
     * Set by saveWatchStatus. load skips resetPlayer while it is set and then clears it, and
     * isReady reads it.
     */
    public boolean stoppedByUser;
    /**
     * Set when the item changes before any tracking bundle exists. setStreamSource then sends the
     * deferred episode view and clears it.
     */
    public boolean pendingLoad;
    /**
     * Set by load when the item's parental rating has a description message. onRelease posts
     * RefreshTask once for it and clears it.
     */
    public boolean pendingSeek;
    /**
     * Supplies the ContentRepository that fetchRecording asks for the playback recording.
     */
    public final ff0.c_2<ContentRepository> recordingLoaderLazy = lh0.b_2.B(ContentRepository.class, null, null, 6);
    /**
     * First runs the CompositeListener's own onError. Then the error goes to errorHandler through
     * storeErrorIfEmpty with no details, followed by flushError.
     */
    public CompositeListener errorListener = new CompositeListener() {
        @Override
        public void onError(CastError error) {
            super.onError(error);
            PlaybackErrorListener errorHandler = PlaybackPresenter.this.errorHandler;

            // The forwarder is created on the first error and reused until onDestroy nulls
            // errorHandler.
            if(errorHandler == null) {
                errorHandler = new PlaybackErrorForwarder(PlaybackPresenter.this);
                PlaybackPresenter.this.errorHandler = errorHandler;
            }

            errorHandler.storeErrorIfEmpty(error, null);
            errorHandler.flushError();
        }
    };
    /**
     * onError snapshots the position through resetPlayer, reports to ConvivaReportSink only when
     * reportError is true, and always passes the error to the timers. onErrorWithDetails always
     * reports, then stores the error with its details, flushes it and sets stopRequested.
     */
    public PlaybackStatusListener statusListener  = new PlaybackStatusListener() {
        @Override
        public void onError(CastError error, boolean reportError) {
            PlaybackPresenter.this.resetPlayer();
            if(reportError) {
                PlaybackPresenter.this.watchStatusLazy.getValue().reportError(PlaybackPresenter.this.playbackState, error);
            }

            PlaybackPresenter.this.timers.handleError(error);
        }

        @Override
        public void onErrorWithDetails(CastError error, PlaybackErrorDetails errorDetails) {
            PlaybackPresenter.this.resetPlayer();
            PlaybackPresenter.this.watchStatusLazy.getValue().reportError(PlaybackPresenter.this.playbackState, error);
            PlaybackErrorListener errorHandler = PlaybackPresenter.this.errorHandler;

            if(errorHandler == null) {
                errorHandler = new PlaybackErrorForwarder(PlaybackPresenter.this);
                PlaybackPresenter.this.errorHandler = errorHandler;
            }

            errorHandler.storeError(error, errorDetails);
            errorHandler.flushError();
            // Only the NorvaRen license error and the three DEVICE_UNREGISTRED errors set this
            // flag. Any other error clears it, so the next finish schedules PendingPlayTask again.
            PlaybackPresenter.this.stopRequested = error instanceof LicenseError.NorvaRenError
                    || PlaybackError.DEVICE_UNREGISTRED.equals(error)
                    || PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED.equals(error)
                    || PlaybackError.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED.equals(error);
        }
    };
    public final RefreshListener playerListener = new RefreshListener();

    /**
     * Player event listener added by load. Each event casts view to PlaybackPresenter2, so another
     * view type fails the cast, and most events cancel the stall timers. reportPending makes
     * reportContentView fire at most once for each loaded item.
     */
    public class RefreshListener extends EmptyListener {
        public boolean reportPending = true;

        @Override
        public void onItemChanged(PlaybackItem playbackItem) {
            ((PlaybackPresenter2) PlaybackPresenter.this.view).onBufferingState();
            PlaybackPresenter.this.timers.cancelTimers();
            // Without a tracking bundle, the episode view is deferred to setStreamSource through
            // pendingLoad.
            if(PlaybackPresenter.this.currentAsset != null) {
                PlaybackPresenter.this.recordingTrackerLazy.getValue().reportEpisodeView(PlaybackPresenter.this.currentAsset);
            } else {
                PlaybackPresenter.this.pendingLoad = true;
            }

        }

        @Override
        public void onRelease() {
            PlaybackPresenter2 presenter = (PlaybackPresenter2) PlaybackPresenter.this.view;
            presenter.recreate = true;
            presenter.controlsPresenter.showLoader();
            // The stall timers are restarted here, not cancelled. Removing pending posts first
            // keeps only one of each queued: the bad-connection check fires after 15000 ms and the
            // timeout after 35000 ms.
            PlaybackTimerController timers = PlaybackPresenter.this.timers;
            timers.handler.removeCallbacks(timers.badConnectionRunnable);
            timers.handler.removeCallbacks(timers.timeoutRunnable);
            timers.handler.postDelayed(timers.badConnectionRunnable, 15000L);
            timers.handler.postDelayed(timers.timeoutRunnable, 35000L);
            // The parental-rating refresh is posted once on the content view, and then the flag is
            // cleared.
            if(PlaybackPresenter.this.pendingSeek) {
                PlaybackPresenter.this.host.getContentView().post(new RefreshTask(this));
                PlaybackPresenter.this.pendingSeek = false;
            }

        }

        @Override
        public void onItemLoaded(PlaybackItem playbackItem) {
            // A newly loaded item re-arms the one-time content-view report.
            this.reportPending = true;
            ((PlaybackPresenter2) PlaybackPresenter.this.view).onBufferingState();
            PlaybackPresenter.this.timers.cancelTimers();
        }

        @Override
        public void onComplete() {
            ((PlaybackPresenter2) PlaybackPresenter.this.view).onPlayingState();
            PlaybackPresenter.this.timers.cancelTimers();
            this.reportContentOnce();
        }

        @Override
        public void onPause() {
            ((PlaybackPresenter2) PlaybackPresenter.this.view).controlsPresenter.onPause();
            PlaybackPresenter.this.timers.cancelTimers();
        }

        @Override
        public void onPlay() {
            PlaybackPresenter2 presenter = (PlaybackPresenter2) PlaybackPresenter.this.view;
            // Playing clears the view's pause timestamp before the controls switch state.
            presenter.pausedAtMillis = 0L;
            presenter.controlsPresenter.onPlayingState();
            PlaybackPresenter.this.timers.cancelTimers();
        }

        @Override
        public void onRetry() {
            // A retry marks playback as started and moves the phase to PLAYBACK, which later
            // ConvivaReportSink error reports carry.
            PlaybackPresenter.this.started = true;
            PlaybackPresenter.this.playbackStarted = true;
            PlaybackPresenter.this.playbackState = ErrorPhase.PLAYBACK;
        }

        @Override
        public void onBuffering() {
            ((PlaybackPresenter2) PlaybackPresenter.this.view).onPlayingState();
            PlaybackPresenter.this.timers.cancelTimers();
            this.reportContentOnce();
        }

        @Override
        public void onReset() {
            PlaybackPresenter2 presenter = (PlaybackPresenter2) PlaybackPresenter.this.view;
            presenter.recreate = false;
            presenter.controlsPresenter.resetPlayerState();
            presenter.applyPlaybackState(1);
            PlaybackPresenter.this.timers.cancelTimers();
        }

        @Override
        public void onSeek() {
            PlaybackPresenter2 presenter = (PlaybackPresenter2) PlaybackPresenter.this.view;
            presenter.recreate = false;
            presenter.controlsPresenter.showLoader();
            CytaDexState metadata = presenter.metadata;
            // The reset happens only when metadata is non-null and isCytaDexOpened is set.
            if(metadata != null && metadata.isCytaDexOpened) {
                presenter.reset();
            }

            PlaybackPresenter.this.timers.cancelTimers();
        }

        /**
         * After reporting it waits for onItemLoaded to set reportPending again. currentAsset may
         * still be null at this point.
         */
        public final void reportContentOnce() {
            if(this.reportPending) {
                this.reportPending = false;
                PlaybackPresenter.this.recordingTrackerLazy.getValue().reportContentView(PlaybackPresenter.this.currentAsset);
            }

        }

        /** The deferred refresh: shows the item's parental rating message over the started playback. */
        public final void lambda$onCast$2$PlaybackPresenter$RefreshListener() {
            PlaybackItem item = PlaybackPresenter.this.currentContent;
            // Nothing is shown when no item is loaded.
            if (item != null) {
                PlaybackPresenter.this.host.showCytaDex(((PlaybackPresenter2) PlaybackPresenter.this.view).metadata, item.parentalRatingDescription);
            }
        }
    }

    public PlaybackPresenter(PlayerScreen host, PlayerViewWithOverlay view, boolean autoStart, ff0.c_2<RecordingActions> analyticsLazy, ff0.c_2<ConvivaReportSink> watchStatusLazy, ff0.c_2<TrackingReporter> recordingTrackerLazy, boolean liveStream) {
        this.host = host;
        this.view = view;
        this.timers = new PlaybackTimerController(new PlayerActionListener(view));
        this.analyticsLazy = analyticsLazy;
        this.watchStatusLazy = watchStatusLazy;
        this.recordingTrackerLazy = recordingTrackerLazy;
        PlaybackStatusListener statusPresenter = this.statusListener;
        CompositeListener listeners = this.errorListener;

        if(listeners != null) {
            listeners.addListener(statusPresenter);
        }

        this.liveStream = liveStream;
        this.autoStart = autoStart;
        PlaybackStatusListener status = this.statusListener;
        View videoFrame = host.getContentView();
        View overlayView = host.getControlsView();
        boolean autoStartEnabled = this.autoStart;
        rf0.Intrinsics.C(videoFrame, "videoFrame");
        PlayerController controller = new PlayerController(status, videoFrame, overlayView, autoStartEnabled);
        this.player = controller;
        // The controller's callback is the same CompositeListener that now holds statusListener.
        controller.playerCallback = errorListener;
        controller.attachActivity(host.getHostActivity());
    }

    /**
     * Returns the player's isPrepared state, and false once the player is gone.
     */
    @Override
    public boolean isLive() {
        return this.player == null?false:this.player.isPrepared();
    }

    /**
     * Returns 0 without a player, so resetPlayer then stores 0 and getResumePositionMillis falls
     * back to this same call.
     */
    @Override
    public long getPosition() {
        return this.player == null?0L:this.player.getPosition();
    }

    /**
     * The page view is reported even without a player. The stall callbacks are removed and are not
     * posted again.
     */
    @Override
    public void seekTo(long position) {
        if(this.player != null) {
            this.player.seekTo(position);
        }

        this.recordingTrackerLazy.getValue().reportPageView(this.currentAsset);
        PlaybackTimerController timers = this.timers;
        timers.handler.removeCallbacks(timers.badConnectionRunnable);
        timers.handler.removeCallbacks(timers.timeoutRunnable);
    }

    /**
     * true calls finishPlayback and false calls resumePlayback. Without a player, nothing happens.
     */
    @Override
    public void setControlsVisible(boolean visible) {
        if(this.player != null) {
            if(visible) {
                this.player.finishPlayback();
            } else {
                this.player.resumePlayback();
            }
        }

    }

    /**
     * Stops playback, then runs finish, which starts the player again if one still exists.
     */
    @Override
    public void hideControlsNow() {
        if(this.player != null) {
            this.player.stopPlayback();
        }

        this.finish();
    }

    /**
     * Returns the player's ad breaks, or an empty list without a player.
     */
    @Override
    public List<Range<Long>> getBlockedRanges() {
        return this.player == null?Collections.emptyList():this.player.getAdBreaks();
    }

    @Override
    public void stop() {
        if(this.player != null) {
            this.player.initializePlayer();
        }

    }

    /**
     * Delegates to stop, so the player only gets initializePlayer.
     */
    @Override
    public void play() {
        this.stop();
    }

    @Override
    public void pause() {
        if(this.player != null) {
            this.player.pausePlayback();
        }

    }

    /**
     * Returns the player's isAdPlaying state.
     */
    @Override
    public boolean isPaused() {
        return this.player != null && this.player.isAdPlaying();
    }

    @Override
    public void setVideoSize(int width, int height) {
        if(this.player != null) {
            this.player.setBitrateRange(width, height);
        }

    }

    @Override
    public TrackSelector getStreamInfo() {
        return this.player != null?this.player.getState():null;
    }

    /**
     * The current item's protection token is set before startPlayback, and started is cleared even
     * without a player.
     */
    @Override
    public void prepare() {
        if(this.player != null) {
            this.applyLicense(this.player, this.currentContent);
            this.player.startPlayback();
        }

        this.started = false;
    }

    /**
     * postPaddingMillis of the current item, or 0 when no item is loaded.
     */
    @Override
    public long getBufferPosition() {
        return this.currentContent == null?0L:this.currentContent.postPaddingMillis;
    }

    /**
     * true whenever a player exists.
     */
    @Override
    public boolean isMuted() {
        return this.player != null;
    }

    /**
     * true only after saveWatchStatus has set stoppedByUser and while started is false.
     */
    @Override
    public boolean isReady() {
        return !this.started && this.stoppedByUser;
    }

    /**
     * Falls back to the asset duration when the player is missing or reports 0. For example, a
     * reported 0 with a bundle duration of 3600 returns 3600000.
     */
    @Override
    public long getDuration() {
        long duration = this.player == null?0L:this.player.getDuration(true);
        return duration == 0L?this.getAssetDurationMillis():duration;
    }

    @Override
    public void load(PlaybackItem content, Long position) {
        PlayerApi player = this.player;
        this.stopRequested = false;
        this.playbackState = ErrorPhase.INIT;

        // Replacing a different item whose channelId StringUtils.isEmptyValue accepts snapshots
        // the old item's position, unless the user already stopped it. A RecordingPlaybackTask for
        // the old item with "stopped" is then queued.
        if(this.currentContent != null && StringUtils.isEmptyValue(this.currentContent.channelId) && !this.currentContent.equals(content)) {
            if(!this.stoppedByUser) {
                this.resetPlayer();
            }

            PlaybackItem item = this.currentContent;
            Scheduler.Executors2.cachedPool.execute(new RecordingPlaybackTask(this, item, "stopped"));
        }

        this.stoppedByUser = false;
        this.currentContent = content;
        if(player != null) {
            // Only a player that is prepared, playing an ad or casting gets the new token, a
            // restart and prepareAds before the item is attached.
            if(player.isPrepared() || player.isAdPlaying() || player.isCasting()) {
                this.applyLicense(player, content);
                player.startPlayback();
                player.prepareAds();
            }

            EmptyListener listener = this.playerListener;
            CompositeListener callbacks = this.errorListener;

            // addListener is called for playerListener on every load.
            if(callbacks != null) {
                callbacks.addListener(listener);
            }

            player.attachPlaybackItem(content);
            player.setListener(this.errorListener);
            player.attachActivity(host.getHostActivity());
            StartPositionModel startPosition = content.startPositionModel;

            // An explicit position wins. Otherwise the item's StartPositionModel full offset is
            // used, or no position at all.
            if (position == null) {
                if (startPosition != null) {
                    position = startPosition.getFullOffsetMillis();
                } else {
                    position = null;
                }
            }

            if(position != null) {
                // The value is narrowed to int, so offsets above Integer.MAX_VALUE ms, about 24.8
                // days, wrap.
                player.setStartPosition((int) (long) position);
            }

            // The rating check runs when the start is null or 0, or when autoStart is set. For
            // example, position 120000 with autoStart false skips it, and pendingSeek keeps its
            // earlier value.
            if(position == null || position == 0L || this.autoStart) {
                boolean needPickerSeek = false;
                PlaybackItem parentalRatingDescription = this.currentContent;
                if(parentalRatingDescription != null) {
                    ParentalRating rating = parentalRatingDescription.parentalRatingDescription;

                    if(rating != null) {
                        // A null Boolean counts as no message.
                        Boolean hasMessage = rating.hasDescriptionMessage();

                        if(hasMessage != null) {
                            needPickerSeek = hasMessage.booleanValue();
                        }
                    }
                }

                if(needPickerSeek) {
                    this.pendingSeek = true;
                }
            }

            player.resetPlayer();
        }

    }

    /**
     * Stores the bundle, hands it to the timers and sends any episode view that onItemChanged
     * deferred.
     */
    @Override
    public void setStreamSource(PlayerTrackingBundle streamsession) {
        this.currentAsset = streamsession;
        this.timers.setSession(streamsession);
        if (this.pendingLoad) {
            ff0.c_2<TrackingReporter> reporterLazy = this.recordingTrackerLazy;
            TrackingReporter reporter = reporterLazy.getValue();
            PlayerTrackingBundle asset = this.currentAsset;
            reporter.reportEpisodeView(asset);
            this.pendingLoad = false;
        }

    }

    /**
     * Only NO_CONNECTION and BAD_CONNECTION_LIMIT are reported to ConvivaReportSink. The timers
     * get the error even when no player exists.
     */
    @Override
    public void setPlaybackListener(CastError error) {
        if(this.player != null) {
            if(PlayerError.NO_CONNECTION.equals(error) || PlayerError.BAD_CONNECTION_LIMIT.equals(error)) {
                this.watchStatusLazy.getValue().reportError(this.playbackState, error);
            }

            this.applyLicense(this.player, this.currentContent);
            this.player.startPlayback();
            this.player.prepareAds();
        }

        this.timers.handleError(error);
    }

    /**
     * A player that is neither prepared nor playing an ad gets initializePlayer; otherwise it is
     * paused.
     */
    @Override
    public void releasePlayer() {
        if(this.player != null) {
            if(!this.player.isPrepared() && !this.player.isAdPlaying()) {
                this.player.initializePlayer();
            } else {
                this.player.pausePlayback();
            }
        }

    }

    /**
     * Only snapshots the position. Both statusListener callbacks call it before handling an error.
     */
    @Override
    public void resetPlayer() {
        this.lastPosition = this.getPosition();
    }

    /**
     * WatchStatusFormatter classifies the resume position against the asset duration, the station
     * padding (0 when absent) and the live flag. "Fully watched" reports getDuration(), and any
     * other status reports the resume position.
     */
    @Override
    public void start() {
        long resumePosition = this.getResumePositionMillis();
        long assetDuration = this.getAssetDurationMillis();
        Long stationPadding = 0L;
        PlaybackItem content = this.currentContent;

        if(content != null) {
            Long padding = content.stationPaddingMillis;

            if(padding != null) {
                stationPadding = padding;
            }
        }

        String watchStatus = WatchStatusFormatter.formatWatchStatus(resumePosition, assetDuration, stationPadding, this.liveStream);

        if(watchStatus.equals("Fully watched")) {
            this.recordingTrackerLazy.getValue().reportWatchDuration(this.currentAsset, this.getDuration(), watchStatus);
        } else {
            this.recordingTrackerLazy.getValue().reportWatchDuration(this.currentAsset, this.getResumePositionMillis(), watchStatus);
        }

    }

    /**
     * Station padding of the current item, or 0 when either is missing.
     */
    @Override
    public long getStartTime() {
        return this.currentContent != null && this.currentContent.stationPaddingMillis != null?this.currentContent.stationPaddingMillis.longValue():0L;
    }

    /**
     * Queues PendingPlayTask unless onErrorWithDetails set stopRequested, restarts the player with
     * its token and ads, and clears both flags.
     */
    @Override
    public void finish() {
        if(!this.stopRequested) {
            Scheduler.Executors2.cachedPool.execute(new PendingPlayTask(this));
        }

        if(this.player != null) {
            this.applyLicense(this.player, this.currentContent);
            this.player.startPlayback();
            this.player.prepareAds();
        }

        this.started = false;
        this.stopRequested = false;
    }

    /**
     * start() runs before the player is nulled, so its getPosition and getDuration still read the
     * live player. Then the player is disconnected, both stall callbacks are removed and every
     * listener reference is dropped.
     */
    @Override
    public void onDestroy() {
        Scheduler.Executors2.cachedPool.execute(new PendingReplayTask(this));
        this.start();

        if(this.player != null) {
            this.errorHandler = null;
            this.player.disconnect();
        }

        PlaybackTimerController timers = this.timers;

        timers.handler.removeCallbacks(timers.badConnectionRunnable);
        timers.handler.removeCallbacks(timers.timeoutRunnable);

        this.errorHandler = null;
        this.errorListener = null;
        this.statusListener = null;
        this.player = null;
    }

    /**
     * Queues a RecordingPlaybackTask with "paused" for the current item, which may be null.
     */
    @Override
    public void resume() {
        PlaybackItem content = this.currentContent;

        Scheduler.Executors2.cachedPool.execute(new RecordingPlaybackTask(this, content, "paused"));

    }


    /**
     * The same player call as getDuration, but without the asset fallback.
     */
    @Override
    public long getPlayheadMillis() {
        return this.player == null?0L:this.player.getDuration(true);
    }

    /**
     * With no item or no video model, the player's token is left unchanged.
     */
    public final void applyLicense(PlayerApi player, PlaybackItem content) {
        if(content != null) {
            VideoModel videoModel = content.videoModel;
            if(videoModel != null) {
                player.setToken(videoModel.getProtection());
            }
        }

    }

    /**
     * Calls execute() on the request in the calling thread and casts the result. Any Exception
     * yields null.
     */
    public final ff0.e<PlaybackRecording, Bookmark> fetchRecording(PlaybackItem content, String watchStatus) {
        long resumePosition = this.getResumePositionMillis();

        try {
            return (ff0.e) (Object) this.recordingLoaderLazy.getValue().getPlaybackRecording(content, resumePosition, this.getAssetDurationMillis(), watchStatus).execute();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Multiplies the bundle duration by 1000: 90 gives 90000. Without a bundle it returns 0.
     */
    public final long getAssetDurationMillis() {
        return this.currentAsset == null?0L:this.currentAsset.duration * 1000L;
    }

    /**
     * Prefers the resetPlayer snapshot. A snapshot of 0 falls through to the live position.
     */
    public final long getResumePositionMillis() {
        return this.lastPosition == 0L?this.getPosition():this.lastPosition;
    }

    /**
     * Passes a non-null recording to RecordingActions.addPlaybackListener. stoppedByUser is set
     * even when the fetch returned null, so the next load skips its resetPlayer.
     */
    public final void saveWatchStatus(PlaybackItem content) {
        ff0.e<PlaybackRecording, Bookmark> recording = this.fetchRecording(content, "stopped");

        if(recording != null) {
            this.analyticsLazy.getValue().addPlaybackListener(recording);
        }

        this.stoppedByUser = true;
    }
}
