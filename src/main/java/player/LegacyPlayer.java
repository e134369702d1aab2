/*
 * Adapts a PlayerApi to the PlaybackControl interface. The constructor builds a PlayerController
 * over the screen's content and controls views and wires its callback to a CompositeListener, and
 * most control calls forward to that player. Player events pass through the hub to PlayerListener,
 * which drives the PlaybackPresenter2 host's UI state, offline first-play bookkeeping and tracking
 * reports. The loaded item (source), the saved position and the tracking bundle (channel) are
 * shared state read by the position, duration and bookmark reporting. Once onDestroy has run,
 * videoPlayer is null, so methods that use it unchecked must not be called.
 */
package player;

import android.database.Cursor;
import android.view.View;

import app.session5.AccountCapabilities;
import app.bookmarks.model.Bookmark;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;
import com.ralrevex.orionandroid.model.player.StartPositionModel;
import app.theme2.CursorUtils;
import ui.dialog.DialogController;
import app.offline3.OfflineDownloadsManager;
import app.license.error.CastError;
import app.license.error.LicenseError;
import executors.AppExecutors;
import app.playback5.CompositeListener;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import offline.PlayStartEventTask;
import offline2.OfflineAssetHelper;
import app.playback3.PlaybackItem;
import recording3.RecordingActions;
import app.data.repository.ContentRepository;
import app.data.repository.PreferenceSource;
import settings.PlaybackSettings;
import app.tracking.TrackingReporter;
import app.tracking4.PlayerTrackingBundle;
import track.selection.TrackSelector;
import ui.PlayerScreen;
import app.util.CommonExtensionsKt;
import app.util.EmptyListener;
import app.util.PlayerApi;
import app.util.PlayerController;

import java.util.Collections;
import java.util.List;

@Deprecated
public class LegacyPlayer implements PlaybackControl {
    /**
     * Its isConnected value feeds the watch-status calculation in onDestroy.
     */
    public final ff0.c_2<AccountCapabilities> recordingProvider = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    /**
     * Receives the recording and bookmark pair built in reportProgress.
     */
    public final ff0.c_2<RecordingActions> recordingReporter = lh0.b_2.B(RecordingActions.class, null, null, 6);
    public final ff0.c_2<DialogController> sessionTracker = lh0.b_2.B(DialogController.class, null, null, 6);
    /**
     * Builds the recording and bookmark pair in fetchRecording through a blocking execute call.
     */
    public final ff0.c_2<ContentRepository> recordingsApi = lh0.b_2.B(ContentRepository.class, null, null, 6);
    /**
     * Built in the constructor around the host; it receives the tracking bundle in setStreamSource
     * and errors in setPlaybackListener.
     */
    public final PlaybackTimerController remoteController;
    /**
     * Set by PlayerListener.onRetry; reportProgress sends nothing until it is true, and isReady
     * requires it to be false.
     */
    public boolean userInteracted;
    /**
     * Item most recently passed to load; while it is null, reportProgress and fetchRecording
     * return early and the padding getters return 0.
     */
    public PlaybackItem source;
    /**
     * Position captured by resetPlayer; 0 means nothing is saved, so getResumePosition falls back
     * to the live position.
     */
    public long savedPosition;
    public boolean pendingResume;
    /**
     * Tracking bundle from setStreamSource; its duration is in seconds and is converted by
     * getChannelDurationMillis.
     */
    public PlayerTrackingBundle channel;
    /**
     * Its flag is reset and restarted at each load.
     */
    public final ff0.c_2<PreferenceSource> streamLoader = lh0.b_2.B(PreferenceSource.class, null, null, 6);
    public final ff0.c_2<OfflineDownloadsManager> downloadProvider = lh0.b_2.B(OfflineDownloadsManager.class, null, null, 6);
    /**
     * Set as the player's callback in the constructor and as its listener in load; onDestroy sets
     * it to null, after which load adds no PlayerListener.
     */
    public CompositeListener listenerHub = new CompositeListener();
    /**
     * Keeps PlayerListener from being added to the hub more than once across loads.
     */
    private boolean listenerAdded;
    public final PlayerViewWithOverlay playerHost;
    public final PlayerScreen hostFragment;
    public PlayerApi videoPlayer;
    public final ff0.c_2<TrackingReporter> progressReporter;

