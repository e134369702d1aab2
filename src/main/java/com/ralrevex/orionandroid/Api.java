package com.ralrevex.orionandroid;

import android.net.Uri;

import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.InAppFlowParams;

import java.util.Calendar;

/**
 * Legacy OESP URL builder. Every URL starts with
 * <baseUrl>/oesp/v2/<country>/<language>/android/ taken from HorizonConfig; the back-office
 * (CQ5) URLs start with the build config URL instead.
 */
public class Api {

    private static final String OESP_VERSION = "v2";
    private static final String DEFAULT_LANGUAGE = "eng";

    protected Api() {
    }

    /**
     * The OESP root with a trailing "/", so callers can append a relative path.
     */
    public static String base() {
        HorizonConfig config = HorizonConfig.getInstance();
        String language = config.getOESPLanguage();
        return trimSlash(config.getBaseUrl()) + "/oesp/" + OESP_VERSION + "/" + config.getCountryCode() + "/"
                + (StringUtil.isEmpty(language) ? DEFAULT_LANGUAGE : language) + "/android/";
    }

    private static String trimSlash(String url) {
        if (url == null) {
            return "";
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private static String path(String... segments) {
        StringBuilder builder = new StringBuilder(base());
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                builder.append('/');
            }
            builder.append(Uri.encode(segments[i]));
        }
        return builder.toString();
    }

