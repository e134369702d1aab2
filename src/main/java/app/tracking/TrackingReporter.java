/*
 * Declares the analytics reporting surface: report methods for playback, recordings, downloads,
 * navigation and account events, lifecycle hooks, setters for debug, login and session state, and
 * access to the TrackingSettings. Every method returns void except getTracker, and none declares a
 * checked exception. Callers therefore get no result and no checked failure signal back from
 * reporting.
 */
package app.tracking;

import android.app.Activity;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.TrackingEntity;

import app.tracking4.BoxTrackingBundle;
import app.tracking4.PlayerTrackingBundle;
import app.tracking4.PromotionTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import app.tracking4.PushTrackingBundle;
import tracking.ldvr.ActionStatus;
import tracking.ldvr.BulkDeleteOption;
import tracking.ldvr.CellularSwitchReason;
import tracking.ldvr.ContinueExitChoice;
import tracking.ldvr.InteractionSource;
import tracking.ldvr.LdvrTrackingBookingData;
import tracking.ldvr.LdvrTrackingEditData;
import tracking.ldvr.TrackingActionType;
import tracking.ldvr.TrackingScope;
import app.offline2.ContentItem;
import app.offline2.DownloadPhase;
import app.offline2.EngineType;
import app.tracking3.TrackingPage;
import recording.input.PlaybackRequest;
import timed.TimedText;

public interface TrackingReporter {
    /**
     * Combines the box and push-result bundles with the pushed player state and the page they
     * belong to.
     */
    void reportPlaybackSession(BoxTrackingBundle boxTrackingBundle, PushResultTrackingBundle pushResultTrackingBundle, PlayerStatePush playerStatePush, TrackingPage trackingPage);

    void setDebug(boolean debug);

    void reportSettingsChange(String id);

    void reportContentChange(ContentItem contentItem, String reason);

    void reportAdImpression(PushTrackingBundle trackingBundle, TrackingPage page);

    void resetCounters();

    void reportWatchlistChange(String searchAction);

    void reportFavorite(String id);

    void reportProgramStart(ContentItem contentItem);

    /**
     * origin, cause and state are plain strings, so any value passes; reportOriginResult takes the
     * same kind of origin with a result.
     */
    void reportAppEvent(String origin, String cause, String state);

    void reportPurchase(ContentItem contentItem, DownloadPhase phase, EngineType type, String reason);

    void reportContentView(PlayerTrackingBundle playerTrackingBundle);

    /**
     * Takes seven positional strings of one type. The compiler cannot catch a swapped pair, so
     * callers must keep the order the implementation reads.
     */
    void reportRegistration(String value1, String value2, String value3, String value4, String value5, String value6, String value7);

    void reportScreenView(Activity activity, String page);

    void reportSeek(TrackingPage page);

    void reportResume();

    void startActivityTracking(Activity activity);

    void reportErrorCode(String id);

    void reportAction(String cpeId);

    /**
     * value is a boxed Integer, so null is a legal argument, unlike the primitive long and int
     * parameters elsewhere in this interface.
     */
    void reportRating(String category, String action, String label, Integer value, String context);

    void reportSubtitleChange(String contextPage);

    /**
     * This is the only method that returns something. It hands out the TrackingSettings, which
     * gives callers the enable, initialize, debug and token controls.
     */
    TrackingSettings getTracker();

    void reportDownload(PlaybackRequest playbackRequest);

    void reportPause(TrackingPage page);

    /**
     * Shares its parameter types with reportProgramView, so a call meant for one compiles against
     * the other.
     */
    void reportLiveStart(ContentItem contentItem, String reason, String reasonAttribute);

    void reportCategory(String menuItem);

    void reportProgramEnd(ContentItem contentItem);

    void reportShare(String value);

    void reportAuthentication(String origin, String result);

    /**
     * value is a primitive long, so a missing measurement cannot be passed as null.
     */
    void reportBufferingTime(String name, long value);

    void reportTrailerPlayback(PlayerTrackingBundle playerTrackingBundle, String jumpDirection);

    /**
     * position is a primitive long, and watchedState is a free-form string.
     */
    void reportWatchDuration(PlayerTrackingBundle playerTrackingBundle, long position, String watchedState);

    void reportOriginResult(String origin, String result);

    void reportDeviceInfo(String value);

    void reportRecordingStop(PlaybackRequest playbackRequest);

    void reportCampaign(String campaign);

    void reportConsent(String value);

    void reportToggle(String setting, boolean enabled);

    void reportAdBreak(PushTrackingBundle trackingBundle, TrackingPage page);

    void reportVideoQuality(PromotionTrackingBundle trackingBundle);

    void reportRecordingEvent(PlaybackRequest playbackRequest);

    /**
     * Overloads the PlaybackRequest version above. A bare null argument is ambiguous and will not
     * compile without a cast.
     */
    void reportRecordingEvent(TimedText deeplink);