    /**
     * Only the first load adds an instance to the hub. Each callback casts playerHost to
     * PlaybackPresenter2, so any other host type throws ClassCastException.
     */
    public class PlayerListener extends EmptyListener {
        public final LegacyPlayer player = LegacyPlayer.this;

        PlayerListener() {
        }

        @Override
        public void onPlay() {
            PlaybackPresenter2 playbackPresenter2 = (PlaybackPresenter2) playerHost;
            playbackPresenter2.recreate = false;
            playbackPresenter2.controlsPresenter.onPlayingState();
            playbackPresenter2.setPlayerState(1);
        }

        @Override
        public void onPause() {
            ((PlaybackPresenter2) playerHost).controlsPresenter.onPausedState();
        }

        @Override
        public void onItemChanged(PlaybackItem playbackItem) {
            // Reads the item from source rather than from the callback argument; the listing id
            // comes from the item, or from its media description when the item has none.
            OfflineManager settings = downloadProvider.getValue().getOfflineSettings();
            PlaybackItem item = source;
            String listingId = item.listingId;
            Cursor cursor = null;
            if (listingId == null) {
                MediaItemDescription mediaItemDescription = item.mediaItemDescription;
                listingId = mediaItemDescription == null ? null : mediaItemDescription.getId();
            }
            // Offline bookkeeping runs only when offline settings exist; they are cast to
            // OfflineAssetManager, so any other type throws ClassCastException.
            if (settings != null) {
                OfflineAssetManager downloader = (OfflineAssetManager) settings;
                boolean z = false;
                // Record the first play of a downloaded asset that has not been played before
                if (listingId != null) {
                    try {
                        cursor = OfflineAssetHelper.queryAssetCursor(listingId, downloader.virtuoso.getAssetManager());
                        // A stored nonzero firstPlayTime means the asset was already played, so
                        // the start event is skipped; an empty cursor or a zero time leaves z
                        // false.
                        if (!CursorUtils.isNullOrEmpty(cursor) && cursor.moveToFirst() && cursor.getLong(cursor.getColumnIndex("firstPlayTime")) != 0) {
                            z = true;
                        }
                    } finally {
                        // Closes the cursor even when the query or the read throws.
                        CursorUtils.close(cursor);
                    }
                }
                // With no listing id the lookup is skipped, and the start task still runs with a
                // null id.
                if (!z) {
                    AppExecutors.instance.cachedPool.execute(new PlayStartEventTask(downloader, listingId));
                }
            }
            ((PlaybackPresenter2) playerHost).onBufferingState();
            // The buffering state and the episode-view report happen on every item change, offline
            // or not.
            progressReporter.getValue().reportEpisodeView(channel);
        }

        @Override
        public void onReset() {
            PlaybackPresenter2 playbackPresenter2 = (PlaybackPresenter2) playerHost;
            playbackPresenter2.startPosition = 0L;
            playbackPresenter2.controlsPresenter.hideControls();
        }

        @Override
        public void onError(CastError castError) {
            // Saves the live position first, so getResumePosition returns it once the player has
            // stopped.
            resetPlayer();
            LegacyPlayer recordingPlayer = LegacyPlayer.this;
            AppExecutors.instance.cachedPool.execute(new PlaybackStopTask(recordingPlayer));
            androidx.fragment.app.FragmentActivity activity = hostFragment.getHostActivity();
            // Only an unknown-endpoint license error while the network is down triggers the
            // license check, and that check is posted to the UI thread.
            if ((castError instanceof LicenseError.UnknownEndpointError) && !CommonExtensionsKt.isNetworkConnected(activity)) {
                activity.runOnUiThread(new LicenseCheckTask(this, activity));
            }
        }

