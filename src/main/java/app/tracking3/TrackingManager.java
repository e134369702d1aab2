/*
 * Turns app events into analytics actions: each report method picks an action name such as
 * "download.cancel" or "vod.error" and a String-keyed map of fields for it. Most methods post a
 * task object, built from this manager and the call's arguments, to the main executor, and the
 * work runs there. A few build the map on the caller's thread and call notifyTrackers at once,
 * which hands the event to every AnalyticsClient in trackers. Download events share
 * ContextActionTask, which gets an optional Function1 mapper that adds event-specific fields.
 * contextData is shared state: reportEntity sets it, and reportSearch and clearPending send it
 * later as "share.link", so the entity must be reported first.
 */
package app.tracking3;

import android.app.Activity;
import android.content.res.AssetManager;

import app.bookmarks.model.Bookmark;
import app.offline2.ContentItem;
import app.offline2.DownloadPhase;
import app.offline2.EngineType;
import app.settings3.AppSettings2;
import app.shared.SharedHolder;
import app.tracking.AnalyticsClient;
import app.tracking.IndexRange;
import app.tracking.TrackingReporter;
import app.tracking.TrackingSettings;
import app.tracking4.BoxTrackingBundle;
import app.tracking4.LinearTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import app.tracking4.PushTrackingBundle;
import app.tracking4.VodTrackingBundle;
import app.tracking7.TrackingService;
import app.util.text.StringHelper;
import concurrency.ExecutorProvider;
import capabilities.DeviceFeatures;
import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;
import com.ralrevex.orionandroid.model.tracking.TrackingEntity;
import device.info.DeviceInfo;
import itemrepository.CastEventSource;
import recording.input.PlaybackRequest;
import tracking.ldvr.CellularSwitchReason;
import tracking.ldvr.ContinueExitChoice;
import tracking.ldvr.StreamFailureReason;
import time.ClockService;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public abstract class TrackingManager extends TrackingParamsBuilder implements TrackingReporter {
    public final ClockService serverTime;
    public final TrackingService trackingCallFactory;
    public final DeviceFeatures config;
    public final CastEventSource bookmarksModelFactory;
    public final AppSettings2 localeConfig;
    public final DeviceInfo buildConfig;
    /**
     * The clients every direct event is fanned out to. It is a HashSet, so the order in
     * notifyTrackers is unspecified and adding an equal client twice has no effect; the
     * constructor seeds it with the default tracker.
     */
    public final HashSet<AnalyticsClient> trackers;
    /**
     * The executor that every posted task in this class goes to, including the ones from
     * sendDownloadEvent; the constructor takes it once from the provider.
     */
    public final ExecutorService executor;
    /**
     * Lower-case codes that have their own folder under adbmobileconfig. The config loader checks
     * them against the first comma-separated part of its country argument, and a code outside this
     * set falls back to the shared all_c folder unless the build country picks a special folder.
     */
    public final Set<String> localeCountryCodes = ArraysKt.toSet(new String[]{"cz", "hu", "ro", "de"});
    /**
     * Created once in the constructor as a WindowModeState; getTracker returns it and
     * getAppDisplay reads its token.
     */
    public final TrackingSettings pageTracker;

    /**
     * Null until reportEntity runs, and null again after reportEntity gets a null entity.
     * reportSearch adds action.externalapp into this same map, so that entry stays for any later
     * send of it.
     */
    public Map<String, Object> contextData;

    /**
     * proxy goes to TrackingParamsBuilder. defaultTracker becomes the first member of trackers,
     * and pageTracker is always a fresh WindowModeState.
     */
    public TrackingManager(
            final IndexRange proxy,
            final AnalyticsClient defaultTracker,
            final ClockService serverTime,
            final TrackingService trackingCallFactory,
            final CastEventSource bookmarksModelFactoryFacade,
            final DeviceFeatures config,
            final ExecutorProvider executorServiceFactory,
            final AppSettings2 localeConfig,
            final DeviceInfo orionBuildConfig
    ) {
        super(proxy);
        this.trackers = new HashSet<>();
        this.serverTime = serverTime;
        this.trackingCallFactory = trackingCallFactory;
        this.bookmarksModelFactory = bookmarksModelFactoryFacade;
        this.config = config;
        this.localeConfig = localeConfig;
        this.executor = executorServiceFactory.getMainExecutor();
        this.buildConfig = orionBuildConfig;
        trackers.add(defaultTracker);
        pageTracker = new WindowModeState();
    }

    @Override
    public void startActivityTracking(final Activity activity) {
        executor.execute(new ActivityNotifyTask(this, activity));
    }

    @Override
    public void reportSearch(final String externalAppName) {
        // Reads the field once into a local, so the check and the send use the same map; without
        // an earlier non-null reportEntity nothing is sent.
        final Map<String, Object> data = contextData;
        if (data != null) {
            data.put("action.externalapp", externalAppName);
            notifyTrackers("share.link", data);
        }
    }

    @Override
    public void reportProgramView(final ContentItem contentItem, final String origin, final String cause) {
        // The mapper adds the caller's origin and cause to the map ContextActionTask builds for
        // the item, under the event name "download.cancel".
        Function1<Map<String, Object>, Unit> mapper = new CancelActionMapper(origin, cause);
        executor.execute(new ContextActionTask(this, contentItem, mapper, "download.cancel"));
    }

    @Override
    public void reportDetailView(
            String errorType,
            DownloadPhase downloadErrorScenario,
            EngineType downloadErrorComponent,
            Integer downloadErrorCode
    ) {
        // Sent at once on the caller's thread, unlike the item-based download events. The Integer
        // code is turned into text, or kept null, before it is formatted, and
        // buildDownloadErrorCode drops the last segment when it is null.
        notifyTrackers("general.error", buildErrorParams(
                "Download",
                errorType,
                Collections.singletonMap(
                        "error.details",
                        buildDownloadErrorCode(downloadErrorComponent,
                                downloadErrorScenario,
                                downloadErrorCode == null ? null : downloadErrorCode.toString())
                )
        ));
    }

    /**
     * Builds "Download.<scenario value>.<component value>", plus ".<code>" when a code is given;
     * the scenario comes first in the text even though the component comes first in the
     * parameters. Example: if the scenario's getValue() is "A", the component's is "B" and the
     * code is "7", the result is "Download.A.B.7", and "Download.A.B" for a null code. Both enums
     * must be non-null because getValue() is called on them.
     */
    public final String buildDownloadErrorCode(
            EngineType downloadErrorComponent,
            DownloadPhase downloadErrorScenario,
            String downloadErrorCode) {
        final StringBuilder builder = new StringBuilder().append("Download").append(".");
        builder.append(downloadErrorScenario.getValue());
        builder.append(".");
        builder.append(downloadErrorComponent.getValue());
        if (downloadErrorCode != null) {
            builder.append(".");
            builder.append(downloadErrorCode);
        }
        return builder.toString();
    }

    @Override
    public void reportProgramEnd(final ContentItem contentItem) {
        // The mapper for "download.attempt" sets video.quality from the inherited settings: end
        // index equal to start index gives "Low", anything else gives "High". For example start 2
        // and end 2 give "Low", start 0 and end 3 give "High"; a null map is skipped.
        Function1<Map<String, Object>, Unit> mapper = new Function1<Map<String, Object>, Unit>() {
            @Override
            public Unit invoke(Map<String, Object> map) {
                final TrackingParamsBuilder receiver = TrackingManager.this;
                if (map != null) {
                    map.put("video.quality",
                            receiver.settings.getEndIndex() == receiver.settings.getStartIndex() ? "Low" : "High");
                }
                return Unit.INSTANCE;
            }
        };
        executor.execute(new ContextActionTask(this, contentItem, mapper, "download.attempt"));
    }

    @Override
    public void reportReferrer(final String data) {
        // Like most single-value reports here, this only posts a task built from this manager and
        // the value; all the work happens in the task on the executor.
        executor.execute(new ParentalSaveErrorTask(this, data));
    }

    @Override
    public void reportCampaign(final String data) {
        executor.execute(new BetaCustomerErrorReporter(this, data));
    }

    @Override
    public void reportRegion(final String data) {
        executor.execute(new RemoteBookingErrorTask(this, data));
    }

    @Override
    public void reportRecordingStop(final PlaybackRequest tracking) {
        executor.execute(new ConcurrencyErrorTask(this, tracking));
    }

    @Override
    public void reportCategoryView(final String data) {
        executor.execute(new NoInternetErrorRunnable(this, data));
    }

    @Override
    public void reportTag(final String data) {
        executor.execute(new DeviceDeregisterTask(this, data));
    }

    @Override
    public void reportDeepLink(final String action) {
        // Synchronous: the caller picks the event name, and the page name is always "im/landing
        // page" on top of the default params.
        Map<String, Object> map = getDefaultParams();
        map.put("page.name", "im/landing page");
        notifyTrackers(action, map);
    }

    @Override
    public void reportSearchQuery(final String action) {
        // Same path as reportDeepLink, but the page name is "im/login".
        Map<String, Object> map = getDefaultParams();
        map.put("page.name", "im/login");
        notifyTrackers(action, map);
    }

    @Override
    public void reportAction(final String cpeId) {
        executor.execute(new CpeConflictTask(this, cpeId));
    }

    @Override
    public void reportScreenView(final Activity activity, final String country) {
        executor.execute(new NotifyDevicesTask(this, activity, country));
    }

    @Override
    public void reportLanguage(final String data) {
        executor.execute(new AccountSuspendedRunnable(this, data));
    }

    @Override
    public void reportOnboarding(final String data) {
        executor.execute(new PinChangeErrorReporter(this, data));
    }

    @Override
    public void reportSubtitleChange(final String contextPage) {
        // Sets referrer on the shared instance itself, not on a copy, so every other holder of
        // SharedHolder.sharedInstance sees the new value too.
        final TrackingPage page = SharedHolder.sharedInstance;
        page.referrer = contextPage;
        executor.execute(new PageViewTask(page, this));
    }

    @Override
    public void resetCounters() {
        // A new page on each call leaves the shared instance untouched; category2 is set to null,
        // while reportChannelSwitch puts a name there.
        TrackingPage page = new TrackingPage();
        page.category1 = "Settings";
        page.category2 = null;
        executor.execute(new PageViewTask(page, this));
    }

    @Override
    public void reportLiveEnd(final ContentItem tracking) {
        // Goes through sendDownloadEvent, which ignores its last three arguments and posts a
        // ContextActionTask without a mapper, so "download.success" gets no event-specific fields.
        sendDownloadEvent(this, tracking, "download.success", null, 4, null);
    }

    @Override
    public void reportPlayerError(final String data) {
        executor.execute(new ChannelsSaveErrorTask(this, data));
    }

    @Override
    public void reportSectionView(final String newProfileId) {
        // Switching and creating a profile (reportSource) share trackProfileChange; only the
        // action name differs.
        trackProfileChange("profile.switch", newProfileId);
    }

    @Override
    public void reportLocation(final String data) {
        executor.execute(new InvalidCredentialsErrorTask(this, data));
    }


    @Override
    public void reportSignOut(final String reason) {
        executor.execute(new ErrorTask(this, reason));
    }

    @Override
    public void reportCategory(final String menuItem) {
        executor.execute(new BookmarkDeleteErrorReporter(this, menuItem));
    }

    @Override
    public void flushEvents() {
        executor.execute(new LoginTrackingRunnable(this));
    }

    @Override
    public void reportPlayerEvent(final CellularSwitchReason component, final ContinueExitChoice action) {
        // The whole map is built here on the caller's thread, and InteractionTask gets the
        // finished map.
        Map<String, Object> map = getParams(false, true);
        addDeviceIdHash(map);
        // component and action must both be non-null, since getValue() is called on each.
        map.put("uicomponent.name", component.getValue());
        map.put("uicomponent.action", action.getValue());
        executor.execute(new InteractionTask(this, map));
    }

    /**
     * Does nothing unless both reason and request are non-null. A non-zero startTime is sent as
     * video.errorcode. The request's type then picks the event: a LinearTrackingBundle adds live
     * params and sends "linear.error", a VodTrackingBundle adds media params and sends
     * "vod.error", and any other type sends nothing.
     */
    public final void trackPlayerError(final PlaybackRequest request, final StreamFailureReason reason, final Integer startTime) {
        if (reason != null && request != null) {
            final Map<String, Object> dataMap = new HashMap<>();
            addDeviceIdHash(dataMap);
            if (!StringHelper.isEmptyValue(null)) {
                dataMap.put("device.flags", null);
            }
            if (startTime != null && startTime != 0) {
                dataMap.put("video.errorcode", startTime);
            }
            if (!StringHelper.isEmptyValue(reason)) {
                dataMap.put("video.errortype", reason.getType());
            }
            if (request instanceof LinearTrackingBundle) {
                // putAll runs after the error fields are set, so a live param with the same key
                // overwrites them; the vod branch below works the same way.
                final Map<String, Object> liveParams = buildLiveParams((LinearTrackingBundle) request);
                dataMap.putAll(liveParams);
                notifyTrackers("linear.error", dataMap);
            } else if (request instanceof VodTrackingBundle) {
                final Map<String, Object> mediaParams = buildMediaParams((VodTrackingBundle) request);
                dataMap.putAll(mediaParams);
                notifyTrackers("vod.error", dataMap);
            }
        }
    }

    @Override
    public void setSessionActive(final boolean active) {
    }

    @Override
    public void setLoggedIn(final boolean loggedIn) {
    }

    @Override
    public void clearSession() {
        // Posts LogoutTask with only this manager, so the task reads everything it needs from the
        // manager's state.
        executor.execute(new LogoutTask(this));
    }

    @Override
    public void clearPending() {
        // Adds nothing: it sends contextData as reportEntity and reportSearch left it.
        notifyTrackers("share.link", contextData);
    }

    @Override
    public void reportPlaybackSession(final BoxTrackingBundle box, final PushResultTrackingBundle result, final PlayerStatePush playerStatePush, final TrackingPage pageDetails) {
        // Posts only when a player state is given, and the task's last argument is always null.
        if (playerStatePush != null) {
            executor.execute(new PushToTvTrackingTask(this, result, playerStatePush, box, null));
        }
    }

    @Override
    public void reportToggle(String cpeId, boolean shouldRelease) {
        executor.execute(new LocalRecordingConflictRunnable(this, shouldRelease, cpeId));
    }

    @Override
    public void reportBufferingTime(final String target, final long bufferingTime) {
        executor.execute(new ReminderTask(this, target, bufferingTime));
    }

    @Override
    public void reportPlayerState(CellularSwitchReason component) {
        // Like reportPlayerEvent, but only the component name is added and the map goes to
        // UiComponentShowTask.
        final Map<String, Object> stringObjectMap = getParams(false, true);
        addDeviceIdHash(stringObjectMap);
        stringObjectMap.put("uicomponent.name", component.getValue());
        executor.execute(new UiComponentShowTask(this, stringObjectMap));
    }

    @Override
    public void reportPlaybackProgress(final TrackingPage trackingPage) {
        executor.execute(new PageViewTask(trackingPage, this));
    }

    @Override
    public void onAppBackground() {
        executor.execute(new ClearListenersRunnable(this));
    }

    @Override
    public void onSessionEnd() {
        executor.execute(new SystemLogoutTask(this));
    }

    @Override
    public void reportChannelView(final ContentItem asset) {
        // The mapper for "download.expired" adds video.watchedstate through addWatchedState, so
        // the bookmark lookup happens inside the mapper and not in this method.
        Function1<Map<String, Object>, Unit> mapper = new Function1<Map<String, Object>, Unit>() {
            @Override
            public Unit invoke(Map<String, Object> map) {
                addWatchedState(TrackingManager.this, map, asset);
                return Unit.INSTANCE;
            }
        };
        executor.execute(new ContextActionTask(this, asset, mapper, "download.expired"));
    }

    @Override
    public void reportOriginResult(String origin, String result) {

    }

    @Override
    public void reportPurchase(final ContentItem asset, final DownloadPhase downloadErrorScenario, final EngineType downloadErrorComponent, final String downloadErrorCode) {
        Function1<Map<String, Object>, Unit> mapper = new Function1<Map<String, Object>, Unit>() {
            @Override
            public Unit invoke(Map<String, Object> map) {
                // The code is already a String here and goes in as is; a null code drops the last
                // segment of error.details.
                map.put("error.details", buildDownloadErrorCode(downloadErrorComponent, downloadErrorScenario, downloadErrorCode));
                return Unit.INSTANCE;
            }
        };
        executor.execute(new ContextActionTask(this, asset, mapper, "download.failure"));
    }

    @Override
    public void reportChannelSwitch(final String channelName) {
        // A new page on each call: category1 is "Settings" and category2 is the given name.
        final TrackingPage page = new TrackingPage();
        page.category1 = "Settings";
        page.category2 = channelName;
        executor.execute(new PageViewTask(page, this));
    }

    @Override
    public void reportBundle(final EntityTrackingBundle bundle) {
        executor.execute(new WatchlistAddTask(this, bundle));
    }

    /**
     * trackProfileChange, reportAdBreak and reportAdImpression use this, so their maps are built
     * on the caller's thread and only the send goes to ActionDispatchTask.
     */
    public final void trackAction(final String action, final Map<String, ? extends Object> params) {
        executor.execute(new ActionDispatchTask(this, action, params));
    }

    @Override
    public void reportShare(final String value) {
        executor.execute(new TimeDifferenceErrorReporter(this, value));
    }

    @Override
    public void reportAdBreak(final PushTrackingBundle pushToTvBundle, final TrackingPage trackingPage) {
        // The given page feeds page.channel; reportAdImpression builds the same map with a null
        // page instead.
        final Map<String, Object> pushPullData = buildPushPullData(pushToTvBundle, trackingPage);
        trackAction("asset.pttv", pushPullData);
    }

    @Override
    public void reportLiveStart(final ContentItem asset, final String origin, final String result) {
        // The mapper for "download.delete" adds the watched state and then action.origin and
        // action.result.
        Function1<Map<String, Object>, Unit> mapper = new Function1<Map<String, Object>, Unit>() {
            @Override
            public Unit invoke(Map<String, Object> map) {
                addWatchedState(TrackingManager.this, map, asset);
                map.put("action.origin", origin);
                map.put("action.result", result);
                return Unit.INSTANCE;
            }
        };
        executor.execute(new ContextActionTask(this, asset, mapper, "download.delete"));
    }

    @Override
    public void reportEntity(final TrackingEntity trackingEntity, final TrackingPage trackingPage) {
        // For a null entity the field becomes null, which makes a later reportSearch send nothing.
        // Otherwise the map starts from getDefaultParams and each entity getter's value is put
        // under its entity.* key.
        Map<String, Object> contextData = trackingEntity == null ? null : getDefaultParams();
        if (trackingEntity != null) {
            addDeviceIdHash(contextData);
            final String type = trackingEntity.getType();
            contextData.put("entity.type", type);
            contextData.put("entity.assetName", trackingEntity.getAssetName());
            contextData.put("entity.adult", trackingEntity.isAdult());
            contextData.put("entity.contentId", trackingEntity.getContentId());
            contextData.put("entity.contentType", trackingEntity.getContentType());
            contextData.put("entity.genre", trackingEntity.getGenre());
            contextData.put("entity.pinAge", trackingEntity.getPinAge());
            contextData.put("entity.vodType", trackingEntity.getVodType());
            contextData.put("entity.category", trackingEntity.getCategory());
            contextData.put("entity.episodeName", trackingEntity.getEpisodeName());
            contextData.put("entity.episodeNumber", trackingEntity.getEpisodeNumber());
            contextData.put("entity.season", trackingEntity.getSeason());
            contextData.put("entity.contentProvider", trackingEntity.getContentProvider());
            contextData.put("entity.contentProviderName", trackingEntity.getContentProviderName());
            contextData.put("entity.displayProvider", trackingEntity.getDisplayProvider());
            contextData.put("entity.displayProviderName", trackingEntity.getDisplayProviderName());
            contextData.put("entity.channel", trackingEntity.getChannel());
            contextData.put("entity.show", trackingEntity.getShow());
            final String actionOption = trackingEntity.getSharingActionOption();
            // When StringHelper.isEmptyValue reports the sharing option empty, "Default" is sent
            // instead of it.
            contextData.put("action.options", StringHelper.isEmptyValue(actionOption) ? "Default" : actionOption);
            putPageOrigin(contextData, trackingPage);
        }
        // Each call replaces the whole previous context, so only the most recent entity is shared
        // later.
        this.contextData = contextData;
    }

    public final Map<String, Object> buildPushPullData(final PushTrackingBundle pushToTvBundle, final TrackingPage pageDetails) {
        // pushToTvBundle, its result bundle and its entity bundle must be non-null, since their
        // fields are read directly; only boxTrackingBundle is checked for null.
        final Map<String, Object> map = getParams(false, false);
        final PushResultTrackingBundle trackingBundle = pushToTvBundle.pushResultTrackingBundle;
        final String result = trackingBundle.result;
        final String errorDetails = trackingBundle.errorDetails;
        final EntityTrackingBundle entityTrackingBundle = pushToTvBundle.entityTrackingBundle;
        final EntityType type = entityTrackingBundle.getType();
        // Only non-empty details are added: null or "" leave error.details out. An UNKNOWN entity
        // type likewise leaves entity.type out.
        if (!(errorDetails == null || errorDetails.length() == 0)) {
            map.put("error.details", errorDetails);
        }
        if (type != EntityType.UNKNOWN) {
            map.put("entity.type", type.toString());
        }
        addDeviceIdHash(map);
        putValue(map, "page.channel", pageDetails);
        map.put("action.result", result);
        final BoxTrackingBundle boxTrackingBundle = pushToTvBundle.boxTrackingBundle;
        // Without a box bundle, stb.boxtype and stb.id are left out.
        if (boxTrackingBundle != null) {
            map.put("stb.boxtype", boxTrackingBundle.boxType);
            map.put("stb.id", boxTrackingBundle.boxId);
        }
        map.put("entity.assetName", entityTrackingBundle.getAssetName());
        map.put("entity.contentId", entityTrackingBundle.getContentId());
        map.put("entity.show", entityTrackingBundle.getShow());
        return map;
    }

    public final void trackProfileChange(String action, String id) {
        Map<String, Object> map = getDefaultParams();
        // The page name is the shared page's full path at the moment of the call, not when the
        // posted action is sent.
        map.put("page.name", SharedHolder.sharedInstance.getFullPath());
        map.put("profile.id", id);
        trackAction(action, map);
    }

    @Override
    public void reportNotification(final String value) {
        executor.execute(new MediaboxRenameRunnable(this, value));
    }

    @Override
    public void reportEvent(final String value) {
        executor.execute(new ReplayOptInErrorTask(this, value));
    }

    @Override
    public void reportRating(final String login, final String sso, final String profileId, final Integer accountType, final String profileType) {
        // The task's argument order differs from this method's: login goes last, after the
        // manager.
        executor.execute(new HttpErrorTask(sso, profileId, accountType, profileType, this, login));
    }

    @Override
    public void reportDeviceInfo(final String value) {
        executor.execute(new AccountLockedErrorTask(this, value));
    }

    @Override
    public void reportConsent(final String facebook) {
        executor.execute(new AppLaunchRunnable(this, facebook));
    }

    @Override
    public void reportDownload(final PlaybackRequest downloadBundle) {
        executor.execute(new ConcurrencyErrorTask2(this, downloadBundle));
    }

    @Override
    public void reportBundleUpdate(final EntityTrackingBundle bundle, final String actionOrigin, final String actionResult) {
        executor.execute(new WatchlistDeleteRunnable(this, bundle, actionOrigin, actionResult));
    }

    @Override
    public void reportBundleAction(final EntityTrackingBundle bundle, final String actionOrigin, final String actionResult) {
        executor.execute(new ContinueWatchingDeleteTask(this, bundle, actionOrigin, actionResult));
    }

    /**
     * Synchronous: entity params come from buildEntityParams, origin and result are added on top,
     * and notifyTrackers sends at once on the calling thread.
     */
    public final void trackEntityAction(final EntityTrackingBundle bundle, final String action, final String origin, final String result) {
        final Map<String, Object> map = buildEntityParams(bundle);
        map.put("action.origin", origin);
        map.put("action.result", result);
        notifyTrackers(action, map);
    }

    @Override
    public void reportRecordingSave(final PlaybackRequest request, final String s1, final String s2, final String code) {
        executor.execute(new PlayerErrorTask(this, request, s1, s2, code));
    }

    @Override
    public void reportRecordingPlay(final PlaybackRequest tracking) {
        executor.execute(new BlackoutErrorTask(this, tracking));
    }

    @Override
    public void reportRecordingResult(final PlaybackRequest tracking, final Integer code) {
        executor.execute(new TechnicalErrorTask(this, tracking, code));
    }

    @Override
    public void reportProgramStart(final ContentItem tracking) {
        // Same mapper-less path as reportLiveEnd, under "download.pause".
        sendDownloadEvent(this, tracking, "download.pause", null, 4, null);
    }

    @Override
    public void reportRecordingCancel(final PlaybackRequest tracking) {
        executor.execute(new BoxOfflineRunnable(this, tracking));
    }

    @Override
    public void reportPromo(final String facebook) {
        executor.execute(new NotAdminErrorTask(this, facebook));
    }

    @Override
    public void reportRecordingResume(final PlaybackRequest tracking) {
        executor.execute(new DiscardedStreamTask(this, tracking));
    }

    @Override
    public void reportRecordingUpdate(final PlaybackRequest tracking) {
        executor.execute(new BandwidthErrorTask(this, tracking));
    }

    @Override
    public void reportRecordingEvent(final PlaybackRequest tracking) {
        executor.execute(new PinRunnable(this, tracking));
    }

    @Override
    public void reportBundleStart(final EntityTrackingBundle tracking) {
    }

    @Override
    public void reportLogin(final String reason, final String login, final String profileType) {
        // All three strings must be non-null; otherwise nothing is posted.
        if (reason != null && login != null && profileType != null) {
            executor.execute(new KeyPressTask(this, reason, login, profileType));
        }
    }

    @Override
    public void reportRegistration(final String login, final String s1, final String s2, final String s3, final String s4, final String type, final String casId) {
        executor.execute(new RemoteBookingTask(this, login, s1, s2, s3, s4, type, casId));
    }

    @Override
    public void reportSource(final String createdProfileId) {
        trackProfileChange("profile.create", createdProfileId);
    }

    @Override
    public void reportAdImpression(final PushTrackingBundle pushTrackingBundle, final TrackingPage pushPullTrackingData) {
        // Same map builder as reportAdBreak, but called with a null page and sent as
        // "asset.pullfromtv".
        Map<String, Object> trackingData = buildPushPullData(pushTrackingBundle, null);
        trackAction("asset.pullfromtv", trackingData);
    }

    @Override
    public void reportPlaybackUrl(final String s1, final String s2) {
        // A three-level Settings page: category2 and category3 come from the two arguments in
        // order.
        final TrackingPage page = new TrackingPage();
        page.category1 = "Settings";
        page.category2 = s1;
        page.category3 = s2;
        executor.execute(new PageViewTask(page, this));
    }

    @Override
    public void reportRecordingPause(final PlaybackRequest tracking) {
        executor.execute(new OutOfNetworkRunnable(this, tracking));
    }

    /**
     * Picks one config asset, loads it into the tracker, then attaches the activity. Countries in
     * localeCountryCodes and the two folders picked by build country use their own folder; every
     * other case uses the shared all_c file.
     */
    public final void loadAdobeConfig(final Activity activity, AnalyticsClient tracker, final String country) throws Exception {
        final AssetManager assetManager = activity.getAssets();
        // Keeps the part before the first comma and lower-cases it, for example "DE,AT" gives
        // "de". With no comma the whole string is used, so "Hu" gives "hu".
        final String lowerCase = StringsKt.substringBefore(country, ",", country).toLowerCase();
        // Kids-enabled builds read from the "playmarket" subfolder, and all others from "dev".
        final String buildSpecificPath = config.isKidsEnabled() ? "playmarket" : "dev";
        final String rootConfigFolder = "adbmobileconfig";
        // The fallback, for example: a non-kids build with country "fr" and an ordinary build
        // country opens adbmobileconfig/all_c/dev/ADBMobileConfig.json, because "fr" is not in
        // localeCountryCodes.
        final String defaultFilePath = rootConfigFolder + "/all_c/" + buildSpecificPath + "/" + "ADBMobileConfig.json";
        final String buildCountry = buildConfig.getCountry();
        String countryPath;
        // A switch on a String throws NullPointerException if getCountry() returns null.
        switch (buildCountry) {
            case "lpr":
            case "vtr":
                countryPath = "lpr_vtr";
                break;
            case "tmobile":
                countryPath = "tmobile";
                break;
            default:
                // Any other build country uses the lower-cased country argument, so "de" opens
                // adbmobileconfig/de/dev/ADBMobileConfig.json on a non-kids build.
                countryPath = lowerCase;
                break;
        }
        // Countries with their own config folder, and the tmobile / lpr_vtr builds, skip the shared default
        final InputStream stream = localeCountryCodes.contains(lowerCase)
                || "tmobile".equals(countryPath)
                || "lpr_vtr".equals(countryPath)
                ? assetManager.open(rootConfigFolder + "/" + countryPath + "/" + buildSpecificPath + "/" + "ADBMobileConfig.json")
                : assetManager.open(defaultFilePath);
        // If AssetManager.open fails it throws IOException, which leaves through the throws clause
        // before the tracker is touched.
        tracker.loadStream(stream);
        tracker.attachActivity(activity);
    }

    @Override
    public void reportSubscription(final String data) {
        executor.execute(new MediaboxNotConnectedTask(this, data));
    }

    public final void notifyTrackers(
            String action,
            Map<String, ?> metaData) {

        // Clients are called one at a time, and an exception from one is swallowed so the rest
        // still get the event; the unchecked cast only changes the static type.
        for (AnalyticsClient tracker : trackers) {
            try {
                tracker.sendEvent(action, (Map<String, Object>) metaData);
            } catch (Exception ignored) {
            }
        }
    }

    public final void addLanguage(Map<String, Object> map) {
        // An empty country code counts as absent, so page.language is set only for a non-empty
        // code; getCountryCode() must not return null, because length() is called on it.
        String language = localeConfig.getCountryCode();
        language = language.length() > 0 ? language : null;
        if (language != null) {
            map.put("page.language", language);
        }
    }

    @Override
    public void reportContentChange(final ContentItem asset, final String licenceErrorType) {
        // Shares "download.failure" with reportPurchase, but this mapper's error.details always
        // use the fixed LICENSE phase and OESP engine.
        Function1<Map<String, Object>, Unit> mapper = new LicenseErrorMapper(licenceErrorType);
        executor.execute(new ContextActionTask(this, asset, mapper, "download.failure"));
    }

    @Override
    public TrackingSettings getTracker() {
        return pageTracker;
    }

    @Override
    public String getAppDisplay() {
        // Returns the token of the WindowModeState made in the constructor.
        return pageTracker.getToken();
    }

    @Override
    public void setDebug(final boolean on) {
        executor.execute(new FingerprintStatusTask(this, on));
    }

    // Default-arguments variant: the event is always sent without a mapper.
    public static void sendDownloadEvent(TrackingManager manager, ContentItem tracking, String eventName, Function1 assetKey, int mask, Object defaultsMask) {
        // Posts on the given manager's executor; only the item and eventName reach the task.
        manager.executor.execute(new ContextActionTask(manager, tracking, null, eventName));
    }

    /**
     * The default is "Not watched". For a replay the bookmark is looked up by key, otherwise by
     * title, with the asset's id in both cases. A completed bookmark gives "Fully watched" and a
     * watched one "Partially watched". Any exception from the lookup keeps the default, and the
     * key is written in every case, also for a null asset.
     */
    public static final void addWatchedState(TrackingManager manager, Map map, ContentItem asset) {
        String str = "Not watched";
        if (asset != null) {
            try {
                Bookmark bookmarkModel = asset.isReplay() ? manager.bookmarksModelFactory
                        .get().findItemByKey(asset.getId()).execute()
                        : manager.bookmarksModelFactory
                                .get().findItemByTitle(asset.getId()).execute();
                if (bookmarkModel != null) {
                    if (bookmarkModel.isCompleted) {
                        str = "Fully watched";
                    } else if (bookmarkModel.isWatched) {
                        str = "Partially watched";
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        map.put("video.watchedstate", str);
    }

    /**
     * A plain holder for search arguments. It is a non-static inner class, so each instance needs
     * an enclosing TrackingManager.
     */
    public final class SearchArgs {
        public final Integer limit;
        public final String query;
        public final SearchTypeV2 searchType;
        public final String category;

        public SearchArgs(SearchTypeV2 searchType, String query, Integer limit, String category) {
            this.searchType = searchType;
            this.query = query;
            this.limit = limit;
            this.category = category;
        }
    }
}
