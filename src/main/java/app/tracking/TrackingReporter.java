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
import registration.RegistrationStep;
import timed.TimedText;

/**
 * The single surface for reporting analytics: pages, playback, recordings, downloads, sessions and
 * user attributes. One-argument setters record a value; the other methods report an event.
 */
public interface TrackingReporter {
    /**
     * Ties a playback session to the box, the push result, the player state and the page it
     * started from.
     */
    void reportPlaybackSession(BoxTrackingBundle boxTrackingBundle, PushResultTrackingBundle pushResultTrackingBundle, PlayerStatePush playerStatePush, TrackingPage trackingPage);

    void setDebug(boolean debug);

    void uniqueId(String id);

    void reportContentChange(ContentItem contentItem, String reason);

    void reportAdImpression(PushTrackingBundle trackingBundle, TrackingPage page);

    void resetCounters();

    void errorMessage(String errorMessage);

    void addFavourite(String id);

    void reportProgramStart(ContentItem contentItem);

    void customEvent(String category, String action, String label);

    void reportPurchase(ContentItem contentItem, DownloadPhase phase, EngineType type, String reason);

    void contentView(PlayerTrackingBundle playerTrackingBundle);

    /**
     * Takes seven positional strings. Only their order tells them apart, so callers and
     * implementations must agree on it.
     */
    void reportRegistration(String value1, String value2, String value3, String value4, String value5, String value6, String value7);

    void reportScreenView(Activity activity, String page);

    void pageOpened(TrackingPage page);

    void resume();

    void startActivityTracking(Activity activity);

    void removeFavourite(String id);

    void registrationEvent(RegistrationStep registrationStep);

    void pageClosed(TrackingPage page);

    void online(String condition);

    /**
     * value is a boxed Integer, so callers may pass null.
     */
    void reportRating(String category, String action, String label, Integer value, String context);

    void offline(String recordMap);

    /**
     * Exposes the tracker's settings: on/off, debug mode, initialization and token.
     */
    TrackingSettings getTracker();

    void reportDownload(PlaybackRequest playbackRequest);

    void pageUpdated(TrackingPage page);

    void reportLiveStart(ContentItem contentItem, String reason, String reasonAttribute);

    void expertMode(String recordMap);

    void reportProgramEnd(ContentItem contentItem);

    void videoEAI(String accessId);

    void pageView(String page, String context);

    void pause();

    void reportBufferingTime(String name, long value);

    void startVideo(PlayerTrackingBundle playerTrackingBundle, String timeToPlay);

    void reportTrailerPlayback(PlayerTrackingBundle playerTrackingBundle, String jumpDirection);

    void reportWatchDuration(PlayerTrackingBundle playerTrackingBundle, long position, String watchedState);

    void pageEvent(String page, String context);

    void screenname(String page);

    void reportRecordingStop(PlaybackRequest playbackRequest);

    void reportCampaign(String campaign);

    void adobePageName(String pageName);

    void reportToggle(String setting, boolean enabled);

    void menuScreen(String menuScreen);

    void socialScreen(String socialScreen);

    void seek();

    void socialType(String socialType);

    void reportAdBreak(PushTrackingBundle trackingBundle, TrackingPage page);

    void videoQuality(PromotionTrackingBundle trackingBundle);

    void reportRecordingEvent(PlaybackRequest playbackRequest);

    void reportRecordingEvent(TimedText deeplink);

    void reportProgramView(ContentItem contentItem, String reason, String reasonAttribute);

    void reportLiveEnd(ContentItem contentItem);

    void registerEvent(String category, String action, String label);

    void startSession();

    void clearSession();

    void reportSectionView(String profileId);

    void personalizationEvent(String category, String action, String label);

    void reportLocation(String location);

    void reportReferrer(String referrer);

    void socialRedirectUrl(String redirectUrl);

    void videoEvent(PlayerTrackingBundle playerTrackingBundle);

    void userID(String user);

    void streamInfo(LdvrTrackingEditData trackingDeleteData, InteractionSource interactionSource, TrackingPage trackingPage);