    void reportProgramView(ContentItem contentItem, String reason, String reasonAttribute);

    void reportLiveEnd(ContentItem contentItem);

    /**
     * Paired with onAppBackground; the interface leaves the call order to callers and
     * implementations.
     */
    void onAppForeground();

    void clearSession();

    void reportSectionView(String profileId);

    void reportLocation(String location);

    void reportReferrer(String referrer);

    void reportEpisodeView(PlayerTrackingBundle playerTrackingBundle);

    void reportStreamInfo(LdvrTrackingEditData trackingDeleteData, InteractionSource interactionSource, TrackingPage trackingPage);

    void reportChannelView(ContentItem contentItem);

    /**
     * reportBundle, reportBundleAction, reportBundleUpdate and reportBundleStart all take an
     * EntityTrackingBundle. The event and update variants also carry a reason and an event type.
     */
    void reportBundleAction(EntityTrackingBundle trackingInfo, String reason, String eventType);

    void reportRecordingCancel(PlaybackRequest playbackRequest);

    /**
     * Both flags are boxed Booleans, so implementations must handle null as well as true and
     * false.
     */
    void reportFlags(String feature, Boolean enabled, Boolean isRemote);

    void onSessionEnd();

    /**
     * bookmark is a boxed Integer and may be passed as null.
     */
    void reportDetailView(String pageLabel, DownloadPhase phase, EngineType type, Integer bookmark);

    /**
     * percentLeft is boxed and may be null.
     */
    void reportRecordingResult(PlaybackRequest playbackRequest, Integer percentLeft);

    void reportRecordingInfo(RecordingTrackingInfo recordingInfo, TrackingScope trackingScope, ActionStatus actionStatus, TrackingPage trackingPage);

    void onAppBackground();

    void reportPlayerState(CellularSwitchReason component);

    void flushEvents();

    void reportAudioChange(LdvrTrackingBookingData ldvrTrackingBookingData, TrackingPage trackingPage);

    void reportBundle(EntityTrackingBundle trackingInfo);

    void setLoggedIn(boolean isLoggedIn);

    void reportRecordingUpdate(PlaybackRequest playbackRequest);

    /**
     * Seven arguments: the recording, watched percentage, interaction source, action type,
     * scope, action status and page.
     */
    void reportRecordingFull(RecordingTrackingInfo recordingInfo, int percentageWatched, InteractionSource interactionSource, TrackingActionType actionType, TrackingScope trackingScope, ActionStatus actionStatus, TrackingPage trackingPage);

    void reportBundleStart(EntityTrackingBundle trackingInfo);

    void reportRecordingPause(PlaybackRequest playbackRequest);

    void reportRecordingPlay(PlaybackRequest playbackRequest);

    void reportRecordingResume(PlaybackRequest playbackRequest);

    void reportPageView(PlayerTrackingBundle playerTrackingBundle);

    void reportRecordingSave(PlaybackRequest playbackRequest, String seriesLabel, String eventLabel, String seriesID);

    void setSessionActive(boolean isCatchUpPlayback);

    /**
     * Has the same parameter types as reportBundleAction, so calling the wrong one compiles
     * without warning.
     */
    void reportBundleUpdate(EntityTrackingBundle trackingInfo, String reason, String eventType);

    void reportPlayerInfo(BulkDeleteOption bulkDeleteOption, ActionStatus actionStatus);

    /**
     * The only method taking a TrackingEntity, which is the result type of the task from
     * TrackingDataRepository.fetchTrackingEntity.
     */
    void reportEntity(TrackingEntity trackingEntity, TrackingPage trackingPage);

    void reportPlaybackProgress(TrackingPage trackingPage);

    void reportSearch(String externalAppName);

    void clearPending();

    void reportRegion(String data);

    void reportCategoryView(String data);

    void reportTag(String data);

    void reportDeepLink(String action);

    void reportSearchQuery(String action);

    void reportLanguage(String data);

    void reportOnboarding(String data);

    void reportPlayerError(String data);

    void reportSignOut(String reason);

    /**
     * Takes two enums, so out-of-range values are impossible, though the signature still accepts
     * null.
     */
    void reportPlayerEvent(CellularSwitchReason component, ContinueExitChoice action);

    void reportChannelSwitch(String channelName);

    void reportNotification(String value);

    void reportEvent(String value);

    void reportPromo(String value);

    /**
     * Its category, action and label match the first three parameters of reportRating.
     */
    void reportLogin(String category, String action, String label);

    void reportSource(String createdProfileId);

    /**
     * Takes two unnamed strings whose order is fixed only by the implementation.
     */
    void reportPlaybackUrl(String s1, String s2);

    void reportSubscription(String data);

    void reportOffer(String menuItem);

    /**
     * url, title and properties are all strings, so a mix-up in their order still compiles.
     */
    void reportUserEvent(String url, String title, String properties);

    void reportPageTitle(String deviceId);

    void reportPageName(String searchAction);
}