        @Override
        public void onItemLoaded(PlaybackItem playbackItem) {
            ((PlaybackPresenter2) playerHost).onBufferingState();
        }

        @Override
        public void onComplete() {
            ((PlaybackPresenter2) playerHost).onPlaybackEnded();
            // Completion also reports a content view, while onStop only ends playback.
            progressReporter.getValue().reportContentView(channel);
        }

        @Override
        public void onStop() {
            ((PlaybackPresenter2) playerHost).onPlaybackEnded();
        }

        public void onBufferingEnd() {
            PlaybackPresenter2 playbackPresenter2 = (PlaybackPresenter2) playerHost;
            playbackPresenter2.recreate = false;
            playbackPresenter2.controlsPresenter.hideLoader();
            PlaybackSettings playbackSettings = playbackPresenter2.playbackSettings;
            // Playback resumes automatically only when settings exist and ask to resume on ready.
            if (playbackSettings != null && playbackSettings.resumeOnReady) {
                playbackPresenter2.playerWrapper.play();
            }
        }

        @Override
        public void onBuffering() {
            PlaybackPresenter2 playbackPresenter2 = (PlaybackPresenter2) playerHost;
            // recreate is true while buffering and is cleared again by onPlay and onBufferingEnd.
            playbackPresenter2.recreate = true;
            playbackPresenter2.controlsPresenter.showBuffering();
        }

        @Override
        public void onRetry() {
            userInteracted = true;
        }
    }

    /**
     * useSurface goes straight to PlayerController, and the player is attached to the host
     * activity before any load.
     */
    public LegacyPlayer(PlayerScreen playerScreen, PlayerViewWithOverlay playerHost, boolean useSurface, ff0.c_2<TrackingReporter> reporter) {
        this.playerHost = playerHost;
        hostFragment = playerScreen;
        progressReporter = reporter;
        remoteController = new PlaybackTimerController(new PlayerActionListener(playerHost));
        View contentView = playerScreen.getContentView();
        View overlayView = playerScreen.getControlsView();
        PlayerController gMSPlayer = new PlayerController(null, contentView, overlayView, useSurface);
        videoPlayer = gMSPlayer;
        gMSPlayer.playerCallback = listenerHub;
        androidx.fragment.app.FragmentActivity hostActivity = playerScreen.getHostActivity();
        videoPlayer.attachActivity(hostActivity);
    }

    @Override
    public boolean isPaused() {
        // Same test as isLive: a player exists and reports itself prepared.
        return isMuted() && videoPlayer.isPrepared();
    }

    @Override
    public boolean isMuted() {
        return videoPlayer != null;
    }

    @Override
    public boolean isReady() {
        // Ready only while a resume is pending and the user has not interacted; load clears
        // pendingResume.
        return !userInteracted && pendingResume;
    }

    @Override
    public void start() {
        videoPlayer.startPlayback();
    }

    @Override
    public void prepare() {
    }

    @Override
    public TrackSelector getStreamInfo() {
        PlayerApi player = videoPlayer;
        return player == null ? null : player.getState();
    }

    @Override
    public void setStreamSource(PlayerTrackingBundle trackingBundle) {
        channel = trackingBundle;
        // The bundle is kept for reporting and is also handed to the timer controller.
        remoteController.setSession(trackingBundle);
    }

    @Override
    public void releasePlayer() {
        PlayerApi player = videoPlayer;
        if (player == null) {
            return;
        }
        // An unprepared player with no ad running is initialized; otherwise playback is paused.
        if (!player.isPrepared() && !player.isAdPlaying()) {
            player.initializePlayer();
        } else {
            player.pausePlayback();
        }
    }

    @Override
    public void play() {
        videoPlayer.initializePlayer();
    }

    @Override
    public void pause() {
        videoPlayer.pausePlayback();
    }