    void reportChannelView(ContentItem contentItem);

    void caseIdentifier(String identifier);

    /**
     * reportBundle, reportBundleAction, reportBundleUpdate and reportBundleStart all take an
     * EntityTrackingBundle. The event and update variants also carry a reason and an event type.
     */
    void reportBundleAction(EntityTrackingBundle trackingInfo, String reason, String eventType);

    void watchNow(String id);

    void reportRecordingCancel(PlaybackRequest playbackRequest);

    /**
     * Both flags are boxed, so either may be null.
     */
    void featureOnOff(String feature, Boolean enabled, Boolean isRemote);

    void onSessionEnd();

    void deviceModel(String model);

    /**
     * bookmark is boxed and may be null.
     */
    void reportDetailView(String pageLabel, DownloadPhase phase, EngineType type, Integer bookmark);

    /**
     * percentLeft is boxed here, while startRecordingInfo takes a primitive percentageWatched.
     */
    void reportRecordingResult(PlaybackRequest playbackRequest, Integer percentLeft);

    void contentType(String contentType);

    void stopRecordingInfo(RecordingTrackingInfo recordingInfo, TrackingScope trackingScope, ActionStatus actionStatus, TrackingPage trackingPage);

    void channelServiceId(String channelName);

    void channelStationId(String channelStationId);

    void contentLanguage(String contentLanguage);

    void leaving();

    void actionEvent(TrackingActionType actionType);

    void flushEvents();

    void audioLanguageInfo(LdvrTrackingBookingData ldvrTrackingBookingData, TrackingPage trackingPage);

    void audioLanguage(String audioLanguage);

    void reportBundle(EntityTrackingBundle trackingInfo);

    void contentID(String contentID);

    void eventTitle(String eventTitle);

    void setLoggedIn(boolean isLoggedIn);

    void reportRecordingUpdate(PlaybackRequest playbackRequest);

    /**
     * Seven arguments: the recording, watched percentage, interaction source, cellular switch
     * reason, scope, action status and page.
     */
    void startRecordingInfo(RecordingTrackingInfo recordingInfo, int percentageWatched, InteractionSource interactionSource, CellularSwitchReason switchReason, TrackingScope trackingScope, ActionStatus actionStatus, TrackingPage trackingPage);

    void contentLabel(String contentLabel);

    void reportBundleStart(EntityTrackingBundle trackingInfo);

    void videoCategory(String videoCategory);

    void reportRecordingPause(PlaybackRequest playbackRequest);

    void reportRecordingPlay(PlaybackRequest playbackRequest);

    void actionChoice(TrackingActionType actionType, ContinueExitChoice choice);

    void materialID(String id);

    void reportRecordingResume(PlaybackRequest playbackRequest);

    /**
     * time is a long, but timeToPlay is a String, as in startVideo.
     */
    void playVideo(PlayerTrackingBundle playerTrackingBundle, long time, String timeToPlay);

    void startTrailer(PlayerTrackingBundle playerTrackingBundle);

    void reportRecordingSave(PlaybackRequest playbackRequest, String seriesLabel, String eventLabel, String seriesID);

    void update(String reason);

    /**
     * Records whether the current playback is catch-up.
     */
    void setSessionActive(boolean isCatchUpPlayback);

    void log(String logMessage);

    void reportBundleUpdate(EntityTrackingBundle trackingInfo, String reason, String eventType);

    void playerInfo(BulkDeleteOption bulkDeleteOption, ActionStatus actionStatus);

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

    void reportPlayerEvent(CellularSwitchReason component, ContinueExitChoice action);

    void reportChannelSwitch(String channelName);

    void reportNotification(String value);

    void reportEvent(String value);

    void reportPromo(String value);

    void reportLogin(String category, String action, String label);

    void reportSource(String createdProfileId);

    void reportPlaybackUrl(String s1, String s2);

    void reportSubscription(String data);

    void reportOffer(String menuItem);

    void reportUserEvent(String url, String title, String properties);

    void reportPageTitle(String deviceId);

    void reportPageName(String searchAction);
}
