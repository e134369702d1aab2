/*
 * Builds the ConvivaModelParams for one listing from a database cursor and several injected
 * services. mapCursorToListing reads time, replay and adult columns to ask a
 * ReplayAvailabilityPolicy for a flag. It then reads metadata, session restrictions, network type,
 * stream URL and provider columns, and hands them all to one constructor. Five lazy fields fetch
 * the services (clock, policy, settings, config, session) from the Koin root scope. Subclasses
 * supply the type argument and may override getFallbackStreamUrl, which is consulted when the
 * cursor has no usable stream URL.
 */
package app.conviva;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplaySource;

import app.util.CommonExtensionsKt;
import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import functional.Lazy;
import functional.ResultUtils;
import login.LoginResult;
import app.replay3.ReplayAvailabilityPolicy;
import app.session.SessionProvider;
import app.settings3.AppSettings2;
import app.task.ThrowingTask;
import app.regex.StringUtils;
import time.ClockService;
import app.util2.AppUtils;

/**
 * Builds [ConvivaModelParams] from a listing cursor.
 */
public abstract class AbstractListingFactory<B> extends ThrowingTask<B> implements KoinComponent {

    /**
     * Each lazy field wraps a factory built from getKoin().rootScope during field initialisation,
     * so the Koin context must already exist when a subclass is constructed. This one resolves
     * AppSettings2, which is used only for the language.
     */
    public final Lazy metadataProvider = AppUtils.lazyValue(new MetadataFactory(getKoin().rootScope, null, null));
    public final Lazy networkConfig = AppUtils.lazyValue(new NetworkConfigFactory(getKoin().rootScope, null, null));
    public final Lazy vodAvailability = AppUtils.lazyValue(new VodAvailabilityFactory(getKoin().rootScope, null, null));
    public final Lazy timeProvider = AppUtils.lazyValue(new TimeProviderFactory(getKoin().rootScope, null, null));

