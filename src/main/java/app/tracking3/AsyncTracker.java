/*
 * Implements the TrackingManager reporting calls mostly by wrapping each request in a small
 * Runnable task and running it on the main executor, so the caller returns before parameters are
 * gathered and trackers are notified. Some methods work inline on the caller's thread instead:
 * getRecordingContext, trackSearchAction, reportFlags, and the put helpers that add optional
 * fields to a parameter map. Shared mutable state links some calls. setSearchState stores the
 * search arguments that trackSearchAction reads until a "close" action. reportEpisodeView and
 * reportWatchDuration start and cancel a 30-second delayed hideRunnable on a main-looper Handler.
 */
package app.tracking3;

import android.os.Handler;
import android.os.Looper;

import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;
import app.tracking.AnalyticsClient;
import app.tracking.IndexRange;
import app.tracking4.PlayerTrackingBundle;
import app.tracking4.PromotionTrackingBundle;
import app.tracking7.TrackingService;
import app.util.text.StringHelper;
import appsettings.AppSettingsProvider;
import capabilities.DeviceFeatures;
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import concurrency.ExecutorProvider;
import device.info.DeviceInfo;
import itemrepository.CastEventSource;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import tracking.ldvr.ActionStatus;
import tracking.ldvr.BulkDeleteOption;
import tracking.ldvr.InteractionSource;
import tracking.ldvr.LdvrTrackingBookingData;
import tracking.ldvr.LdvrTrackingEditData;
import tracking.ldvr.TrackingActionType;
import tracking.ldvr.TrackingScope;
import time.ClockService;
import timed.TimedText;

public final class AsyncTracker extends TrackingManager {
    public final ConfigProvider countryConfig;
    public final ExecutorProvider executors;
    public final AppSettingsProvider appSettings;
    /**
     * Bound to the main looper, so hideRunnable runs on the main thread.
     */
    public final Handler handler;
    /**
     * A PendingRequestRunner for this tracker. reportEpisodeView posts it 30 seconds after a
     * channel change, and reportWatchDuration removes it.
     */
    public final Runnable hideRunnable;
    /**
     * The last bundle accepted by reportEpisodeView. It is compared with equals, so repeated
     * reports of an equal bundle do not restart the delay.
     */
    public PlayerTrackingBundle lastChannel;
    /**
     * Read here only by reportContentView: when false, replay content views reset lastPosition and
     * lastTimestamp instead of being tracked.
     */
    public boolean trackingEnabled;
    /**
     * Zeroed together with lastPosition by reportContentView when trackingEnabled is false.
     */
    public long lastTimestamp;
    public long lastPosition;
    /**
     * Set by setSearchState and cleared by trackSearchAction on "close"; null means no search
     * fields are added.
     */
    public SearchArgs searchState;
    public boolean pendingSend;

    public AsyncTracker(IndexRange proxy, AnalyticsClient defaultTracker,
            ClockService serverTime,
            TrackingService trackingCallFactory,
            CastEventSource bookmarksModelFactoryFacade,
            DeviceFeatures config, AppSettingsProvider appSettingsProvider,
            ExecutorProvider executorServiceFactory,
            AppSettings2 localeConfig,
            DeviceInfo orionBuildConfig,
            ConfigProvider countryConfig) {
        // The superclass receives every dependency except appSettingsProvider and countryConfig,
        // which this class keeps in its own fields.
        super(proxy, defaultTracker, serverTime, trackingCallFactory, bookmarksModelFactoryFacade, config, executorServiceFactory, localeConfig, orionBuildConfig);
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(defaultTracker, "defaultTracker");
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        Intrinsics.checkNotNullParameter(trackingCallFactory, "trackingCallFactory");
        Intrinsics.checkNotNullParameter(bookmarksModelFactoryFacade, "bookmarksModelFactoryFacade");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(appSettingsProvider, "appSettingsProvider");
        Intrinsics.checkNotNullParameter(executorServiceFactory, "executorServiceFactory");
        Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
        Intrinsics.checkNotNullParameter(orionBuildConfig, "orionBuildConfig");
        Intrinsics.checkNotNullParameter(countryConfig, "countryConfig");
        this.appSettings = appSettingsProvider;
        this.executors = executorServiceFactory;
        this.countryConfig = countryConfig;
        this.handler = new Handler(Looper.getMainLooper());
        // Created once and reused, so removeCallbacks finds earlier posts by identity.
        this.hideRunnable = new PendingRequestRunner(this);
    }

    @Override
    public final void setSessionActive(boolean isNewSession) {
        // Like the other queuing methods here, this only queues the task; the flag reaches the
        // trackers later, when the main executor runs it.
        this.executors.getMainExecutor().execute(new ParentalLockRunnable(this, isNewSession));
    }