    @Override
    public void stop() {
        videoPlayer.initializePlayer();
    }

    @Override
    public void finish() {
        // The stop task runs on the cached pool, while the player calls that follow run on the
        // calling thread.
        AppExecutors.instance.cachedPool.execute(new PlaybackStopTask(this));
        videoPlayer.startPlayback();
        videoPlayer.prepareAds();
    }

    @Override
    public void setControlsVisible(boolean controlsVisible) {
        PlayerApi gmsPlayer = this.videoPlayer;
        if (gmsPlayer == null) {
            return;
        }
        // true maps to finishPlayback and false to resumePlayback.
        if (controlsVisible) {
            gmsPlayer.finishPlayback();
        } else {
            gmsPlayer.resumePlayback();
        }
    }

    @Override
    public void onDestroy() {
        videoPlayer.stopPlayback();
        // Clearing the hub keeps later loads from adding PlayerListener.
        listenerHub = null;
        if (videoPlayer != null) {
            long resumePosition = getResumePosition();
            long channelDurationMillis = getChannelDurationMillis();
            PlaybackItem playbackItem = source;
            Long l;
            long startTime;
            if (playbackItem != null && (l = playbackItem.stationPaddingMillis) != null) {
                startTime = l;
            } else {
                startTime = 0L;
            }
            // Start time is the item's station padding, or 0 when there is no item or padding.
            String formatWatchStatus = WatchStatusFormatter.formatWatchStatus(resumePosition, channelDurationMillis, startTime, recordingProvider.getValue().isConnected());
            // A fully watched title reports the player's duration, falling back to the channel
            // duration when the player reports 0; any other status reports the resume position.
            // For example, a bundle duration of 1800 s with a player duration of 0 reports
            // 1,800,000 ms.
            if (formatWatchStatus.equals("Fully watched")) {
                TrackingReporter h2 = progressReporter.getValue();
                PlayerTrackingBundle playerTrackingBundle = channel;
                long duration = videoPlayer.getDuration(true);
                if (duration == 0) {
                    duration = getChannelDurationMillis();
                }
                h2.reportWatchDuration(playerTrackingBundle, duration, formatWatchStatus);
            } else {
                TrackingReporter h3 = progressReporter.getValue();
                PlayerTrackingBundle playerTrackingBundle2 = channel;
                long resumePosition2 = getResumePosition();
                h3.reportWatchDuration(playerTrackingBundle2, resumePosition2, formatWatchStatus);
            }
            // The player is disconnected and dropped only after reporting, because the reports
            // read its position and duration.
            videoPlayer.disconnect();
            videoPlayer = null;
        }
    }

    @Override
    public void setPlaybackListener(CastError cause) {
        PlayerApi player = videoPlayer;
        if (player != null) {
            player.startPlayback();
            player.prepareAds();
        }
        // The error reaches the timer controller only after any player has been restarted.
        this.remoteController.handleError(cause);
    }

    @Override
    public void resume() {
        // Reports progress with the status "paused".
        reportProgress("paused");
    }

    public final void reportProgress(String str) {
        // Nothing is sent without a loaded item or before user interaction; a failed fetch, or a
        // pair without D set, is dropped.
        if (source != null && userInteracted) {
            ff0.e<PlaybackRecording, Bookmark> fetchRecording = fetchRecording(str);
            if (fetchRecording != null && fetchRecording.D != null) {
                recordingReporter.getValue().addPlaybackListener(fetchRecording);
            }
        }
    }

    public final ff0.e<PlaybackRecording, Bookmark> fetchRecording(String str) {
        if (source == null) {
            return null;
        }
        long resumePosition = getResumePosition();
        try {
            // Blocking execute; both a null pair and any exception result in null.
            kotlin.Pair<PlaybackRecording, Bookmark> pair = this.recordingsApi.getValue().getPlaybackRecording(source, resumePosition, getChannelDurationMillis(), str).execute();
            return pair == null ? null : new ff0.e<>(pair.getFirst(), pair.getSecond());
        } catch (Exception e) {
            return null;
        }
    }

