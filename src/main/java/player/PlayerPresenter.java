/*
 * Drives the overlay for a non-linear player session. It binds a program listing into the
 * controls: the title, the metadata row and the action buttons. A one-second poll on the main
 * handler keeps the seek bar, trickplay view, scrub view and end-of-playback countdown in step
 * with the player. Any interaction restarts a four-second countdown that hides the controls and
 * the buttons. Stream and title data come from cancellable tasks that loadStreams subscribes and
 * unsubscribeStreams drops, and PlayerRestoreState carries state across activity recreation.
 * bindView creates the controls, hostActivity and scrubView, and most methods then use them
 * without null checks.
 */
package player;

import static app.playback.ViewUtils.setVisibilityAll;
import static app.query.util.StringUtils.hasLength;
import static app.query.util.StringUtils.isEmptyValue;
import static com.ralrevex.horizon.common.util.UiUtil.getVisibility;
import static app.fragment.ViewFragmentKt.setVisible;
import static app.util.CommonExtensionsKt.getOrientation;
import static app.util.CommonExtensionsKt.runOnUiThreadIfAlive;

import app.accessibility3.ViewAccessibilityDelegate;
import app.actions3.ActionButtonsBuilder;
import app.actions3.ActionItem;
import app.actions.CastWatchButton;
import app.actions.RecordButton;
import app.actions.ReminderButton;
import app.actions.ReplayActionsView;
import app.actions.WatchlistButtonPresenter;
import app.tracking.TrackingReporter;
import app.box.RemoteBoxService;
import ui.button.TrackEvent;
import app.metrics.StringCatalog;
import app.channel.ChannelEventRunnable;
import time.ClockService;
import app.player.screenlock.PlayerDalmedex;
import collections.CollectionUtils;
import app.playback.StringMapper;
import concurrency.ExecutorProvider;
import app.cq5.ConfigProvider;
import app.data.repository.ContentRepository;
import app.coachmark.DeepLinkKt;
import app.activity.ActivityAccess;
import ui.dialog.DialogController;
import app.dialog.DialogFactory;
import app.events.BackOfficeListener;
import app.features2.FeatureFlagsKt;
import app.format.DateTimeFormatting;
import app.format.TitleMerger;
import app.fragment.AppUtilsKt;
import app.fragment.ops.HostActivity;
import androidx.fragment.app.DialogFragment;
import app.lanes.LaneCallbacks;
import app.lanes.SwimLaneController;
import lanes.LoadCallback;
import ui.layout.ViewportOffset;
import app.media.model.BrandingProviderModel;
import app.media.model.ProgramItem;
import app.media.model.TitleCardArguments;
import metadata.primary.PrimaryMetadataBuilder;
import app.network.receiver.ConnectivityReceiver;
import app.notifications.overlay.ControllerProvider;
import app.notifications.overlay.NotificationController;
import app.notifications.support.DownloadSettingsUtils;
import app.offline3.DownloadButton;
import app.actions4.Action;
import app.actions4.ActionType;
import app.actions4.Actions;
import app.actions4.WatchAction;
import app.actions4.InaccessibleDevicesVisibility;
import app.permission.PermissionChecker;
import personalization.PersonalizationCustomerCalls;
import playback.PlayerParams;
import playback.VodPlayerModel;
import app.playback3.PlaybackItem;
import app.player.controls.PlayerBarViews;
import app.player.controls.PlayerInfoMessageUpdater;
import app.listings.actions.ActionClickListener;
import app.listings.actions.ActionHandle;
import app.listings.actions.ClickListenerProvider;
import app.listings.actions.RecordingActions;
import app.listings.actions.RunnableClickListener;
import player.restore.PlayerRestoreState;
import app.settings.SettingsStore;
import progress.PlaybackProgressListener;
import app.promo.ui.GridLineItemAdapter;
import app.promo.ui.PosterLine;
import dvr.provider.ContentProviderApi;
import app.recording.menu.RecordingMenuPresenter;
import app.remote3.TvPushCallback;
import app.reminder.ReminderDetails;
import app.reminder.ReminderDetailsMapper;
import replay.ReplayResult;
import player.rewind.RewindPositionListener;
import ui.PlayerScreen;
import ui.ViewHost;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings3.AppSettings2;
import app.share.ShareButton;
import ui.sheet.ActiveStateSource;
import app.thumbnails.ThumbnailSource;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.task.Scheduler.Executors2;
import app.task.TaskFactory;
import app.bitmap.cache.ThumbnailCache;
import util2.DateUtils;
import app.recording2.RecordingUtils;
import app.listing2.PlaybackTitleLoader;
import app.tracking4.PlayerTrackingBundle;
import app.util.CommonExtensionsKt;
import bookmark2.BookmarkUtils;

import com.ralrevex.horizon.ui.bingeviewing.PlayerRecommendationsView;
import com.ralrevex.horizon.ui.player.NonLinearPlayerControls;
import com.ralrevex.horizon.ui.player.PlayerBarSeekControlView;
import com.ralrevex.horizon.ui.player.PlayerBarSynopsisView;
import com.ralrevex.horizon.ui.player.TrickplayView;
import com.ralrevex.horizon.ui.player.rewind.FastRewindView;
import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.backoffice.BackOfficeObserverSupport;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ItemTrackInformation;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModelKt;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.player.PlayerInfoMessage;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;
import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel;
import com.ralrevex.orionandroid.model.titlecard.AppLinkMessage;
import com.ralrevex.orionandroid.offline.model.OfflinePlayerExecutable;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Also listens for connectivity, back-office and recording-action events. Every use of
 * playerSession casts it to PlaybackPresenter2, so the view passed to the constructor must be one.
 */
public class PlayerPresenter extends ConfigurationAwareBase implements ConnectivityReceiver.ConnectivityListener, BackOfficeListener, RecordingActions.ActionListener {
    /**
     * Receives the close click forwarded from the controls listener.
     */
    public final ControlsCallback overlayController;
    /**
     * The view passed to the constructor; each method casts it to PlaybackPresenter2 for position,
     * duration, seeking and release.
     */
    public final PlayerViewWithOverlay playerSession;
    public final PlaybackPresenter2.PlaybackCallbacks playerFactory;
    /**
     * Built in the constructor with this presenter as its listener, so back-office changes reach
     * onBackOfficeChanged and reload the streams.
     */
    public final BackOfficeObserverSupport backOfficeObserver;

