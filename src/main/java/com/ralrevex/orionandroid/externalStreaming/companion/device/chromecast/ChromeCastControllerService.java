/*
 * Runs as an Android JobService that drives playback on a connected cast device, handling jobs
 * whose action extra asks it to initialise the player, restart it, refresh a DRM license, follow
 * an audio change or report a scrub. A PlaybackStore holds the current PlaybackItem and details
 * model. When the store changes, its listener turns them into a MediaRequest (stream, stream type,
 * duration, JSON custom data, titles and images) and posts the start to the main-thread handler.
 * The cast event and session listeners registered in onCreate turn device states and errors into
 * tracking reports, bookmark updates and stopSelf calls. Position and duration from progress
 * updates are state shared by watch-duration reports, bookmark computation and watched state.
 * onCreate must run before any job, because it builds the license and error handlers those paths
 * use.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Base64;

import app.session5.AccountCapabilities;

import app.theme2.CursorUtils;

import app.bookmarks.model.Bookmark;

import recording3.RecordingActions;

import device.info.DeviceInfo;

import cast.remote.CastClient;
import cast.remote.CastEventListener;
import cast.remote.CastStatusListener;

import app.companion.model.ChromeCastDetailsModel;

import app.cast.error.CastError;
import app.cast.error.CastErrorSource;
import app.cast.error.CastFlow;
import app.cast.error.ConnectionType2;
import app.cast.error.ErrorLevel;

import app.chromecast2.ChromeCastMedia;
import app.chromecast2.ChromeCastMediaTrack;
import app.chromecast2.MediaRequest;
import app.chromecast2.StreamType;

import app.chromecast.CastMetadataMapper;
import app.chromecast.ChromeCastJobScheduler;
import app.chromecast.ChromecastErrorsKt;
import app.chromecast.ChromecastHelper;
import app.chromecast.DelegatingCallback;
import app.chromecast.PlaybackController;
import app.chromecast.PlaybackStore;
import app.chromecast.StartPlaybackRunnable;

import heartbeat2.ChromeCastDevice;
import heartbeat2.ChromeCastMessage;
import heartbeat2.PlaybackState;
import heartbeat2.SessionState;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.exoPlayerCore.license.exception.LicenseAcquisitionException;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.player.PlaybackRecording;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

import app.conviva.ConvivaEventMapper;

import navigation.Host;

import playback4.PlaybackErrorDetails;

import app.util.PlaybackErrorHandler;

import app.model.media.ItemImageModel;
import app.model.media.ItemInformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.countries.CountryRepository;

import cast.language.LanguageCodeModel;

import app.drm.LicenseCallback;
import app.drm.LicenseRequestHandler;
import app.drm.PlaybackErrorListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.koin.core.scope.Scope;

import app.playback3.PlaybackItem;

import app.playback5.CompositeListener;

import app.license.error.PlaybackError;
import app.license.error.PlayerError;

import app.tracking4.PlayerTrackingBundle;

import app.query.util.StringUtils;

import recording.input.PlaybackRequest;

import app.format.DateTimeFormatting;
import app.format.TimeFormatter;

import app.tracking.TrackingReporter;

import app.recording2.RecordingUtils;

import app.playback8.VideoModel;

import app.data.repository.ContentRepository;

import player.WatchStatusFormatter;

import app.session.Customer;

public final class ChromeCastControllerService extends JobService implements zg0.d_2 {
    /**
     * Holds extractPlaybackExtraId, which the event listener uses to compare two live items by the
     * playbackExtraId in their custom data.
     */
    public static final PlaybackExtras Companion = new PlaybackExtras(null);
    /**
     * Each Lazy below wraps a provider that fetches one dependency from the Koin scope. The typed
     * getters further down read it through getValue and cast it to the expected type.
     */
    public final Lazy appConfigLazy;
    public final Lazy bookmarkEditorLazy;
    public final Lazy chromeCastControllerLazy;
    public final Lazy deviceIdStorageLazy;
    public final Lazy languageCodesManagerLazy;
    public final Lazy lgiTrackerLazy;
    public final Lazy orionBuildConfigLazy;
    public final Lazy timeFormatterLazy;
    public final Lazy viewModelFactoryLazy;
    public final Lazy webSessionConfigLazy;
    /**
     * Handler bound to the main looper. Cast-client calls coming from the license thread, the
     * error callback and job actions are posted here instead of running on the caller's thread.
     */
    public final Handler uiHandler;
    /**
     * Store of the current PlaybackItem and details model. onCreate attaches playbackListener to
     * it, so every store change flows into createMediaInfo and a new StartPlaybackRunnable.
     */
    public PlaybackStore playbackController;
    /**
     * Built in onCreate, so it is null before that; the store listener null-checks it before use.
     */
    public PlaybackErrorHandler playerErrorHandler;
    /**
     * Last position and duration reported by onProgressUpdated. They are zeroed after a stop or an
     * error-level reset, so later watch-duration and bookmark values start from 0.
     */
    public long currentPosition;
    public long currentDuration;
    /**
     * Set from a fatal general error's recoverable flag and cleared on finish or on the second
     * domain-error level. While it is true, clearStreamsAndPostBookmark posts nothing.
     */
    public boolean isRecoverableErrorIsHappen;
    /**
     * Makes clearStreamsAndPostBookmark post the stopped bookmark at most once until the finished
     * state clears it again.
     */
    public boolean isClearStreamWasSended;
    /**
     * Both are created in onCreate and set to null in onDestroy. The license thread reads
     * licenseProvider and sends no license when it is null.
     */
    public LicenseCallback licenseProvider;
    public PlaybackErrorListener licenseAcquireErrorListener;
    public final Lazy trackingBundleMapperLazy;
    /**
     * Receives LICENSE_ACQUIRE_LICENSE_INVALID when license acquisition on the worker thread
     * throws.
     */
    public CompositeListener orionPlayerEventListeners;
    public final CastEventListener playerListener;
    public final CastStatusListener sessionListener;
    public final PlaybackStore.PlaybackStoreListener playbackListener;

    public ChromeCastControllerService() {
        super();
        Scope appConfigScope = getKoin().I.scope;
        this.appConfigLazy = nc0.a.k1(new AppConfigProvider(appConfigScope, null, null));
        Scope bookmarkEditorScope = getKoin().I.scope;
        this.bookmarkEditorLazy = nc0.a.k1(new BookmarkEditorProvider(bookmarkEditorScope, null, null));
        Scope chromeCastControllerScope = getKoin().I.scope;
        this.chromeCastControllerLazy = nc0.a.k1(new ChromeCastControllerProvider(chromeCastControllerScope, null, null));
        Scope deviceIdStorageScope = getKoin().I.scope;
        this.deviceIdStorageLazy = nc0.a.k1(new DeviceIdStorageProvider(deviceIdStorageScope, null, null));
        Scope languageCodesManagerScope = getKoin().I.scope;
        this.languageCodesManagerLazy = nc0.a.k1(new LanguageCodesManagerProvider(languageCodesManagerScope, null, null));
        Scope lgiTrackerScope = getKoin().I.scope;
        this.lgiTrackerLazy = nc0.a.k1(new LgiTrackerProvider(lgiTrackerScope, null, null));
        Scope orionBuildConfigScope = getKoin().I.scope;
        this.orionBuildConfigLazy = nc0.a.k1(new OrionBuildConfigProvider(orionBuildConfigScope, null, null));
        Scope timeFormatterScope = getKoin().I.scope;
        this.timeFormatterLazy = nc0.a.k1(new TimeFormatterProvider(timeFormatterScope, null, null));
        Scope viewModelFactoryScope = getKoin().I.scope;
        this.viewModelFactoryLazy = nc0.a.k1(new ViewModelFactoryProvider(viewModelFactoryScope, null, null));
        Scope webSessionConfigScope = getKoin().I.scope;
        this.webSessionConfigLazy = nc0.a.k1(new WebSessionConfigProvider(webSessionConfigScope, null, null));
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.playbackController = new PlaybackController();
        this.orionPlayerEventListeners = new CompositeListener();
        this.trackingBundleMapperLazy = nc0.a.k1(TrackingBundleMapperProvider.INSTANCE);
        this.playerListener = new CastEventListener() {
            // Set by onMetadataChanged when a new item starts and consumed by the finished-state
            // branch, so an episode view is reported once per flagged item.
            public boolean pendingTracking;

            @Override
            public void onMetadataChanged(ChromeCastMedia media) {
                // Compares the incoming media with the client's current metadata. Tracking is
                // flagged for the first media (none set before), for a change of contentId when
                // both exist, or for a LIVE current stream whose playbackExtraId equals the new
                // one's.
                ChromeCastMedia currentMetadata = getChromeCastController().getMetadata();
                boolean isFirstMedia = (currentMetadata == null) && (media != null);
                boolean isContentChanged = (media != null) && (currentMetadata != null) &&
                        (!Intrinsics.areEqual(currentMetadata.contentId, media != null ? media.contentId : null));
                // The currentMetadata null check in the first operand short-circuits before
                // currentMetadata.mediaInfoCustomData is read. Items without custom data both give
                // "", so two such live items count as equal here.
                boolean isDvr = ((currentMetadata != null) && (currentMetadata.streamType == StreamType.LIVE)) && (Intrinsics.areEqual(ChromeCastControllerService.Companion.extractPlaybackExtraId(media != null ? media.mediaInfoCustomData : null), ChromeCastControllerService.Companion.extractPlaybackExtraId(currentMetadata.mediaInfoCustomData)));
                boolean shouldTrack = isFirstMedia || isContentChanged || isDvr;
                if (shouldTrack) {
                    this.pendingTracking = true;
                }
            }

            // Reports watch duration at the last known position, posts the stopped bookmark, then
            // zeroes position and duration. The reset must come last so that the report and the
            // bookmark still see the real values.
            public final void onStopped() {
                TrackingReporter trackingReporter = getLgiTracker();
                PlayerTrackingBundle playerTrackingBundle = getPlayerTrackingBundle();
                long position = currentPosition;
                String watchedState = getWatchedState();
                trackingReporter.reportWatchDuration(playerTrackingBundle, position, watchedState);
                clearStreamsAndPostBookmark();
                currentPosition = 0L;
                currentDuration = 0L;
            }

            @Override
            public void onEvent(PlaybackState state) {
                // Every state is ignored while the store has no playback or details, since the
                // tracking bundle and the bookmark pair are built from them.
                PlaybackItem playbackInfo = getCurrentPlayback();
                ChromeCastDetailsModel detailsModel = getCurrentDetails();
                if (playbackInfo == null || detailsModel == null) {
                    return;
                }
                if (state instanceof PlaybackState.PlaybackStoppedState) {
                    // Stopped state: report a content view, then build the bookmark pair with
                    // "paused". Pass it to removePlaybackListener only when its Bookmark half is
                    // non-null.
                    getLgiTracker().reportContentView(getPlayerTrackingBundle());
                    Pair<PlaybackRecording, Bookmark> pair = getBookmarkPair("paused");
                    if (pair != null) {
                        ChromeCastControllerService service = ChromeCastControllerService.this;
                        if (pair.getSecond() != null) {
                            service.getBookmarkEditor().removePlaybackListener(new functional.Pair<>(pair.getFirst(), pair.getSecond()));
                        }
                    }
                } else if (state instanceof PlaybackState.PlaybackFinishedState) {
                    // Finished state: clearing both flags lets the next item post its stopped
                    // bookmark again. The episode view is sent only if onMetadataChanged flagged
                    // this item, and the flag is dropped afterwards.
                    isClearStreamWasSended = false;
                    isRecoverableErrorIsHappen = false;
                    if (pendingTracking) {
                        getLgiTracker().reportEpisodeView(getPlayerTrackingBundle());
                        pendingTracking = false;
                    }
                } else if (state instanceof PlaybackState.IdleState) {
                    PlaybackState.IdleState.IdleReason reason = ((PlaybackState.IdleState) state).reason;
                    // Cancelled, dismissed and interrupted idle reasons all take the same stop
                    // path as onStopped.
                    if ((reason instanceof PlaybackState.IdleState.IdleReason.CancelledReason ? true : reason instanceof PlaybackState.IdleState.IdleReason.DismissedReason) ? true : reason instanceof PlaybackState.IdleState.IdleReason.InterruptedReason) {
                        onStopped();
                    } else if (reason instanceof PlaybackState.IdleState.IdleReason.ErrorReason) {
                        CastError cause = ((PlaybackState.IdleState.IdleReason.ErrorReason) reason).details;
                        if (cause instanceof CastError.CastDomainError) {
                            CastError.CastDomainError castDomainError = (CastError.CastDomainError) cause;
                            // Domain error: the source is MEDIA_STATUS only when the error came
                            // from the MEDIA_STATE flow; otherwise it is sent as "". Level ordinal
                            // 0 only reports the error. Ordinal 1 first reports watch duration,
                            // then the error, then resets position, duration and the recoverable
                            // flag. Other ordinals report nothing.
                            int errorCode = castDomainError.errorCode;
                            ConnectionType2 connectionType = ConnectionType2.REMOTE;
                            CastErrorSource source = CastFlow.MEDIA_STATE == castDomainError.allocate ? CastErrorSource.MEDIA_STATUS : null;
                            int ordinal = castDomainError.level.ordinal();
                            if (ordinal == 0) {
                                TrackingReporter lgiTracker = getLgiTracker();
                                PlaybackRequest technicalTrackingBundle = getTechnicalTrackingBundle();
                                String name = connectionType.name();
                                String sourceName = source != null ? source.name() : null;
                                if (sourceName == null) {
                                    sourceName = "";
                                }
                                lgiTracker.reportRecordingSave(technicalTrackingBundle, name, sourceName, String.valueOf(errorCode));
                            } else if (ordinal == 1) {
                                TrackingReporter lgiTracker = getLgiTracker();
                                PlayerTrackingBundle playerTrackingBundle = getPlayerTrackingBundle();
                                long position = currentPosition;
                                String watchedState = getWatchedState();
                                lgiTracker.reportWatchDuration(playerTrackingBundle, position, watchedState);
                                TrackingReporter errorTracker = getLgiTracker();
                                PlaybackRequest technicalTrackingBundle = getTechnicalTrackingBundle();
                                String name = connectionType.name();
                                String sourceName = source != null ? source.name() : null;
                                if (sourceName == null) {
                                    sourceName = "";
                                }
                                errorTracker.reportRecordingSave(technicalTrackingBundle, name, sourceName, String.valueOf(errorCode));
                                currentPosition = 0L;
                                currentDuration = 0L;
                                isRecoverableErrorIsHappen = false;
                            }
                        } else if (cause instanceof CastError.CastGeneralError) {
                            CastError.CastGeneralError castGeneralError = (CastError.CastGeneralError) cause;
                            int generalErrorCode = castGeneralError.code;
                            ErrorLevel errorLevel = castGeneralError.level;
                            // General error: FATAL reports watch duration, zeroes position and
                            // duration and stores the recoverable flag, then falls through. Every
                            // level, FATAL included, ends in reportRecordingResult with the error
                            // code.
                            switch (errorLevel) {
                                case FATAL:
                                    TrackingReporter lgiTracker = getLgiTracker();
                                    PlayerTrackingBundle playerTrackingBundle = getPlayerTrackingBundle();
                                    long position = currentPosition;
                                    String watchedState = getWatchedState();
                                    lgiTracker.reportWatchDuration(playerTrackingBundle, position, watchedState);
                                    currentPosition = 0L;
                                    currentDuration = 0L;
                                    isRecoverableErrorIsHappen = castGeneralError.recoverable;
                                    // fall through: every general error is reported
                                default:
                                    getLgiTracker().reportRecordingResult(getTechnicalTrackingBundle(), generalErrorCode);
                            }
                        }
                    }
                }
            }

            @Override
            public void onProgressUpdated(long currentPosition, long currentDuration) {
                // Progress is only stored here; reports and bookmarks read it later from these
                // fields.
                ChromeCastControllerService.this.currentPosition = currentPosition;
                ChromeCastControllerService.this.currentDuration = currentDuration;
            }

            @Override
            public void onQueueChanged(List<ChromeCastMediaTrack> list) {
            }

            @Override
            public void onStarted() {
            }
        };
        this.sessionListener = new CastStatusListener() {
            @Override
            public void onError(CastError.CastDomainError error) {
                // A session-level domain error is reported with connection type SESSION and source
                // CAST_STATUS_CODE, and then the service stops itself.
                ConnectionType2 connectionType = ConnectionType2.SESSION;
                CastErrorSource errorSource = CastErrorSource.CAST_STATUS_CODE;
                getLgiTracker().reportRecordingSave(getTechnicalTrackingBundle(), connectionType.name(), errorSource.name(), String.valueOf(error.errorCode));
                stopSelf();
            }

            @Override
            public void onStateChanged(SessionState status) {
                switch (status) {
                    case ENDED:
                        // When a session ends, the stopped bookmark is posted only if the client
                        // still reports a connection; the service stops either way. All other
                        // session states are ignored.
                        if (getChromeCastController().isConnected()) {
                            clearStreamsAndPostBookmark();
                        }
                        stopSelf();
                        break;
                    default:
                        break;
                }
            }
        };
        this.playbackListener = new PlaybackStore.PlaybackStoreListener() {
            @Override
            public void onStateChanged(PlaybackItem playbackItem, ChromeCastDetailsModel updatedDetailsModel, long position) {
                // Runs on each store change. It hands the item to the license provider, points the
                // error handler at the new tracking bundle and reports watch duration with the
                // position held so far. It then builds the media request and returns without
                // starting anything if the request is null.
                LicenseCallback licenseProvider = ChromeCastControllerService.this.licenseProvider;
                if (licenseProvider != null) {
                    licenseProvider.onEvent(playbackItem);
                }
                PlaybackErrorHandler playerErrorHandler = ChromeCastControllerService.this.playerErrorHandler;
                if (playerErrorHandler != null) {
                    playerErrorHandler.setSession(getPlayerTrackingBundle());
                }
                TrackingReporter lgiTracker = getLgiTracker();
                PlayerTrackingBundle playerTrackingBundle = getPlayerTrackingBundle();
                long lastPosition = currentPosition;
                String watchedState = getWatchedState();
                lgiTracker.reportWatchDuration(playerTrackingBundle, lastPosition, watchedState);
                MediaRequest mediaRequest = createMediaInfo(playbackItem, updatedDetailsModel);
                if (mediaRequest == null) {
                    return;
                }
                // The start is posted to the main handler rather than run here, and any error
                // notification is cancelled once a start has been queued.
                getUiHandler$orion_android_production_playmarketAll_cRelease().post(new StartPlaybackRunnable(ChromeCastControllerService.this, mediaRequest, position, playbackItem));
                ChromecastHelper.cancelErrorNotification(getApplicationContext());
            }

            @Override
            public void onPlayerEvent(app.license.error.CastError playbackError, PlaybackErrorDetails details) {
                PlaybackErrorHandler playerErrorHandler = ChromeCastControllerService.this.playerErrorHandler;
                if (playerErrorHandler != null) {
                    playerErrorHandler.handlePlaybackError(playbackError, details);
                }
            }
        };
    }

    /**
     * Error callback given to the chromecast PlaybackErrorHandler in onCreate. It only hops to the
     * main thread before the cast client is touched.
     */
    public static final void onCreate$lambda_5(ChromeCastControllerService this$0, CastError.CastGeneralError error) {
        this$0.getUiHandler$orion_android_production_playmarketAll_cRelease().post(() -> onCreate$lambda_5$lambda_4(this$0, error));
    }

    public static final void onCreate$lambda_5$lambda_4(ChromeCastControllerService this$0, CastError.CastGeneralError error) {
        // Connected: send an "hberror" message through sendChromeCastMessage. Otherwise post a
        // "keymessage" error through postMessage. In both cases the error is then posted as an
        // event.
        if (this$0.getChromeCastController().isConnected()) {
            CastClient chromeCastController = this$0.getChromeCastController();
            chromeCastController.sendChromeCastMessage(ChromecastErrorsKt.createError("hberror", ChromecastErrorsKt.getErrorKey(error.type), ChromecastErrorsKt.getErrorMessage(error.type, error.messageParam)));
        } else {
            CastClient chromeCastController = this$0.getChromeCastController();
            chromeCastController.postMessage(ChromecastErrorsKt.createError("keymessage", ChromecastErrorsKt.getErrorKey(error.type), ChromecastErrorsKt.getErrorMessage(error.type, error.messageParam)));
        }
        this$0.getChromeCastController().postEvent(error);
    }

    public static final void onStartJob$lambda_11$lambda_10(ChromeCastControllerService this$0, MediaRequest it) {
        this$0.getChromeCastController().setQueueItem(it);
    }

    /**
     * Runs on the worker thread started for ACTION_UPDATE_LICENSE. It base64-decodes the challenge
     * with flag 0 (Base64.DEFAULT) and acquires a license for the current session id. Nothing
     * happens when there is no session state.
     */
    public static final void onStartJob$lambda_9(String challenge, ChromeCastControllerService this$0, String contentId) {
        byte[] challengeData = Base64.decode(challenge, 0);
        ChromeCastDevice sessionState = this$0.getChromeCastController().getSessionState();
        if (sessionState != null) {
            try {
                LicenseCallback licenseCallback = this$0.licenseProvider;
                byte[] license = licenseCallback == null ? null : licenseCallback.acquireLicense(challengeData, sessionState.id);
                // The license is posted back only when one was returned and contentId is
                // non-empty; otherwise the job ends silently.
                if (license != null && !(contentId == null || contentId.length() == 0)) {
                    this$0.getUiHandler$orion_android_production_playmarketAll_cRelease().post(() -> onStartJob$lambda_9$lambda_8$lambda_7(this$0, license, contentId));
                }
            } catch (LicenseAcquisitionException e) {
                // License-acquisition and IO failures are not rethrown. Both reach the player
                // event listeners as LICENSE_ACQUIRE_LICENSE_INVALID.
                e.getMessage();
                this$0.orionPlayerEventListeners.onError(PlaybackError.LICENSE_ACQUIRE_LICENSE_INVALID);
            } catch (IOException e) {
                e.getMessage();
                this$0.orionPlayerEventListeners.onError(PlaybackError.LICENSE_ACQUIRE_LICENSE_INVALID);
            }
        }
    }

    public static final void onStartJob$lambda_9$lambda_8$lambda_7(ChromeCastControllerService this$0, byte[] license, String contentId) {
        CastClient chromeCastController = this$0.getChromeCastController();
        // Sends the license, base64-encoded with Base64.DEFAULT, as a "keymessage" carrying the
        // content id. All other message fields are left null.
        chromeCastController.postMessage(new ChromeCastMessage("keymessage", null, contentId, Base64.encodeToString(license, 0), null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, 4194290));
    }

    public final void clearStreamsAndPostBookmark() {
        Pair<PlaybackRecording, Bookmark> pair;
        // Posts the "stopped" bookmark only with a stored playback, no recoverable error pending,
        // no earlier send and a non-null pair. The sent flag is set only after a pair is found, so
        // a failed lookup lets a later stop retry.
        if (getCurrentPlayback() != null && !isRecoverableErrorIsHappen && !isClearStreamWasSended && (pair = getBookmarkPair("stopped")) != null) {
            getBookmarkEditor().addPlaybackListener(new functional.Pair<>(pair.getFirst(), pair.getSecond()));
            isClearStreamWasSended = true;
        }
    }

    public final MediaRequest createMediaInfo(PlaybackItem playbackItem, ChromeCastDetailsModel detailsModel) {
        // Returns null when details, video model or stream are missing or the stream is empty. It
        // also returns null when anything below throws, because the catch swallows every
        // Throwable.
        VideoModel videoModel = playbackItem == null ? null : playbackItem.videoModel;
        String stream = videoModel == null ? null : videoModel.getStream();
        if (detailsModel == null || videoModel == null) {
            return null;
        }
        if (stream == null || stream.length() == 0) {
            return null;
        }
        try {
            JSONObject customData = new JSONObject();
            // A live stream keeps -1 as duration and 0 as playbackType. The -1 still goes into
            // RegularMedia, but totalDuration enters customData only on the buffered path.
            long totalDuration = -1L;
            String channelId = playbackItem.channelId;
            // A non-empty channelId marks a live channel. Anything else is buffered and classified
            // below as listing, nDVR recording or media item, in that order.
            boolean isLiveChannel = channelId != null && channelId.length() != 0;
            String playbackId = "";
            int playbackType = 0;
            StreamType streamType;
            if (isLiveChannel) {
                StationDescription stationDescription = detailsModel.itemDescription.getStationDescription();
                if (stationDescription != null) {
                    String stationId = stationDescription.getStationId();
                    if (stationId != null) {
                        playbackId = stationId;
                    }
                }
                streamType = StreamType.LIVE;
                Host deviceIdStorage = getDeviceIdStorage();
                ChromeCastDevice sessionState = getChromeCastController().getSessionState();
                // The protection key is added only when deviceIdStorage resolves the session id,
                // or null without a session, to a non-empty string.
                boolean hasDeviceId = deviceIdStorage.resolve(sessionState == null ? null : sessionState.id).length() > 0;
                if (hasDeviceId) {
                    customData.put("protectionKey", videoModel.getProtection());
                }
                ListingDescription listingDescription = detailsModel.itemDescription.getListingDescription();
                customData.put("playbackExtraId", listingDescription == null ? null : listingDescription.getListingId());
            } else {
                PermissionModel permissionModel = playbackItem.permissionModel;
                // scrub is true only when all four entitlements hold: fast-forward, rewind, skip
                // back and skip forward.
                customData.put("scrub", permissionModel.isFastForwardEntitled() && permissionModel.isRewindBackwardEntitled() && permissionModel.isSkipBackwardEntitled() && permissionModel.isSkipForwardEntitled());
                ListingTimeDetails listingTimeDetails = detailsModel.listingTimeDetails;
                String listingId = playbackItem.listingId;
                boolean hasListing = listingId != null && listingId.length() != 0;
                if (hasListing) {
                    playbackId = playbackItem.listingId;
                    // The startover flag mirrors listingTimeDetails.isLive(). Replay listings use
                    // the key replaystartover and nDVR recordings use ndvrstartover.
                    Boolean isStartoverMode = listingTimeDetails.isLive() ? Boolean.TRUE : Boolean.FALSE;
                    customData.put("replaystartover", isStartoverMode.booleanValue());
                    customData.put("playbackPrePadding", playbackItem.stationPaddingMillis);
                    customData.put("playbackPostPadding", playbackItem.postPaddingMillis);
                    // Duration is the listing span, for example end 4600000 minus start 1000000
                    // gives 3600000. Padding is sent separately and is not included.
                    totalDuration = listingTimeDetails.getEndTime() - listingTimeDetails.getStartTime();
                    playbackType = 1;
                } else {
                    String ndvrRecordingId = playbackItem.ndvrRecordingId;
                    boolean hasRecording = ndvrRecordingId != null && ndvrRecordingId.length() != 0;
                    if (hasRecording) {
                        playbackType = 5;
                        playbackId = playbackItem.ndvrRecordingId;
                        Boolean isStartoverMode = listingTimeDetails.isLive() ? Boolean.TRUE : Boolean.FALSE;
                        customData.put("ndvrstartover", isStartoverMode.booleanValue());
                        customData.put("playbackPrePadding", playbackItem.stationPaddingMillis);
                        customData.put("playbackPostPadding", playbackItem.postPaddingMillis);
                        totalDuration = listingTimeDetails.getEndTime() - listingTimeDetails.getStartTime();
                    } else {
                        MediaItemDescription mediaItemDescription = playbackItem.mediaItemDescription;
                        if (mediaItemDescription != null) {
                            String mediaItemId = mediaItemDescription.getMediaItemId();
                            if (mediaItemId != null) {
                                playbackId = mediaItemId;
                            }
                        }
                        // The details duration is scaled by 1000, for example 2700 becomes
                        // 2700000, to match the other paths' totalDuration.
                        totalDuration = detailsModel.duration * 1000;
                        playbackType = 4;
                    }
                }
                streamType = StreamType.BUFFERED;
                customData.put("totalDuration", totalDuration);
            }
            // Fields common to every path. The Conviva mapper then adds its own entries to the
            // same customData object.
            customData.put("playbackId", playbackId);
            customData.put("playbackType", playbackType);
            customData.put("preferredAudioLanguages", getPreferredAudioLanguage());
            customData.put("overlayErrorText", CursorUtils.getAppContext().getString(R.string.CHROMECAST_ERROR_OOPS_ON_TV));
            customData.put("boxType", getWebSessionConfig().getBoxTypeLabel());
            new ConvivaEventMapper().populateJson(playbackItem.convivaModel, customData, getOrionBuildConfig(), getWebSessionConfig().getBoxTypeLabel());
            return new MediaRequest.RegularMedia(stream, streamType, totalDuration, createMediaMetadata(playbackType, detailsModel), customData);
        } catch (Throwable e) {
            Throwable failure = ff0.f.V(nc0.a.d0(e));
            if (failure != null) {
                failure.getMessage();
            }
        }
        return null;
    }

    public final MediaRequest.RegularMedia.MediaData createMediaMetadata(int playbackType, ChromeCastDetailsModel detailsModel) {
        // The title is copied as is. The subtitle is secondaryTitle when the station title is
        // empty according to StringUtils.isEmptyValue; otherwise it is the linear format built
        // from station title and time range.
        String title = detailsModel.itemInformation.title;
        DateTimeFormatting timeFormatter = getTimeFormatter();
        ItemInformation itemInformation = detailsModel.itemInformation;
        String stationTitle = itemInformation.stationTitle;
        String secondaryTitle;
        if (StringUtils.isEmptyValue(stationTitle)) {
            secondaryTitle = itemInformation.secondaryTitle;
        } else {
            Context context = CursorUtils.getAppContext();
            ListingTimeDetails listingTimeDetails = detailsModel.listingTimeDetails;
            String timeRange;
            // The time range is the string "0" unless the listing is live or has replay. In those
            // cases it is start and end formatted by the time label formatter and joined by the
            // range resource.
            if (!listingTimeDetails.isLive() && !detailsModel.hasReplay) {
                timeRange = String.valueOf(0);
            } else {
                long startTime = listingTimeDetails.getStartTime();
                long endTime = listingTimeDetails.getEndTime();
                TimeFormatter timeLabelFormatter = timeFormatter.getTimeLabelFormatter();
                timeRange = context.getString(R.string.CHROMECAST_SUBTITLE_LINEAR_TIME_RANGE, timeLabelFormatter.format(startTime), timeLabelFormatter.format(endTime));
            }
            secondaryTitle = context.getString(R.string.CHROMECAST_SUBTITLE_LINEAR, stationTitle, timeRange);
        }
        ItemImageModel itemImageModel = detailsModel.itemImageModel;
        String poster = itemImageModel.poster;
        String channelImage = itemImageModel.channelImage;
        String stillImage = itemImageModel.stillImage;
        ArrayList<String> images = new ArrayList<>();
        // Image order is poster, channel, still for types 0, 1, 3, 5 and 6, and poster, still for
        // type 4. Any other type yields an empty list. Live (0), listing (1), recording (5) and
        // media item (4) come from createMediaInfo.
        if (playbackType == 0 || playbackType == 1 || playbackType == 3) {
            images.add(poster);
            images.add(channelImage);
            images.add(stillImage);
        } else if (playbackType == 4) {
            images.add(poster);
            images.add(stillImage);
        } else if (playbackType == 5 || playbackType == 6) {
            images.add(poster);
            images.add(channelImage);
            images.add(stillImage);
        }
        return new MediaRequest.RegularMedia.MediaData(title, secondaryTitle, images);
    }

    public final AccountCapabilities getAppConfig() {
        return (AccountCapabilities) this.appConfigLazy.getValue();
    }

    public final RecordingActions getBookmarkEditor() {
        return (RecordingActions) this.bookmarkEditorLazy.getValue();
    }

    public final Pair<PlaybackRecording, Bookmark> getBookmarkPair(String str) {
        // Returns null without a stored playback, and also when the lookup throws.
        PlaybackItem playbackInfo = getCurrentPlayback();
        if (playbackInfo == null) {
            return null;
        }
        try {
            long postPaddingMillis = playbackInfo.postPaddingMillis;
            Long stationPaddingMillis = playbackInfo.stationPaddingMillis;
            // Playable duration is currentDuration minus post padding and station padding, floored
            // at 0. For example 3900000 − 300000 − 60000 = 3540000, and paddings larger than the
            // duration give 0. A null station padding counts as 0.
            long stationPadding = stationPaddingMillis == null ? 0L : stationPaddingMillis.longValue();
            return (Pair) getViewModelFactory().getPlaybackRecording(playbackInfo, this.currentPosition, Math.max(0L, this.currentDuration - postPaddingMillis - stationPadding), str).execute();
        } catch (Throwable e) {
            Throwable failure = ff0.f.V(nc0.a.d0(e));
            if (failure != null) {
                failure.getMessage();
            }
            return null;
        }
    }

    public final CastClient getChromeCastController() {
        return (CastClient) this.chromeCastControllerLazy.getValue();
    }

    public final ChromeCastDetailsModel getCurrentDetails() {
        return this.playbackController.getActions();
    }

    public final PlaybackItem getCurrentPlayback() {
        return this.playbackController.getPlaybackInfo();
    }

    public final Host getDeviceIdStorage() {
        return (Host) this.deviceIdStorageLazy.getValue();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public final CountryRepository getLanguageCodesManager() {
        return (CountryRepository) this.languageCodesManagerLazy.getValue();
    }

    public final TrackingReporter getLgiTracker() {
        return (TrackingReporter) this.lgiTrackerLazy.getValue();
    }

    public final DeviceInfo getOrionBuildConfig() {
        return (DeviceInfo) this.orionBuildConfigLazy.getValue();
    }

    public final PlayerTrackingBundle getPlayerTrackingBundle() {
        PlayerTrackingBundle playerTrackingBundle;
        PlaybackItem currentPlayback = getCurrentPlayback();
        ChromeCastDetailsModel currentDetails = getCurrentDetails();
        // A non-empty channelId selects the live bundle shape. The bundle is null whenever no
        // details are stored, even with a playback present.
        String channelId = currentPlayback == null ? null : currentPlayback.channelId;
        boolean isLive = channelId != null && channelId.length() != 0;
        if (currentDetails == null) {
            playerTrackingBundle = null;
        } else {
            ItemDescription description = currentDetails.itemDescription;
            ListingDescription listingDescription = description.getListingDescription();
            MediaGroupDescription mediaGroupDescription = description.getMediaGroupDescription();
            ItemInformation itemInformation = currentDetails.itemInformation;
            String listingId = listingDescription == null ? null : listingDescription.getListingId();
            StationDescription stationDescription = description.getStationDescription();
            String stationId = stationDescription == null ? null : stationDescription.getStationId();
            String trackedStationId = stationId != null ? stationId : "";
            MediaItemDescription mediaItemDescription = description.getMediaItemDescription();
            boolean hasListing = false;
            if (isLive) {
                long duration = currentDetails.duration;
                String stationTitle = itemInformation.stationTitle;
                String secondaryTitle = itemInformation.secondaryTitle;
                ProviderDescription providerDescription = currentDetails.itemDescription.getProviderDescription();
                // Live bundle: fixed flags true, false, false, state "Live", the provider id and
                // the listing's program id. The trailing int argument is passed as it stands.
                playerTrackingBundle = new PlayerTrackingBundle(true, false, false, duration, 0L, "chromecast", itemInformation.title, null, secondaryTitle, providerDescription == null ? null : providerDescription.getProviderId(), null, null, trackedStationId, stationTitle, null, listingId, "Live", null, listingDescription == null ? null : listingDescription.getProgramId(), null, "online", null, null, null, 15355008);
            } else {
                // Non-live bundle: the first flag is true only for a non-empty listing id. The
                // provider id prefers the branding id and falls back to the plain provider id.
                if (listingId != null && listingId.length() > 0) {
                    hasListing = true;
                }
                boolean hasReplay = currentDetails.hasReplay;
                boolean hasMediaItem = currentDetails.itemDescription.getMediaItemDescription() != null;
                long duration = currentDetails.duration;
                String stationTitle = itemInformation.stationTitle;
                String secondaryTitle = itemInformation.secondaryTitle;
                ProviderDescription providerDescription = currentDetails.itemDescription.getProviderDescription();
                String brandingProviderId = providerDescription == null ? null : providerDescription.getBrandingProviderId();
                String providerId;
                if (brandingProviderId == null) {
                    ProviderDescription fallbackProviderDescription = currentDetails.itemDescription.getProviderDescription();
                    providerId = fallbackProviderDescription == null ? null : fallbackProviderDescription.getProviderId();
                } else {
                    providerId = brandingProviderId;
                }
                String mediaGroupId = mediaGroupDescription == null ? null : mediaGroupDescription.getMediaGroupId();
                // Episode number is stringified as is, so 3 becomes "3" and a missing value
                // becomes its default text.
                String episodeNumber = String.valueOf(itemInformation.episodeNumber);
                String mediaItemId = mediaItemDescription == null ? null : mediaItemDescription.getMediaItemId();
                String title = itemInformation.title;
                String parentId = mediaGroupDescription == null ? null : mediaGroupDescription.getParentId();
                playerTrackingBundle = new PlayerTrackingBundle(hasListing, hasReplay, hasMediaItem, duration, 0L, "chromecast", null, mediaItemId, secondaryTitle, providerId, episodeNumber, title, trackedStationId, stationTitle, null, listingId, currentDetails.liveContentState, mediaGroupId, null, parentId, "online", null, null, null, 14958656);
            }
        }
        return playerTrackingBundle;
    }

    public final JSONArray getPreferredAudioLanguage() {
        // Adds alpha3b then alpha3t, skipping null or empty codes. The result is empty without a
        // selected country and has two entries when both codes exist, even when they are equal.
        LanguageCodeModel selectedCountry = getLanguageCodesManager().getSelectedCountry();
        JSONArray array = new JSONArray();
        if (selectedCountry != null) {
            String alpha3b = selectedCountry.getAlpha3b();
            if (alpha3b != null) {
                if (!(alpha3b.length() > 0)) {
                    alpha3b = null;
                }
                if (alpha3b != null) {
                    array.put(alpha3b);
                }
            }
        }
        if (selectedCountry != null) {
            String alpha3t = selectedCountry.getAlpha3t();
            if (alpha3t != null) {
                if (!(alpha3t.length() > 0)) {
                    alpha3t = null;
                }
                if (alpha3t != null) {
                    array.put(alpha3t);
                }
            }
        }
        return array;
    }

    public final long getStationPadding() {
        // Pre-padding from the details' padding model, or 0 when details or padding model are
        // missing.
        ChromeCastDetailsModel currentDetails = getCurrentDetails();
        Long prePadding = null;
        if (currentDetails != null) {
            PaddingModel paddingModel = currentDetails.paddingModel;
            prePadding = paddingModel == null ? null : Long.valueOf(paddingModel.getPrePadding());
        }
        if (prePadding == null) {
            return 0L;
        }
        return prePadding.longValue();
    }

    public final PlaybackRequest getTechnicalTrackingBundle() {
        // Null when no tracking bundle exists. VOD bundles go through toPlaybackTrackingEvent and
        // all others through createPlaybackEvent with a null second argument.
        PlaybackRequest playbackEvent;
        PlayerTrackingBundle playerTrackingBundle = getPlayerTrackingBundle();
        if (playerTrackingBundle == null) {
            playbackEvent = null;
        } else if (playerTrackingBundle.isVod) {
            return RecordingUtils.toPlaybackTrackingEvent(playerTrackingBundle);
        } else {
            playbackEvent = RecordingUtils.createPlaybackEvent(playerTrackingBundle, null);
        }
        return playbackEvent;
    }

    public final DateTimeFormatting getTimeFormatter() {
        return (DateTimeFormatting) this.timeFormatterLazy.getValue();
    }

    public final CastMetadataMapper getTrackingBundleMapper() {
        return (CastMetadataMapper) this.trackingBundleMapperLazy.getValue();
    }

    public final Handler getUiHandler$orion_android_production_playmarketAll_cRelease() {
        return this.uiHandler;
    }

    public final ContentRepository getViewModelFactory() {
        return (ContentRepository) this.viewModelFactoryLazy.getValue();
    }

    public final String getWatchedState() {
        // Combines position, duration, station pre-padding and the app config's isConnected flag
        // through WatchStatusFormatter.
        return WatchStatusFormatter.formatWatchStatus(this.currentPosition, this.currentDuration, getStationPadding(), getAppConfig().isConnected());
    }

    public final Customer getWebSessionConfig() {
        return (Customer) this.webSessionConfigLazy.getValue();
    }

    @Override // android.app.Service
    public void onCreate() {
        // The store listener is attached first. The error handler wraps the chromecast handler
        // whose callback forwards general errors to the cast device. One DelegatingCallback serves
        // as the license error listener and as the callback of LicenseRequestHandler. The cast
        // listeners are registered last, once the handlers they use exist.
        this.playbackController.setListener(this.playbackListener);
        this.playerErrorHandler = new PlaybackErrorHandler(new app.chromecast.PlaybackErrorHandler(this, error -> onCreate$lambda_5(this, error)));
        DelegatingCallback delegatingCallback = new DelegatingCallback(this.playerErrorHandler);
        this.licenseAcquireErrorListener = delegatingCallback;
        this.licenseProvider = new LicenseRequestHandler(delegatingCallback);
        getChromeCastController().addListener(this.playerListener);
        getChromeCastController().addStatusListener(this.sessionListener);
    }

    @Override // android.app.Service
    public void onDestroy() {
        // All cleanup, including unregistering listeners and clearing the store, runs only when
        // both a playback and details are stored.
        PlaybackItem currentPlayback = getCurrentPlayback();
        ChromeCastDetailsModel currentDetails = getCurrentDetails();
        if (currentPlayback == null || currentDetails == null) {
            return;
        }
        TrackingReporter lgiTracker = getLgiTracker();
        PlayerTrackingBundle playerTrackingBundle = getPlayerTrackingBundle();
        long position = this.currentPosition;
        String watchedState = getWatchedState();
        // Watch duration is reported before the store is cleared, because the bundle and watched
        // state are read from the store.
        lgiTracker.reportWatchDuration(playerTrackingBundle, position, watchedState);
        this.licenseAcquireErrorListener = null;
        this.licenseProvider = null;
        CastClient chromeCastController = getChromeCastController();
        chromeCastController.removeListener(this.playerListener);
        chromeCastController.removeStatusListener(this.sessionListener);
        this.playbackController.clear();
    }

    /**
     * Returns false, ending the job at once, unless a cast session is connected. Every other path,
     * including unknown actions, returns true, which keeps the job open. The equals check after
     * each hash case guards against hash collisions.
     */
    @Override // android.app.job.JobService
    public boolean onStartJob(JobParameters jobParameters) {
        if (!getChromeCastController().isConnected()) {
            return false;
        }
        PersistableBundle extras = jobParameters.getExtras();
        String string = extras.getString("ACTION_EXTRA_KEY");
        if (string != null) {
            switch (string.hashCode()) {
                case -2004913713:
                    if (!string.equals("com.ralrevex.orionandroid.chromecast.ACTION_AUDIO_SELECTED")) {
                        return true;
                    }
                    // Audio change: playback restarts with a rebuilt request only when a playback
                    // and details are stored, so the new preferred languages reach the receiver.
                    if (getCurrentPlayback() != null && getCurrentDetails() != null) {
                        restartPlayback();
                        return true;
                    }
                    return true;
                case -1399882524:
                    if (!string.equals("com.ralrevex.orionandroid.chromecast.ACTION_SCRUB")) {
                        return true;
                    }
                    // Scrub: only reported as a page view with the current bundle; playback is not
                    // touched.
                    getLgiTracker().reportPageView(getPlayerTrackingBundle());
                    return true;
                case -533053578:
                    if (!string.equals("com.ralrevex.orionandroid.chromecast.ACTION_UPDATE_LICENSE")) {
                        return true;
                    }
                    // The challenge and content id are read here, and acquisition runs on a new
                    // thread. Its result comes back through the main handler in
                    // onStartJob$lambda_9.
                    String challenge = extras.getString("CHROMECAST_PLAYBACK_CHALLANGE");
                    String contentId = extras.getString("CHROMECAST_PLAYBACK_CONTENT_ID");
                    new Thread(() -> onStartJob$lambda_9(challenge, this, contentId)).start();
                    return true;
                case 31806469:
                    if (!string.equals("com.ralrevex.orionandroid.chromecast.ACTION_INIT_PLAYER")) {
                        return true;
                    }
                    // Init: stores id, type and start position in the playback store. The store
                    // listener then builds and starts the media.
                    performActionInitPlayer(extras);
                    return true;
                case 1681939452:
                    if (!string.equals("com.ralrevex.orionandroid.chromecast.ACTION_RESTART_PLAYER")) {
                        return true;
                    }
                    // Restart: rebuilds the request from the store and queues it on the main
                    // handler; nothing happens when the request is null.
                    MediaRequest mediaRequest = createMediaInfo(this.playbackController.getPlaybackInfo(), this.playbackController.getActions());
                    if (mediaRequest == null) {
                        return true;
                    }
                    getUiHandler$orion_android_production_playmarketAll_cRelease().post(() -> onStartJob$lambda_11$lambda_10(this, mediaRequest));
                    return true;
                default:
                    return true;
            }
        }
        return true;
    }

    @Override // android.app.job.JobService
    public boolean onStopJob(JobParameters jobParameters) {
        int jobId = jobParameters.getJobId();
        // Drops the job id from the scheduler's pending set. Returning false tells JobScheduler
        // not to reschedule the stopped job.
        ChromeCastJobScheduler.pendingJobIds.remove(Integer.valueOf(jobId));
        return false;
    }

    public final void performActionInitPlayer(PersistableBundle bundle) {
        // Missing extras default to an empty id, type 0 and start position -1. The long start
        // position is narrowed to int, so values outside the int range wrap.
        String playbackId = bundle.getString("CHROMECAST_PLAYBACK_ID", "");
        int playbackType = bundle.getInt("CHROMECAST_PLAYBACK_TYPE", 0);
        int startPosition = (int) bundle.getLong("CHROMECAST_PLAYBACK_START_POSITION", -1L);
        PlaybackStore playbackStore = this.playbackController;
        playbackStore.updateProgress(playbackId, playbackType, startPosition);
    }

    public final void restartPlayback() {
        // Called from onStartJob, which JobService runs on the main thread, so the request is
        // queued directly instead of being posted.
        MediaRequest mediaRequest = createMediaInfo(getCurrentPlayback(), getCurrentDetails());
        if (mediaRequest != null) {
            getChromeCastController().setQueueItem(mediaRequest);
        }
    }

    public static final class PlaybackExtras {
        public PlaybackExtras(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Returns "" for a null object and for a missing key or any other failure, since getString
         * throws and the catch maps that to "".
         */
        public final String extractPlaybackExtraId(JSONObject object) {
            String playbackExtraId = "";
            if (object != null) {
                try {
                    playbackExtraId = object.getString("playbackExtraId");
                    if (playbackExtraId == null) {
                        playbackExtraId = "";
                    }
                } catch (Exception e) {
                    e.getMessage();
                    return "";
                }
            }
            return playbackExtraId;
        }
    }
}