    public final long getResumePosition() {
        long j = savedPosition;
        // For example, with savedPosition 0 and the player at 42,000 ms this returns 42,000; a
        // saved 10,000 wins over the live position.
        return j == 0 ? getPosition() : j;
    }

    public final long getChannelDurationMillis() {
        PlayerTrackingBundle playerTrackingBundle = this.channel;
        // The bundle duration is in seconds, so 1800 becomes 1,800,000 ms; no bundle gives 0.
        return playerTrackingBundle == null ? 0L : playerTrackingBundle.duration * 1000L;
    }

    @Override
    public long getPlayheadMillis() {
        return videoPlayer.getDuration(true);
    }

    @Override
    public boolean isLive() {
        return isMuted() && videoPlayer.isPrepared();
    }

    @Override
    public List<Range<Long>> getBlockedRanges() {
        PlayerApi gmsPlayer = this.videoPlayer;
        if (gmsPlayer != null) {
            // Returns the player's ad breaks, or an empty list once the player is gone.
            return gmsPlayer.getAdBreaks();
        }
        return Collections.emptyList();
    }

    @Override
    public void hideControlsNow() {
        finish();
    }

    @Override
    public void resetPlayer() {
        // Captures the live position, or 0 when there is no player.
        savedPosition = getPosition();
    }

    @Override
    public void seekTo(long position) {
        videoPlayer.seekTo(position);
        // Each seek is reported as a page view for the current bundle.
        progressReporter.getValue().reportPageView(channel);
    }

    @Override
    public long getPosition() {
        PlayerApi gmsPlayer = this.videoPlayer;
        return gmsPlayer != null ? gmsPlayer.getPosition() : 0L;
    }

    @Override
    public long getDuration() {
        long duration = videoPlayer.getDuration(true);
        // A player duration of 0 falls back to the channel duration.
        return duration == 0 ? getChannelDurationMillis() : duration;
    }

    @Override
    public long getBufferPosition() {
        PlaybackItem playbackItem = source;
        // Post padding from the item, or 0 before any load.
        return playbackItem == null ? 0L : playbackItem.postPaddingMillis;
    }

    @Override
    public long getStartTime() {
        Long l;
        PlaybackItem playbackItem = source;
        return (playbackItem == null || (l = playbackItem.stationPaddingMillis) == null) ? 0L : l.longValue();
    }

    @Override
    public void load(PlaybackItem item, Long volume) {
        Long volume2 = null;
        // Switching items first saves the position and reports "stopped" for the old item. It then
        // clears the saved position, so the new item does not inherit it.
        if (source != null) {
            resetPlayer();
            reportProgress("stopped");
            savedPosition = 0L;
        }
        pendingResume = false;
        source = item;
        streamLoader.getValue().updateFlag(0, false).restart();
        CompositeListener compositeListener = listenerHub;
        if (compositeListener != null && !listenerAdded) {
            compositeListener.addListener(new PlayerListener());
            listenerAdded = true;
        }
        videoPlayer.setListener(listenerHub);
        videoPlayer.attachPlaybackItem(item);
        StartPositionModel startPositionModel = item.startPositionModel;
        // An explicit argument wins; otherwise the start model's full offset in ms is used, and
        // with neither, setVolume is not called. For example, null with an offset of 90,000 passes
        // 90000 as an int.
        if (volume == null) {
            if (startPositionModel != null) {
                volume2 = Long.valueOf(startPositionModel.getFullOffsetMillis());
            }
        } else {
            volume2 = volume;
        }
        if (volume2 != null) {
            videoPlayer.setVolume(volume2.intValue());
        }
        // resetPlayer is called last, after the item and the value have been applied.
        videoPlayer.resetPlayer();
    }

    @Override
    public void setVideoSize(int i, int i2) {
    }
}
