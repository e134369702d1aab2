/*
 * Answers the app's configuration queries from the JcrContent held by a CQ5Store, reading it again
 * on each call through getJcrContent and walking its nullable sub-objects down to one value. When
 * any step of that chain is null, each getter returns its own fallback instead: null, false, zero,
 * an empty string or list, or a fixed number or literal. Queries are split over three nested
 * views: service URLs, player and token rules, and playable filters. The constructor builds the
 * first and third at once and the player view only when it is first requested. Only two results
 * are kept between calls: baseUrl, which updateBaseUrl fills and getBaseUrl reads, and the doubled
 * renewal value that PlayerSettings stores when it is created.
 */
package app.cq5;

import app.columns.SpanCounts;
import capabilities.DeviceFeatures;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.model.cq5.ConnectionType;
import com.ralrevex.orionandroid.model.cq5.CredentialsManagementURLs;
import com.ralrevex.orionandroid.model.cq5.Dependencies;
import com.ralrevex.orionandroid.model.cq5.InAppFlowParams;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.model.cq5.LocationValidationSettings;
import com.ralrevex.orionandroid.model.cq5.Padding;
import com.ralrevex.orionandroid.model.cq5.PlayableFilter;
import com.ralrevex.orionandroid.model.cq5.RecordingManagementService;
import com.ralrevex.orionandroid.model.cq5.RecordingStatesCache;
import com.ralrevex.orionandroid.model.cq5.Token;
import com.ralrevex.orionandroid.model.cq5.VideoPlayer;
import com.ralrevex.orionandroid.model.cq5.WelcomeFeatureEntity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.collections.EmptyList;
import app.kotlin.collections.EmptyMap;
import kotlin.jvm.internal.Intrinsics;

public final class JcrContentSettings implements ConfigProvider {
    /**
     * The one filter view, built in the constructor and returned by getPlayableFilters. It holds
     * no values of its own, so each flag reflects the store at the moment it is asked.
     */
    public final ConfigProvider.ConfigFlags playableFilterSettings;
    /**
     * Holds the PlayerSettings instance behind getPlayerSettings. The cast in that getter depends
     * on the supplier here producing a PlayerSettings, which implements
     * ConfigProvider.ConfigRules.
     */
    public final Lazy playerSettingsLazy;
    /**
     * The one service URL view, built in the constructor and returned by getServiceUrls. Like the
     * filter view, it reads the current content on every call and caches nothing.
     */
    public final ConfigProvider.ConfigSection serviceUrlSettings;
    /**
     * Cache for updateBaseUrl's result. It is null until that method runs, and getBaseUrl fills it
     * on demand. It is overwritten only when updateBaseUrl is called again, so later changes in
     * the store are not picked up until then.
     */
    public String baseUrl;
    /**
     * Source of every JcrContent read, through get() in getJcrContent. getOespVersionResolved also
     * calls its hasCq5 method before it reads any version fields.
     */
    public final CQ5Store configProvider;
    /**
     * Read only by updateBaseUrl, whose feature label is the base URL whenever the content has no
     * non-empty OESP base URL.
     */
    public final DeviceFeatures configuration;

    /**
     * Each member follows the path JcrContent, then Dependencies, then one service entry, then one
     * field. A null at any step short-circuits to that member's fallback: null for URLs and
     * paddings, false for flags, an empty list or map for collections, and an empty string for the
     * thumbnail URL alone.
     */
    public final class ServiceUrlSettings implements ConfigProvider.ConfigSection {
        public ServiceUrlSettings() {
            Intrinsics.checkNotNullParameter(JcrContentSettings.this, "this$0");
        }