    /**
     * Appends key=value to the URL (with "?" or "&"); empty values are left out.
     */
    private static String param(String url, String key, Object value) {
        if (value == null || StringUtil.isEmpty(value.toString())) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value.toString(), "~|,");
    }

    private static String range(String url, int from, int to) {
        return param(url, "range", from + "-" + to);
    }

    private static String timeRange(Long from, Long to) {
        if (from == null && to == null) {
            return null;
        }
        return (from == null ? "" : from.toString()) + "~" + (to == null ? "" : to.toString());
    }

    // Session and profile

    public static String getSessionURI() {
        return User.getSessionURI();
    }

    public static String getProfileCredentialVerifyUri() {
        return User.getProfileCredentialVerifyUri();
    }

    public static String getProfileParentalVerifyPinUri() {
        return path("profile", "parental", "verifypin");
    }

    public static String getProfileAdultVerifyPinUri() {
        return path("profile", "adult", "verifypin");
    }

    public static String setProfileParentalCredentialsUri() {
        return path("profile", "parental", "credential", "set");
    }

    public static String getProfileParentalSet() {
        return path("profile", "parental", "set");
    }

    public static String getProfileStationsUri() {
        return path("profile", "stations");
    }

    public static String getProfileOptedInActivate() {
        return path("profile", "activate", "replay");
    }

    // Channels and listings

    public static String getChannelURI() {
        return path("channels");
    }

    public static String getFullListingURI(String listingId) {
        return Listings.getFullListingURI(listingId);
    }

    /**
     * @param query extra query appended as given (without "?"), may be null
     */
    public static String getFullListingURI(String listingId, String query) {
        String url = Listings.getFullListingURI(listingId);
        return StringUtil.isEmpty(query) ? url : url + "?" + query;
    }

    /**
     * Listings of the station that overlap the range: ending after its start and starting before
     * its end.
     */
    public static String getListingTvGuideURI(String stationId, com.ralrevex.orionandroid.model.common.Range<Long> range) {
        String url = param(path("listings"), "byStationId", stationId);
        url = param(url, "byStartTime", timeRange(null, range.upperEndpoint()));
        url = param(url, "byEndTime", timeRange(range.lowerEndpoint(), null));
        return param(url, "sort", "startTime|ASC");
    }

    /**
     * The day holding the time, from its midnight to the next midnight.
     */
    public static com.ralrevex.orionandroid.model.common.Range<Long> generateDayRange(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return com.ralrevex.orionandroid.model.common.Range.closed(start, calendar.getTimeInMillis());
    }

    public static String getReplayRecommendationsByMediaGroupId(String mediaGroupId) {
        return param(path("listings"), "byMediaGroupId", mediaGroupId);
    }

    public static String getReplayRecommendationsByStationId(String stationId) {
        return param(path("listings"), "byStationId", stationId);
    }

    // Media groups, items and feeds

    public static String getMediaGroupById(String mediaGroupId) {
        return JalneRo.getMediaGroupById(mediaGroupId);
    }

    public static String getMediaItemsById(String mediaItemId) {
        return path("mediaitems", mediaItemId);
    }

    public static String getProviderById(String providerId) {
        return path("providers", providerId);
    }

    public static String getProvidersUrl(String feedId, String genreId) {
        return param(param(path("providers"), "byFeedId", feedId), "byGenreId", genreId);
    }

    public static String getGenresUrl(String feedId, String providerId, String stationId) {
        String url = param(path("genres"), "byFeedId", feedId);
        return param(param(url, "byProviderId", providerId), "byStationId", stationId);
    }

    public static String getOnDemandResultPageUrl(String feedId, String providerId, String genreId, int page, int itemsPerPage) {
        return pageUrl(feedId, providerId, genreId, null, page, itemsPerPage);
    }

    public static String getReplayResultPageUrl(String feedId, String providerId, String genreId, Long fromDate, Long toDate, int page, int itemsPerPage) {
        return pageUrl(feedId, providerId, genreId, timeRange(fromDate, toDate), page, itemsPerPage);
    }

    /**
     * Missed items always come from the first missed feed of the CQ5 config.
     */
    public static String getMissedResultPageUrl(String providerId, Long from, Long to, String genreId, int page, int itemsPerPage) {
        return pageUrl(HorizonConfig.getInstance().getCq5().getMissedAll().get(0).getFeedid(), providerId, genreId,
                timeRange(from, to), page, itemsPerPage);
    }

    /**
     * Page numbers start at 1; page 2 with 12 items per page asks for items 13 to 24.
     */
    private static String pageUrl(String feedId, String providerId, String genreId, String broadcastTime, int page, int itemsPerPage) {
        String url = param(path("jalnero", "feeds", feedId), "byProviderId", providerId);
        url = param(param(url, "byGenreId", genreId), "byLatestBroadcastStartTime", broadcastTime);
        int from = (page - 1) * itemsPerPage + 1;
        return range(url, from, from + itemsPerPage - 1);
    }

    public static String getMissedLandingUrl(String feedId, Long startDate, int from, int to) {
        return range(param(path("jalnero", "feeds", feedId), "byLatestBroadcastStartTime", timeRange(startDate, null)), from, to);
    }

    public static String getRecommendationsMissedUrl(String feedId, long startDate, int from, int to) {
        String url = param(path("recommendations"), "byFeedId", feedId);
        return range(param(url, "byLatestBroadcastStartTime", timeRange(startDate, null)), from, to);
    }

    public static String getRecommendationsOnDemandUrl(String categoryIds, String providerId, int from, int to) {
        String url = param(path("recommendations"), "byCategoryIds", categoryIds);
        return range(param(url, "byProviderId", providerId), from, to);
    }

    public static String getSearchUri(String query, String range, SEARCH_TYPE searchType) {
        String url = param(path("search-contents"), "q", query);
        if (searchType != null && searchType != SEARCH_TYPE.all) {
            url = param(url, "byType", searchType.name());
        }
        return param(url, "range", range);
    }

    // Entitlements and purchases

    public static String getListingsEntitlements(String listingId) {
        return listingId == null ? path("entitlements", "listings") : path("entitlements", "listings", listingId);
    }

    public static String getMediaItemEntitlements(String mediaItemId) {
        return mediaItemId == null ? path("entitlements", "mediaitems") : path("entitlements", "mediaitems", mediaItemId);
    }

    public static String getMediaGroupEntitlements(String mediaGroupId) {
        return path("entitlements", "mediagroups", mediaGroupId);
    }

    // The path of a recording's entitlements is a guess after the listing and media item ones.
    public static String getNetworkRecordingEntitlements(String recordingId) {
        return path("entitlements", "networkdvrrecordings", recordingId);
    }

    public static String getVodActivePurchaseUrl() {
        return param(path("purchases"), "byActive", "true");
    }

    // Bookmarks and watch lists

    public static String getBookmarks() {
        return Bookmarks.getBookmarks();
    }

    public static String getBookmarks(String mediaItemId) {
        return path("bookmarks", mediaItemId);
    }

    public static String getBookmarks(Integer from, Integer to, String mediaGroupId) {
        return range(param(path("bookmarks"), "byMediaGroupId", mediaGroupId), from, to);
    }

    public static String getWatchList() {
        return MyVideos.getWatchList();
    }

    public static String getWatchListLater(String mediaGroupId) {
        return MyVideos.getWatchListLater(mediaGroupId);
    }

    // Devices and set-top boxes

    public static String getMyDevicesRegisterUrl() {
        return path("devices");
    }

    public static String getMyDevicesActionUrl(String deviceId) {
        return path("devices", deviceId);
    }

    public static String getMyDevicesStatusUrl() {
        return path("devices", "status");
    }

    public static String getStbSettingsUpdateURI(String smartCardId) {
        return path("settopboxes", smartCardId);
    }

    public static String getDvrProfileURI() {
        return path("settopboxes", "profile");
    }

    public static String getRecordingURI() {
        return path("settopboxes", "recordings");
    }

    public static String getPushTvLinearURI() {
        return Mediaboxes.getPushTvLinearURI();
    }

    public static String getPushTvVodURI() {
        return path("settopboxes", "play");
    }

    // Back office

    public static String getFAQUrl() {
        return Settings.backOffice() + "faq.js";
    }

    public static final class User {

        private User() {
        }

        public static String getSessionURI() {
            return path("session");
        }

        public static String getSessionURIWithToken() {
            return param(getSessionURI(), "token", "true");
        }

        public static String getDeleteTokenUrl(String refreshToken) {
            return path("tokens", "refresh", refreshToken);
        }

        public static String getProfileCredentialUrl() {
            return path("profile", "credential");
        }

        public static String getProfileCredentialVerifyUri() {
            return path("profile", "credential", "verify");
        }

        public static String getRecommendationsOptInUrl() {
            return path("profile", "activate", "recommendations");
        }

        public static String getTermsOptInUrl() {
            return path("profile", "terms", "set");
        }

        public static String getProfileAdultVerifyPinUri() {
            return Api.getProfileAdultVerifyPinUri();
        }

        /**
         * The parental PIN check before the PIN or the parental settings are changed.
         */
        public static String getProfileParentalVerifyPinEditUri() {
            return Api.getProfileParentalVerifyPinUri();
        }
    }

    public static final class Listings {

        private Listings() {
        }

        public static String getFullListingURI(String listingId) {
            return path("listings", listingId);
        }

        /**
         * The listings posted by id in one request (the ids go in the body), in the range 1 to
         * count, as the later listings-with-context URL asks them.
         */
        public static String getFullListingUrl(int count) {
            return range(path("listings"), 1, count);
        }

        /**
         * The listing on air now on the station, by server time.
         */
        public static String getLiveListingByStation(String stationId) {
            long now = ServerTimeUtils.getServerTime();
            String url = param(path("listings"), "byStationId", stationId);
            url = param(param(url, "byStartTime", timeRange(null, now)), "byEndTime", timeRange(now, null));
            return range(url, 1, 1);
        }
    }

    public static final class JalneRo {

        /**
         * Stored and sent by ordinal; keep the order.
         */
        public enum Sorting {
            NONE(null),
            MOST_POPULAR_DAY("popularity"),
            NEWEST_MISSED("latestBroadcastStartTime"),
            LAST_AIRED_ONDEMAND("latestBroadcastStartTime"),
            MOST_POPULAR_7("popularity"),
            A_Z("title");

            private final String sorting;

            Sorting(String sorting) {
                this.sorting = sorting;
            }

            public String getSorting() {
                return sorting;
            }

            /**
             * The ordinal of the sorting a feed names, by enum name or by its sort field; MOST_POPULAR_7 (the callers'
             * default) when it names none (a guess: the feeds' values are not shown).
             */
            public static int getSortingOrdinal(String sorting) {
                for (Sorting value : values()) {
                    if (value.name().equalsIgnoreCase(sorting) || (value.sorting != null && value.sorting.equals(sorting))) {
                        return value.ordinal();
                    }
                }
                return MOST_POPULAR_7.ordinal();
            }
        }

        private JalneRo() {
        }

        public static String getMediaGroupById(String mediaGroupId) {
            return path("jalnero", mediaGroupId);
        }

        /**
         * Items from+1 to from+limit of the replay feed.
         */
        public static String getReplayLandingUrl(String feedId, int limit, int from) {
            return range(path("jalnero", "feeds", feedId), from + 1, from + limit);
        }

        /**
         * count items from the one-based from of a feed (or of all media groups without one), as the G3 feed URL
         * builder filters them: categories, sort (A_Z ascending, the others descending), provider or, with
         * withDescendants, parent provider. The last flag changes nothing the callers show.
         */
        public static String getOnDemandResultPageUrl(String feedId, String providerId, String categoryIds, int from, int count,
                                                      Sorting sorting, boolean withDescendants, boolean isTiles) {
            String url = StringUtil.isEmpty(feedId) ? path("jalnero") : path("jalnero", "feeds", feedId);
            url = param(url, "byCategoryIds", categoryIds);
            if (sorting != null && sorting != Sorting.NONE) {
                url = param(url, "sort", sorting.getSorting() + (sorting == Sorting.A_Z ? "|ASC" : "|DESC"));
            }
            url = param(url, withDescendants ? "byParentProviderId" : "byProviderId", providerId);
            return range(url, from, from + count - 1);
        }

        public static String getOnDemandResultPageUrl(String feedId, String providerId, String categoryIds, int from, int count,
                                                      Sorting sorting) {
            return getOnDemandResultPageUrl(feedId, providerId, categoryIds, from, count, sorting, false, false);
        }

        /**
         * count replay items from the one-based from of a feed, broadcast between the two times, with the feed's own
         * query parameters.
         */
        public static String getOnDemandReplayResultPageUrl(String feedId, int from, int count, long startTime, long endTime,
                                                            com.ralrevex.orionandroid.xcore.gson.cq.Params params) {
            String url = path("jalnero", "feeds", feedId);
            if (params != null && params.getKeyValueMap() != null) {
                for (java.util.Map.Entry<String, String> entry : params.getEntries()) {
                    url = param(url, entry.getKey(), entry.getValue());
                }
            }
            url = param(url, "byLatestBroadcastStartTime", timeRange(startTime, endTime));
            return range(url, from, from + count - 1);
        }
    }

    /**
     * Stored and sent by ordinal; keep the order.
     */
    public enum SORTING {
        NEWEST_MISSED("latestBroadcastStartTime"),
        LAST_AIRED_ONDEMAND("latestBroadcastStartTime"),
        MOST_POPULAR("popularity"),
        A_Z("title");

        private final String sorting;

        SORTING(String sorting) {
            this.sorting = sorting;
        }

        public String getSorting() {
            return sorting;
        }
    }

    /**
     * The ordinal is the search tab index; keep the order.
     */
    public enum SEARCH_TYPE {
        all, linear, replay, catchup, ondemand
    }

    /**
     * The search service's recent searches and the search kinds the G1 search screens show.
     */
    public static final class SearchV2 {

        private SearchV2() {
        }

        public enum SEARCH_TYPE {
            all, tvPrograms, solroLin, persons, providers, webSearch
        }

        public enum SEARCH_STRATEGY_TYPE {
            all, catalog, popular
        }

        public static String getRecentSearchUri() {
            return param(param(path("search", "recent"), "personalised", "true"), "numItems", 5);
        }

        public static String getSearchRecent() {
            return path("search", "recent");
        }

        public static String getRecentSearchDelete(String id) {
            return path("search", "recent", "entries", id);
        }

        public static String getRecentSearchDeleteAll() {
            return path("search", "recent");
        }
    }

    public static final class Recommendations {

        private Recommendations() {
        }

        public static String getVodRecommendations(String type, String vodSubtypes, int limit, boolean personalised) {
            String url = param(param(path("recommendations"), "byTypes", type), "byVodSubtypes", vodSubtypes);
            return param(range(url, 1, limit), "personalised", String.valueOf(personalised));
        }

        public static String getLinearRecommendations(String listingId, int limit) {
            return range(param(path("recommendations"), "byListingId", listingId), 1, limit);
        }

        /**
         * The first limit recommendations for the home screen.
         */
        public static String getHomeRecommendationUrl(int limit) {
            return range(path("recommendations"), 1, limit);
        }

        /**
         * The first limit recommendations of a section, filtered by the section's own query parameters (the
         * section id itself is not sent: a guess, the G3 range URL has none).
         */
        public static String getRecommendationsUrl(int sectionId, int limit, java.util.Map<String, String> params) {
            String url = getHomeRecommendationUrl(limit);
            if (params != null) {
                for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
                    url = param(url, entry.getKey(), entry.getValue());
                }
            }
            return url;
        }
    }

    public static final class Bookmarks {

        private Bookmarks() {
        }

        public static String getBookmarks() {
            return path("bookmarks");
        }

        /**
         * The bookmarks of a media group's items, in the range from-to.
         */
        public static String getBookmarks(int from, int to, String mediaGroupId) {
            return range(param(path("bookmarks"), "byMediaGroupId", mediaGroupId), from, to);
        }

        /**
         * The bookmarks of a show's episodes, by the show's (parent) id.
         */
        public static String getShowBookmarks(String parentId) {
            return param(path("bookmarks"), "byParentId", parentId);
        }

        /**
         * The first count bookmarks, for the continue watching list.
         */
        public static String getFullBookmarksContinueWatching(int count) {
            return range(path("bookmarks"), 1, count);
        }

        public static String getListingBookmarks(String listingId) {
            return param(path("bookmarks"), "byListingId", listingId);
        }
    }

    public static final class MyVideos {

        private MyVideos() {
        }

        public static String getWatchList() {
            return path("watchlists");
        }

        /**
         * null gives the later list itself, "" its entries and an id that entry.
         */
        public static String getWatchListLater(String mediaGroupId) {
            if (mediaGroupId == null) {
                return path("watchlists", "later");
            }
            return mediaGroupId.isEmpty() ? path("watchlists", "later", "entries")
                    : path("watchlists", "later", "entries", mediaGroupId);
        }

        public static String getWatchListLaterById(String mediaGroupId) {
            return getWatchListLater(mediaGroupId);
        }

        /**
         * The first count entries of the later list.
         */
        public static String getWatchListLaterRange(int count) {
            return range(getWatchListLater(""), 1, count);
        }
    }

    public static final class Mediaboxes {

        private Mediaboxes() {
        }

        public static String getPushTvLinearURI() {
            return path("settopboxes", "tune");
        }

        public static String getDvrProfileURI() {
            return Api.getDvrProfileURI();
        }

        public static String getNetworkRecordingById(String recordingId) {
            return path("networkdvrrecordings", recordingId);
        }

        public static String getPushTvVodReplayURI() {
            return Api.getPushTvVodURI();
        }

        public static String getNetworkRecordingsByRange(int offset, int limit) {
            return range(getCloudRecordingBaseUrl(), offset + 1, offset + limit);
        }

        public static String getCloudRecordingBaseUrl() {
            return path("networkdvrrecordings");
        }

        /**
         * A page of 100 recordings from the offset, as CloudRecordingExecutable pages them.
         */
        public static String getCloudRecordingURI(int offset) {
            return range(getCloudRecordingBaseUrl(), offset + 1, offset + 100);
        }

        public static String getCloudRecordingSingleUrl(String recordingId) {
            return getNetworkRecordingById(recordingId);
        }

        public static String getCloudEpisodesRecordingUrl(String mediaGroupId) {
            return param(getCloudRecordingBaseUrl(), "byMediaGroupId", mediaGroupId);
        }

        // The query names of the edit and clear URLs are a guess: the callers give only the flags.
        public static String getCloudRecordingEditSingleUrl(String recordingId, boolean recorded) {
            return param(getNetworkRecordingById(recordingId), "recorded", recorded);
        }

        public static String getClearCloudRecordingUrl(String recordingId, boolean recorded) {
            return getCloudRecordingEditSingleUrl(recordingId, recorded);
        }

        public static String getClearCloudMediaGroupRecordingUrl(String mediaGroupId) {
            return getCloudEpisodesRecordingUrl(mediaGroupId);
        }

        /**
         * A null flag is left out of the URL.
         */
        public static String getCloudRecordingEditShowAndSeasonUrl(String showSeasonId, Boolean cancelPlanned, Boolean deleteRecorded) {
            return param(param(path("networkdvrrecordings", "shows", showSeasonId), "cancelPlanned", cancelPlanned),
                    "deleteRecorded", deleteRecorded);
        }
    }

    public static final class NdvrRecordings {

        private NdvrRecordings() {
        }

        /**
         * The customer's network recording quota (used and total).
         */
        public static String getQuotaUrl() {
            return path("networkdvrrecordings", "quota");
        }

        public static String getCreateRecordingUrl() {
            return path("networkdvrrecordings");
        }

        // The "removal" query name is a guess: the callers give only the flag.
        public static String getEditSingleRecordingUrl(String recordingId, boolean removal) {
            return param(path("networkdvrrecordings", recordingId), "removal", removal);
        }

        public static String getEditShowRecordingUrl(String mediaGroupId, String stationId, boolean removal) {
            return param(param(path("networkdvrrecordings", "shows", mediaGroupId), "byStationId", stationId), "removal", removal);
        }
    }

    public static final class Providers {

        private Providers() {
        }

        /**
         * providers?byProviderType=A|B as the G3 ProviderUrlBuilderImpl builds it; no types, no filter.
         */
        public static String getProvidersByType(com.ralrevex.orionandroid.model.provider.ProviderType... types) {
            StringBuilder joined = new StringBuilder();
            for (com.ralrevex.orionandroid.model.provider.ProviderType type : types) {
                joined.append(joined.length() == 0 ? "" : "|").append(type.name());
            }
            return param(path("providers"), "byProviderType", joined.toString());
        }
    }

    public static final class Genres {

        private Genres() {
        }

        public static String getGenresUrl() {
            return path("genres");
        }

        /**
         * params: a query string ("byX=..&byY=..") appended as it is.
         */
        public static String getGenresByParamsUrl(String params) {
            return StringUtil.isEmpty(params) ? getGenresUrl() : getGenresUrl() + "?" + params;
        }
    }

    public static final class Entitlements {

        private Entitlements() {
        }

        public static String getMediaItemEntitlements(String mediaItemId) {
            return Api.getMediaItemEntitlements(mediaItemId);
        }
    }

    public static final class MyDevices {

        private MyDevices() {
        }

        public static String getMyDevicesRegisterUrl() {
            return Api.getMyDevicesRegisterUrl();
        }

        public static String getMyDevicesActionUrl(String deviceId) {
            return Api.getMyDevicesActionUrl(deviceId);
        }
    }

    public static final class WebFlow {

        private WebFlow() {
        }

        /**
         * The register page of the config's in-app flow; null when the config names none.
         */
        public static String getRegisterUrl(CQ5 cq5) {
            InAppFlowParams params = cq5 == null ? null : cq5.getInAppParams();
            return params == null ? null : params.getRegisterUri();
        }
    }

    public static final class Playback {

        private Playback() {
        }

        public static String getClearStreamsUrl() {
            return path("playback", "clearstreams");
        }
    }

    public static final class Promo {

        private Promo() {
        }

        /**
         * A promo's image or link as an absolute URL: a relative one is resolved against the feed's URL.
         */
        public static String validateUrl(String url, String feedUrl) {
            if (url == null || feedUrl == null || Uri.parse(url).isAbsolute()) {
                return url;
            }
            return java.net.URI.create(feedUrl).resolve(url).toString();
        }
    }

    public static final class SsoAuthorizationDetails {

        private SsoAuthorizationDetails() {
        }

        /**
         * Trades an SSO authorization grant for a session.
         */
        public static String getAuthorization() {
            return path("authorization");
        }
    }

    public static final class MediaBoxesMDNS {

        private MediaBoxesMDNS() {
        }

        public enum PICKUP_FROM_TV_STATUS {
        }
    }

    public static final class Range {

        private Range() {
        }

        /**
         * The query "range=1-<count>".
         */
        public static String create(int count) {
            return "range=1-" + count;
        }

        /**
         * The first index of the request's "range=<start>-<end>" query, or 0 without one.
         */
        public static int parseAndGetStart(DataSourceRequest request) {
            String uri = request == null ? null : request.getUri();
            String range = uri == null ? null : Uri.parse(uri).getQueryParameter("range");
            if (range == null) {
                return 0;
            }
            int dash = range.indexOf('-');
            try {
                return Integer.parseInt((dash < 0 ? range : range.substring(0, dash)).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static final class DRM {

        private DRM() {
        }

        public static String getLicenceEme() {
            return path("license", "eme");
        }

        public static String getLicenceToken() {
            return path("license", "token");
        }

        // The paths of the older licence, licence-info and heartbeat calls are a guess: no file names them.
        public static String getLicenceURI() {
            return path("license");
        }

        public static String getLicenseInfoURI() {
            return path("license", "info");
        }

        public static String getHeartbeatUrl() {
            return path("license", "heartbeat");
        }
    }

    public static final class Settings {

        private Settings() {
        }

        /**
         * <buildConfigUrl>/<cq5 language>/<country>/android/
         */
        static String backOffice() {
            HorizonConfig config = HorizonConfig.getInstance();
            return trimSlash(config.getBuildConfigUrl()) + "/" + config.getCQ5Language() + "/"
                    + config.getCountryCode() + "/android/";
        }

        public static String getCQ5Uri() {
            return backOffice() + "settings" + HorizonConfig.getInstance().getSuffixCQ5() + ".json";
        }

        /**
         * The menu and page layout of a country and language.
         */
        public static String getLayoutUrl(String countryCode, String language) {
            HorizonConfig config = HorizonConfig.getInstance();
            return trimSlash(config.getBuildConfigUrl()) + "/" + language + "/" + countryCode + "/android/layout"
                    + config.getSuffixCQ5() + ".json";
        }

        // Which of the two back-office terms files each screen shows is a guess.
        public static String getOptInTermsUrl() {
            return backOffice() + "terms/latest.json";
        }

        public static String getReplayTermsUrl() {
            return backOffice() + "terms.js";
        }

        /**
         * The OESP server time at a location (its time zone).
         */
        public static String getTimeURI(String locationId) {
            return path("time", locationId);
        }
    }
}
