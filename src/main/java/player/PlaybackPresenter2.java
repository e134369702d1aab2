/*
 * Ties a player screen's parts together: the PlaybackControl wrapper that plays media, a controls
 * presenter built by createPresenter from the player params, a media session and the view. The
 * screen's lifecycle calls go to the controls presenter and the volume controls, and started
 * decides whether resolvePlayback may load an item. The controls presenter reports back through
 * playbackCallbacks. A content change refreshes episode metadata, the Conviva lookup, the cast
 * presentation, media session metadata and the shared tracking page, and a playback item change
 * leads to resolvePlayback. State changes are stored in playbackState and copied into the media
 * session by applyPlaybackState, and PIN or device registration outcomes arrive through
 * onPlaybackResult.
 */
package player;

import com.ralrevex.orionandroid.model.player.PlayerInfoMessage;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.titlecard.AppLinkMessage;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlaybackException;

import ui.PlayerScreen;
import ui.sheet.ActiveStateSource;
import app.tracking3.TrackingPage;
import capabilities.DeviceFeatures;
import app.cast.presentation.PresentationController;
import app.companion.model.CompanionController;
import app.companion.player.CompanionDeviceModel;
import app.companion.player.CompanionPlayerParams;
import app.playback.ViewUtils;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import app.conviva.ConvivaExecutableProvider;
import app.conviva.ListingHolder;
import app.session.Customer;
import playback4.PlaybackErrorDetails;
import app.devicemanagement.DeviceRegistrationVerificationModel;
import di.inject.DependencyResolver;
import app.diagnostics2.PlaybackDiagnostics;
import app.brirero.CytaDexState;
import app.license.error.CastError;
import app.license.error.CastingErrorCode;
import app.license.error.LicenseError;
import app.license.error.PlaybackError;
import app.license.error.PlayerError;
import app.util.CommonExtensionsKt;
import app.format.DateTimeFormatting;
import app.format.TimeFormatter;
import app.fragment.ops.HostActivity;
import kotlin.Lazy;
import app.errors.text.AppUtils;
import playback.metrics.MetricsReporter;
import app.observable.ObservableFlag;
import app.observable.ObservableFlagObserver;
import app.shared.SharedHolder;
import app.norvaren.PinVerificationModel;
import playback.PlayerParams;
import app.playback3.PlaybackItem;
import app.cast.content.MirroringContent;
import app.media.model.BrandingProviderModel;
import app.media.model.ProgramItem;
import recording3.RecordingActions;
import app.conviva2.ConvivaReportSink;
import app.session5.AccountCapabilities;
import app.session3.SessionHelper;
import app.settings.SettingsStore;
import app.player.controls.PlayerState;
import app.task.CancellableTask;
import titlecard.AppLinkMessageBuilder;
import app.tracking.ProgramTitleFormatter;
import app.tracking.TrackingReporter;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;
import java.util.Objects;

public class PlaybackPresenter2 implements PlayerViewWithOverlay<PlayerScreen> {

    public static final String TAG = "f40.q1";