    /**
     * Resolves SessionProvider despite its name; it is read twice per mapping, once for the
     * restriction flags and once for the viewer id.
     */
    public final Lazy contentRatingProvider = AppUtils.lazyValue(new ContentRatingFactory(getKoin().rootScope, null, null));

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * The cursor must be positioned on the listing row, since columns are looked up by name.
     * Absent boolean columns read as false and absent times as 0, and the show argument is passed
     * through unchanged as the last parameter.
     */
    public final ConvivaModelParams mapCursorToListing(CursorWrapper2 cursor, StreamCategory streamCategory, String show) {
        Object failureResult;
        try {
            // The policy judges "now" by the ClockService's last sync time.
            long now = ((ClockService) timeProvider.getValue()).getLastSyncTime();
            Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(cursor, "START_TIME");
            long startTimeMillis = nullableLongByName == null ? 0L : nullableLongByName.longValue();

            Long nullableLongByName2 = CommonExtensionsKt.getNullableLongByName(cursor, "END_TIME");
            long endTimeMillis = nullableLongByName2 == null ? 0L : nullableLongByName2.longValue();

            ListingTimeDetails listingTimeDetails = new ListingTimeDetails(
                    now,
                    startTimeMillis,
                    endTimeMillis
            );
            Boolean nullableBooleanByName = CommonExtensionsKt.getNullableBooleanByName(cursor, "STATION_REPLAY_TV_ENABLED");
            boolean isDrateRenEnabled = nullableBooleanByName == null ? false : nullableBooleanByName.booleanValue();

            Long replayAvailability = CommonExtensionsKt.getNullableLongByName(cursor, "STATION_REPLAY_AVAILABILITY");
            Long startoverAvailability = CommonExtensionsKt.getNullableLongByName(cursor, "STATION_STARTOVER_AVAILABILITY");
            Long drateRenVosdalAvailability = CommonExtensionsKt.getNullableLongByName(cursor, "STATION_REPLAY_TV_VOSDAL_AVAILABILITY");

            Boolean nullableBooleanByName2 = CommonExtensionsKt.getNullableBooleanByName(cursor, "REPLAY_TV_AVAILABLE");
            boolean isDrateRenAvailable = nullableBooleanByName2 == null ? false : nullableBooleanByName2.booleanValue();
            ReplaySource replaySource = ReplaySource.Companion.getByValue(CommonExtensionsKt.getNullableStringByName(cursor, "REPLAY_SOURCE_TYPE"));

            Long replayStartOffset = CommonExtensionsKt.getNullableLongByName(cursor, "LISTING_REPLAY_TV_VOD_START_OFFSET");
            Long replayEndOffset = CommonExtensionsKt.getNullableLongByName(cursor, "LISTING_REPLAY_TV_VOD_END_OFFSET");

            ReplayAvailabilityData replayAvailabilityData = new ReplayAvailabilityData(
                    isDrateRenEnabled, replayAvailability, startoverAvailability, drateRenVosdalAvailability, isDrateRenAvailable, replaySource, replayStartOffset, replayEndOffset
            );

            Boolean nullableBooleanByName3 = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_ADULT");
            boolean airingAdult = nullableBooleanByName3 == null ? false : nullableBooleanByName3.booleanValue();

            Boolean nullableBooleanByName4 = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_VOD_ADULT");

            // Any throw in this block, whether from a column lookup or from the policy, is caught
            // and turned into a failure result instead of aborting the mapping.
            failureResult = ((ReplayAvailabilityPolicy) vodAvailability.getValue()).isReplayOfferedNow(listingTimeDetails, replayAvailabilityData, airingAdult, nullableBooleanByName4);
        } catch (Throwable e) {
            failureResult = AppUtils.failureResult(e);
        }
        Boolean nullableBooleanByName5 = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_ADULT");
        // On failure the raw IS_ADULT column stands in for the policy's answer, so this value is
        // null when that column is null.
        Boolean parentalFlag = (Boolean) (failureResult instanceof ResultUtils.Failure ? nullableBooleanByName5 : failureResult);
        String genre = CursorUtils.getStringByName("GENRE", cursor.cursor);
        String rating = CursorUtils.getStringByName("PROGRAM_PARENTAL_RATING", cursor.cursor);
        String lang = ((AppSettings2) metadataProvider.getValue()).getLanguage2();
        String channel = CursorUtils.getStringByName("ASSET_NAME", cursor.cursor);
        LoginResult session = ((SessionProvider) contentRatingProvider.getValue()).getSession();
        Boolean bool = session == null ? null : session.parental;
        Boolean bool2 = session == null ? null : session.adult;

        // Parental takes precedence: a session with both parental and adult set yields "parental",
        // while neither flag, or no session at all, leaves the type empty.
        String restrictionType = "";
        if (bool != null && bool.booleanValue()) {
            restrictionType = "parental";
        } else if (bool2 != null && bool2.booleanValue()) {
            restrictionType = "adult";
        }

        // Maps the network type to the connection label reported to Conviva.
        int networkType = CommonExtensionsKt.getNetworkType(CursorUtils.getAppContext());
        String activeConnection;
        switch (networkType) {
            case 0:
            case 6:
                activeConnection = "Cellular";
                break;
            case 1:
                activeConnection = "WiFi";
                break;
            case 7:
                activeConnection = "Bluetooth";
                break;
            case 9:
                activeConnection = "Ethernet";
                break;
            // Any value not listed above, for example 3, falls here and is reported as "No
            // network".
            default:
                activeConnection = "No network";
                break;
        }
        String streamingUrl = CursorUtils.getStringByName("STREAMING_URL", cursor.cursor);
        String configuredStreamUrl = ((ConfigProvider) networkConfig.getValue()).getOespStreamingUrlPlaceholder();

        Object failureResult2;
        // The fallback is used when the cursor URL is null or empty, or when it contains the
        // configured placeholder text; a null or empty placeholder disables the second check.
        if (streamingUrl == null || streamingUrl.length() == 0
                || (configuredStreamUrl != null && configuredStreamUrl.length() != 0
                && StringUtils.containsText(streamingUrl, configuredStreamUrl, false, 2))) {
            try {
                failureResult2 = getFallbackStreamUrl();
            } catch (Throwable e2) {
                failureResult2 = AppUtils.failureResult(e2);
            }
            // A throw from getFallbackStreamUrl is wrapped and handed to throwOnFailure before the
            // URL is used.
            AppUtils.throwOnFailure(failureResult2);
            if (failureResult2 instanceof ResultUtils.Failure) {
                failureResult2 = null;
            }
            streamingUrl = (String) failureResult2;
        }
        // A null URL, whether it came from the cursor or the fallback, ends up as the empty
        // string, so the model never carries a null stream URL.
        if (streamingUrl == null) {
            streamingUrl = "";
        }
        LoginResult session2 = ((SessionProvider) contentRatingProvider.getValue()).getSession();
        String viewerId;
        // A missing session and a missing viewer id both give an empty viewer id.
        if (session2 == null || (viewerId = session2.viewerId) == null) {
            viewerId = "";
        }
        String contentId = CursorUtils.getStringByName("CONTENT_ID", cursor.cursor);
        String contentProviderName = CursorUtils.getStringByName("CONTENT_PROVIDER_NAME", cursor.cursor);
        // Only a null CONTENT_PROVIDER_NAME falls back to DISPLAY_PROVIDER_NAME; an empty string
        // is kept. The later content-provider-name argument rereads the raw column without this
        // fallback.
        if (contentProviderName == null) {
            contentProviderName = CursorUtils.getStringByName("DISPLAY_PROVIDER_NAME", cursor.cursor);
        }
        return new ConvivaModelParams(
                parentalFlag,
                genre,
                rating,
                lang,
                channel,
                restrictionType,
                activeConnection,
                streamingUrl,
                streamCategory,
                viewerId,
                contentId,
                contentProviderName,
                CursorUtils.getStringByName("EPISODE_NAME", cursor.cursor),
                CursorUtils.getStringByName("EPISODE_NUMBER", cursor.cursor),
                CursorUtils.getStringByName("SEASON", cursor.cursor),
                CursorUtils.getStringByName("CONTENT_PROVIDER", cursor.cursor),
                CursorUtils.getStringByName("CONTENT_PROVIDER_NAME", cursor.cursor),
                CursorUtils.getStringByName("DISPLAY_PROVIDER_ID", cursor.cursor),
                CursorUtils.getStringByName("DISPLAY_PROVIDER_NAME", cursor.cursor),
                show
        );
    }

    /**
     * The default returns the empty string, so without an override a listing lacking a usable URL
     * gets an empty stream URL.
     */
    public String getFallbackStreamUrl() {
        return "";
    }
}