    /**
     * Each of these handles yields an instance of the class passed in through getValue(), resolved
     * at the point of use. The field names do not match their types, so read each field by its
     * type: adManager is an ActiveStateSource, featureFlags a ConfigProvider, and so on.
     */
    public final ff0.c_2<ActiveStateSource> adManager = lh0.b_2.B(ActiveStateSource.class, null, null, 6);
    public final ff0.c_2<StringMapper> ageRatingFormatter = lh0.b_2.B(StringMapper.class, null, null, 6);
    public final ff0.c_2<AccountCapabilities> profileSettings = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<RemoteBoxService> configProvider = lh0.b_2.B(RemoteBoxService.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> featureFlags = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<ContentProviderApi> sessionRepository = lh0.b_2.B(ContentProviderApi.class, null, null, 6);
    public final ff0.c_2<ActivityAccess> deviceInfo = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<DialogController> channelRepository = lh0.b_2.B(DialogController.class, null, null, 6);
    public final ff0.c_2<ExecutorProvider> appConfig = lh0.b_2.B(ExecutorProvider.class, null, null, 6);
    public final ff0.c_2<TrackingReporter> analyticsTracker = lh0.b_2.B(TrackingReporter.class, null, null, 6);
    public final ff0.c_2<AppSettings2> featureToggle = lh0.b_2.B(AppSettings2.class, null, null, 6);
    public final ff0.c_2<TvPushCallback> scheduleRepository = lh0.b_2.B(TvPushCallback.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> recordingFeature = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<PersonalizationCustomerCalls> resourceProvider = lh0.b_2.B(PersonalizationCustomerCalls.class, null, null, 6);
    public final ff0.c_2<PlayerDalmedex> contentCache = lh0.b_2.B(PlayerDalmedex.class, null, null, 6);
    public final ff0.c_2<StringCatalog> accessibilityProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final ff0.c_2<ClockService> mediaRepository = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<ThumbnailCache> recommendationRepository = lh0.b_2.B(ThumbnailCache.class, null, null, 6);
    public final ff0.c_2<ContentRepository> streamRepository = lh0.b_2.B(ContentRepository.class, null, null, 6);
    public final ff0.c_2<DateTimeFormatting> timeFormatter = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);
    public final ff0.c_2<SettingsStore> settingsProvider = lh0.b_2.B(SettingsStore.class, null, null, 6);
    /**
     * The main executor is taken once, at construction.
     */
    public final ExecutorService executor = lh0.b_2.I(ExecutorProvider.class, null, null, 6).getMainExecutor();
    /**
     * Restored from PlayerRestoreState.isEndOfPlaybackViewAvailable. When false,
     * showRecommendations ignores its model and onOrientationChanged does not re-post the binge
     * task.
     */
    public boolean recommendationsEnabled = true;
    /**
     * Listener installed on the controls in bindView. It handles the screen lock, the closing of
     * the end-of-playback view and the close button.
     */
    public final NonLinearPlayerControls.ControlsListener controlsListener = new NonLinearPlayerControls.ControlsListener() {
        @Override
        public void onLockChanged(boolean on) {
            // Reports a tracking bundle only when locking with a listing bound. The bundle is
            // built from the listing and the clock service's last sync time.
            if (on && currentListing != null) {
                analyticsTracker.getValue()
                                .reportBundleStart(RecordingUtils.createTrackingBundle(currentListing, mediaRepository.getValue().getLastSyncTime()));
            }

            // Locking hides the player view's controls. Unlocking resumes the view and then resets
            // it.
            if (on) {
                ((PlaybackPresenter2) playerSession).view.hideControls();
            }
            else {
                ((PlaybackPresenter2) playerSession).view.resume();
                ((PlaybackPresenter2) playerSession).view.reset();
            }
        }

        @Override
        public void onEndOfPlaybackClosed() {
            // Restarts the auto-hide countdown and clears both end-of-playback sources.
            // pendingPlayback becomes null, so showPlayerControls no longer switches to a next
            // item. The recommendations view is barred from showing again until
            // showRecommendations sets it back.
            restoreState();
            controls.nextEpisodeView.available = false;
            controls.recommendationsView.setCanBeShown(false);
            pendingPlayback = null;
            recommendations = null;
        }

        @Override
        public void onCloseClicked() {
            overlayController.onCloseClicked();
        }
    };
    /** The controls' Listener: a touch on the controls restarts the auto-hide countdown. */
    public static final class ControlsCallbacks implements NonLinearPlayerControls.Listener {
        public final PlayerPresenter presenter;

        public ControlsCallbacks(PlayerPresenter presenter) {
            this.presenter = presenter;
        }

        public void onControlsTouched() {
            presenter.restoreState();
        }
    }

    /**
     * Set on every progress tick from the player position rounded up by DateUtils.ceilToSecond.
     * updateScrubPermissions compares it with the SCTE offset and the pre-padding to choose which
     * permission model applies.
     */
    public long currentSeconds = 0;
    /**
     * Pairs of a type code and an id. updatePlaybackProgress adds the content's identifier once
     * playback counts as fully watched. getSubtitleLanguages reads the ids with code 5 or 6, and
     * showWatchHistory clears the set after sending them.
     */
    public Set<functional.Pair<Integer, String>> historyEntries = new HashSet<>();
    /**
     * Starts as NOT_SHOWED and becomes SHOWED once showWatchHistory broadcasts. Both
     * showPlayerControls and the progress tick branch on it.
     */
    public HistoryState historyState = HistoryState.NOT_SHOWED;
    public HostActivity hostActivity;
    public BroadcastReceiver receiver;
    public ProgramItem currentListing;
    public NonLinearPlayerControls controls;
    /**
     * Can be replaced by setPlayerCallback. Its playbackType values 5 and 6 take separate paths
     * for position, live offset, record callbacks and ad preview, and isOffline chooses between
     * the offline stream source and the network receiver.
     */
    public PlayerParams playbackParams;
    public ThumbnailSource pendingSession;
    /**
     * bindListing sets hasSeekAllowed and onFullscreenChanged sets isFullscreen. Both feed
     * position and end-of-playback decisions.
     */
    public boolean hasSeekAllowed, isFullscreen, isUiVisible;
    // The session timer's paused state, reapplied to the new timer on a configuration change.
    public boolean timerPaused;
    /**
     * A new instance is created on each bindListing. Its contentAdapter and detailAdapter hold the
     * record and watch-on-TV buttons, which onConfigurationChanged releases.
     */
    public RecordingActions contentBinder;
    /**
     * Volatile, so a write on one thread is seen by readers on other threads. ThumbnailUpdater
     * clears it when it shows a thumbnail.
     */
    public volatile boolean isThumbnailPending;
    // Set to stop seek-preview thumbnails; nothing in the app sets it yet, so previews load.
    public boolean thumbnailsDisabled;
    /**
     * Told when the user starts and ends dragging the seek bar. Watch time is not counted while
     * scrubbing: the session timer pauses at the start and takes back the stored state at the end.
     */
    public final PlaybackPresenter2.SeekListener seekListener = new PlaybackPresenter2.SeekListener() {
        @Override
        public void onSeekStart() {
            setSessionTimerPaused(true);
        }

        @Override
        public void onSeekEnd() {
            setSessionTimerPaused(timerPaused);
        }
    };
    /**
     * All delayed tasks are posted to the main looper, so they run on the UI thread and
     * removeCallbacks can cancel them by reference.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by restoreState four seconds after the last interaction, but only when the controls
     * have auto-hide buttons. It does nothing while the active-state source reports active.
     */
    public final Runnable hideButtonsTask = new Runnable() {
        @Override
        public void run() {
            if (!adManager.getValue().isActive()) {
                controls.hideButtons();
            }
        }
    };
    public final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            final NonLinearPlayerControls controls1 = controls;
            final int state = controls1.state;
            // Controls in state 1 can always hide. In state 2 they hide only while the synopsis is
            // collapsed, so an expanded synopsis keeps the overlay up.
            boolean canHideUI = state == 1 || (state == 2 && !controls1.playerBar.isSynopsisExpanded());

            if (canHideUI && !adManager.getValue().isActive()) {
                controls.hideControls();

                // In any orientation other than portrait, the seek thumbnail is cleared by passing
                // nulls.
                if (getOrientation(hostActivity) != Configuration.ORIENTATION_PORTRAIT) {
                    controls.showThumbnail(null, null);
                }
            }
        }
    };
    /**
     * Runs on each poll tick. It does nothing until contentInfo, playerSession and currentListing
     * are all set, which protects getDurationEndMillis from dereferencing nulls.
     */
    public final PlaybackProgressListener playbackProgressListener = new PlaybackProgressListener() {
        @Override
        public void onProgress() {
            // Gathers the end position, live offset, player position, the two buffer figures, the
            // ad ranges and the SCTE offset, and hands them on. The SCTE offset is 0 when the
            // presenter has no playbackInfo.
            if (contentInfo != null && playerSession != null && currentListing != null) {
                long liveOffsetMillis = getLiveOffsetMillis();
                long durationEnd = getPlaybackPosition();

                PlaybackPresenter2 presenter = (PlaybackPresenter2) playerSession;
                PlaybackItem playbackInfo = presenter.playbackInfo;
                updatePlaybackProgress(durationEnd,
                        presenter.getCurrentPosition(),
                        liveOffsetMillis,
                        presenter.getBufferPosition(),
                        presenter.getBufferedPosition(),
                        presenter.getRanges(),
                        playbackInfo != null
                                ? playbackInfo.scteOffset
                                : 0);
            }
        }
    };
    /**
     * Self-rescheduling one-second poll. scheduleProgressUpdates starts it and
     * cancelProgressUpdates stops it.
     */
    public final Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            playbackProgressListener.onProgress();
            // Removing pending copies before re-posting leaves at most one queued after each run,
            // even if scheduleProgressUpdates posted it again meanwhile.
            mainHandler.removeCallbacks(this);
            mainHandler.postDelayed(this, 1000L);
        }
    };
    /**
     * The binge lead time from config, read once in the constructor. The end-of-playback view
     * starts this many milliseconds before the post-padding begins.
     */
    public final Long paddingMillis;
    public PlaybackItem contentInfo;
    /**
     * Starts UNDEFINED. PartialRecordingCallback sets PARTIALLY_RECORDED. ONGOING makes types 5
     * and 6 use the padded end in getPlaybackPosition and the full duration in
     * getLiveOffsetMillis.
     */
    public RecordingState recordingState = RecordingState.UNDEFINED;
    public String source;
    public PartialRecordingCallback partialRecordingCallback;
    public FastRewindView scrubView;

    /**
     * Applies a relative seek from the scrub view, but only while isAdPlaying() returns true.
     */
    public final RewindPositionListener scrubListener = new RewindPositionListener() {
        @Override
        public void onPositionChanged(final long position) {
            if (playerSession != null && ((PlaybackPresenter2) playerSession).isAdPlaying()) {

                long newPosition = 0;

                // An offset of 0 does nothing.
                if (position != 0) {
                    long currentPosition = ((PlaybackPresenter2) playerSession).getCurrentPosition();
                    long current = position + currentPosition;

                    // The target is clamped to the range 0 to duration. Example with current
                    // position 30000 and offset -45000: the sum is -15000, so newPosition stays 0
                    // and "rewind" is reported. Example with position 90000, offset +20000 and
                    // duration 100000: the target is clamped to 100000 and "forward" is reported.
                    if (current >= 0) {
                        if (current >= ((PlaybackPresenter2) playerSession).getDuration()) {
                            newPosition = ((PlaybackPresenter2) playerSession).getDuration();
                        }
                        else {
                            newPosition = current;
                        }
                    }

                    // A target equal to the current position is reported as forward.
                    if (newPosition < currentPosition) {
                        analyticsTracker.getValue().reportTrailerPlayback(currentStation, "rewind");
                    }
                    else {
                        analyticsTracker.getValue().reportTrailerPlayback(currentStation, "forward");
                    }
                    ((PlaybackPresenter2) playerSession).playerWrapper.seekTo(newPosition);
                }
            }
        }
    };
    /**
     * The next item offered by binge viewing. showPlayerControls switches to its playerParams
     * while the next-episode view is available.
     */
    public ReplayResult pendingPlayback;
    /**
     * The observers are created the first time loadStreams needs them and reused for every later
     * subscription.
     */
    public CancellableTask<VodPlayerModel> streamSubscription;
    public Subscriber<VodPlayerModel> streamObserver;
    public Subscriber<VodPlayerModel> streamErrorObserver;
    public CancellableTask<String> metadataSubscription;
    public Subscriber<String> metadataObserver;
    /**
     * Tracking bundle for the current content. Its duration is in seconds and is multiplied by
     * 1000 in updateValsaRex.
     */
    public PlayerTrackingBundle currentStation;
    /**
     * Stays null when the on-device feature flag is off. Every use checks for null first.
     */
    public SelsaLiaTracker sessionTimer;
    public GeneralRecommendationModel recommendations;
    public CancellableTask<ThumbnailSource> sessionSubscription;

    /**
     * The view must be a PlaybackPresenter2, because its host activity is read through a cast to
     * build the back-office observer.
     */
    public PlayerPresenter(PlayerViewWithOverlay view, androidx.lifecycle.LifecycleOwner lifecycleOwner, PlayerParams playerParams, PlaybackPresenter2.PlaybackCallbacks factory, ControlsCallback overlayController) {
        super();
        playerSession = view;
        playbackParams = playerParams;
        playerFactory = factory;
        this.overlayController = overlayController;
        backOfficeObserver = new BackOfficeObserverSupport(((PlaybackPresenter2) view).view.getHostActivity(), lifecycleOwner.getLifecycle(), this);
        paddingMillis = featureFlags.getValue().getBingeTimerMs();
    }

    /**
     * Keeps the ids of history entries with code 5 or 6 that are non-empty. Example: {(6,"a"),
     * (1,"b"), (5,"")} gives ["a"].
     */
    @Override
    public List<String> getSubtitleLanguages() {
        List<String> subtitles = new ArrayList<>();

        for (functional.Pair<Integer, String> entry : historyEntries) {
            if (entry != null && (entry.F.intValue() == 6 || entry.F.intValue() == 5)) {
                String id = entry.D;
                if (hasLength(id)) {
                    subtitles.add(id);
                }
            }
        }

        // Returns null rather than an empty list, so showWatchHistory sends nothing when no entry
        // qualifies.
        return !subtitles.isEmpty()
                ? subtitles
                : null;
    }

    /**
     * After a rotation, the bound listing is rebuilt for the new layout and the scrub permissions
     * are reapplied. The auto-hide countdown also restarts.
     */
    @Override
    public void onOrientationChanged(int reason) {
        controls.onOrientationChanged(reason);
        if (currentListing != null) {
            bindListing(currentListing);
        }
        if (contentInfo != null) {
            updateScrubPermissions();
        }
        restoreState();
        // The binge task is re-posted on the UI thread only when a next item is pending and
        // recommendations are enabled.
        ReplayResult playback = pendingPlayback;
        if (playback != null && recommendationsEnabled) {
            runOnUiThreadIfAlive(hostActivity, new BingeViewingTask(this, playback));
        }
        // The recommendations presenter is destroyed and the view re-initialised for the new
        // configuration. The stored model is then shown again; a null model is ignored.
        PlayerRecommendationsView playerRecommendationsView = controls.recommendationsView;
        ((SwimLaneController) playerRecommendationsView.recommendationsPresenter).destroy();
        playerRecommendationsView.initialize(playerRecommendationsView.getContext());
        showRecommendations(recommendations);
    }

    @Override
    public void showInfoMessage(PlayerInfoMessage msg) {
        NonLinearPlayerControls controls = this.controls;
        controls.infoMessageContainer.setVisibility(View.VISIBLE);
        controls.infoTitleView.setText(msg.getTitle());
        controls.infoMessageView.setText(msg.getInitialMessage());
        long updateDelay = msg.getUpdateDelay();
        // With a positive delay, PlayerInfoMessageUpdater is posted on the message view. A delay
        // of zero or less leaves the initial message in place.
        if (updateDelay > 0) {
            controls.infoMessageView.postDelayed(new PlayerInfoMessageUpdater(controls, msg), updateDelay);
        }
    }

    /**
     * Polling stops while loading, so the seek bar is not updated from a stalled player.
     */
    @Override
    public void showLoader() {
        cancelProgressUpdates();
        controls.trickplayView.onReset();
    }

    @Override
    public void hideLoader() {
        controls.trickplayView.unlockAndShow();
    }

    @Override
    public void showAppLinkMessage(AppLinkMessage appLinkMessage, View.OnClickListener listener) {}

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {}

    /**
     * Does nothing before bindView has found the scrub view.
     */
    public final void applyScrubPermissions(PermissionModel permissions) {
        if (this.scrubView != null) {
            this.scrubView.setBackwardScrubbingEnabled(permissions.isSkipBackwardEntitled());
            this.scrubView.setForwardScrubbingEnabled(permissions.isSkipForwardEntitled());
            this.scrubView.setAdsRestrictionOnly(permissions.isAdsRestrictionOnly());
        }
    }

    /**
     * Requires contentInfo. Every caller either checks it or runs from the progress tick, which
     * checks it.
     */
    public final void updateScrubPermissions() {
        // Uses the SCTE model only when currentSeconds is above the SCTE offset and at or below
        // the pre-padding. Example with offset 10 and pre-padding 60: 30 takes this branch, while
        // 61 or 10 falls to the general model.
        if (contentInfo.hasPrePaddingBeyondScte() && currentSeconds <= contentInfo.getPaddingModel().getPrePadding() && currentSeconds > contentInfo.scteOffset) {
            PermissionModel permissions = contentInfo.sctePermissionsModel;
            // hasEpgData is true outside compact mode and is passed to setPermissions.
            boolean hasEpgData = !controls.isCompactMode;

            // With no SCTE permission model, nothing changes and the previous permissions stay.
            if (permissions != null) {
                final String unskipMessage = this.hostActivity
                                                   .getString(R.string.RECORDINGS_60_SECONDS_UNSKIPPABLE_ADS_FEEDBACK_MESSAGE);
                controls.setUnskippableMessage(unskipMessage);
                controls.setPermissions(permissions, null, hasEpgData);
                applyScrubPermissions(permissions);
            }
        }
        else {
            // The feedback text depends on whether only ads restrict scrubbing or scrubbing is
            // blocked entirely.
            PermissionModel permissions = contentInfo.permissionModel;
            String unskipMessage = this.hostActivity.getString(permissions.isAdsRestrictionOnly()
                    ? R.string.PLAYER_AD_BREAK_SCRUBBING_FEEDBACK_TOOLTIP
                    : R.string.REPLAY_NO_SCRUBBING);
            controls.setPermissions(permissions, unskipMessage, false);
            applyScrubPermissions(permissions);
        }
    }

    /**
     * Reports watched time together with a status string. The string is formatted from the player
     * position, the station duration converted to milliseconds, the station padding and the
     * connection state.
     */
    public final void updateValsaRex() {
        long currentPosition = playerSession == null ? 0 : ((PlaybackPresenter2) playerSession).getCurrentPosition();
        // A missing player, station or padding counts as 0.
        long totalDuration = currentStation == null ? 0 : currentStation.duration * 1000L;
        long ptsPadding = contentInfo == null || contentInfo.stationPaddingMillis == null
                ? 0L
                : contentInfo.stationPaddingMillis;
        String watchStatus = WatchStatusFormatter.formatWatchStatus(currentPosition, totalDuration, ptsPadding, profileSettings.getValue().isConnected());

        analyticsTracker.getValue().reportWatchDuration(currentStation, getPlaybackPosition(), watchStatus);
    }

    /**
     * For types other than 5 and 6, the padded listing end is used when seeking is allowed and the
     * player duration otherwise. getDurationEndMillis reads currentListing and contentInfo, so
     * both must be set on that path.
     */
    public final long getPlaybackPosition() {
        int playbackType = this.playbackParams.playbackType;
        if (playbackType != 5 && playbackType != 6) {
            return hasSeekAllowed
                    ? getDurationEndMillis()
                    : ((PlaybackPresenter2) playerSession).getDuration();
        }

        // For types 5 and 6, only an ONGOING recording uses the padded end.
        return recordingState.equals(RecordingState.ONGOING)
                ? getDurationEndMillis()
                : ((PlaybackPresenter2) playerSession).getDuration();
    }

    /**
     * Fullscreen hides the overlay and sets it GONE. Leaving fullscreen shows it again and
     * restarts the auto-hide countdown.
     */
    @Override
    public void onFullscreenChanged(boolean isFullscreen) {
        if (isFullscreen) {
            controls.hideControls();
            setVisibilityAll(View.GONE, controls);
        }
        else {
            setVisibilityAll(View.VISIBLE, controls);
            controls.showControls();
            restoreState();
        }

        this.isFullscreen = isFullscreen;
    }

    // ConfigurationAwareBase's two steps. This class's onConfigurationChanged replaces the base's
    // and does not call them; a caller of the base steps gets the same work as the named methods.
    @Override
    public void updateLayout() {
        controls.refreshControls();
    }

    @Override
    public void applyFullscreen(boolean fullscreen) {
        onFullscreenChanged(fullscreen);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // A new session timer is created on each configuration change, and the stored paused state
        // is reapplied to it. The previous timer is stopped first.
        final SelsaLiaTracker oldTimer = this.sessionTimer;
        if (oldTimer != null) {
            oldTimer.getTracker().stop();
            oldTimer.handler.removeCallbacks(oldTimer.delayedUpdate);
        }
        initSessionTimer();
        setSessionTimerPaused(timerPaused);
        // These adapters are the watch-on-TV and record buttons assigned in bindListing. Either is
        // null when its button was not added.
        if (contentBinder != null) {
            if (contentBinder.contentAdapter != null) {
                contentBinder.contentAdapter.release();
            }
            if (contentBinder.detailAdapter != null) {
                contentBinder.detailAdapter.release();
            }
        }
    }

    /**
     * Only the two scrub directions are disabled. The ads-restriction flag keeps its last value.
     */
    @Override
    public void resetPlayerState() {
        if (scrubView != null) {
            scrubView.setBackwardScrubbingEnabled(false);
            scrubView.setForwardScrubbingEnabled(false);
        }
    }

    /**
     * Nulls the field, so a second call does nothing. registerNetworkReceiver creates a receiver
     * only for offline playback.
     */
    public final void unregisterReceiver() {
        if (receiver != null) {
            hostActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Returns -1 as the no-live-offset value when seeking is not allowed. updatePlaybackProgress
     * then uses the duration for trickplay, and the type 5 and 6 ad preview stays off.
     */
    public final long getLiveOffsetMillis() {
        int playbackType = playbackParams.playbackType;
        long duration = ((PlaybackPresenter2) playerSession).getDuration();
        // For types 5 and 6 with an ONGOING recording, the player duration is returned whatever
        // hasSeekAllowed is.
        if (playbackType != 5 && playbackType != 6 || !recordingState.equals(RecordingState.ONGOING)) {
            return !hasSeekAllowed ? -1L : duration;
        }

        return duration;
    }

    /**
     * Example: a 1800 s listing with 120000 ms station padding and 300000 ms post-padding gives
     * 1800000 + 120000 + 300000 = 2220000 ms. A null duration or null padding counts as 0.
     */
    public final long getDurationEndMillis() {
        final Integer mediaDuration = currentListing.getDuration();
        final Long stationPaddingMillis = contentInfo.stationPaddingMillis;
        final long postPaddingMillis = contentInfo.postPaddingMillis;
        final long programDuration = mediaDuration == null ? 0 : (long) mediaDuration * 1000;
        final long prePadding = stationPaddingMillis == null ? 0 : stationPaddingMillis;
        return programDuration + prePadding + postPaddingMillis;
    }

    /**
     * Fills the controls from the listing and sets hasSeekAllowed. It then rebuilds contentBinder
     * and, when online, the whole set of action buttons. It reads contentInfo, controls and
     * hostActivity, and it runs again on rotation and after recreation.
     */
    public void bindListing(final ProgramItem listing) {
        Long startDate = listing.getStartTime();
        Long endDate = listing.getEndTime();
        // The post-padding extends the end of the window checked below, so seeking stays allowed
        // through it.
        final long adjustedSlotDuration = contentInfo != null ? contentInfo.postPaddingMillis : 0;

        // A null start or end time counts as 0.
        boolean containsContentMedia = mediaRepository.getValue().isWithin(startDate == null ? 0 : startDate, endDate == null ? 0 : endDate + adjustedSlotDuration);
        // Seeking is allowed only when the listing has a video stream and the clock service places
        // now within its padded window.
        hasSeekAllowed = !(isEmptyValue(listing.videoStream()) || !containsContentMedia);

        PlayerBarSynopsisView synopsisView = this.controls.playerBar.synopsisView;
        // The metadata container is shown and the placeholder set INVISIBLE, which keeps its
        // layout space.
        setVisibilityAll(View.VISIBLE, synopsisView.metadataContainer);
        setVisibilityAll(View.INVISIBLE, synopsisView.placeholder);

        PrimaryMetadataBuilder primaryMetadataBuilder = controls.getMetadataBuilder();
        String episodeTitle = listing.getEpisodeIndicator();
        String title = listing.getTitle();
        MediaType contentType = listing.getMediaType();
        // The title is set in both branches. The episode indicator is added only for episodes or
        // listings with a recording id, and only when the indicator is non-empty.
        if ((contentType != MediaType.EPISODE && !hasLength(listing.getRecordingId())) || episodeTitle == null || episodeTitle.equals("")) {
            controls.setTitle(title);
        }
        else {
            controls.setTitle(title);
            controls.setEpisodeIndicator(episodeTitle);
        }

        // Provider Branding Logo
        BrandingProviderModel brandingProviderModel = listing.getBrandingProviderModel();
        // A usable branding provider id shows the display name without a channel title. Otherwise
        // the channel logo and title are used.
        boolean hasBrandingLogo = listing.getBrandingAvailabilityDescription().brandingAvailable;
        boolean bLogo = hasBrandingLogo && brandingProviderModel != null && hasLength(brandingProviderModel.brandingProviderId);
        if (bLogo) {
            controls.setProviderLogo(new ProviderLogoModel(listing.getDisplayName(), null));
        }
        else {
            controls.setProviderLogo(new ProviderLogoModel(listing.getChannelLogo(), listing.getChannelTitle()));
        }
        // Replay availability overrides either choice with the display name.
        if (listing.getReplayIcon().isReplayAvailable()) {
            controls.setProviderLogo(new ProviderLogoModel(listing.getDisplayName(), null));
        }

        // Program Description, Short Synopsis
        controls.setSynopsis(listing.getDescription());

        // Metadata
        String airingDate;
        // The airing date is shown only when replay is available.
        if (listing.getReplayIcon().isReplayAvailable()) {
            airingDate = listing.getAiringDate();
        }
        else {
            airingDate = null;
        }

        String programDuration = listing.getDurationText();

        //titles
        String productionDate = listing.getYearOfProduction();
        String programSlug = listing.getSlug();
        String seasonTitle = listing.getSeasonTitle();
        // Merges the slug, season title and production year into the single string shown in the
        // year row.
        String formattedProductionDate = new TitleMerger().mergeTitles(programSlug, seasonTitle, productionDate);
        String ratingFormat = ageRatingFormatter.getValue().resolve(listing.getAgeRating());
        String ratingDescription = listing.getAgeRatingDescription();

        String mediaType = listing.getCategory();
        String genre = listing.getSubGenre();

        // An adult listing hides the duration row.
        boolean forCompanionDevice = listing.isAdult();

        ItemTrackInformation trackInformation = listing.getTrackInformation();
        final List<String> subtitlesTracks = trackInformation.getSubtitleTracks();
        final List<String> audioTracks = trackInformation.getAudioTrackDescription();
        final List<String> signLanguageTracks = trackInformation.getSignLanguage();

        ConfigProvider configProvider = featureFlags.getValue();

        //Icons
        boolean wcag20Subtitles = !CollectionUtils.isEmpty(subtitlesTracks);
        boolean wcagAudioDescription = !CollectionUtils.isEmpty(audioTracks);
        boolean wcagSignLanguage = !CollectionUtils.isEmpty(signLanguageTracks);

        // The recording state is shown only when the permission checker reports parental lock and
        // the listing has an nDVR summary. The row is GONE while the state is UNDEFINED.
        if (recordingFeature.getValue().isParentalLocked() && listing.getNdvrRecordingSummary() != null) {
            primaryMetadataBuilder.withRecordingState(recordingState, recordingState == RecordingState.UNDEFINED ? View.GONE : View.VISIBLE);
        }

        // Each text row is visible only when its text has length.
        primaryMetadataBuilder.withAiringDate(airingDate, 0, getVisibility(hasLength(airingDate)));
        primaryMetadataBuilder.withReplay(listing.getReplayIcon());
        primaryMetadataBuilder.withReminder(getVisibility(listing.isHasReminder()));
        primaryMetadataBuilder.withDuration(programDuration, forCompanionDevice ? View.GONE : getVisibility(hasLength(programDuration)));
        primaryMetadataBuilder.withYearOfProduction(formattedProductionDate, getVisibility(hasLength(formattedProductionDate)));
        primaryMetadataBuilder.withAgeRating(ratingFormat, getVisibility(listing.isWatchable()), hasLength(ratingDescription));
        primaryMetadataBuilder.withGenre(mediaType, getVisibility(hasLength(mediaType)));
        primaryMetadataBuilder.withSubgenre(genre, getVisibility(hasLength(genre)));
        primaryMetadataBuilder.withAccessibility(wcag20Subtitles, wcagAudioDescription, wcagSignLanguage, configProvider.getAudioDescriptionTextAbbreviation(), configProvider.getSignLanguageTextAbbreviation(), 0);
        // The rows above are only collected; submitItems applies them.
        primaryMetadataBuilder.submitItems();

        final HostActivity activity = this.hostActivity;

        final int playbackType = playbackParams.playbackType;

        // Opens the title card. The menu is dismissed, the controls closed and the player released
        // before TitleCardActivity starts.
        final Runnable detailCommand = new Runnable() {
            @Override
            public void run() {
                controls.playerBar.actionsView.dismissMenu();
                controls.close();
                ((PlaybackPresenter2) playerSession).release();
                final String eventId = listing.getAssetId();
                final MediaType id = listing.getMediaType();
                // The identifier is the language code for previews and trailers and the asset id
                // for anything else.
                final TitleCardArguments titleCardArguments = RecordingUtils.withSecondaryText(
                        RecordingUtils.withIdentifier(
                                RecordingUtils.withSecondaryField(
                                        RecordingUtils.withTitleField(new TitleCardArguments(), listing.getListingIdAsString()),
                                        listing.getMediaGroupId()),
                                MediaType.isPreviewOrTrailer(id)
                                        ? listing.getLanguageCode()
                                        : eventId),
                        listing.getRecordingId());
                TitleCardActivity.start(hostActivity, titleCardArguments);
            }
        };
        final Runnable switchCommand = new Runnable() {

            // Posts the station switch on the main handler, then runs ChannelEventRunnable for the
            // item's station on the cached pool.
            private void switchToChannel(ProgramItem item) {
                mainHandler.post(new StationSwitchRunnable(PlayerPresenter.this, listing));
                String stationId = item.getStationId();
                HostActivity host = hostActivity;
                Executors2.cachedPool.execute(new ChannelEventRunnable(stationId, host, host.getDialogManager(),
                        channelRepository.getValue(), sessionRepository.getValue(), analyticsTracker.getValue(),
                        scheduleRepository.getValue()));
            }

            @Override
            public void run() {
                // A disabled channel first shows a confirmation dialog, at most once under this
                // key. Confirming both posts the station switch and runs ChannelEventRunnable. An
                // enabled channel only posts the switch.
                if (!listing.isChannelEnabled()) {
                    final DialogFactory dialogFactory = new DialogFactory();
                    final DialogFragment dialog = dialogFactory.createChannelDisabledDialog(hostActivity, new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            switchToChannel(listing);
                        }
                    });
                    channelRepository.getValue()
                                     .showIfNotShown("CHANNEL_DISABLED_IN_CHANNEL_LINE_DIALOG", hostActivity.getDialogManager(), dialog);
                }
                else {
                    mainHandler.post(new StationSwitchRunnable(PlayerPresenter.this, listing));
                }
            }
        };
        final RecordingActions.ActionListener listener = this;
        // Built afresh for each bind, with the listing and the two commands above.
        contentBinder = new RecordingActions(
                activity,
                playbackType,
                listing,
                detailCommand,
                switchCommand, listener);
        PlayerParams playerParams = playbackParams;
        int currentPlaybackType = playerParams.playbackType;
        // Types 5 and 6 get a partial-recording callback, created once and reused by later binds.
        // Other types get none.
        if (currentPlaybackType != 5 && currentPlaybackType != 6) {
            contentBinder.subscription = null;
        }
        else {
            if (partialRecordingCallback == null) {
                partialRecordingCallback = new PartialRecordingCallback();
            }
            contentBinder.subscription = partialRecordingCallback;
        }
        // Offline playback only updates the offline icon and adds no action buttons.
        if (playerParams.isOffline) {
            if (CommonExtensionsKt.isNetworkConnected(hostActivity)) {
                controls.playerBar.offlineIconView.setVisibility(View.GONE);
            }
            else {
                NonLinearPlayerControls controls = this.controls;
                PlayerBarViews playerBar = controls.playerBar;
                playerBar.offlineIconView.setVisibility(View.VISIBLE);
                playerBar.offlineIconView.setOnClickListener(new PlayerBarViews.OfflineIconClickListener(controls));
            }
        }
        else {
            ActionButtonsBuilder actionButtonsBuilder = controls.getActionsBuilder();
            NotificationController controller = DownloadSettingsUtils.getNotificationManager(this.contentBinder.activity);
            if (actionButtonsBuilder != null) {
                final Actions options = this.contentBinder.programItem.getPlaybackOptions();
                // Clears the previous buttons so that a rebind does not duplicate them.
                actionButtonsBuilder.reset();
                // The login button is refreshed at once; the others are refreshed together at the
                // end.
                if (options.isLoginActionAvailable) {
                    actionButtonsBuilder.addLoginButton(3, 0, this.contentBinder.adapter);
                    actionButtonsBuilder.refreshButtons();
                }
                if (options.isOfflineActionAvailable) {
                    DownloadButton downloadButton = new DownloadButton(this.contentBinder.activity, "Player");
                    downloadButton.updateOnMainThread(this.contentBinder.programItem);
                    actionButtonsBuilder.addDownloadButton(3, 0, downloadButton);
                }
                if (options.isActivateReplayActionAvailable) {
                    actionButtonsBuilder
                            .addReplayButton(3, 0, new ReplayActionsView(this.contentBinder.activity));
                }
                // A non-empty watch-on-external-device map adds the button and stores it as
                // detailAdapter.
                if (!options.watchOnExternalDeviceActionMap.isEmpty()) {
                    actionButtonsBuilder
                            .addWatchOnTvButton(3, 0, this.contentBinder.detailAdapter = new CastWatchButton(this.contentBinder.activity,
                                    this.contentBinder.programItem,
                                    ((ControllerProvider) this.contentBinder.activity).getController(),
                                    new ActionHandle(this.contentBinder.listener),
                                    this.contentBinder.type), false);
                }
                // The record button needs a recording action and a listing id. It is stored as
                // contentAdapter and receives the partial-recording callback chosen above.
                if (options.recordingAction != null
                        && hasLength(this.contentBinder.programItem.getListingIdAsString())) {
                    final Action recordingPlayerAction = options.recordingAction;
                    final String actionId = recordingPlayerAction.id;
                    final ActionType actionType = recordingPlayerAction.type;
                    final NotificationController recordController = DownloadSettingsUtils.getNotificationManager(this.contentBinder.activity);
                    actionButtonsBuilder.addRecordButton(3, this.contentBinder.contentAdapter = new RecordButton(
                            actionId,
                            actionType,
                            this.contentBinder.activity,
                            actionButtonsBuilder,
                            recordController,
                            null,
                            this.contentBinder.subscription));
                }
                if (options.isReminderActionAvailable) {
                    final ReminderDetails reminderDetails = new ReminderDetailsMapper(this.contentBinder.recordingsManager.getValue())
                            .invoke(this.contentBinder.programItem);
                    actionButtonsBuilder
                            .addReminderButton(3, 0,
                                    new ReminderButton(this.contentBinder.activity,
                                            reminderDetails,
                                            controller,
                                            primaryMetadataBuilder));
                }
                // Picks the watchlist id and media type. Empty promotion text gives none.
                // Otherwise the type starts as EPISODE, and an asset id replaces it with the
                // listing's type. Without an asset id, a connected session with no media group and
                // a non-episode listing gets LINEAR when a listing id exists and null otherwise.
                String displayId = this.contentBinder.programItem.getPromotionText();
                String listingId = this.contentBinder.programItem.getListingIdAsString();
                MediaType mediaType1 = MediaType.EPISODE;
                if (hasLength(displayId)) {
                    if (hasLength(this.contentBinder.programItem.getAssetId())) {
                        mediaType1 = this.contentBinder.programItem.getMediaType();
                    }
                    else if (this.contentBinder.ratingsRepository.getValue().isConnected()
                            && !hasLength(this.contentBinder.programItem.getMediaGroupId())
                            && this.contentBinder.programItem.getMediaType() != MediaType.EPISODE) {
                        if (hasLength(listingId)) {
                            // it can be a channel
                            mediaType1 = MediaType.LINEAR;
                        }
                        else {
                            mediaType1 = null;
                        }
                    }
                }
                else {
                    displayId = null;
                    mediaType1 = null;
                }
                // For previews and trailers the id is chosen by the media format's ordinal.
                // Ordinal 0 uses the language code. Ordinal 3 uses the root id, or failing that
                // the media group id, or failing both null. Any other format, or a null format,
                // gives null.
                if (MediaType.isPreviewOrTrailer(mediaType1)) {
                    final MediaType mediaFormat = this.contentBinder.programItem.getMediaFormat();
                    if (mediaFormat != null) {
                        switch (mediaFormat.ordinal()) {
                            case 0:
                                displayId = this.contentBinder.programItem.getLanguageCode();
                                break;
                            case 3:
                                if (hasLength(this.contentBinder.programItem.getRootId())) {
                                    displayId = this.contentBinder.programItem.getRootId();
                                }
                                else if (hasLength(this.contentBinder.programItem.getMediaGroupId())) {
                                    displayId = this.contentBinder.programItem.getMediaGroupId();
                                }
                                else {
                                    displayId = null;
                                }

                                break;
                            default:
                                displayId = null;
                        }
                    }
                    else {
                        displayId = null;
                    }
                }
                // Without an id, no watchlist button is added.
                if (options.isAddToWatchListActionAvailable && hasLength(displayId)) {
                    final String secondaryTitle = this.contentBinder.programItem.getSecondaryTitle();
                    final String watchlistTitle = this.contentBinder.programItem.getTitle();
                    final ClockService clockService = this.contentBinder.recordingsManager.getValue();
                    final String eventSourceId = this.contentBinder.programItem.getAssetId();
                    final String watchlistListingId = this.contentBinder.programItem.getListingIdAsString();
                    LearnEventModel learnEventModel;
                    // An asset id gives a learn event with source id "2" and kind 2. Otherwise a
                    // listing id gives a source id derived from the last sync time and the
                    // listing's times, with kind 1. With neither, there is no event. The event id
                    // is the current time.
                    if (eventSourceId != null) {
                        String contentSourceId = Integer.toString(2);
                        long eventId = clockService.getCurrentTime();
                        learnEventModel = new LearnEventModel(5, contentSourceId, eventId, eventSourceId, 2);
                    }
                    else if (watchlistListingId != null) {
                        String contentSourceId = LearnEventModelKt.getListingContentSourceId(clockService.getLastSyncTime(),
                                this.contentBinder.programItem.getStartTime(),
                                this.contentBinder.programItem.getEndTime());
                        long eventId = clockService.getCurrentTime();
                        learnEventModel = new LearnEventModel(5, contentSourceId, eventId, watchlistListingId, 1);
                    }
                    else {
                        learnEventModel = null;
                    }
                    WatchlistButtonPresenter adapter = new WatchlistButtonPresenter(this.contentBinder.activity,
                            displayId,
                            secondaryTitle,
                            watchlistTitle,
                            controller,
                            mediaType1,
                            learnEventModel);
                    adapter.trackingBundle = RecordingUtils.createTrackingBundle(this.contentBinder.programItem,
                            this.contentBinder.recordingsManager.getValue().getLastSyncTime());
                    actionButtonsBuilder.addWatchlistButton(3, 0, adapter);
                }

                // The live button needs a live listing that is not blacked out and a binder type
                // of 3, 5 or 6. It is GONE when the listing has no video stream.
                if (!this.contentBinder.programItem.isBlackedOut() && this.contentBinder.programItem.isLive()) {
                    int requestCode = this.contentBinder.type;
                    if (requestCode == 3 || requestCode == 5 || requestCode == 6) {
                        actionButtonsBuilder.addLiveButtonLegacy(
                                3,
                                isEmptyValue(this.contentBinder.programItem.videoStream())
                                        ? View.GONE
                                        : View.VISIBLE,
                                new ActionClickListener(this.contentBinder));
                    }
                }
                // The more-info button is added on every online bind.
                actionButtonsBuilder.addMoreInfoButton(3, 0, new RunnableClickListener(this.contentBinder));
                // The screen-lock button is added only when isFirstLaunch reports true.
                if (this.contentBinder.offlineManager.getValue().isFirstLaunch()) {
                    actionButtonsBuilder.addScreenLockButton(3, new ClickListenerProvider(this.contentBinder));
                }
                // Each share button gets its own PlaybackOffsetProvider from the binder and a
                // no-op track event.
                if (options.isShareActionAvailable) {
                    actionButtonsBuilder
                            .addShareButton(3, 0, new ShareButton(
                                    this.contentBinder.activity,
                                    this.contentBinder.programItem,
                                    this.contentBinder.new PlaybackOffsetProvider(), new TrackEvent.NoOpTrackEvent()));
                }
                if (options.isTimestampShareActionAvailable) {
                    actionButtonsBuilder
                            .addShareFragmentButton(3, 0, new ShareButton(
                                    this.contentBinder.activity,
                                    this.contentBinder.programItem,
                                    this.contentBinder.new PlaybackOffsetProvider(), new TrackEvent.NoOpTrackEvent()));
                }

                // Applies all buttons added since reset.
                actionButtonsBuilder.refreshButtons();
            }
        }
    }

    /**
     * The first connectivity report is handled like any change.
     */
    @Override
    public void onInitialConnectivity() {
        onConnectivityChanged();
    }

    @Override
    public void onConnectivityChanged() {
        // The receiver can fire before bindView has created the controls.
        if (controls != null) {
            if (CommonExtensionsKt.isNetworkConnected(hostActivity)) {
                controls.playerBar.offlineIconView.setVisibility(View.GONE);
            }
            else {
                NonLinearPlayerControls controls = this.controls;
                PlayerBarViews playerBar = controls.playerBar;
                playerBar.offlineIconView.setVisibility(View.VISIBLE);
                playerBar.offlineIconView.setOnClickListener(new PlayerBarViews.OfflineIconClickListener(controls));
            }
        }
    }

    /**
     * Stops polling and shows the paused trickplay state.
     */
    @Override
    public void onStop() {
        cancelProgressUpdates();
        this.controls.trickplayView.setPaused();
        this.controls.refreshControls();
    }

    public final void scheduleProgressUpdates() {
        mainHandler.post(progressPoller);
    }

    public final void cancelProgressUpdates() {
        mainHandler.removeCallbacks(progressPoller);
    }

    /**
     * Stops polling, cancels auto-hide and drops all subscriptions.
     */
    @Override
    public void onStart() {
        cancelProgressUpdates();
        mainHandler.removeCallbacks(hideControlsTask);
        unsubscribeStreams();
        // Sends the watch history at start only for a recording that is fullscreen and has not
        // shown it yet.
        if (isRecordingAvailable() && this.historyState == HistoryState.NOT_SHOWED && isFullscreen) {
            this.showWatchHistory();
        }
    }

    /**
     * Needs content with an nDVR recording id and a permission checker that allows the device.
     */
    public final boolean isRecordingAvailable() {
        return this.contentInfo != null
                && this.contentInfo.ndvrRecordingId != null
                && recordingFeature.getValue().isDeviceAllowed();
    }

    @Override
    public ViewGroup getOverlayContainer() {
        return this.controls;
    }

    /**
     * The position is saved before polling stops.
     */
    @Override
    public void release() {
        ((PlaybackPresenter2) playerSession).savePosition();
        cancelProgressUpdates();
    }

    /**
     * The contains check keeps the scrub listener from being added twice.
     */
    @Override
    public void onCreate() {
        registerNetworkReceiver();
        if (!scrubView.rewindListeners.contains(scrubListener)) {
            scrubView.rewindListeners.add(scrubListener);
        }
    }

    /**
     * Unregisters first, so the offline receiver is never registered twice. It then re-attaches
     * the scrub listener and reloads the streams.
     */
    @Override
    public void onStop3() {
        unregisterReceiver();
        registerNetworkReceiver();
        scrubView.rewindListeners.remove(scrubListener);
        if (!scrubView.rewindListeners.contains(scrubListener)) {
            scrubView.rewindListeners.add(scrubListener);
        }
        loadStreams();
    }

    /**
     * Registers a connectivity receiver only for offline playback; online playback keeps none.
     */
    public final void registerNetworkReceiver() {
        if (this.playbackParams.isOffline) {
            ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
            receiver = connectivityReceiver;
            this.hostActivity.registerReceiver(connectivityReceiver, ConnectivityReceiver.createIntentFilter());
        }
    }

    /**
     * Unsubscribes first, so a reload never leaves earlier tasks delivering to the observers.
     */
    public final void loadStreams() {
        unsubscribeStreams();

        PlayerParams params = playbackParams;
        if (params.isOffline) {
            // Offline playback computes the stream with OfflinePlayerExecutable. Online playback
            // asks the content repository.
            streamSubscription = ((TaskFactory) Executors2.computeOn(new OfflinePlayerExecutable(params))).createTask();
        }
        else {
            streamSubscription = streamRepository.getValue().getTvChannel(playbackParams);
        }
        // Both observers subscribe before restart() starts the task.
        streamSubscription.subscribe(streamObserver != null ? streamObserver : (streamObserver = new PlaybackStateCallback(this)));
        streamSubscription.subscribe(streamErrorObserver != null ? streamErrorObserver : (streamErrorObserver = new RecordingUpdateCallback(
                this)));
        streamSubscription.restart();

        streamRepository.getValue().getSearchConfig();
        final ItemDescription description = this.playbackParams.itemDescription;
        final int playbackType = this.playbackParams.playbackType;
        final PlaybackTitleLoader playbackTitleLoader = new PlaybackTitleLoader(description, playbackType);
        // The title is loaded through PlaybackTitleLoader, and StationNameObserver receives it.
        this.metadataSubscription = ((TaskFactory) Executors2.computeOn(playbackTitleLoader)).createTask();
        final CancellableTask<String> subscription = this.metadataSubscription;
        final Subscriber<String> observer = this.metadataObserver;
        final Subscriber<String> subscriber = (observer != null) ? observer : (this.metadataObserver = new StationNameObserver(this));
        subscription.subscribe(subscriber);
        this.metadataSubscription.restart();
    }

    /**
     * Nulls each task after unsubscribing, so a repeated call does nothing.
     */
    public final void unsubscribeStreams() {
        if (streamSubscription != null) {
            streamSubscription.unsubscribeAll();
            streamSubscription = null;
        }
        if (metadataSubscription != null) {
            metadataSubscription.unsubscribeAll();
            metadataSubscription = null;
        }
        if (sessionSubscription != null) {
            sessionSubscription.unsubscribeAll();
            sessionSubscription = null;
        }
    }

    // The player's state changes, told by PlaybackPresenter2 (guess: the trickplay button and the
    // watch-time timer follow the state; progress updates run only while playing).
    @Override
    public void onPausedState() {
        // The flag is kept so that seek end and a configuration change can reapply it to the
        // timer.
        timerPaused = true;
        setSessionTimerPaused(true);
        cancelProgressUpdates();
        controls.trickplayView.setPaused();
    }

    @Override
    public void onPlayingState() {
        // Playing unpauses the timer and starts polling.
        timerPaused = false;
        setSessionTimerPaused(false);
        scheduleProgressUpdates();
        controls.trickplayView.resetToPlaying();
    }

    /**
     * Called on the presenter being replaced by switchPresenter: it stops its playback work and
     * drops its subscriptions.
     */
    @Override
    public void detach() {
        stopPlayback();
        unsubscribeStreams();
        cancelProgressUpdates();
        cancelHideControls();
        cancelHideButtons();
    }

    /** Loads the streams again, for a new presenter or after the player session is renewed. */
    @Override
    public void restart() {
        loadStreams();
    }

    /** After the activity is recreated, the bound listing and the controls' state are shown again. */
    @Override
    public void restoreAfterRecreate() {
        if (currentListing != null) {
            bindListing(currentListing);
        }
        restoreState();
    }

    /**
     * Clears the stored pause and unpauses the timer, so a later configuration change does not
     * recreate it paused.
     */
    @Override
    public void stopPlayback() {
        this.unregisterReceiver();
        scrubView.rewindListeners.remove(scrubListener);
        timerPaused = false;
        this.setSessionTimerPaused(false);
    }

    /**
     * Stops polling and auto-hide, removes the stream's subscribers and unregisters the receiver.
     * It dereferences streamSubscription without a check.
     */
    @Override
    public void showBuffering() {
        cancelProgressUpdates();
        mainHandler.removeCallbacks(hideControlsTask);
        mainHandler.removeCallbacks(this.progressPoller);
        streamSubscription.unsubscribeAll();
        unregisterReceiver();
    }

    @Override
    public void showPlayerControls() {
        // A pending next item with its view available wins: the watch time is reported and the
        // presenter switched. Otherwise a recording branches on historyState, and anything else
        // simply releases the player.
        if (pendingPlayback != null && controls.nextEpisodeView.available) {
            updateValsaRex();
            controls.hideEndOfPlayback();
            restoreState();
            ((PlaybackPresenter2) playerSession).switchPresenter(pendingPlayback.playerParams);
        }
        else if (isRecordingAvailable()) {
            // SHOWED releases only in fullscreen, and KEEP_BUTTON_PRESSED always releases.
            switch (historyState) {
                case SHOWED:
                    if (isFullscreen) {
                        ((PlaybackPresenter2) playerSession).release();
                    }
                    break;
                case KEEP_BUTTON_PRESSED:
                    ((PlaybackPresenter2) playerSession).release();
                    break;
                // NOT_SHOWED sends the history and releases in fullscreen. Otherwise it hands a
                // ResetPlayerAction to PostInvokeAction through executeAsync.
                case NOT_SHOWED:
                    if (isFullscreen) {
                        this.showWatchHistory();
                        ((PlaybackPresenter2) playerSession).release();
                    }
                    else {
                        final ResetPlayerAction cmd = new ResetPlayerAction(this);
                        DeepLinkKt.executeAsync(new PostInvokeAction(this, cmd));
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            ((PlaybackPresenter2) playerSession).release();
        }
    }

    /**
     * Nothing happens when no entry qualifies, and historyState then stays unchanged.
     */
    public final void showWatchHistory() {
        final Intent intent = new Intent("WATCH_SESSION_HISTORY");
        final List<String> subtitleLanguages = this.getSubtitleLanguages();
        if (subtitleLanguages != null) {
            // The list was already copied out, so clearing the set does not affect the broadcast
            // extra.
            this.historyEntries.clear();
            intent.putStringArrayListExtra("WATCH_SESSION_HISTORY", new ArrayList<>(subtitleLanguages));
            LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent);
            this.historyState = HistoryState.SHOWED;
        }
    }

    /**
     * Returns true only when action button 8 exists and its MEDIABOX action does not use the
     * hidden visibility for inaccessible devices. The button's controller is cast to
     * CastWatchButton.
     */
    @Override
    public boolean isFullscreen() {
        final ActionItem button = this.controls.getActionsBuilder().findButton(8);
        boolean contains = false;
        if (button != null) {
            final WatchAction action = ((CastWatchButton) button.getController()).actionsByDevice.get(CompanionDeviceType.MEDIABOX);
            if (action != null) {
                contains = !(action.inaccessibleDevicesVisibility instanceof InaccessibleDevicesVisibility.Hidden);
            }
        }
        return contains;
    }

    /**
     * Cancels before posting, so each call restarts the four-second countdown instead of adding a
     * second one.
     */
    @Override
    public void restoreState() {
        this.cancelHideControls();
        this.cancelHideButtons();
        this.mainHandler.postDelayed(this.hideControlsTask, 4000L);
        // The buttons hide on their own only when the controls have auto-hide buttons.
        if (this.controls.hasAutoHideButtons()) {
            this.mainHandler.postDelayed(this.hideButtonsTask, 4000L);
        }
    }

    /**
     * A back-office change re-registers the receiver and reloads the streams.
     */
    @Override
    public void onBackOfficeChanged() {
        this.onStop3();
    }

    /**
     * Reads the state that setPlayerErrorListener wrote. A null playerParams keeps the current
     * params. The history set is taken by reference, not copied.
     */
    @Override
    public void setPlayerCallback(final PlayerRestoreState state) {
        final PlayerParams playerParams = state.playerParams;
        if (playerParams != null) {
            this.playbackParams = playerParams;
        }
        if (state.isScreenLocked) {
            this.controls.restoreScreenLock();
        }
        this.historyEntries = state.playbackSessionHistory;
        this.recommendationsEnabled = state.isEndOfPlaybackViewAvailable;
    }

    /**
     * Writes the params, screen lock, end-of-playback availability and history set that
     * setPlayerCallback later reads back.
     */
    @Override
    public void setPlayerErrorListener(final PlayerRestoreState state) {
        state.playerParams = this.playbackParams;
        state.isScreenLocked = this.controls.isScreenLocked();
        final NonLinearPlayerControls controls = this.controls;
        state.isEndOfPlaybackViewAvailable = (controls.nextEpisodeView.available || controls.recommendationsView.canBeShown);
        state.playbackSessionHistory = this.historyEntries;
    }

    /**
     * Called by each poll tick. It updates scrub permissions, the end-of-playback view, the watch
     * history, the scrub and seek bar views, the time labels, trickplay and the next-episode
     * countdown.
     */
    public final void updatePlaybackProgress(long durationMillis,
                                             long currentPosition,
                                             long liveOffsetMillis,
                                             long stationPaddingMillis,
                                             long postPaddingMillis,
                                             List<Range<Long>> ranges,
                                             long scteOffsetMillis) {
        // Example: a duration of 2220000, padding of 20000 and post-padding of 300000 give a
        // startPoint of 1900000.
        long startPoint = durationMillis - paddingMillis - postPaddingMillis;

        // The rounded position is also the one compared with startPoint and startPoint2 below.
        long roundedPosition = DateUtils.ceilToSecond(currentPosition);
        currentSeconds = roundedPosition;

        // Recomputed on every tick because the SCTE window depends on currentSeconds.
        updateScrubPermissions();

        NonLinearPlayerControls controls = this.controls;
        // Once the end-of-playback view shows, neither it nor the watch history is re-triggered.
        if (!controls.isEndOfPlaybackShown) {
            // Triggers once per listing, because a bingeViewingEndPosition of 0 means unset. A
            // non-positive startPoint never triggers.
            if (startPoint > 0 && roundedPosition >= startPoint && controls.getBingeViewingEndPosition() == 0) {
                // Example: at 1900000 with a padding of 20000 and a duration of 2220000, the end
                // position is min(1920000, 2220000) = 1920000.
                final long position = Math.min(paddingMillis + currentPosition, durationMillis);
                final NonLinearPlayerControls controls1 = this.controls;
                controls1.bingeViewingEndPosition = position;
                // Recommendations, in mode 3, take precedence over the next episode, in mode 2.
                // Either way auto-hide is cancelled so the overlay stays up.
                if (controls1.recommendationsView.canBeShown) {
                    if (controls1.endOfPlaybackMode != 3 && !controls1.isEndOfPlaybackShown && controls1.recommendationsView.canBeShown) {
                        controls1.prepareEndOfPlayback();
                        controls1.endOfPlaybackMode = 3;
                        controls1.showEndOfPlayback(0, true);
                        cancelHideControls();
                        cancelHideButtons();
                    }
                }
                else if (controls1.nextEpisodeView.available && controls1.endOfPlaybackMode != 2 && !controls1.isEndOfPlaybackShown && controls1.nextEpisodeView.available) {
                    controls1.prepareEndOfPlayback();
                    controls1.endOfPlaybackMode = 2;
                    controls1.showEndOfPlayback(0, true);
                    cancelHideControls();
                    cancelHideButtons();
                }
            }

            // The position where the post-padding begins.
            final long startPoint2 = durationMillis - postPaddingMillis;
            // While the history is unsent, content that counts as fully watched adds its
            // identifier, measured against the unpadded span.
            if (this.historyState == HistoryState.NOT_SHOWED
                    && BookmarkUtils.isFullyWatched(currentPosition, startPoint2 - stationPaddingMillis, stationPaddingMillis,
                            profileSettings.getValue().isOffline())
                    && this.contentInfo != null) {
                final ff0.e<Integer, String> identifier = this.contentInfo.getIdentifier();
                this.historyEntries.add(identifier);
            }
            // Sends the history for a recording once post-padding is reached, unless a next
            // episode is offered. Fullscreen broadcasts it directly; otherwise PostInvokeAction
            // runs without an action.
            if ((this.isRecordingAvailable() && this.historyState == HistoryState.NOT_SHOWED) && !this.controls.nextEpisodeView.available
                    && postPaddingMillis > 0 && roundedPosition > 0 && roundedPosition >= startPoint2) {
                if (this.isFullscreen) {
                    this.showWatchHistory();
                }
                else {
                    DeepLinkKt.executeAsync(new PostInvokeAction(this, null));
                }
            }
        }

        // A positive live offset replaces the duration as the scrub range.
        if (this.scrubView != null) {
            this.scrubView.position = currentPosition;
            this.scrubView.duration = liveOffsetMillis > 0 ? liveOffsetMillis : durationMillis;
            this.scrubView.setAdsRangeList(ranges);
        }

        // Seek preview is possible only for types 5 and 6 with a live offset other than -1, and
        // also needs preview enabled and the screen unlocked.
        boolean canShowAds = false;
        if (playbackParams != null) {
            int playbackType = playbackParams.playbackType;
            if ((playbackType == 5 || playbackType == 6) && liveOffsetMillis != -1) {
                canShowAds = true;
            }
        }

        final NonLinearPlayerControls controls1 = this.controls;
        final boolean showSeekPreview = canShowAds && controls1.isSeekPreviewEnabled && !controls1.isScreenLocked();
        final PlayerBarSeekControlView seekControlView = controls1.playerBar.seekBar;
        // Skipped while the seek bar is pressed, so the user's drag is not overwritten.
        if (!seekControlView.seekBar.isPressed()) {
            seekControlView.seekBar.setMax((int) durationMillis);
            seekControlView.seekBar.setProgress((int) currentPosition);
            seekControlView.seekBar.setSecondaryProgress((int) liveOffsetMillis);
            if (showSeekPreview) {
                seekControlView.thumbnailPreview.attach(seekControlView.seekBar);
            }
            else {
                seekControlView.thumbnailPreview.detach();
            }
        }
        controls1.playerBar.seekBar.setStationPrePaddingTime(stationPaddingMillis);
        controls1.playerBar.seekBar.setStationPostPaddingTime(postPaddingMillis);
        controls1.playerBar.seekBar.setScteOffset(scteOffsetMillis);
        final PlayerBarSeekControlView rangesView = controls1.playerBar.seekBar;
        rangesView.adsIndicator.setRanges(ranges);
        rangesView.seekBar.setAdsRangeList(ranges);
        final PlayerBarSeekControlView timeView = controls1.playerBar.seekBar;
        // Absolute time shows a clock label of left time plus position minus station padding.
        // Otherwise the relative text is used.
        if (timeView.showAbsoluteTime) {
            long leftTime = timeView.getLeftTime();
            controls1.timeLeftView.setText(controls1.timeFormatter.getValue().getTimeLabelFormatter().format(leftTime + currentPosition - stationPaddingMillis));
        }
        else {
            controls1.timeLeftView.setText(timeView.getLeftTimeText());
        }
        final TrickplayView trickplayView = controls1.trickplayView;
        trickplayView.position = currentPosition;
        // A live offset of zero or less, including -1, falls back to the duration.
        trickplayView.duration = liveOffsetMillis <= 0 ? durationMillis : liveOffsetMillis;
        trickplayView.updateSkipForwardView();
        trickplayView.updateSkipBackView();
        controls1.trickplayView.setAdsRangeList(ranges);
        final PlayerBarSeekControlView positionView = controls1.playerBar.seekBar;
        positionView.position = currentPosition;
        positionView.duration = durationMillis;
        // Absolute time and dragging are reset each tick before the elapsed and remaining times
        // are set. The remaining time is negative: the position minus the duration.
        positionView.showAbsoluteTime = false;
        positionView.isDragging = false;
        positionView.updateTimes(currentPosition - positionView.startOffset, currentPosition - durationMillis);
        // Mode 1 shows no countdown.
        if (controls1.endOfPlaybackMode != 1) {
            // Remaining time until the binge viewing end, rounded to whole seconds
            long remaining = controls1.bingeViewingEndPosition - currentPosition;
            // Rounds to the nearest second, with .500 rounding down. Example: 4600 gives 5000 (5
            // s) and 4400 gives 4000 (4 s). Any remainder from -999 to 500 gives 0 s, which also
            // clicks the next-episode view. Values below that give negative seconds and no update.
            if (remaining != 0) {
                long rest = remaining % 1000L;
                remaining -= rest;
                if (rest > 500L) {
                    remaining += 1000L;
                }
            }
            int seconds = (int) (remaining / 1000L);
            if (seconds == 0) {
                controls1.nextEpisodeView.setCountdown(seconds);
                controls1.nextEpisodeView.callOnClick();
            }
            else if (seconds > 0) {
                controls1.nextEpisodeView.setCountdown(seconds);
            }
        }
    }

    /**
     * Stops the timer's tracker and removes its pending update.
     */
    @Override
    public void onDestroy() {
        final SelsaLiaTracker sessionTimer = this.sessionTimer;
        if (sessionTimer != null) {
            sessionTimer.getTracker().stop();
            sessionTimer.handler.removeCallbacks(sessionTimer.delayedUpdate);
        }
    }

    /**
     * Shows the controls and cancels both hide tasks, so they stay visible.
     */
    @Override
    public void showStartOver() {
        this.controls.showControls();
        this.cancelHideControls();
        this.cancelHideButtons();
    }

    /**
     * Ignores a null model and does nothing while recommendations are disabled.
     */
    public final void showRecommendations(final GeneralRecommendationModel model) {
        if (model != null && recommendationsEnabled) {

            controls.recommendationsView.setCanBeShown(true);

            // A device that ActivityAccess can open, or a landscape layout, gets a horizontal
            // PosterLine; a portrait phone gets a grid.
            final boolean isTv = deviceInfo.getValue().canOpen(this.hostActivity);
            final int portrait = Configuration.ORIENTATION_PORTRAIT;
            final PosterLine swimLaneView = (isTv
                                             || this.controls.getCurrentOrientation() != portrait)
                    ? new PosterLine(this.hostActivity, model.getTitle(), 0,
                    model.isShowAllAvailable(),
                    model.getTileModels(), true,
                    ViewportOffset.EndOffset.INSTANCE)
                    : new GridLineItemAdapter(this.hostActivity, model.getTitle(), 0,
                    model.isShowAllAvailable(),
                    model.getTileModels(), ViewportOffset.EndOffset.INSTANCE);

            // A recommendation tile opens its details: the watch time is reported and the player
            // released first, as when the next item is taken (guess).
            swimLaneView.loadCallback = new LoadCallback() {
                @Override
                public void load() {
                    updateValsaRex();
                    ((PlaybackPresenter2) playerSession).release();
                }
            };

            this.controls.recommendationsView.setPlayerRecommendationLine(swimLaneView);
        }
    }

    /**
     * Stops polling, then disables fast forward and fast backward on the seek bar and trickplay.
     * Trickplay is locked and hidden, all on the UI thread while the activity lives.
     */
    @Override
    public void hideControls() {
        cancelProgressUpdates();
        runOnUiThreadIfAlive(hostActivity, new Runnable() {
            @Override
            public void run() {
                PlayerBarSeekControlView seekControlView = controls.playerBar.seekBar;
                seekControlView.fastForwardEnabled = false;
                seekControlView.fastForwardAction = null;
                seekControlView.fastBackwardEnabled = false;
                seekControlView.fastBackwardAction = null;

                if (controls.trickplayView != null) {
                    controls.trickplayView.setAllowFastBackward(false);
                    controls.trickplayView.setAllowFastForward(false);
                }
                TrickplayView trickplayView = controls.trickplayView;
                trickplayView.locked = true;
                trickplayView.updatePlayPauseButton();
                trickplayView.hideControls();

                controls.refreshControls();
            }
        });
    }

    /**
     * Re-enables the scrub directions from the general permission model. It needs contentInfo and
     * leaves the ads flag as it is.
     */
    @Override
    public void showRecommendations() {
        if (contentInfo != null) {
            final PermissionModel permissionModel = contentInfo.permissionModel;

            if (scrubView != null) {
                scrubView.setBackwardScrubbingEnabled(permissionModel.isSkipBackwardEntitled());
                scrubView.setForwardScrubbingEnabled(permissionModel.isSkipForwardEntitled());
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        return ((PlaybackPresenter2) playerSession).getCurrentPosition();
    }

    /**
     * The screen-lock action button locks the controls; the screen-lock view unlocks them (guess).
     */
    @Override
    public void onScreenLockClicked() {
        controls.restoreScreenLock();
        controlsListener.onLockChanged(true);
    }

    /**
     * True while the controls are screen-locked.
     */
    @Override
    public boolean checkCondition() {
        return controls.isScreenLocked();
    }

    /**
     * Returning to the foreground reloads the streams.
     */
    @Override
    public void onResume() {
        loadStreams();
    }

    /**
     * Pausing only restarts the auto-hide countdown.
     */
    @Override
    public void onPause() {
        this.restoreState();
    }

    @Override
    public void onUserInteraction() {
        this.restoreState();
    }

    /**
     * Stops polling and shows the idle trickplay state.
     */
    @Override
    public void showTrickplayIdle() {
        cancelProgressUpdates();
        controls.trickplayView.setIdle();
    }

    /**
     * Must run before most other methods: it sets hostActivity, controls and scrubView, and
     * creates the session timer.
     */
    @Override
    public void bindView(ViewHost screen) {
        PlayerScreen player = (PlayerScreen) screen;
        hostActivity = player.getHostActivity();
        controls = new NonLinearPlayerControls(hostActivity, player.getDisplayMode());
        controls.setListener(controlsListener);
        controls.listener = new ControlsCallbacks(this);

        // The screen-lock presenter is attached only when the settings store allows it and the
        // controls have a screen-lock view.
        if (settingsProvider.getValue().isAdTrackingAllowed()) {
            ScreenlockPresenter screenlockPresenter = new ScreenlockPresenter(hostActivity, new ScreenlockViewProvider(this));
            ScreenlockView screenlockView = controls.screenlockView;
            if (screenlockView != null) {
                screenlockView.setPresenter(screenlockPresenter);
            }
        }

        View contentView = ((PlaybackPresenter2) playerSession).view.getContentView();
        // The content view gets its accessibility label, hint and tap-to-toggle listener only
        // while the active-state source reports active.
        if (contentView != null && adManager.getValue().isActive()) {
            StringCatalog.CatalogText catalogText = accessibilityProvider.getValue().getPlayerTexts();

            String description = catalogText.getVideoLabel();
            String hint = catalogText.getTogglePlayerControlsLabel();

            contentView.setContentDescription(description);
            AppUtilsKt.applyAccessibilityDelegate(contentView, new ViewAccessibilityDelegate(hint));
            contentView.setOnClickListener(new PlayerControlsClickListener(PlayerPresenter.this));
        }

        // Scrubbing starts disabled in both directions until updateScrubPermissions applies a
        // permission model.
        scrubView = (FastRewindView) player.getContainer().findViewById(R.id.view_player_touch_detector);
        scrubView.setDimensAutoCalculating(true);
        scrubView.setBackwardScrubbingEnabled(false);
        scrubView.setForwardScrubbingEnabled(false);
        scrubView.setAdsRestrictionOnly(false);
        scrubView.setVisibility(View.VISIBLE);
        scrubView.setSingleTapListener(new PlayerTouchListener(this));

        this.initSessionTimer();
    }

    /**
     * When playback stops, the screen lock is restored.
     */
    @Override
    public void onPlaybackStateChanged(boolean playing) {
        if (!playing) {
            controls.restoreScreenLock();
        }
    }

    public final void cancelHideControls() {
        mainHandler.removeCallbacks(hideControlsTask);
    }

    public final void cancelHideButtons() {
        mainHandler.removeCallbacks(hideButtonsTask);
    }

    /**
     * With the flag off, sessionTimer is left as it was.
     */
    @Override
    public void initSessionTimer() {
        if (FeatureFlagsKt.isSelsaLiaOnDeviceEnabled()) {
            this.sessionTimer = new SelsaLiaTracker(new StationIdProvider2(this), null);
        }
    }

    @Override
    public void setSessionTimerPaused(final boolean isPaused) {
        final SelsaLiaTracker sessionTimer = this.sessionTimer;
        if (sessionTimer != null) {
            sessionTimer.setPaused(isPaused);
        }
    }

    /**
     * Restarts polling and resets trickplay.
     */
    @Override
    public void releaseSurface() {
        scheduleProgressUpdates();
        controls.trickplayView.onReset();
    }

    /**
     * Does nothing until contentInfo is set, because updateScrubPermissions reads it.
     */
    @Override
    public void resetSeekBar() {
        if (contentInfo == null) {
            return;
        }
        scheduleProgressUpdates();
        updateScrubPermissions();
        NonLinearPlayerControls controls = this.controls;
        controls.trickplayView.resetToPlaying();
        controls.refreshControls();
        setVisible(scrubView);
    }

    /**
     * The stages of the watch-history broadcast that showPlayerControls and updatePlaybackProgress
     * branch on.
     */
    public enum HistoryState {
        SHOWED, KEEP_BUTTON_PRESSED, NOT_SHOWED
    }

    /**
     * Pass seek request to the player.
     *
     * @param self presenter
     * @param position to seek
     */
    public static void seekPlayback(final PlayerPresenter self, long position) {
        // Seeks only while isAdPlaying() returns true; otherwise the request is dropped.
        if (self.playerSession != null && ((PlaybackPresenter2) self.playerSession).isAdPlaying()) {
            ((PlaybackPresenter2) self.playerSession).playerWrapper.seekTo(position);
        }
    }

    /**
     * Seeks to the end of the seekable range, the position getPlaybackPosition reports for this
     * playback type (the live edge for a start-over listing).
     */
    public final void seekToEnd() {
        seekPlayback(this, getPlaybackPosition());
    }

    /**
     * Errors are handed to ErrorLogTask on the UI thread only for a signed-in session.
     */
    public static void reportError(PlayerPresenter self, Throwable exception) {
        if (SessionState.getInstance().isSignedIn()) {
            runOnUiThreadIfAlive(self.hostActivity, new ErrorLogTask(self, exception));
        }
    }

    /**
     * Shows a seek-preview thumbnail with its time label and clears the pending flag.
     */
    public class ThumbnailUpdater implements Runnable {
        public final Bitmap thumbnail;
        public final long positionMillis;
        public final long offsetMillis;

        public ThumbnailUpdater(Bitmap thumbnail, long positionMillis, long offsetMillis) {
            this.thumbnail = thumbnail;
            this.positionMillis = positionMillis;
            this.offsetMillis = offsetMillis;
        }

        @Override
        public void run() {
            isThumbnailPending = false;
            // Example: a position of 95000 and an offset of 5000 label the thumbnail with the time
            // for 90000 ms.
            final String time = timeFormatter.getValue().getTimeLabelFormatter().format(positionMillis - offsetMillis);
            controls.showThumbnail(thumbnail, time);
        }
    }

    /**
     * Record-menu callback used by types 5 and 6.
     */
    public class PartialRecordingCallback implements RecordingMenuPresenter.ActionCallback {
        // RecordingMenuPresenter reads the presenter to release the player after a series recording or a stop.
        public final PlayerPresenter playerPresenter = PlayerPresenter.this;

        public void onPartialRecording(final String s) {
            // The position is captured before the state change and the hiding of the controls, so
            // the reload resumes where the user was.
            final long position = ((PlaybackPresenter2) playerSession).getCurrentPosition();
            recordingState = RecordingState.PARTIALLY_RECORDED;
            controls.hideControls();
            final PlayerParams currentParams = playbackParams;
            // Keeps the asset type, item description and playback type, sets the fixed values
            // false, 2 and -1, and starts at the captured position.
            final PlayerParams newParams = new PlayerParams(currentParams.videoAssetType,
                    false,
                    currentParams.itemDescription,
                    currentParams.playbackType,
                    2,
                    -1,
                    position);
            ((PlaybackPresenter2) playerSession).reload(newParams);
        }

    }
}