        @Override
        public boolean isAutoDeleteHidden() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            RecordingManagementService recordingManagementService = null;
            // The assignment inside the condition runs only when content is non-null, because the
            // || stops early. recordingManagementService therefore stays null if either the
            // content or its dependencies are missing, and no getter is called on a null.
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                recordingManagementService = dependencies.getRecordingManagementService();
            }
            Boolean autoDeleteHidden = null;
            if (recordingManagementService != null) {
                autoDeleteHidden = recordingManagementService.getAutoDeleteHidden();
            }
            // A service entry that leaves the flag unset counts the same as a missing entry: the
            // result is false. Only an explicit true from the config returns true.
            if (autoDeleteHidden != null) {
                return autoDeleteHidden.booleanValue();
            }
            return false;
        }

        @Override
        public boolean isAutoDeleteFunctionEnabled() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            RecordingManagementService recordingManagementService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                recordingManagementService = dependencies.getRecordingManagementService();
            }
            Boolean isAutoDeleteFunctionEnabled = null;
            if (recordingManagementService != null) {
                isAutoDeleteFunctionEnabled = recordingManagementService.getAutoDeleteFunctionEnabled();
            }
            if (isAutoDeleteFunctionEnabled != null) {
                return isAutoDeleteFunctionEnabled.booleanValue();
            }
            return false;
        }

        @Override
        public boolean isDeleteAfterWatchingEnabled() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            RecordingManagementService recordingManagementService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                recordingManagementService = dependencies.getRecordingManagementService();
            }
            Boolean isDeleteAfterWatchingEnabled = null;
            if (recordingManagementService != null) {
                isDeleteAfterWatchingEnabled = recordingManagementService.getDeleteAfterWatchingEnabled();
            }
            if (isDeleteAfterWatchingEnabled != null) {
                return isDeleteAfterWatchingEnabled.booleanValue();
            }
            return false;
        }

        @Override
        public String getDiscoveryServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.DiscoveryService discoveryService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                discoveryService = dependencies.getDiscoveryService();
            }
            if (discoveryService == null) {
                return null;
            }
            return discoveryService.getUrl();
        }

        @Override
        public String getEpgServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.EPGService epgService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                epgService = dependencies.getEpgService();
            }
            if (epgService == null) {
                return null;
            }
            return epgService.getUrl();
        }

        @Override
        public String getRecordingManagementServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            RecordingManagementService recordingManagementService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                recordingManagementService = dependencies.getRecordingManagementService();
            }
            if (recordingManagementService == null) {
                return null;
            }
            return recordingManagementService.getUrl();
        }

        @Override
        public String getReplayCatalogServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.ReplayCatalogService replayCatalogService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                replayCatalogService = dependencies.getReplayCatalogService();
            }
            if (replayCatalogService == null) {
                return null;
            }
            return replayCatalogService.getUrl();
        }

        @Override
        public String getImageServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.ImageService imageService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                imageService = dependencies.getImageService();
            }
            if (imageService == null) {
                return null;
            }
            return imageService.getUrl();
        }

        @Override
        public String getRecordingServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.RecordingService recordingService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                recordingService = dependencies.getRecordingService();
            }
            if (recordingService == null) {
                return null;
            }
            return recordingService.getUrl();
        }

        @Override
        public String getWatchListServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.WatchListService watchListService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                watchListService = dependencies.getWatchListService();
            }
            if (watchListService == null) {
                return null;
            }
            return watchListService.getUrl();
        }

        @Override
        public String getBookmarkServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.BookmarkService bookmarkService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                bookmarkService = dependencies.getBookmarkService();
            }
            if (bookmarkService == null) {
                return null;
            }
            return bookmarkService.getUrl();
        }

        @Override
        public List<Integer> getRetentionPeriodsValuesList() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            RecordingManagementService recordingManagementService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                recordingManagementService = dependencies.getRecordingManagementService();
            }
            // A missing service or list gives EmptyList.INSTANCE, the shared read-only empty list,
            // so callers must not try to add to it. A configured list is returned without copying;
            // an empty configured list stays empty.
            List<Integer> retentionPeriodsValuesList = recordingManagementService == null ? null : recordingManagementService.getRetentionPeriodsValuesList();
            if (retentionPeriodsValuesList == null) {
                return EmptyList.INSTANCE;
            }
            return retentionPeriodsValuesList;
        }

        @Override
        public List<Integer> getMaxEpisodesToKeepValuesList() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            RecordingManagementService recordingManagementService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                recordingManagementService = dependencies.getRecordingManagementService();
            }
            // Same fallback as the retention list: a missing entry or list gives the shared
            // read-only EmptyList.INSTANCE, and a configured list is passed through as is.
            List<Integer> maxEpisodesToKeepValuesList = recordingManagementService == null ? null : recordingManagementService.getMaxEpisodesToKeepValuesList();
            if (maxEpisodesToKeepValuesList == null) {
                return EmptyList.INSTANCE;
            }
            return maxEpisodesToKeepValuesList;
        }

        @Override
        public Padding getPrePaddings() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            RecordingManagementService recordingManagementService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                recordingManagementService = dependencies.getRecordingManagementService();
            }
            if (recordingManagementService == null) {
                return null;
            }
            return recordingManagementService.getPrePaddings();
        }

        @Override
        public Padding getPostPaddings() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            RecordingManagementService recordingManagementService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                recordingManagementService = dependencies.getRecordingManagementService();
            }
            if (recordingManagementService == null) {
                return null;
            }
            return recordingManagementService.getPostPaddings();
        }

        @Override
        public Boolean isCpeCollapsing() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.RecordingService recordingService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                recordingService = dependencies.getRecordingService();
            }
            if (recordingService == null) {
                return null;
            }
            return recordingService.isCpeCollapsing();
        }

        @Override
        public String getPickerServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.PickerService pickerService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                pickerService = dependencies.getPickerService();
            }
            if (pickerService == null) {
                return null;
            }
            return pickerService.getUrl();
        }

        @Override
        public String getThumbnailServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.ThumbnailService thumbnailService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                thumbnailService = dependencies.getThumbnailService();
            }
            String url = thumbnailService == null ? null : thumbnailService.getUrl();
            // Unlike the other URL getters, this one never returns null: a missing content,
            // dependencies, entry or URL all give "". A caller therefore has to test for
            // emptiness, not for null, to find out that no thumbnail service is set.
            return url == null ? "" : url;
        }

        @Override
        public String getGoScreenServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.GoScreenService goScreenService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                goScreenService = dependencies.getGoScreenService();
            }
            if (goScreenService == null) {
                return null;
            }
            return goScreenService.getUrl();
        }

        @Override
        public String getContinueWatchingServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.ContinueWatchingService continueWatchingService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                continueWatchingService = dependencies.getContinueWatchingService();
            }
            if (continueWatchingService == null) {
                return null;
            }
            return continueWatchingService.getUrl();
        }

        @Override
        public String getPersonalizationServiceUrl() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.PersonalizationService personalizationService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                personalizationService = dependencies.getPersonalizationService();
            }
            if (personalizationService == null) {
                return null;
            }
            return personalizationService.getUrl();
        }

        @Override
        public Map<String, String> getContentTypeOverride() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.ContinueWatchingService continueWatchingService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                continueWatchingService = dependencies.getContinueWatchingService();
            }
            // The override map is read from the continue-watching entry, not from a service of its
            // own. When that entry or its map is absent, EmptyMap.INSTANCE is returned instead of
            // null.
            Map<String, String> contentTypeOverride = continueWatchingService == null ? null : continueWatchingService.getContentTypeOverride();
            return contentTypeOverride == null ? EmptyMap.INSTANCE : contentTypeOverride;
        }

        @Override
        public boolean isRalriTecEnabled() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.PersonalizationService personalizationService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                personalizationService = dependencies.getPersonalizationService();
            }
            // The service gives a primitive flag, boxed here, so ralriTecEnabled is null only when
            // the personalization entry or a link above it is missing. That case is reported as
            // false.
            Boolean ralriTecEnabled = personalizationService == null ? null : Boolean.valueOf(personalizationService.isRalriTecEnabled());
            if (ralriTecEnabled == null) {
                return false;
            }
            return ralriTecEnabled.booleanValue();
        }

        @Override
        public boolean hasDownloadPolicyService() {
            Dependencies dependencies;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Dependencies.DownloadPolicyService downloadPolicyService = null;
            if (!(content == null || (dependencies = content.getDependencies()) == null)) {
                downloadPolicyService = dependencies.getDownloadPolicyService();
            }
            // Only checks that the entry exists; none of its fields are read. An entry with every
            // field empty still counts as present and returns true.
            return downloadPolicyService != null;
        }
    }

    /**
     * Token retry rules and license and subtitle settings, all read from the content's VideoPlayer
     * and its Token. Each has a fixed fallback when a link or a field is absent.
     */
    public final class PlayerSettings implements ConfigProvider.ConfigRules {
        /**
         * Fixed once, in the constructor. It is returned by getLicenseRefreshDelay and is not used
         * by getInitTokenMaxAttemptsNumber.
         */
        public final long initTokenMaxAttempts;

        public PlayerSettings() {
            Intrinsics.checkNotNullParameter(JcrContentSettings.this, "this$0");
            // Reads the renewal window once and doubles it: the default of 300 gives 600, and a
            // configured 120 gives 240. The field is final, so config changes after creation do
            // not change it. Because creation waits for the first getPlayerSettings call, the
            // value snapshots the store at that moment.
            this.initTokenMaxAttempts = getRenewLicenseBeforeExpirationSec() * 2;
        }

        @Override
        public int getInitTokenMaxAttemptsNumber() {
            VideoPlayer videoPlayer;
            Token token;
            Integer initTokenMaxAttemptsNumber;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            int i = 2;
            // Falls back to 2 when the content, the player, the token or the field is missing. A
            // configured 5 is unboxed and returned as 5, and a configured 0 is returned as 0.
            if (!(content == null || (videoPlayer = content.getVideoPlayer()) == null || (token = videoPlayer.getToken()) == null || (initTokenMaxAttemptsNumber = token.getInitTokenMaxAttemptsNumber()) == null)) {
                i = initTokenMaxAttemptsNumber;
            }
            return i;
        }

        @Override
        public List<Long> getUpdateTokenNextRetryWaitingTimeMs() {
            VideoPlayer videoPlayer;
            Token token;
            List<Long> updateTokenNextRetryWaitingTimeMs;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            List<Long> list = null;
            if (!(content == null || (videoPlayer = content.getVideoPlayer()) == null || (token = videoPlayer.getToken()) == null || (updateTokenNextRetryWaitingTimeMs = token.getUpdateTokenNextRetryWaitingTimeMs()) == null)) {
                list = updateTokenNextRetryWaitingTimeMs;
            }
            // Only a null list falls back, to TimeoutConstants.EXTENDED_TIMEOUTS. A configured
            // empty list is returned as it is, so no retry delays are applied.
            return list == null ? TimeoutConstants.EXTENDED_TIMEOUTS : list;
        }

        @Override
        public List<Long> getUpdateTokenResponseMaxWaitingTimeMs() {
            VideoPlayer videoPlayer;
            Token token;
            List<Long> updateTokenResponseMaxWaitingTimeMs;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            List<Long> list = null;
            if (!(content == null || (videoPlayer = content.getVideoPlayer()) == null || (token = videoPlayer.getToken()) == null || (updateTokenResponseMaxWaitingTimeMs = token.getUpdateTokenResponseMaxWaitingTimeMs()) == null)) {
                list = updateTokenResponseMaxWaitingTimeMs;
            }
            // Falls back to DEFAULT_LONG_TIMEOUTS. Each of the four token lists uses its own
            // constant, so swapping them would change how long the app waits or how soon it
            // retries.
            return list == null ? TimeoutConstants.DEFAULT_LONG_TIMEOUTS : list;
        }

        @Override
        public List<Long> getInitTokenNextRetryWaitingTimeMs() {
            VideoPlayer videoPlayer;
            Token token;
            List<Long> initTokenNextRetryWaitingTimeMs;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            List<Long> list = null;
            if (!(content == null || (videoPlayer = content.getVideoPlayer()) == null || (token = videoPlayer.getToken()) == null || (initTokenNextRetryWaitingTimeMs = token.getInitTokenNextRetryWaitingTimeMs()) == null)) {
                list = initTokenNextRetryWaitingTimeMs;
            }
            // Falls back to FALLBACK_TIMEOUTS when the list is null. An empty configured list is
            // kept and not replaced.
            return list == null ? TimeoutConstants.FALLBACK_TIMEOUTS : list;
        }

        @Override
        public List<Long> getInitTokenResponseMaxWaitingTimeMs() {
            VideoPlayer videoPlayer;
            Token token;
            List<Long> initTokenResponseMaxWaitingTimeMs;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            List<Long> list = null;
            if (!(content == null || (videoPlayer = content.getVideoPlayer()) == null || (token = videoPlayer.getToken()) == null || (initTokenResponseMaxWaitingTimeMs = token.getInitTokenResponseMaxWaitingTimeMs()) == null)) {
                list = initTokenResponseMaxWaitingTimeMs;
            }
            // Falls back to DEFAULT_SHORT_TIMEOUTS when the list is null, the same rule as the
            // three lists above.
            return list == null ? TimeoutConstants.DEFAULT_SHORT_TIMEOUTS : list;
        }

        @Override
        public TtmlStyle getSubtitleTtmlBackgroundStyle() {
            VideoPlayer videoPlayer;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            String str = null;
            if (!(content == null || (videoPlayer = content.getVideoPlayer()) == null)) {
                str = videoPlayer.getSubtitleTTMLBackgroundVOD();
            }
            TtmlStyle ttmlStyle = TtmlStyle.OUTLINE_TEXT;
            // The configured name is compared with OUTLINE_TEXT's TTML name first and then with
            // BACKGROUND's. areEqual handles null, so a missing or unmatched name such as "shadow"
            // ends up as DEFAULT.
            if (Intrinsics.areEqual(str, ttmlStyle.getTtmlName())) {
                return ttmlStyle;
            }
            TtmlStyle backgroundStyle = TtmlStyle.BACKGROUND;
            return Intrinsics.areEqual(str, backgroundStyle.getTtmlName()) ? backgroundStyle : TtmlStyle.DEFAULT;
        }

        @Override
        public boolean isAllowedLicensePersistenceForLive() {
            VideoPlayer videoPlayer;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            // False when the content or the video player is missing. Otherwise the player's
            // primitive flag decides.
            return (content == null || (videoPlayer = content.getVideoPlayer()) == null) ? false : videoPlayer.isAllowedLicensePersistenceForLive();
        }

        @Override
        public boolean isUseWidevineL1ToL3Fallback() {
            VideoPlayer videoPlayer;
            Boolean useWidevineL1ToL3Fallback;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            // The player gives a boxed flag. Null at any step, including an unset flag, gives
            // false.
            return (content == null || (videoPlayer = content.getVideoPlayer()) == null || (useWidevineL1ToL3Fallback = videoPlayer.getUseWidevineL1ToL3Fallback()) == null) ? false : useWidevineL1ToL3Fallback.booleanValue();
        }

        @Override
        public long getLicenseRefreshDelay() {
            // Returns the doubled renewal window stored at construction, not a fresh reading. With
            // the default 300 seconds this is 600.
            return this.initTokenMaxAttempts;
        }

        @Override
        public Map<String, Integer> getTokenValidityDurations() {
            VideoPlayer videoPlayer;
            Token token;
            Map<String, String> tokenValidityDuration;
            // A new LinkedHashMap on each call, so each caller gets its own mutable map. Its keys
            // follow the config's entry order, with any added "_unknown_" entry last.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            JcrContent content = JcrContentSettings.this.getJcrContent();
            if (!(content == null || (videoPlayer = content.getVideoPlayer()) == null || (token = videoPlayer.getToken()) == null || (tokenValidityDuration = token.getTokenValidityDuration()) == null)) {
                for (Map.Entry<String, String> entry : tokenValidityDuration.entrySet()) {
                    try {
                        // Each duration arrives as a string and is parsed as a decimal int. "90"
                        // gives 90, while "1.5", " 90" or a null value throws
                        // NumberFormatException, so that key is left out of the result.
                        linkedHashMap.put(entry.getKey(), Integer.valueOf(Integer.parseInt(entry.getValue())));
                    } catch (Throwable th) {
                        // The failure goes to AppUtils.wrapFailure and its return value is
                        // discarded. The loop goes on with the next entry, so one bad value does
                        // not drop the others.
                        AppUtils.wrapFailure(th);
                    }
                }
            }
            // Fallback validity for content types without a configured duration.
            if (linkedHashMap.get("_unknown_") == null) {
                // Also used when a configured "_unknown_" value failed to parse, because a skipped
                // entry leaves the key absent. For example, "_unknown_": "x" still ends up as 150.
                linkedHashMap.put("_unknown_", 150);
            }
            return linkedHashMap;
        }

        @Override
        public long getRenewLicenseBeforeExpirationSec() {
            VideoPlayer videoPlayer;
            Long renewLicenseBeforeExpirationInSec;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            // The default is 300 and a configured value is used with no unit conversion, so the
            // config has to be in seconds. The constructor doubles whatever this returns.
            long renewBeforeSec = 300;
            if (!(content == null || (videoPlayer = content.getVideoPlayer()) == null || (renewLicenseBeforeExpirationInSec = videoPlayer.getRenewLicenseBeforeExpirationInSec()) == null)) {
                renewBeforeSec = renewLicenseBeforeExpirationInSec.longValue();
            }
            return renewBeforeSec;
        }
    }

    /**
     * Three filter availability flags under the content's PlayableFilter. Each is false unless the
     * config sets it to true.
     */
    public final class PlayableFilterSettings implements ConfigProvider.ConfigFlags {
        public PlayableFilterSettings() {
            Intrinsics.checkNotNullParameter(JcrContentSettings.this, "this$0");
        }

        @Override
        public boolean isReplayFilterAvailable() {
            PlayableFilter playableFilter;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Boolean bool = null;
            if (!(content == null || (playableFilter = content.getPlayableFilter()) == null)) {
                bool = playableFilter.isReplayFilterAvailable();
            }
            // A null flag, a missing PlayableFilter or missing content all give false.
            if (bool != null) {
                return bool.booleanValue();
            }
            return false;
        }

        @Override
        public boolean isRecordingFilterAvailable() {
            PlayableFilter playableFilter;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Boolean bool = null;
            if (!(content == null || (playableFilter = content.getPlayableFilter()) == null)) {
                bool = playableFilter.isRecordingFilterAvailable();
            }
            // Same rule as the replay filter: only an explicit true enables it.
            if (bool != null) {
                return bool.booleanValue();
            }
            return false;
        }

        @Override
        public boolean isVodFilterAvailable() {
            PlayableFilter playableFilter;
            JcrContent content = JcrContentSettings.this.getJcrContent();
            Boolean bool = null;
            if (!(content == null || (playableFilter = content.getPlayableFilter()) == null)) {
                bool = playableFilter.isVodFilterAvailable();
            }
            // Same rule again: a missing filter object or an unset field leaves the VOD filter
            // unavailable.
            if (bool != null) {
                return bool.booleanValue();
            }
            return false;
        }
    }

    /**
     * Both arguments are checked for null before anything is stored, so a bad call fails here and
     * not in a later getter.
     */
    public JcrContentSettings(CQ5Store configProvider, DeviceFeatures configuration) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.configProvider = configProvider;
        this.configuration = configuration;
        // Built at once because its constructor reads no configuration. Every value it gives is
        // looked up at call time.
        this.serviceUrlSettings = new ServiceUrlSettings();
        this.playableFilterSettings = new PlayableFilterSettings();
        // Player settings are created on first access.
        this.playerSettingsLazy = AppUtils.lazyValue(() -> new PlayerSettings());
    }

    @Override
    public ConfigProvider.ConfigFlags getPlayableFilters() {
        return this.playableFilterSettings;
    }

    @Override
    public ConfigProvider.ConfigRules getPlayerSettings() {
        // The first call creates the PlayerSettings, which then reads the renewal window; later
        // calls return that same instance.
        return (ConfigProvider.ConfigRules) this.playerSettingsLazy.getValue();
    }

    @Override
    public ConfigProvider.ConfigSection getServiceUrls() {
        return this.serviceUrlSettings;
    }

    @Override
    public String getPlayoutServiceUrl() {
        Dependencies dependencies;
        JcrContent content = getJcrContent();
        Dependencies.PlayoutService playoutService = null;
        if (!(content == null || (dependencies = content.getDependencies()) == null)) {
            playoutService = dependencies.getPlayoutService();
        }
        if (playoutService == null) {
            return null;
        }
        return playoutService.getUrl();
    }

    @Override
    public List<WelcomeFeatureEntity> getMainFeatures() {
        JcrContent jcrContent = getJcrContent();
        // Returns null, not an empty list, when there is no content. hasWelcomeContent checks for
        // that null before it calls isEmpty.
        if (jcrContent == null) {
            return null;
        }
        return jcrContent.getMainFeatures();
    }

    @Override
    public boolean hasNewFeatures() {
        JcrContent jcrContent = getJcrContent();
        Collection<? extends WelcomeFeatureEntity> collection = null;
        if (jcrContent != null) {
            collection = jcrContent.getNewFeatures();
        }
        // Applying ^ true to isEmpty negates it, so the result is true only for a non-null,
        // non-empty collection. An empty list of new features gives false.
        return collection != null && (collection.isEmpty() ^ true);
    }

    @Override
    public boolean isOverrideSubtitlePositionForLive() {
        VideoPlayer videoPlayer;
        JcrContent jcrContent = getJcrContent();
        Boolean bool = null;
        if (!(jcrContent == null || (videoPlayer = jcrContent.getVideoPlayer()) == null)) {
            // The primitive flag is boxed only so that one null check covers both a missing
            // content and a missing player, and either gives false.
            bool = Boolean.valueOf(videoPlayer.isOverrideSubtitlePositionForLive());
        }
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    @Override
    public long getBingeTimerMs() {
        Number bingeTimer;
        JcrContent jcrContent = getJcrContent();
        // The default is 15 seconds and the value is converted to milliseconds: 15 gives 15000 and
        // 20 gives 20000. The multiplication is done in int arithmetic and widened to long only on
        // return.
        Number timer = Integer.valueOf((jcrContent == null || (bingeTimer = jcrContent.getBingeTimer()) == null) ? 15 : bingeTimer.intValue());
        return timer.intValue() * 1000;
    }

    @Override
    public String getReplayOptInType() {
        String replayOptInType;
        JcrContent jcrContent = getJcrContent();
        // Defaults to "direct" when the content or its value is missing. A configured string, even
        // an empty one, is returned unchanged.
        String str = "direct";
        if (!(jcrContent == null || (replayOptInType = jcrContent.getReplayOptInType()) == null)) {
            str = replayOptInType;
        }
        return str;
    }

    @Override
    public boolean getIncludeExternalProvider() {
        Boolean includeExternalProvider;
        JcrContent jcrContent = getJcrContent();
        // Defaults to FALSE; only a non-null value from the content replaces it.
        Boolean bool = Boolean.FALSE;
        if (!(jcrContent == null || (includeExternalProvider = jcrContent.getIncludeExternalProvider()) == null)) {
            bool = includeExternalProvider;
        }
        return bool.booleanValue();
    }

    @Override
    public int getMaxCustomerSegmentToReport() {
        Integer maxCustomerSegmentToReport;
        JcrContent jcrContent = getJcrContent();
        // Missing content or an unset value gives 0.
        Integer segment = jcrContent == null || (maxCustomerSegmentToReport = jcrContent.getMaxCustomerSegmentToReport()) == null ? 0 : maxCustomerSegmentToReport;
        return segment.intValue();
    }

    @Override
    public boolean isUseSsoAvailable() {
        JcrContent jcrContent = getJcrContent();
        boolean z = jcrContent == null ? false : jcrContent.isUseSso();
        int oespVersionResolved = getOespVersionResolved();
        // Both conditions are required: the content must enable SSO and the resolved version must
        // be at least 3. A true flag with version 2 gives false, and since that method returns 2
        // when the store lacks CQ5 data, SSO is then reported unavailable.
        if (z && oespVersionResolved >= 3) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSportsPurchasesAvailable() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content; otherwise the content's primitive flag.
        return jcrContent == null ? false : jcrContent.isSportsPurchasesAvailable();
    }

    @Override
    public boolean isEnableNormalizePeriods() {
        VideoPlayer videoPlayer;
        JcrContent jcrContent = getJcrContent();
        // False when the content or the video player is missing.
        return (jcrContent == null || (videoPlayer = jcrContent.getVideoPlayer()) == null) ? false : videoPlayer.isEnableNormalizePeriods();
    }

    @Override
    public int getLiveStillsUpdatePeriodMs() {
        JcrContent jcrContent = getJcrContent();
        Integer liveStillsUpdatePeriod = jcrContent == null ? null : jcrContent.getLiveStillsUpdatePeriod();
        // A missing value gives 15000 ms directly, with no multiplication. A configured value is
        // taken as seconds: 10 gives 10000.
        Number period = Integer.valueOf(liveStillsUpdatePeriod == null ? 15000 : liveStillsUpdatePeriod.intValue() * 1000);
        return period.intValue();
    }

    @Override
    public int getOespVersionResolved() {
        Integer oespVersionOverride;
        // Without CQ5 data or content, the result is 2 and no version field is read.
        if (!this.configProvider.hasCq5() || getJcrContent() == null) {
            return 2;
        }
        // The content is fetched again for each field, so the override and the base version come
        // from separate get() calls on the store.
        JcrContent jcrContent = getJcrContent();
        Integer num = null;
        if (jcrContent == null) {
            oespVersionOverride = null;
        } else {
            oespVersionOverride = jcrContent.getOespVersionOverride();
        }
        JcrContent currentContent = getJcrContent();
        if (currentContent != null) {
            num = currentContent.getOespVersion();
        }
        // The override wins only when SpanCounts.SPAN_COUNTS contains it. An override outside that
        // set is ignored, and the code falls through to the base version.
        if (oespVersionOverride != null && SpanCounts.SPAN_COUNTS.contains(oespVersionOverride.intValue())) {
            return oespVersionOverride.intValue();
        }
        // The base version is accepted only when it is 2 or 3. A null or a 4 gives 2, and a 3
        // gives 3.
        if (num == null || (num.intValue() != 2 && num.intValue() != 3)) {
            return 2;
        }
        return num.intValue();
    }

    @Override
    public boolean isVoiceSearchEnabled() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isVoiceSearchEnabled();
    }

    @Override
    public long getLiveScrubberThresholdMs() {
        Number liveScrubberThresholdDuration;
        JcrContent jcrContent = getJcrContent();
        // The default is 600 seconds, which gives 600000 ms. Here both the value and the
        // multiplication are long.
        Number threshold = Long.valueOf((jcrContent == null || (liveScrubberThresholdDuration = jcrContent.getLiveScrubberThresholdDuration()) == null) ? 600L : liveScrubberThresholdDuration.longValue());
        return threshold.longValue() * 1000;
    }

    @Override
    public boolean isVoiceSearchForMigrated() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isVoiceSearchForMigrated();
    }

    @Override
    public String getBaseUrl() {
        try {
            // Fills the cache on first use. A non-null cached value is returned directly, without
            // looking at the store again.
            if (this.baseUrl == null) {
                updateBaseUrl();
            }
            String str = this.baseUrl;
            if (str != null) {
                return str;
            }
            // Reached when updateBaseUrl leaves the value null, for example when there is no OESP
            // base URL and the feature label is null too. The catch below handles it.
            throw new Exception("baseUrl null");
        } catch (Throwable th) {
            // Rethrows the same throwable, whether from the null check or from updateBaseUrl,
            // unchanged and undeclared. Writing throw before the call satisfies Java's rule that
            // every path must return or throw, even though sneakyThrow never returns.
            throw sneakyThrow(th);
        }
    }

    @Override
    public boolean isRecordingFromReplay() {
        JcrContent jcrContent = getJcrContent();
        Boolean bool = null;
        if (jcrContent != null) {
            bool = jcrContent.getRecordingFromReplay();
        }
        // Missing content or an unset flag gives false.
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    @Override
    public void updateBaseUrl() {
        JcrContent jcrContent = getJcrContent();
        String str = null;
        String oESPBaseURL;
        if (jcrContent == null) {
            oESPBaseURL = null;
        } else {
            oESPBaseURL = jcrContent.getOESPBaseURL();
        }
        // A null or empty OESP base URL falls back to the device feature label; for example, ""
        // gives the label. Otherwise the URL is read again through a second getJcrContent call.
        if (oESPBaseURL == null || oESPBaseURL.length() == 0) {
            str = this.configuration.getFeatureLabel();
        } else {
            JcrContent currentContent = getJcrContent();
            if (currentContent != null) {
                str = currentContent.getOESPBaseURL();
            }
        }
        // Overwrites the cache on every call, possibly with null. Calling this method is how a
        // maintainer refreshes the base URL after the store's content changes.
        this.baseUrl = str;
    }

    @Override
    public boolean isEnableSignLanguageHighlight() {
        JcrContent jcrContent = getJcrContent();
        Boolean bool = null;
        if (jcrContent != null) {
            bool = jcrContent.getEnableSignLanguageHighlight();
        }
        // Missing content or an unset flag gives false.
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    @Override
    public String getSignLanguageTextAbbreviation() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            // Null when there is no content; otherwise the content's value, unchanged.
            return null;
        }
        return jcrContent.getSignLanguageTextAbbreviation();
    }

    @Override
    public boolean isEnableFutureReplayIcon() {
        JcrContent jcrContent = getJcrContent();
        return jcrContent == null ? false : jcrContent.isEnableFutureReplayIcon();
    }

    @Override
    public boolean isEnableAudioDescriptionHighlight() {
        JcrContent jcrContent = getJcrContent();
        Boolean bool = null;
        if (jcrContent != null) {
            bool = jcrContent.getEnableAudioDescriptionHighlight();
        }
        if (bool == null) {
            // Missing content or an unset flag gives false, the same rule as the sign language
            // highlight.
            return false;
        }
        return bool.booleanValue();
    }

    @Override
    public String getAudioDescriptionTextAbbreviation() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            // Null when there is no content, like the sign language abbreviation.
            return null;
        }
        return jcrContent.getAudioDescriptionTextAbbreviation();
    }

    @Override
    public List<String> getOriginalLanguages() {
        List<String> originalLanguages;
        JcrContent jcrContent = getJcrContent();
        List<String> list = EmptyList.INSTANCE;
        // Missing content or a null list gives the shared read-only EmptyList.INSTANCE. A
        // configured list is returned without copying.
        if (jcrContent != null && (originalLanguages = jcrContent.getOriginalLanguages()) != null) {
            list = originalLanguages;
        }
        return list;
    }

    @Override
    public long getPurchaseServiceCacheTime() {
        Dependencies dependencies;
        Long forcedCacheTime;
        JcrContent jcrContent = getJcrContent();
        // The default is 900000 ms. A forced cache time is used only when it is zero or more: -1
        // falls back to 900000, 0 gives 0, and 60000 gives 60000. A missing purchase entry also
        // uses the default.
        long cacheTime = 900000L;
        if (!(jcrContent == null || (dependencies = jcrContent.getDependencies()) == null)) {
            Dependencies.PurchaseService purchaseService = dependencies.getPurchaseService();
            Long l = null;
            if (!(purchaseService == null || (forcedCacheTime = purchaseService.getForcedCacheTime()) == null)) {
                l = !(forcedCacheTime.longValue() >= 0) ? null : forcedCacheTime;
            }
            if (l != null) {
                return l.longValue();
            }
        }
        return cacheTime;
    }

    @Override
    public boolean isEnableContentAttribution() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isEnableContentAttribution();
    }

    @Override
    public List<String> getForcedAnonymousUserPermissions() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            // Null, not an empty list, when there is no content.
            return null;
        }
        return jcrContent.getForcedAnonymousUserPermissions();
    }

    @Override
    public boolean isDisplayRentedSection() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isDisplayRentedSection();
    }

    @Override
    public boolean isShowProviderTitle() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isShowProviderTitle();
    }

    @Override
    public boolean isDisplayLoginAcceptMessage() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isDisplayLoginAcceptMessage();
    }

    @Override
    public String getOespStreamingUrlPlaceholder() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            // Null when there is no content; otherwise the placeholder exactly as configured.
            return null;
        }
        return jcrContent.getOespStreamingUrlPlaceholder();
    }

    @Override
    public boolean isAllowChromeCastStreaming() {
        JcrContent jcrContent = getJcrContent();
        // Each of the four streaming flags reads its own content field and is false without
        // content. None of them depends on another.
        return jcrContent == null ? false : jcrContent.isAllowChromeCastStreaming();
    }

    @Override
    public boolean isAllowChromeCastStreamingNdvr() {
        JcrContent jcrContent = getJcrContent();
        return jcrContent == null ? false : jcrContent.isAllowChromeCastStreamingNdvr();
    }

    @Override
    public boolean isAllowChromeCastStreamingReplay() {
        JcrContent jcrContent = getJcrContent();
        return jcrContent == null ? false : jcrContent.isAllowChromeCastStreamingReplay();
    }

    @Override
    public boolean isAllowChromeCastStreamingStartover() {
        JcrContent jcrContent = getJcrContent();
        return jcrContent == null ? false : jcrContent.isAllowChromeCastStreamingStartover();
    }

    @Override
    public boolean isAllowParentalSettingsChange() {
        Boolean isAllowParentalSettingsChange;
        JcrContent jcrContent = getJcrContent();
        // Unlike most flags here, this one defaults to TRUE. Missing content or an unset value
        // lets parental settings be changed, and only an explicit false prevents it.
        Boolean bool = Boolean.TRUE;
        if (!(jcrContent == null || (isAllowParentalSettingsChange = jcrContent.isAllowParentalSettingsChange()) == null)) {
            bool = isAllowParentalSettingsChange;
        }
        return bool.booleanValue();
    }

    @Override
    public boolean isAllowPinChange() {
        JcrContent jcrContent = getJcrContent();
        // Defaults to false when there is no content, the opposite default to
        // isAllowParentalSettingsChange.
        return jcrContent == null ? false : jcrContent.isAllowPinChange();
    }

    @Override
    public boolean isSvodHasPriorityForLegacyCustomerInObo() {
        Boolean svodHasPriorityForLegacyCustomerInObo;
        JcrContent jcrContent = getJcrContent();
        // Defaults to FALSE unless the content gives a non-null value.
        Boolean bool = Boolean.FALSE;
        if (!(jcrContent == null || (svodHasPriorityForLegacyCustomerInObo = jcrContent.getSvodHasPriorityForLegacyCustomerInObo()) == null)) {
            bool = svodHasPriorityForLegacyCustomerInObo;
        }
        return bool.booleanValue();
    }

    @Override
    public int getEpgHoursBackward() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            // The 1-hour default applies only when there is no content. Present content's
            // primitive value is returned as is, even 0.
            return 1;
        }
        return jcrContent.getEpgHoursBackward();
    }

    @Override
    public int getEpgHoursForward() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            // The 168-hour default applies only when there is no content. Otherwise the content's
            // value is used unchanged.
            return 168;
        }
        return jcrContent.getEpgHoursForward();
    }

    @Override
    public int getEpgHoursForwardNoReplay() {
        Integer epgHoursForwardNoReplay;
        JcrContent jcrContent = getJcrContent();
        // Unlike getEpgHoursForward, a null field also falls back to 168, because the content
        // gives a boxed Integer here.
        Integer hours = Integer.valueOf((jcrContent == null || (epgHoursForwardNoReplay = jcrContent.getEpgHoursForwardNoReplay()) == null) ? 168 : epgHoursForwardNoReplay.intValue());
        return hours.intValue();
    }

    @Override
    public int getEpgHoursBackwardNoReplay() {
        Integer epgHoursBackwardNoReplay;
        JcrContent jcrContent = getJcrContent();
        // Missing content or a null field gives 1, matching getEpgHoursBackward's default.
        Integer hours = Integer.valueOf((jcrContent == null || (epgHoursBackwardNoReplay = jcrContent.getEpgHoursBackwardNoReplay()) == null) ? 1 : epgHoursBackwardNoReplay.intValue());
        return hours.intValue();
    }

    @Override
    public boolean isRecordingRetentionDefaultChoice() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.getRecordingRetentionDefaultChoice();
    }

    @Override
    public boolean isNorvaRenForWatershedSwitcher() {
        Boolean norvaRenForWatershedSwitcher;
        JcrContent jcrContent = getJcrContent();
        Boolean bool = Boolean.FALSE;
        // Defaults to FALSE unless the content sets the value.
        if (!(jcrContent == null || (norvaRenForWatershedSwitcher = jcrContent.getNorvaRenForWatershedSwitcher()) == null)) {
            bool = norvaRenForWatershedSwitcher;
        }
        return bool.booleanValue();
    }

    @Override
    public ConnectionType getConnectionType() {
        LocationValidationSettings locationValidationSettings;
        ConnectionType connectionType;
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            locationValidationSettings = null;
        } else {
            locationValidationSettings = jcrContent.getLocationValidationSettings();
        }
        if (locationValidationSettings == null) {
            // Missing content or missing location validation settings give MOBILE.
            return ConnectionType.MOBILE;
        }
        // Anything other than "all" falls back to mobile.
        connectionType = ConnectionType.ALL;
        // areEqual handles null, so a settings object with a null connection type also gives
        // MOBILE.
        if (!Intrinsics.areEqual(locationValidationSettings.connectionType, connectionType.getType())) {
            connectionType = ConnectionType.MOBILE;
        }
        return connectionType;
    }

    @Override
    public int getDaysUntilReminder() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            // Zero when there is no content.
            return 0;
        }
        return jcrContent.getDaysUntilReminder();
    }

    @Override
    public int getDistinctLaunchesUntilPrompt() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            // Zero when there is no content, like getDaysUntilReminder.
            return 0;
        }
        return jcrContent.getDistinctLaunchesUntilPrompt();
    }

    @Override
    public String getDisplayProviderIdSeparator() {
        String displayProviderIdSeparator;
        JcrContent jcrContent = getJcrContent();
        // The default separator ":" is used only when the content or its value is null. A
        // configured "" is kept.
        String str = ":";
        if (!(jcrContent == null || (displayProviderIdSeparator = jcrContent.getDisplayProviderIdSeparator()) == null)) {
            str = displayProviderIdSeparator;
        }
        return str;
    }

    @Override
    public boolean isFilterLinearEpisodesByStation() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isFilterLinearEpisodesByStation();
    }

    @Override
    public long getExtraHeartbeatDelayMs() {
        Long extraHeartbeatDelay;
        JcrContent jcrContent = getJcrContent();
        // The default 5000 is already in milliseconds. A configured value is taken as seconds and
        // multiplied in long arithmetic: 3 gives 3000, and a configured 0 gives 0.
        long delay = 5000L;
        if (!(jcrContent == null || (extraHeartbeatDelay = jcrContent.getExtraHeartbeatDelay()) == null)) {
            delay = extraHeartbeatDelay.longValue() * 1000;
        }
        return delay;
    }

    @Override
    public boolean getDisableLiveReviewBuffer() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.getDisableLiveReviewBuffer();
    }

    @Override
    public InAppFlowParams getInAppFlowParams() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            // Null when there is no content.
            return null;
        }
        return jcrContent.getInAppFlowParams();
    }

    @Override
    public String getParentalAccessType() {
        String parentalAccessType;
        JcrContent jcrContent = getJcrContent();
        // The default "password" is used only when the content or its value is null.
        String str = "password";
        if (!(jcrContent == null || (parentalAccessType = jcrContent.getParentalAccessType()) == null)) {
            str = parentalAccessType;
        }
        return str;
    }

    @Override
    public RecordingStatesCache getRecordingStatesCache() {
        RecordingStatesCache recordingStatesCache;
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            recordingStatesCache = null;
        } else {
            recordingStatesCache = jcrContent.getRecordingStatesCache();
        }
        // When the content or its cache settings are missing, a new default RecordingStatesCache
        // is built on each call. Callers never share that object and never get null.
        return recordingStatesCache == null ? new RecordingStatesCache(0, 0, 3, null) : recordingStatesCache;
    }

    @Override
    public boolean isBackOffice() {
        JcrContent jcrContent = getJcrContent();
        // Putting the literal first keeps the match exact and handles null. "obo" gives true,
        // while "OBO", null or missing content give false.
        return Intrinsics.areEqual("obo", jcrContent == null ? null : jcrContent.getBackOffice());
    }

    @Override
    public String getUsernameRecoveryOrDefaultUrl() {
        String usernameRecoveryURL;
        CredentialsManagementURLs credentialsManagementURLs;
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            credentialsManagementURLs = null;
        } else {
            credentialsManagementURLs = jcrContent.getCredentialsManagementURLs();
        }
        if (credentialsManagementURLs == null) {
            usernameRecoveryURL = null;
        } else {
            usernameRecoveryURL = credentialsManagementURLs.getUsernameRecoveryURL();
        }
        // An absent or empty username recovery URL falls back to the general credentials
        // management URL. For example, "" with a general URL set returns the general one. The
        // result can still be null when neither is set.
        if (usernameRecoveryURL == null || usernameRecoveryURL.length() == 0) {
            JcrContent currentContent = getJcrContent();
            usernameRecoveryURL = currentContent != null ? currentContent.getCredentialsManagementURL() : null;
        }
        return usernameRecoveryURL;
    }

    @Override
    public String getPasswordRecoveryOrDefaultUrl() {
        String passwordRecoveryURL;
        CredentialsManagementURLs credentialsManagementURLs;
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            credentialsManagementURLs = null;
        } else {
            credentialsManagementURLs = jcrContent.getCredentialsManagementURLs();
        }
        if (credentialsManagementURLs == null) {
            passwordRecoveryURL = null;
        } else {
            passwordRecoveryURL = credentialsManagementURLs.getPasswordRecoveryURL();
        }
        // Same rule as the username URL: a null or empty password recovery URL is replaced by the
        // general credentials management URL, which may itself be null.
        if (passwordRecoveryURL == null || passwordRecoveryURL.length() == 0) {
            JcrContent currentContent = getJcrContent();
            passwordRecoveryURL = currentContent != null ? currentContent.getCredentialsManagementURL() : null;
        }
        return passwordRecoveryURL;
    }

    @Override
    public String getRegistrationUrl() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            return null;
        }
        // Null when there is no content.
        return jcrContent.getRegistrationURL();
    }

    @Override
    public boolean isEnableInAppRegistration() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isEnableInAppRegistration();
    }

    @Override
    public Map<String, String> getOverrideParentalRatingDisplay() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            return null;
        }
        // Null when there is no content; otherwise the content's map, returned without copying.
        return jcrContent.getOverrideParentalRatingDisplay();
    }

    @Override
    public boolean getAccessibilityIndicationEnabled() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.getAccessibilityIndicationEnabled();
    }

    @Override
    public Integer getEpisodeNumberThreshold() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            return null;
        }
        // Returns a boxed Integer, so missing content gives null rather than a number.
        return jcrContent.getEpisodeNumberThreshold();
    }

    @Override
    public int getLaunchesUntilReminder() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            return 0;
        }
        // Zero when there is no content.
        return jcrContent.getLaunchesUntilReminder();
    }

    @Override
    public String getTv20Entitlement() {
        String tv20entitlement;
        JcrContent jcrContent = getJcrContent();
        // An empty string stands in for missing content or an unset value.
        String str = "";
        if (!(jcrContent == null || (tv20entitlement = jcrContent.getTv20entitlement()) == null)) {
            str = tv20entitlement;
        }
        return str;
    }

    @Override
    public List<String> getVisibleOnGridExtraVodProviderTypes() {
        JcrContent jcrContent = getJcrContent();
        List<String> list = null;
        if (jcrContent != null) {
            list = jcrContent.getVisibleOnGridExtraVodProviderTypes();
        }
        // Missing content or a null list gives the shared read-only EmptyList.INSTANCE.
        return list == null ? EmptyList.INSTANCE : list;
    }

    @Override
    public String getMessageBrokerUrl() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            return null;
        }
        // Null when there is no content.
        return jcrContent.getMessageBrokerUrl();
    }

    @Override
    public List<String> getPermissions() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            return null;
        }
        // Null when there is no content, which callers can tell apart from an empty list of
        // permissions.
        return jcrContent.getPermissions();
    }

    @Override
    public String getShareUrl() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            return null;
        }
        // Null when there is no content.
        return jcrContent.getShareURL();
    }

    @Override
    public int getRecordingRetentionDays() {
        JcrContent jcrContent = getJcrContent();
        if (jcrContent == null) {
            return 0;
        }
        // Zero when there is no content.
        return jcrContent.getRecordingRetentionDays();
    }

    /**
     * A country whose content gives no replay availability duration is a limited region; missing
     * content counts as limited.
     */
    @Override
    public boolean isLimitedRegion() {
        JcrContent jcrContent = getJcrContent();
        // Only the presence of the duration is checked. Any non-null value, zero included, counts
        // as not limited.
        return jcrContent == null || jcrContent.getReplayAvailabilityDuration() == null;
    }

    @Override
    public boolean isOfflineViewingEnabled() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isOfflineViewingEnabled();
    }

    @Override
    public String getReplacementAppId() {
        String replacementAppId;
        JcrContent jcrContent = getJcrContent();
        // Missing content or an unset value gives "".
        String str = "";
        if (!(jcrContent == null || (replacementAppId = jcrContent.getReplacementAppId()) == null)) {
            str = replacementAppId;
        }
        return str;
    }

    @Override
    public String getMigrationMessageImage() {
        String migrationMessageImage;
        JcrContent jcrContent = getJcrContent();
        // Missing content or an unset value gives "".
        String str = "";
        if (!(jcrContent == null || (migrationMessageImage = jcrContent.getMigrationMessageImage()) == null)) {
            str = migrationMessageImage;
        }
        return str;
    }

    @Override
    public boolean isBrandingEnabled() {
        JcrContent jcrContent = getJcrContent();
        // Defaults to true when there is no content, unlike most flags here.
        return jcrContent == null ? true : jcrContent.isBrandingEnabled();
    }

    @Override
    public boolean hasWelcomeContent() {
        JcrContent jcrContent = getJcrContent();
        CharSequence welcomeVideoUrl = jcrContent == null ? null : jcrContent.getWelcomeVideoUrl();
        // A non-empty welcome video URL is enough on its own. When it is null or "", the result
        // depends on getMainFeatures being non-null and non-empty: an empty URL with one main
        // feature gives true.
        boolean hasWelcomeVideo = welcomeVideoUrl != null && welcomeVideoUrl.length() > 0;
        if (!hasWelcomeVideo) {
            Collection<? extends WelcomeFeatureEntity> mainFeatures = getMainFeatures();
            return mainFeatures != null && !mainFeatures.isEmpty();
        }
        return true;
    }

    @Override
    public String getPolicy2Text() {
        String policy2Text;
        JcrContent jcrContent = getJcrContent();
        // Missing content or an unset value gives "".
        String str = "";
        if (!(jcrContent == null || (policy2Text = jcrContent.getPolicy2Text()) == null)) {
            str = policy2Text;
        }
        return str;
    }

    @Override
    public String getPolicy3Text() {
        String policy3Text;
        JcrContent jcrContent = getJcrContent();
        // Missing content or an unset value gives "", the same as getPolicy2Text.
        String str = "";
        if (!(jcrContent == null || (policy3Text = jcrContent.getPolicy3Text()) == null)) {
            str = policy3Text;
        }
        return str;
    }

    public final JcrContent getJcrContent() {
        // Every getter here reads through this method, so answers follow the store's current
        // content. Methods that call it twice make two separate reads of the store.
        return this.configProvider.get().getJcrContent();
    }

    // Null when the config names no profile.
    @Override
    public String getProfileName() {
        JcrContent jcrContent = getJcrContent();
        return jcrContent == null ? null : jcrContent.getProfileName();
    }

    @Override
    public boolean isNdvrFullProgramAvailabilityEnabled() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isNdvrFullProgramAvailabilityEnabled();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is to a type parameter, so it is not checked at run time and the original
        // throwable is thrown as it is. The declared RuntimeException return type exists only so
        // callers can write throw before the call.
        throw (T) throwable;
    }
    @Override
    public JcrContent.ContentConfig getContentConfig() {
        JcrContent jcrContent = getJcrContent();
        // When there is no content, a new default ContentConfig is built on each call instead of
        // returning null.
        return jcrContent == null ? new JcrContent.ContentConfig() : jcrContent.getContentConfig();
    }

    @Override
    public boolean isSearchable() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isSearchable();
    }

    @Override
    public boolean isOnlineReady() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isOnlineReady();
    }

    @Override
    public boolean isLiveConfigured() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isLiveConfigured();
    }

    @Override
    public int getDownloadMaxStreams() {
        JcrContent jcrContent = getJcrContent();
        // Zero when there is no content. The other three limits below follow the same rule.
        return jcrContent == null ? 0 : jcrContent.getDownloadMaxStreams();
    }

    @Override
    public int getStreamMaxStreams() {
        JcrContent jcrContent = getJcrContent();
        return jcrContent == null ? 0 : jcrContent.getStreamMaxStreams();
    }

    @Override
    public int getLiveLimit() {
        JcrContent jcrContent = getJcrContent();
        return jcrContent == null ? 0 : jcrContent.getLiveLimit();
    }

    @Override
    public int getVodLimit() {
        JcrContent jcrContent = getJcrContent();
        return jcrContent == null ? 0 : jcrContent.getVodLimit();
    }

    @Override
    public boolean isUkBlocked() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isUkBlocked();
    }

    @Override
    public boolean isDeviceEligible() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isDeviceEligible();
    }

    @Override
    public boolean isCountryEnabled() {
        JcrContent jcrContent = getJcrContent();
        // False when there is no content.
        return jcrContent == null ? false : jcrContent.isCountryEnabled();
    }

    @Override
    public JcrContent.CountrySettings getCountrySettings() {
        JcrContent jcrContent = getJcrContent();
        // When there is no content, a new default CountrySettings is built on each call, like
        // getContentConfig.
        return jcrContent == null ? new JcrContent.CountrySettings() : jcrContent.getCountrySettings();
    }
}