    @Override
    public final void reportFavorite(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.executors.getMainExecutor().execute(new DevicePaddingsChangeTask(this, deviceId));
    }

    @Override
    public final void reportPageView(PlayerTrackingBundle bundle) {
        // Only replay bundles are reported; a null or non-replay bundle is dropped without queuing
        // anything.
        if (bundle != null && bundle.isReplay) {
            this.executors.getMainExecutor().execute(new ScrubTask(this, bundle));
        }
    }

    /**
     * Builds linear context data for a recording synchronously. The station service id is mapped
     * to an entity id. When the channel name is null or empty, the channel is the asset id for
     * that mapped id, and the third live field is an empty string. Example: channel name "" and
     * station s give channel getAssetId(getEntityId(s)).
     */
    public final Map<String, Object> getRecordingContext(RecordingTrackingInfo info) {
        String stationServiceId = this.getVisitorInfo().getEntityId(info.getStationServiceId());
        String channelName = info.getChannelName();
        boolean channelNameEmpty = channelName == null || channelName.length() == 0;
        String channel = channelNameEmpty ? this.getVisitorInfo().getAssetId(stationServiceId) : info.getChannelName();
        String program = info.getProgramName();
        // getDefaultParams supplies the base map, and putLiveFields adds the station, channel and
        // program fields to it in place.
        Map<String, Object> data = this.getDefaultParams();

        this.putLiveFields(data, stationServiceId, channel, "", program);
        Intrinsics.checkNotNullExpressionValue(data,
                "getBaseLinearContextData(\n                stationId,\n                channelName,\n                EMPTY,\n                itemInfo.programName\n        )");
        return data;
    }

    /**
     * Only searchType is required; the query, result count and origin may be null and are stored
     * as given.
     */
    public final void setSearchState(SearchTypeV2 searchType, String searchQuery, Integer resultCount, String searchOrigin) {
        Intrinsics.checkNotNullParameter(searchType, "searchType");
        this.searchState = new SearchArgs(searchType, searchQuery, resultCount, searchOrigin);
    }

    @Override
    public final void reportSettingsChange(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.executors.getMainExecutor().execute(new CpeNameChangeTask(this, deviceId));
    }

    /**
     * A null or empty downloadStatus leaves data unchanged, so the key is present only when there
     * is a value.
     */
    public final void putDownloadStatus(Map<String, Object> data, String downloadStatus) {
        boolean empty = downloadStatus == null || downloadStatus.length() == 0;
        if (empty) {
            return;
        }
        data.put("video.downloadstatus", downloadStatus);
    }

    @Override
    public final void reportRecordingEvent(TimedText deeplink) {
        Intrinsics.checkNotNullParameter(deeplink, "deeplink");
        this.executors.getMainExecutor().execute(new DeeplinkOpenedTask(this, deeplink));
    }

    @Override
    public final void reportSeek(TrackingPage user_interactionTracker) {
        this.executors.getMainExecutor().execute(new NavigateRunnable(this, user_interactionTracker));
    }

    /**
     * Same null-or-empty rule as putDownloadStatus, applied to the jump direction key.
     */
    public final void putJumpDirection(Map<String, Object> data, String direction) {
        boolean empty = direction == null || direction.length() == 0;
        if (empty) {
            return;
        }
        data.put("jump.direction", direction);
    }

    /**
     * Same null-or-empty rule again, applied to the watched-state key.
     */
    public final void putWatchedState(Map<String, Object> data, String watchedState) {
        boolean empty = watchedState == null || watchedState.length() == 0;
        if (empty) {
            return;
        }
        data.put("video.watchedstate", watchedState);
    }

    /**
     * The player's device fields, as buildPlaybackParams adds them: DRM key systems, device id hash
     * and network type.
     */
    public final void addPlayerParams(Map<String, Object> data) {
        addDrmKeySystems(data);
        addDeviceIdHash(data);
        addNetworkType(data);
    }

    /**
     * Runs inline on the caller's thread. The search fields come from the stored searchState, and
     * search.type maps voice to "voice" and every other type to "text". Without a stored state,
     * only the action, language and category are sent.
     */
    public final void trackSearchAction(String action, TrackingPage tracker) {
        Map<String, Object> data = this.getDefaultParams();
        SearchArgs state = searchState;
        if (state != null) {
            data.put("search.query", state.query);
            data.put("search.found", state.limit);
            data.put("search.origin", state.category);

            SearchTypeV2 type = state.searchType;
            String typeValue = type == SearchTypeV2.voice ? "voice" : "text";
            data.put("search.type", typeValue);
            this.putValue(data, "search.aftersection", tracker);
        }

        data.put("search.afteraction", action);
        // Uses the country code from localeConfig, the same value AccessibilityTask writes to this
        // key.
        data.put("page.language", this.localeConfig.getCountryCode());
        data.put("page.category1", "Search");
        this.notifyTrackers("search.action", data);

        // A "close" action ends the search, so later actions carry no search fields until
        // setSearchState is called again.
        if (Intrinsics.areEqual(action, "close")) {
            searchState = null;
        }
    }