    /**
     * Each collaborator comes from DependencyResolver as a Kotlin Lazy, so it is resolved on the
     * first getValue call, not when the presenter is built.
     */
    public final Lazy<ActiveStateSource> activeStateLazy = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);
    public final Lazy<AccountCapabilities> accountCapabilitiesLazy = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public final Lazy<RecordingActions> recordingActionsLazy = DependencyResolver.inject(RecordingActions.class, null, null, 6);
    public final Lazy<CompanionController> companionControllerLazy = DependencyResolver.inject(CompanionController.class, null, null, 6);
    public final Lazy<DeviceFeatures> deviceFeaturesLazy = DependencyResolver.inject(DeviceFeatures.class, null, null, 6);
    public final Lazy<ConvivaReportSink> convivaReportSinkLazy = DependencyResolver.inject(ConvivaReportSink.class, null, null, 6);
    public final Lazy<ConvivaExecutableProvider> convivaProviderLazy = DependencyResolver.inject(ConvivaExecutableProvider.class, null, null, 6);
    public final Lazy<TrackingReporter> trackingReporterLazy = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    public final Lazy<PresentationController> presentationControllerLazy = DependencyResolver.inject(PresentationController.class, null, null, 6);
    public final Lazy<SettingsStore> settingsStoreLazy = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    public final Lazy<DateTimeFormatting> dateTimeFormattingLazy = DependencyResolver.inject(DateTimeFormatting.class, null, null, 6);
    public final Lazy<Customer> customerLazy = DependencyResolver.inject(Customer.class, null, null, 6);

    /**
     * Session flag read by resolvePlayback: a confirmed value of false disables playback, and a
     * true enabled value holds back loading. The constructor registers a SessionObserver on it.
     */
    public final ObservableFlag sessionObserver;

    public PlayerScreen view;

    /**
     * Position to return to once a parental lock is lifted.
     */
    public long lastPosition;

    /**
     * Position for the next load. resolvePlayback passes it when it is positive and null
     * otherwise, then clears it to 0. savePosition, savePositionAndStop, reload and a granted PIN
     * write it.
     */
    public long startPosition;

    /**
     * The active controls presenter. switchPresenter nulls it briefly while swapping.
     * onPlaybackStateChanged, onKeyUp and restorePresenterState check it for null, and the other
     * callers require it to be set.
     */
    public player.PlayerScreen controlsPresenter;

    public PlaybackControl playerWrapper;

    public MediaSessionCompat mediaSession;

    /**
     * The lifecycle methods cast this to VolumeControlController, so it must be one from onCreate
     * to onDestroy.
     */
    public PlayerViewListener compactControls;

    public PlayerParams playerConfig;

    /**
     * Episode picker state sent to view.updateCytaDex. setEpisodes or onContentChanged creates it
     * on first use, and onPlaybackItemChanged only updates it once it exists.
     */
    public CytaDexState metadata;

    /**
     * Starts idle and is replaced by the constructor argument. onPausedState, setPlayerState,
     * onPlaybackEnded, onPlayingState and showError write it; reportPlayback,
     * restorePresenterState and isPlaybackActive read it.
     */
    public PlayerState playbackState = PlayerState.PlaybackIdle.INSTANCE;

    /**
     * The first onCreate clears this, so only later creates call play().
     */
    public boolean initialCreate = true;

    /**
     * Read by restorePresenterState. When true, the controls presenter restores itself after
     * recreation; otherwise it is replayed the stored playbackState.
     */
    public boolean recreate;

    /**
     * Set by onFullscreenChanged. When true, showError reports errors through the media session
     * instead of binding them to the view.
     */
    public boolean casting;

    /**
     * Both builders are kept and reused for every media session update instead of being created
     * per call.
     */
    public MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();

    public PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();

    /**
     * Created in the constructor. Each content change attaches a new MetricsReporter, and onStart
     * unregisters its receiver when the config is unlocked.
     */
    public PlaybackDiagnostics diagnostics;

    /**
     * Last program passed to onContentChanged. checkWifiOnly and reportPlayback do nothing with it
     * while it is null.
     */
    public ProgramItem currentContent;

    /**
     * Last item passed to onPlaybackItemChanged. resolvePlayback and onPlaybackResult read its
     * permission, third-party flag and video model.
     */
    public PlaybackItem playbackInfo;

    public final AppLinkMessageBuilder appLinkMessageBuilder = new AppLinkMessageBuilder();

    public final ViewModelProvider viewModel;

    /**
     * Given to every controls presenter built by createPresenter; a close click releases the
     * player and closes the view.
     */
    public final ControlsCallback controlsCallback = new ControlsCallback() {
        @Override
        public void onShow() {
            view.show();
        }

        @Override
        public void onInitialize() {
            view.initialize();
        }

        @Override
        public void onCloseClicked() {
            release();
        }
    };
    /**
     * True from onResume until onStart; resolvePlayback only loads an item while it is set.
     */
    public boolean started;

    /**
     * Handed to each controls presenter, which reports content, playback items, errors and
     * messages through it.
     */
    public final PlaybackCallbacks playbackCallbacks = new PlaybackCallbacks() {

        @Override
        public void setEpisodes(boolean episodesExist) {
            // The episode picker state of the view: whether the item has episodes to pick.
            if (metadata == null) {
                metadata = new CytaDexState();
            }
            metadata.hasEpisodes = episodesExist;
            view.updateCytaDex(metadata);
        }


        @Override
        public void showInfoMessage(PlayerInfoMessage message) {
            controlsPresenter.showInfoMessage(message);
        }

        @Override
        public void showAppLinkMessage(final AppLinkMessage message, View.OnClickListener clickListener) {
            // Stores the position of a live stream and finishes the player before the app link
            // message shows, then reports the third-party channel error to the player.
            savePosition();
            view.hideLoading();

            playerWrapper.setPlaybackListener(PlayerError.THIRD_PARTY_CHANNEL);

            controlsPresenter.showAppLinkMessage(message, clickListener);
        }

        @Override
        public void handleError(Throwable t) {
            // Maps the failure to a player error: a PlaybackException carries its own, an
            // IOStatusException with a 5xx code is a server error, and anything else is undefined.
            // For example, code 503 gives 503 / 100 = 5 and SERVER_ERROR, while 404 gives 4 and an
            // UndefinedError named "IOStatusException".
            if (t instanceof PlaybackException) {
                CastError error = ((PlaybackException) t).playbackError;
                playerWrapper.setPlaybackListener(error);
            } else {
                boolean isServerProblem = t instanceof IOStatusException && (((IOStatusException) t).response.code() / 100 == 5);
                if (isServerProblem) {
                    playerWrapper.setPlaybackListener(PlaybackError.SERVER_ERROR);
                } else {
                    playerWrapper.setPlaybackListener(new LicenseError.UndefinedError(t.getClass().getSimpleName()));
                }
            }
            // A debug toast with the message shows only on devices whose config is unlocked.
            // runOnUiThread runs it on the main thread whatever thread reported the error, and
            // nothing shows when the view has no host activity.
            if (SessionHelper.isConfigUnlocked(deviceFeaturesLazy.getValue())) {
                if (StringUtils.hasLength(t.getMessage())) {
                    final Activity activity = view.getHostActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new DebugToastTask(activity, t));
                    }
                }
            }
        }

        @Override
        public void onContentChanged(ProgramItem program) {
            currentContent = program;

            // While pendingRefresh is set, the first content change only reports playback to the
            // companion device. All metadata, Conviva and tracking work below is skipped for it.
            if (pendingRefresh) {
                pendingRefresh = false;
                reportPlayback();
                return;
            }
            // A fresh MetricsReporter for each program ties diagnostics to the current player and
            // item.
            if (diagnostics != null) {
                diagnostics.playbackState = new MetricsReporter(playerWrapper, program);
            }
            if (metadata == null) {
                metadata = new CytaDexState();
            }

            metadata.mediaGroupId = program.getMediaGroupId();

            metadata.mediaItemId = program.getAssetId();

            metadata.parentId = program.getParentId();

            // hasMoreThanOneSeason holds only for two or more seasons: a series amount of 1 gives
            // false, and 2 gives true.
            metadata.isMediaTypeEpisode = MediaType.EPISODE == program.getMediaType();

            metadata.hasMoreThanOneSeason = program.getSeriesAmount() > 1;

            view.updateCytaDex(metadata);

            // Conviva content info is fetched only for programs without a schedule, keyed by
            // playback type. Type 0 uses the station id, 5 and 6 the recording id, 1 and 3 the
            // logo URL, and 4 the asset id with the branding content id. Any other type, or an
            // empty id, starts no new lookup.
            if (program.getSchedule() == null) {
                ConvivaExecutableProvider provider = convivaProviderLazy.getValue();
                int playbackType = playerConfig.playbackType;
                switch (playbackType) {
                    case 0:
                        String standaloneId = program.getStationId();
                        if (StringUtils.hasLength(standaloneId)) {
                            subscription = provider.getStationConviva(standaloneId);
                        }
                        break;
                    case 5:
                    case 6:
                        String recordingId = program.getRecordingId();
                        if (StringUtils.hasLength(recordingId)) {
                            subscription = provider.getRecordingConviva(recordingId, playbackType);
                        }
                        break;
                    case 1:
                    case 3: {
                        String logoUrl = program.getLogoUrl();
                        if (StringUtils.hasLength(logoUrl)) {
                            subscription = provider.getReplayConviva(logoUrl);
                        }
                        break;
                    }
                    case 4:
                        String cridImi = program.getAssetId();
                        BrandingProviderModel brandingProviderModel = program.getBrandingProviderModel();
                        // A missing branding model or content id becomes an empty string.
                        String contentId = brandingProviderModel == null ? "" : brandingProviderModel.contentId;
                        if (StringUtils.hasLength(cridImi)) {
                            subscription = provider.getVodConviva(new MediaItemDescription(cridImi, contentId == null ? "" : contentId));
                        }
                        break;
                    default:
                        break;
                }
                // The result goes to ItemResultObserver, which passes it on to the Conviva report
                // sink; restart then runs the task.
                if (subscription != null) {
                    subscription.subscribe(new ItemResultObserver(PlaybackPresenter2.this));
                    subscription.restart();
                }
            }

            // Both checks run, so an adult program that is also blacked out ends with the adult
            // verification error, which is set last.
            if (program.isBlackedOut()) {
                playerWrapper.setPlaybackListener(PlaybackError.BLACKOUT);
            }
            if (program.isAdult()) {
                playerWrapper.setPlaybackListener(PlaybackError.ADULT_CREDENTIAL_VERIFICATION);
            }

            checkWifiOnly();

            // The cast presentation is updated only for non-VIP customers. When the station title
            // is empty, the secondary title becomes the subtitle. Otherwise the station title is
            // formatted with a time range, or with "0" when the program is neither live nor has a
            // positive end time.
            if (!customerLazy.getValue().isVipUser()) {
                final PresentationController presentationController = presentationControllerLazy.getValue();
                DateTimeFormatting dateTimeFormatting = dateTimeFormattingLazy.getValue();
                String title = program.getTitle();
                String subtitle = program.getStationTitle();
                if (StringUtils.isEmptyValue(subtitle)) {
                    subtitle = program.getSecondaryTitle();
                } else {
                    Context appContext = CursorUtils.getAppContext();
                    String range;
                    if (program.isLive() || (program.getEndTime() != null && program.getEndTime() > 0)) {
                        Long start = program.getStartTime();
                        Long end = program.getEndTime();
                        TimeFormatter timeFormatter = dateTimeFormatting.getTimeLabelFormatter();
                        range = appContext.getString(R.string.CHROMECAST_SUBTITLE_LINEAR_TIME_RANGE,
                                timeFormatter.format(start),
                                timeFormatter.format(end));
                    } else {
                        range = String.valueOf(0L);
                    }
                    subtitle = appContext.getString(R.string.CHROMECAST_SUBTITLE_LINEAR, subtitle, range);
                }
                String poster = null;
                String logoUrl = null;
                // Live programs send the channel logo and no poster; others send the poster and no
                // logo.
                if (program.isLive()) {
                    logoUrl = program.getChannelLogo();
                } else {
                    poster = program.getPoster();
                }
                MirroringContent metadataParams = new MirroringContent(
                        title,
                        subtitle,
                        poster,
                        logoUrl);
                presentationController.updatePresentation(metadataParams);
            }

            // Media session metadata is read from currentContent, which was just set to program.
            // The duration is added only when the program has one.
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, currentContent.getTitle())
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, currentContent.getSecondaryTitle())
                    .putText(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, currentContent.getDescription());
            if (currentContent.getDuration() != null) {
                metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, currentContent.getDuration().intValue());
            }
            mediaSession.setMetadata(metadataBuilder.build());

            // The shared tracking page gets this program's titles. Then "Player" takes the first
            // empty one of four category slots, unless the page already holds it. For example,
            // category1 "Home" with category2 null gives category2 "Player"; with all four set, it
            // is not added. The page is then pushed to history.
            TrackingPage page = SharedHolder.sharedInstance;
            ProgramTitleFormatter titleFormatter = new ProgramTitleFormatter(program);
            page.detail = titleFormatter.toString();
            page.referrer = titleFormatter.displayTitle;
            // put "Player" into the first free category slot unless already present
            if (!page.new CategoryList().contains("Player")) {
                if (page.category1 == null) {
                    page.category1 = "Player";
                } else if (page.category2 == null) {
                    page.category2 = "Player";
                } else if (page.category3 == null) {
                    page.category3 = "Player";
                } else if (page.category4 == null) {
                    page.category4 = "Player";
                }
            }
            page.pushToHistory();
        }

        @Override
        public void onPlaybackItemChanged(PlaybackItem item) {
            // When metadata exists, the item's media item id overrides the one taken from the
            // program. While disabled, nothing more happens. An item with no video model but an
            // exception goes to handleError instead of resolvePlayback.
            playbackInfo = item;
            MediaItemDescription mediaItemDescription = playbackInfo.mediaItemDescription;
            if (metadata != null && mediaItemDescription != null) {
                metadata.mediaItemId = mediaItemDescription.getMediaItemId();
            }
            if (!disabled) {
                if (playbackInfo.videoModel == null && playbackInfo.videoModelException != null) {
                    handleError(playbackInfo.videoModelException);
                    return;
                }
                resolvePlayback();
            }
        }

    };

    /**
     * Set by resolvePlayback when the session flag is confirmed false, and cleared by
     * switchPresenter. While it is set, playback item changes are not resolved.
     */
    public boolean disabled;

    /** The legacy player's playback settings; none are set, so it does not resume on its own. */
    public settings.PlaybackSettings playbackSettings;

    /**
     * Set by onCreate when a busy CHROMECAST companion is playing and no content has arrived yet.
     * The next content change only reports playback and clears it.
     */
    public boolean pendingRefresh;

    /**
     * Conviva lookup task. onStart unsubscribes its observers, and a granted PIN restarts it.
     */
    public CancellableTask<ListingHolder> subscription;

    public PlaybackPresenter2(PlayerParams playerConfig, long startPosition, ObservableFlag sessionObserver,
                              ViewModelProvider viewModel, PlayerState playbackState) {
        this.playbackState = playbackState;
        this.playerConfig = playerConfig;
        this.sessionObserver = sessionObserver;
        // A non-positive start position leaves both positions at 0, so the first load starts from
        // the player's default.
        if (startPosition > 0L) {
            this.startPosition = startPosition;
            lastPosition = startPosition;
        }
        this.viewModel = viewModel;
        diagnostics = new PlaybackDiagnostics();
        sessionObserver.addObserver(new SessionObserver(this, sessionObserver));
    }

    public void resolvePlayback() {
        view.hideLoading();
        // A null confirmed value means the session is not decided yet, and playback proceeds.
        if (sessionObserver.confirmed != null && !sessionObserver.confirmed) {
            disabled = true;
            return;
        }
        // There are three outcomes: an entitled item that is not a third-party channel loads; a
        // third-party item gets THIRD_PARTY_CHANNEL; anything else, including no item, gets
        // BLACKOUT. Loading also needs started to be true and the session flag not enabled;
        // otherwise nothing happens and startPosition is kept.
        if (playbackInfo != null && playbackInfo.permissionModel.isPlaybackEntitled() && !playbackInfo.isThirdPartyChannel) {
            if (started && !sessionObserver.enabled) {
                // For example, a startPosition of 42000 loads at 42000 and is then cleared, so a
                // later load passes null.
                playerWrapper.load(playbackInfo, startPosition > 0 ? startPosition : null);
                startPosition = 0L;
            }
        } else if (playbackInfo != null && playbackInfo.isThirdPartyChannel) {
            playerWrapper.setPlaybackListener(PlayerError.THIRD_PARTY_CHANNEL);
        } else {
            playerWrapper.setPlaybackListener(PlaybackError.BLACKOUT);
        }
    }

    @Override
    public void onFullscreenChanged(boolean full) {
        // casting follows the full flag, which later decides where showError sends its output.
        casting = full;
        // Throws NullPointerException if compactControls is null, and ClassCastException if it is
        // not a VolumeControlController.
        Objects.requireNonNull((VolumeControlController) compactControls);
        controlsPresenter.onFullscreenChanged(full);
        playerWrapper.setControlsVisible(full);
        // When a CHROMECAST companion is connected, the view closes after the fullscreen change.
        if (companionControllerLazy.getValue().isConnectedTo(CompanionDeviceType.CHROMECAST))
            view.close();
    }

    public void savePosition() {
        // Only a live stream's position is kept for later; the player is finished either way.
        if (playerWrapper.isLive()) {
            startPosition = playerWrapper.getPosition();
        }
        playerWrapper.finish();
    }

    public void savePositionAndStop() {
        // Unlike savePosition, this stores the position whatever the stream type.
        startPosition = playerWrapper.getPosition();
        playerWrapper.prepare();
    }

    public void onPausedState() {
        // Paused is stored as PlaybackStopped, and restorePresenterState turns that back into
        // onPausedState.
        playbackState = PlayerState.PlaybackStopped.INSTANCE;

        controlsPresenter.onPausedState();

        applyPlaybackState(PlaybackStateCompat.STATE_PAUSED);
    }

    @Override
    public void onStart() {
        playerWrapper.hideControlsNow();
        controlsPresenter.onStart();

        if (diagnostics != null && SessionHelper.isConfigUnlocked(deviceFeaturesLazy.getValue())) {
            // unregisterReceiver throws when the receiver is not registered, so that exception is
            // swallowed.
            try {
                view.unregisterReceiver(diagnostics.receiver);
            } catch (Exception ignore) {
            }
        }
        // Detaches the Conviva observers, so a late result no longer reaches the report sink.
        if (subscription != null) {
            subscription.unsubscribeAll();
        }

        // Stops resolvePlayback from loading until onResume sets this again.
        started = false;
    }

    public final void applyPlaybackState(int state) {
        // Without a media session this does nothing. The state carries the current position and a
        // speed of 1.0.
        if (mediaSession != null) {
            long actions = getPlaybackActions(state);
            playbackStateBuilder.setActions(actions);
            mediaSession.setPlaybackState(playbackStateBuilder.setState(state, getCurrentPosition(), 1.0F).build());
        }
    }

    @Override
    public void onStop() {
        controlsPresenter.onStop();
        ((VolumeControlController) compactControls).onStop();
        if (!customerLazy.getValue().isVipUser()) {
            PresentationController presentationController = presentationControllerLazy.getValue();
            presentationController.pause();
            presentationController.release();
        }

        // The position at stop is kept in lastPosition, which a granted PIN copies back into
        // startPosition.
        lastPosition = getCurrentPosition();
    }

    public void switchPresenter(PlayerParams params) {
        // The steps run in a fixed order. The old presenter is deactivated and detached before the
        // new one exists, and the new one is built from the new params and activated. Its overlay
        // is then attached, and only after that is the player stopped and the new presenter
        // restarted.
        disabled = false;

        playerConfig = params;

        ConfigurationAwareBase previousPresenter = (ConfigurationAwareBase) controlsPresenter;
        previousPresenter.isActive = false;
        previousPresenter.onActiveChanged(false);
        controlsPresenter.detach();
        controlsPresenter = null;
        ConfigurationAwareBase newPresenter = (ConfigurationAwareBase) (controlsPresenter = createPresenter(params, playbackCallbacks, controlsCallback));

        newPresenter.isActive = true;
        newPresenter.onActiveChanged(true);
        view.attachTo(controlsPresenter.getOverlayContainer());
        view.setCompanionPlayerParams(new CompanionPlayerParams(AppUtils.toPlaybackType(params.playbackType)));
        playerWrapper.stop();
        controlsPresenter.restart();
    }

    public final void reportPlayback() {
        CompanionPlayerParams playerParams = null;

        if (playerConfig != null && currentContent != null) {
            // The position comes from the program's playback offset in seconds, or else from
            // getBufferPosition, which returns the player's start time.
            long position = currentContent.getPlaybackOffsetSeconds() == null ? getBufferPosition() : currentContent.getPlaybackOffsetSeconds().intValue();
            CompanionPlayerParams.CompanionPlaybackType type = AppUtils.toPlaybackType(playerConfig.playbackType);
            boolean isPlaybackStarted = !(playbackState instanceof PlayerState.PlaybackIdle);

            // Playback type 2 builds no params, so nothing is sent to the companion device. Type 4
            // sends the asset id, 0 the station and listing ids, 1 and 3 listing details with
            // start time and position, and 5 and 6 the recording id with position.
            switch (playerConfig.playbackType) {
                case 4:
                    playerParams = new CompanionPlayerParams(
                            type,
                            isPlaybackStarted,
                            null,
                            null,
                            null,
                            null,
                            currentContent.getAssetId(),
                            null,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            getCurrentPosition());
                    break;
                case 0:
                    playerParams = new CompanionPlayerParams(
                            type,
                            isPlaybackStarted,
                            currentContent.getStationId(),
                            currentContent.getStationServiceId(),
                            null,
                            currentContent.getListingCridImiId());
                    break;
                case 1:
                case 3:
                    playerParams = new CompanionPlayerParams(
                            type,
                            isPlaybackStarted,
                            null,
                            currentContent.getStationServiceId(),
                            currentContent.getListingIdAsString(),
                            currentContent.getListingCridImiId(),
                            null,
                            null,
                            currentContent.getStartTime(),
                            position,
                            null,
                            null,
                            null,
                            getCurrentPosition());
                    break;
                case 2:
                    break;
                case 5:
                case 6:
                    playerParams = new CompanionPlayerParams(
                            type,
                            isPlaybackStarted,
                            null,
                            null,
                            null,
                            null,
                            null,
                            currentContent.getRecordingId(),
                            null,
                            position,
                            null,
                            null,
                            null,
                            getCurrentPosition());
                    break;
            }
        }

        // Offline content shows a cast error instead of loading, even when params were built.
        if (playerConfig.isOffline) {
            view.showCastError(CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE);
        } else if (playerParams != null) {
            companionControllerLazy.getValue().load(playerParams);
        }
    }

    @Override
    public void onCreate() {
        // When a CHROMECAST companion is busy and this screen has no content yet, the first
        // content change becomes a playback report.
        if (companionControllerLazy.getValue().isBusy()) {
            CompanionDeviceModel deviceModel = companionControllerLazy.getValue().getPlaybackState();
            if (deviceModel != null) {
                if (deviceModel.deviceType == CompanionDeviceType.CHROMECAST && currentContent == null) {
                    pendingRefresh = true;
                }
            }

        }

        controlsPresenter.onCreate();
        ((VolumeControlController) compactControls).onCreate();

        // play() runs here only on a later create, once initialCreate has been cleared.
        if (!initialCreate) {
            playerWrapper.play();
        }
        initialCreate = false;

        ConfigurationAwareBase presenter = (ConfigurationAwareBase) controlsPresenter;
        presenter.isActive = true;
        presenter.onActiveChanged(true);

        // For non-VIP customers, the cast presentation is attached to the host activity and
        // resumed; onStop pauses and releases it.
        if (!customerLazy.getValue().isVipUser()) {
            PresentationController presentationController = presentationControllerLazy.getValue();
            presentationController.attach(view.getHostActivity());
            presentationController.resume();
        }
    }

    @Override
    public void onResume() {
        controlsPresenter.onResume();
        ((VolumeControlController) compactControls).onStart();
        // Lets resolvePlayback load from now on.
        started = true;
    }

    @Override
    public void onPause() {
        controlsPresenter.onPause();
    }

    @Override
    public void onPlaybackStateChanged(boolean playing) {
        if (controlsPresenter != null) {
            controlsPresenter.onPlaybackStateChanged(playing);
        }
    }

    public final void checkWifiOnly() {
        if (currentContent == null) {
            return;
        }
        // Content whose isLocked is true hides the controls and shows WIFI_ONLY when
        // ViewUtils.isWifiConnected is false; otherwise nothing changes.
        boolean show = currentContent.isLocked() && !ViewUtils.isWifiConnected(view.getHostActivity());
        if (show) {
            controlsPresenter.hideControls();
            view.bindItem(PlaybackError.WIFI_ONLY, null);
        }
    }

    public void release() {
        // Resets and finishes the player before closing the view. The close click and a failed
        // device registration both end here.
        playerWrapper.resetPlayer();
        playerWrapper.finish();

        view.close();

    }

    public List<Range<Long>> getRanges() {
        return playerWrapper.getBlockedRanges();
    }

    public int getQuality() {
        return view.getDisplayMode();
    }

    public long getCurrentPosition() {
        return playerWrapper.getPosition();
    }

    /** When the player was paused (0 while it plays). */
    public long pausedAtMillis;

    /** A new item loads: the screen shows its loading state until the player plays. */
    public void onBufferingState() {
        controlsPresenter.showLoader();
        applyPlaybackState(PlaybackStateCompat.STATE_BUFFERING);
    }

    /** The legacy player's state report: 1 is playing (guess), as onPlayingState records it. */
    public final void setPlayerState(int state) {
        if (state == 1) {
            playbackState = PlayerState.PlaybackPlaying.INSTANCE;
            applyPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /** The item ended or the player closed: the session shows it stopped and the controls return. */
    public final void onPlaybackEnded() {
        playbackState = PlayerState.PlaybackStopped.INSTANCE;
        applyPlaybackState(PlaybackStateCompat.STATE_STOPPED);
        controlsPresenter.showPlayerControls();
    }

    public void onPlayingState() {
        this.playbackState = PlayerState.PlaybackPlaying.INSTANCE;

        controlsPresenter.onPlayingState();

        applyPlaybackState(PlaybackStateCompat.STATE_PLAYING);
    }

    @Override
    public boolean checkCondition() {
        return controlsPresenter.checkCondition();
    }

    public long getDuration() {
        return playerWrapper.getDuration();
    }

    public long getBufferPosition() {
        return playerWrapper.getStartTime();
    }

    @Override
    public void onDestroy() {
        controlsPresenter.onDestroy();
        ((VolumeControlController) compactControls).onDestroy();
        playerWrapper.onDestroy();

        mediaSession.setActive(false);
        mediaSession.release();
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {
        if (controlsPresenter != null) {
            controlsPresenter.onKeyUp(keyCode, event);
        }
    }

    public long getBufferedPosition() {
        return playerWrapper.getBufferPosition();
    }

    public void onPlaybackResult(LicenseVerificationModel playbackResult) {
        PinVerificationModel pinVerificationModel = playbackResult.pinVerificationModel;
        // A PIN model takes priority. The device registration model is read only when no PIN model
        // is present, and with neither model nothing happens.
        if (pinVerificationModel != null) {

            switch (pinVerificationModel.pinAction) {
                // Action 1 resumes. The Conviva lookup restarts, and playback either restarts
                // through the controls presenter when the video model has a close-session URL, or
                // resumes at lastPosition through resolvePlayback. The loader hides only while the
                // active state source reports active.
                case 1:
                    if (subscription != null) {
                        subscription.restart();
                    }
                    if (playbackInfo != null && playbackInfo.videoModel != null && StringUtils.hasLength(playbackInfo.videoModel.closePlaybackSessionUrl)) {
                        controlsPresenter.restart();
                    } else {
                        startPosition = lastPosition;
                        resolvePlayback();
                    }

                    if (activeStateLazy.getValue().isActive()) {
                        controlsPresenter.hideLoader();
                    }
                    break;
                default:

                    // Other actions keep playback blocked. Only a positive position updates
                    // lastPosition, so a position of 0 keeps the earlier one. Action 2 is an
                    // invalid PIN, and any other action is a lock that carries its lockTime.
                    long reportPosition = getCurrentPosition();
                    long lockTime = 0;
                    if (reportPosition > 0) {
                        lastPosition = reportPosition;
                    }
                    PlaybackError error;
                    if (pinVerificationModel.pinAction == 2) {
                        error = PlaybackError.PARENTAL_PIN_INVALID;
                    } else {
                        error = PlaybackError.PARENTAL_PIN_LOCKED;
                        lockTime = pinVerificationModel.lockTime;
                    }

                    PlaybackErrorDetails details = new PlaybackErrorDetails(lockTime, null, pinVerificationModel.norvaRenVerificationFragment, -1);
                    view.bindItem(error, details);
                    break;
            }
        } else {
            DeviceRegistrationVerificationModel deviceRegistrationVerificationModel = playbackResult.deviceRegistrationVerificationModel;
            if (deviceRegistrationVerificationModel != null) {
                switch (deviceRegistrationVerificationModel.result) {
                    // Result 3 resumes playback as a granted PIN does, but without restoring
                    // lastPosition; any other result releases the player and closes the view.
                    case 3:
                        if (playbackInfo != null && playbackInfo.videoModel != null && StringUtils.hasLength(playbackInfo.videoModel.closePlaybackSessionUrl)) {
                            controlsPresenter.restart();
                        } else {
                            resolvePlayback();
                        }
                        if (activeStateLazy.getValue().isActive()) {
                            controlsPresenter.hideLoader();
                        }
                        break;

                    default:
                        release();
                        break;

                }
            }
        }
    }

    /**
     * Control type -1 picks by playback type: 0 is linear, 1 and 3 to 6 are non-linear, and
     * anything else throws. Control type 0 always gives the linear presenter, and any other value
     * gives the non-linear one. For example, control type -1 with playback type 2 throws
     * UnsupportedOperationException.
     */
    public final player.PlayerScreen createPresenter(PlayerParams params, PlaybackCallbacks callbacks, ControlsCallback controlsCallback) {
        int playbackType = params.playbackType;
        int playerControlType = params.playerControlType;
        ConfigurationAwareBase playerScreen;
        if (playerControlType == -1) {
            switch (playbackType) {
                case 0:
                    playerScreen = new LinearPlayerPresenter(this, viewModel, params, callbacks, controlsCallback);
                    break;
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    playerScreen = new PlayerPresenter(this, view.getHostActivity(), params, callbacks, controlsCallback);
                    break;

                default:
                    throw new UnsupportedOperationException("unknown controls presenter type");
            }
        } else if (playerControlType == 0) {
            playerScreen = new LinearPlayerPresenter(this, viewModel, params, callbacks, controlsCallback);
        } else {
            playerScreen = new PlayerPresenter(this, view.getHostActivity(), params, callbacks, controlsCallback);
        }
        // The new presenter is bound to view before it is returned, so view must already be set.
        playerScreen.bindView(view);
        return playerScreen;
    }

    public boolean isAdPlaying() {
        return playerWrapper.isMuted();
    }

    /** Whether the player is playing now (a guess: paused, idle and failed playback count as inactive). */
    public boolean isPlaybackActive() {
        return playbackState instanceof PlayerState.PlaybackPlaying;
    }

    public boolean isPaused() {
        return playerWrapper.isLive();
    }

    public void showError(CastError error, PlaybackErrorDetails details) {
        // While casting, the error goes to the media session as an ERROR state, with the error and
        // any additional time in its extras, and the view is not touched.
        if (casting) {
            if (mediaSession != null) {
                long actions = getPlaybackActions(PlaybackStateCompat.STATE_ERROR);
                Bundle extra = new Bundle();
                extra.putSerializable("PLAYBACK_ERROR", error);
                if (details != null)
                    extra.putLong("ADDITIONAL_TIME_PARAM", details.additionalParam);

                playbackStateBuilder.setActions(actions)
                        .setExtras(extra)
                        .setState(PlaybackStateCompat.STATE_ERROR, getCurrentPosition(), 1.0F);
                mediaSession.setPlaybackState(playbackStateBuilder.build());
            }
        } else {
            applyPlaybackState(PlaybackStateCompat.STATE_ERROR);
            HostActivity activity = view.getHostActivity();
            CastError mappedError = error;
            // Offline content maps errors to offline ones. No network gives OFFLINE_NO_LICENSE
            // whatever the error; otherwise GEO_BLOCKED and IP_BLOCKED get their offline
            // counterparts, and other errors pass through unchanged.
            if (playerConfig.isOffline) {
                if (!CommonExtensionsKt.isNetworkConnected(activity)) {
                    mappedError = PlayerError.OFFLINE_NO_LICENSE;
                } else if (PlaybackError.GEO_BLOCKED.equals(error)) {
                    mappedError = PlayerError.OFFLINE_GEO_BLOCKED;
                } else if (PlaybackError.IP_BLOCKED.equals(error)) {
                    mappedError = PlayerError.OFFLINE_OUT_OF_NETWORK;
                }
            } else {
                if (PlaybackError.GEO_BLOCKED.equals(error)) {
                    mappedError = PlaybackError.GEO_BLOCKED;
                } else if (PlaybackError.IP_BLOCKED.equals(error)) {
                    mappedError = PlaybackError.IP_BLOCKED;
                }
            }

            view.bindItem(mappedError, details);
            // A bad connection is shown but leaves playbackState and the controls as they were;
            // any other error is stored and hides the controls.
            if (!PlayerError.BAD_CONNECTION.equals(error)) {
                this.playbackState = new PlayerState.PlaybackError(error);
                controlsPresenter.hideControls();
            }
        }
    }

    public void reset() {
        playerWrapper.pause();
        playerWrapper.resume();
    }

    public final void restorePresenterState() {
        if (controlsPresenter == null) {
            return;
        }
        // After recreation the presenter restores itself. Otherwise the surface is released and
        // the stored state is replayed, and an idle state replays nothing.
        if (recreate) {
            controlsPresenter.restoreAfterRecreate();
        } else {
            controlsPresenter.releaseSurface();

            if (!(playbackState instanceof PlayerState.PlaybackIdle)) {
                if (playbackState instanceof PlayerState.PlaybackStopped) {
                    controlsPresenter.onPausedState();
                } else if (playbackState instanceof PlayerState.PlaybackPlaying) {
                    controlsPresenter.onPlayingState();
                } else if (playbackState instanceof PlayerState.PlaybackError) {
                    controlsPresenter.hideControls();
                }
            }
        }
    }

    public void onRestart() {
        // Stops the player when isAdPlaying reports true, then hides the overlay.
        if (isAdPlaying()) {
            playerWrapper.stop();
        }

        view.hideOverlay();
    }

    public void reload(final PlayerParams params) {
        playerWrapper.resetPlayer();
        // Clearing startPosition before switchPresenter makes the new presenter start from the
        // beginning.
        startPosition = 0;
        playerWrapper.finish();

        switchPresenter(params);
    }

    /**
     * Media session actions available in the given playback state.
     */
    public final long getPlaybackActions(int state) {
        // Stopped or paused offers only play, and playing offers only pause. Every other state,
        // such as buffering or error, offers no action.
        switch (state) {
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                return PlaybackStateCompat.ACTION_PLAY;
            case PlaybackStateCompat.STATE_PLAYING:
                return PlaybackStateCompat.ACTION_PAUSE;
            default:
                return 0;
        }
    }

    /**
     * Seek bar drag start and end, told by NonLinearSeekHandler.
     */
    public interface SeekListener {
        void onSeekStart();

        void onSeekEnd();
    }

    /** What a controls presenter reports the start of an item's playback to. */
    public interface StartListener {
    }

    /** Hands a started item on to the playback callbacks, as a changed playback item. */
    public static final class StartHandler implements StartListener {
        public final PlaybackCallbacks callbacks;

        public StartHandler(PlaybackCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        public void onPlaybackStart(PlaybackItem item) {
            callbacks.onPlaybackItemChanged(item);
        }
    }

    /**
     * Implemented by the playbackCallbacks field, which createPresenter passes to each controls
     * presenter.
     */
    public interface PlaybackCallbacks {

        void onContentChanged(final ProgramItem program);

        void handleError(Throwable e);

        void showAppLinkMessage(AppLinkMessage message, View.OnClickListener clickListener);

        void onPlaybackItemChanged(PlaybackItem item);

        void setEpisodes(boolean episodesExist);

        void showInfoMessage(PlayerInfoMessage message);

    }

    /**
     * Watches the session flag for one presenter; ObservableFlagObserver.update re-enables or
     * disables playbackPresenter as the flag is confirmed.
     */
    public static final class SessionObserver extends ObservableFlagObserver {
        public final PlaybackPresenter2 playbackPresenter;

        public SessionObserver(PlaybackPresenter2 playbackPresenter, ObservableFlag observableFlag) {
            super(observableFlag);
            this.playbackPresenter = playbackPresenter;
        }
    }
}