    @Override
    public final void reportPause(TrackingPage tracker) {
        this.executors.getMainExecutor().execute(new NoOpTrackingRunnable(this, tracker));
    }

    @Override
    public final void reportResume() {
        this.executors.getMainExecutor().execute(new PipOpenRunnable(this));
    }

    @Override
    public final void reportTrailerPlayback(PlayerTrackingBundle request, String jumpDirection) {
        Intrinsics.checkNotNullParameter(jumpDirection, "jumpDirection");
        // A null request is dropped, but jumpDirection is required even then because its check
        // runs first. VodJumpTask takes the request before the tracker, unlike the other tasks
        // here.
        if (request != null) {
            this.executors.getMainExecutor().execute(new VodJumpTask(request, this, jumpDirection));
        }
    }

    @Override
    public final void reportAuthentication(String origin, String result) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(result, "result");
        this.executors.getMainExecutor().execute(new AuthenticationTask(this, origin, result));
    }

    @Override
    public final void reportWatchlistChange(String searchAction) {
        Intrinsics.checkNotNullParameter(searchAction, "searchAction");
        this.executors.getMainExecutor().execute(new SearchActionRunnable(this, searchAction));
    }

    @Override
    public final void reportOffer(String menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        this.executors.getMainExecutor().execute(new MenuItemSelectRunnable(this, menuItem));
    }

    @Override
    public final void reportVideoQuality(PromotionTrackingBundle bundle) {
        this.executors.getMainExecutor().execute(new PromotionOpenRunnable(this, bundle));
    }

    @Override
    public final void reportAppEvent(String origin, String cause, String state) {
        // AccessibilityTask checks these three strings for null again when it runs.
        StringHelper.requireNonNullPairs(origin, "origin", cause, "cause", state, "state");
        this.executors.getMainExecutor().execute(new AccessibilityTask(this, origin, cause, state));
    }

    @Override
    public final void onAppForeground() {
        this.executors.getMainExecutor().execute(new DiagnosticsCopyTask(this));
    }

    @Override
    public final void reportUserEvent(String url, String title, String properties) {
        this.executors.getMainExecutor().execute(new ThirdPartyTrackRunnable(this, url, title, properties));
    }

    @Override
    public final void reportPageName(String searchAction) {
        Intrinsics.checkNotNullParameter(searchAction, "searchAction");
        this.executors.getMainExecutor().execute(new SearchActionRunnable2(this, searchAction));
    }

    @Override
    public final void reportEpisodeView(PlayerTrackingBundle bundle) {
        // Only a non-null bundle that differs from lastChannel counts. It replaces lastChannel,
        // and any pending hideRunnable is removed before a new one is posted 30 seconds (30 * 1000
        // ms) out, so this method leaves at most one post pending.
        if (bundle != null && !Intrinsics.areEqual(bundle, lastChannel)) {
            lastChannel = bundle;
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 30 * 1000L);
            this.executors.getMainExecutor().execute(new TimerResetRunnable(this));
        }
    }

    @Override
    public final void reportStreamInfo(LdvrTrackingEditData ldvrTrackingEditData,
            InteractionSource actionOrigin,
            TrackingPage trackingPage) {
        Intrinsics.checkNotNullParameter(ldvrTrackingEditData, "ldvrTrackingEditData");
        Intrinsics.checkNotNullParameter(actionOrigin, "actionOrigin");
        Intrinsics.checkNotNullParameter(trackingPage, "trackingPage");
        this.executors.getMainExecutor()
                .execute(new RecordingEditTask(this, ldvrTrackingEditData, actionOrigin, trackingPage));
    }

    @Override
    public final void reportFlags(String recordingMode, Boolean isExpiry,
            Boolean cleanup) {
        // Runs inline. Each option is added only when given: an empty recordingMode is treated
        // like null, and the two Booleans are stored unboxed. Example: ("", true, null) yields
        // only the autodelete key.
        Map<String, Object> data = this.getDefaultParams();

        if (recordingMode != null) {
            String value = recordingMode.length() > 0 ? recordingMode : null;
            if (value != null) {
                data.put("diskSpaceManagementOptions.global.defaultRetention", value);
            }
        }

        if (isExpiry != null) {
            data.put("diskSpaceManagementOptions.global.autodeleteFunction", isExpiry.booleanValue());
        }

        if (cleanup != null) {
            data.put("diskSpaceManagementOptions.global.deleteAftertWatching", cleanup.booleanValue());
        }

        this.notifyTrackers("DiskSpaceManagementOptions.Global.Update", data);
    }

    @Override
    public final void reportRecordingInfo(RecordingTrackingInfo recordingTrackingInfo,
            TrackingScope recordingTrackActionType,
            ActionStatus actionStatus,
            TrackingPage trackingPage) {
        Intrinsics.checkNotNullParameter(recordingTrackingInfo, "recordingTrackingInfo");
        Intrinsics.checkNotNullParameter(recordingTrackActionType, "recordingTrackActionType");
        Intrinsics.checkNotNullParameter(actionStatus, "actionStatus");
        Intrinsics.checkNotNullParameter(trackingPage, "trackingPage");
        this.executors.getMainExecutor()
                .execute(new RecordingActionRunnable(this, recordingTrackingInfo, recordingTrackActionType, actionStatus,
                        trackingPage));
    }

    @Override
    public final void reportAudioChange(LdvrTrackingBookingData ldvrTrackingBookingData,
            TrackingPage trackingPage) {
        Intrinsics.checkNotNullParameter(ldvrTrackingBookingData, "ldvrTrackingBookingData");
        Intrinsics.checkNotNullParameter(trackingPage, "trackingPage");
        this.executors.getMainExecutor()
                .execute(new RecordingActionTask2(this, ldvrTrackingBookingData, trackingPage));
    }

    @Override
    public final void reportErrorCode(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.executors.getMainExecutor().execute(new DefaultDeviceChangeTask(this, deviceId));
    }

    @Override
    public final void reportPageTitle(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.executors.getMainExecutor().execute(new LocalRecordingPlayTask(this, deviceId));
    }

    @Override
    public final void reportRecordingFull(RecordingTrackingInfo recordingTrackingInfo,
            int position,
            InteractionSource actionOrigin,
            TrackingActionType actionType,
            TrackingScope recordingTrackActionType,
            ActionStatus actionStatus,
            TrackingPage trackingPage) {
        Intrinsics.checkNotNullParameter(recordingTrackingInfo, "recordingTrackingInfo");
        Intrinsics.checkNotNullParameter(actionOrigin, "actionOrigin");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(recordingTrackActionType, "recordingTrackActionType");
        Intrinsics.checkNotNullParameter(actionStatus, "actionStatus");
        Intrinsics.checkNotNullParameter(trackingPage, "trackingPage");
        // The task takes these arguments in a different order from this method: action type, scope
        // and status first, then position and origin.
        this.executors.getMainExecutor()
                .execute(new RecordingActionTask(this, recordingTrackingInfo, actionType,
                        recordingTrackActionType, actionStatus, position, actionOrigin,
                        trackingPage));
    }

    @Override
    public final void reportBundleStart(EntityTrackingBundle bundle) {
        this.executors.getMainExecutor().execute(new ScreenLockTask(this, bundle));
    }

    @Override
    public final void reportWatchDuration(PlayerTrackingBundle bundle,
            long position,
            String watchedState) {
        Intrinsics.checkNotNullParameter(watchedState, "watchedState");
        // A null bundle returns before the delayed hideRunnable is cancelled, so only a stop with
        // a bundle clears it.
        if (bundle == null) {
            return;
        }
        this.handler.removeCallbacks(this.hideRunnable);
        // The task receives position and watchedState as given; by the time it runs, the 30-second
        // callback is already cancelled.
        this.executors.getMainExecutor().execute(new PlaybackStopTask(this,
                bundle,
                watchedState,
                position));
    }

    @Override
    public final void reportContentView(PlayerTrackingBundle bundle) {
        if (bundle != null && bundle.isReplay) {
            // With tracking off, the replay view is not reported, and the stored position and
            // timestamp restart at zero.
            if (!this.trackingEnabled) {
                this.lastPosition = 0L;
                this.lastTimestamp = 0L;
                return;
            }
            this.executors.getMainExecutor().execute(new LinearPauseTask(this, bundle));
        }
    }

    @Override
    public final void setLoggedIn(boolean isTransition) {
        this.executors.getMainExecutor().execute(new ScreenLockSettingTask(this, isTransition));
    }

    @Override
    public final void reportPlayerInfo(BulkDeleteOption option,
            ActionStatus actionStatus) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(actionStatus, "actionStatus");
        // DiskSpaceSelroLinTask takes actionStatus before option, the reverse of this method's
        // parameter order.
        this.executors.getMainExecutor().execute(new DiskSpaceSelroLinTask(this,
                actionStatus,
                option));
    }
}
