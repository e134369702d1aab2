/*
 * Loads one broadcast listing from the local database and turns its row into a
 * ChromeCastDetailsModel for casting. executeChecked first resolves the ListingDescription to a
 * listing id through ListingResolver. loadListing then builds a raw SQL query that joins the
 * listing with its channel and session info, reads the one row, and assembles text, images,
 * timing, padding, cast support and replay availability from named columns. Five collaborators sit
 * behind Lazy values built from the Koin scope. A failure is captured as a result object and
 * rethrown, so callers see the original exception.
 */
package app.details2;

import android.database.Cursor;
import android.net.Uri;

import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.companion.model.ChromeCastDetailsModel;
import app.quamerio.ListingResolver;
import app.listing2.ChromecastSupportDetails;
import app.media.model.ChromeCastSupports;
import app.model.media.ItemImageModel;
import app.model.media.ItemInformation;
import app.details.viewmodel.MediaSqlQueries;
import app.permission.PermissionChecker;
import app.query.Query;
import app.replay3.ReplayAvailabilityPolicy;
import app.session.Customer;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.listing.ListingSessionInfo;
import com.ralrevex.orionandroid.dbentities.listing.sql.ListingDurationSqlKt;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;
import cursor.mapping.ChromeCastAvailabilityMapper;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.kotlin.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import koinscope.Scope;
import time.ClockService;

public final class ListingPlaybackLoader extends ThrowingTask implements KoinComponent {

    public final ListingDescription listingDescription;
    /**
     * ConfigProvider from ChannelRepositoryProvider, passed to ChromeCastAvailabilityMapper in
     * readCastSupport.
     */
    public final Lazy configProvider;
    /**
     * ReplayAvailabilityPolicy, consulted only when the permission checker reports that a PIN is
     * required.
     */
    public final Lazy replayPolicy;
    /**
     * Holds the PermissionChecker from CastSupportProvider; its isPinRequired result gates the
     * replay check in loadListing.
     */
    public final Lazy castSupport;
    /**
     * ClockService whose last sync time feeds the duration SQL, the ListingTimeDetails and the
     * model's server time.
     */
    public final Lazy serverTime;
    /**
     * Holds the Customer from ContentRatingProvider, handed to ChromeCastAvailabilityMapper
     * together with the config.
     */
    public final Lazy ratingProvider;

    /**
     * Yields the PermissionChecker behind castSupport; the qualifier and parameters arguments are
     * ignored.
     */
    public static final class CastSupportProvider extends Lambda implements Function0 {
        public final Scope scope;

        public CastSupportProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return this.scope.Z(
                    Reflection.V(PermissionChecker.class), null, null);
        }
    }

    /**
     * Yields the ConfigProvider behind configProvider; the extra arguments are ignored.
     */
    public static final class ChannelRepositoryProvider extends Lambda implements Function0 {
        public final Scope scope;

        public ChannelRepositoryProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.Z(
                    Reflection.V(ConfigProvider.class), null, null);
        }
    }

    /**
     * Yields the Customer behind ratingProvider; the extra arguments are ignored.
     */
    public static final class ContentRatingProvider extends Lambda implements Function0 {
        public final Scope scope;

        public ContentRatingProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.Z(
                    Reflection.V(Customer.class), null, null);
        }
    }

    /**
     * Yields the ClockService behind serverTime; the extra arguments are ignored.
     */
    public static final class ListingServerTimeProvider extends Lambda implements Function0 {
        public final Scope scope;

        public ListingServerTimeProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return this.scope.Z(
                    Reflection.V(ClockService.class), null, null);
        }
    }

    /**
     * Yields the ReplayAvailabilityPolicy behind replayPolicy; the extra arguments are ignored.
     */
    public static final class ReplayPolicyProvider extends Lambda implements Function0 {
        public final Scope scope;

        public ReplayPolicyProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return this.scope.Z(
                    Reflection.V(ReplayAvailabilityPolicy.class), null, null);
        }
    }

    /**
     * loadListing calls this three times and reads getLastSyncTime afresh on each call.
     */
    public final ClockService getServerTime() {
        return (ClockService) this.serverTime.getValue();
    }

    /**
     * Each dependency gets its own scope read from getKoin and is only wrapped here, not resolved.
     */
    public ListingPlaybackLoader(ListingDescription listingDescription) {
        this.listingDescription = listingDescription;
        Scope scope = getKoin().I;
        configProvider = AppUtils.lazyValue(new ChannelRepositoryProvider(scope, null, null));
        Scope scope2 = getKoin().I;
        replayPolicy = AppUtils.lazyValue(new ReplayPolicyProvider(scope2, null, null));
        Scope scope3 = getKoin().I;
        castSupport = AppUtils.lazyValue(new CastSupportProvider(scope3, null, null));
        Scope scope4 = getKoin().I;
        serverTime = AppUtils.lazyValue(new ListingServerTimeProvider(scope4, null, null));
        Scope scope5 = getKoin().I;
        ratingProvider = AppUtils.lazyValue(new ContentRatingProvider(scope5, null, null));
    }

    /**
     * A null column counts as supported: a flag is false only when its column holds false. A
     * listing with no matching channel row therefore gets null in all four columns from the LEFT
     * JOIN and reads as supported on all four. The flags go into ChromecastSupportDetails, and
     * ChromeCastAvailabilityMapper, built with the config and the Customer, turns them into the
     * returned ChromeCastSupports.
     */
    public final ChromeCastSupports readCastSupport(Cursor cursor) {
        ChromecastSupportDetails supportDetails = new ChromecastSupportDetails(
                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_LINEAR"), Boolean.FALSE),
                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_REPLAY"), Boolean.FALSE),
                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_STARTOVER"), Boolean.FALSE),
                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_NDVR"), Boolean.FALSE), false, 16
        );
        ConfigProvider config = (ConfigProvider) configProvider.getValue();
        return new ChromeCastAvailabilityMapper(config, (Customer) ratingProvider.getValue()).invoke(supportDetails);
    }

    /**
     * Reads the text and number columns aliased in loadListing, so the cursor must come from that
     * query. Null strings become empty strings, and a null series or episode number becomes 0; the
     * second and sixth arguments stay null.
     */
    public final ItemInformation readSummary(Cursor cursor) {
        String title = CommonExtensionsKt.getNullableStringByName(cursor, "TITLE");
        String titleText = title == null ? "" : title;
        String secondaryTitle = CommonExtensionsKt.getNullableStringByName(cursor, "SECONDARY_TITLE");
        String mediaGroupTitle = CommonExtensionsKt.getNullableStringByName(cursor, "MEDIA_GROUP_TITLE");
        String stationTitle = CommonExtensionsKt.getNullableStringByName(cursor, "STATION_TITLE");
        Long seriesNumberValue = CommonExtensionsKt.getNullableLongByName(cursor, "SERIES_NUMBER");
        long seriesNumber = seriesNumberValue == null ? 0 : seriesNumberValue.longValue();
        Long episodeNumberValue = CommonExtensionsKt.getNullableLongByName(cursor, "EPISODE_NUMBER");
        return new ItemInformation(titleText, null, secondaryTitle == null ? "" : secondaryTitle, stationTitle == null ? "" : stationTitle, mediaGroupTitle == null ? "" : mediaGroupTitle, null, seriesNumber, episodeNumberValue == null ? 0 : episodeNumberValue.longValue(), false, null, null, 1826);
    }

    @Override
    public Object executeChecked() {
        Object obj;
        try {
            ListingResolver resolver = new ListingResolver(this.listingDescription, null, true);
            // The listing id of the resolved description, not of the one passed in, keys the
            // query.
            obj = loadListing(((ListingDescription) resolver.execute()).getListingId());
        } catch (Throwable throwable) {
            // Any Throwable, errors included, is wrapped as a failure result rather than thrown
            // here.
            obj = AppUtils.failureResult(throwable);
        }
        // rethrows the captured failure, if any
        AppUtils.throwOnFailure(obj);
        return obj;
    }

    /**
     * Throws IllegalStateException when no row matches the id, and closes the cursor on both the
     * success and the failure path.
     */
    public final ChromeCastDetailsModel loadListing(String listingId) {
        // Read once before the SQL is built, so the duration column is computed for this moment
        // while the timing fields below read the clock again.
        long lastTimeSynced = getServerTime().getLastSyncTime();
        // START_TIME takes actualStartTime, then latestBroadcastStartDate, then startTime;
        // END_TIME takes actualEndTime before endTime. Every alias here must match a name read
        // from the cursor below.
        StringBuilder query = StringHelper.newBuilder("SELECT  COALESCE (l.actualStartTime,l.latestBroadcastStartDate,l.startTime) AS START_TIME, COALESCE (l.actualEndTime,l.endTime) AS END_TIME,");
        // The duration SQL is built against the last sync time. PRE_PADDING prefers the session's
        // value, else station padding times 1000 (5 becomes 5000). POST_PADDING is station post padding times 1000.
        query.append(ListingDurationSqlKt.getListingDurationInMillisSql(lastTimeSynced, "l")).append(" AS CHROME_CAST_DURATION_IN_MILLIS, l.id_as_string AS id_as_string,l.scCridImi AS scCridImi,l.program_mediaGroupId AS program_mediaGroupId,l.program_rootId AS program_rootId,").append("l.program_rootId AS listing_root_id").append(",l.parentId AS parentId,").append("l.program_id_as_string AS program_id_as_string,").append('l').append('.').append("program_title").append(" AS TITLE,").append('l').append('.').append("stationId AS stationId").append(",l.IMAGE_URL_STILL AS STILL_IMAGE,l.LISTING_IMAGE AS POSTER,l.program_secondaryTitle AS SECONDARY_TITLE,l.program_seriesEpisodeNumber AS EPISODE_NUMBER,l.program_seriesNumber AS SERIES_NUMBER,l.drateRenAvailable AS drateRenAvailable,l.replaySource AS replaySource,c.CHANNEL_IMAGE AS CHANNEL_IMAGE,c.station_title AS STATION_TITLE,").append(" COALESCE (s.PRE_PADDING_TIME,").append("c").append('.').append("station_recordingPadding").append("*1000)").append(" AS ").append("PRE_PADDING").append(",").append("c").append('.').append("station_recordingPostPadding").append("*1000").append(" AS ").append("POST_PADDING").append(",").append("c").append('.').append("IS_CHROME_CAST_SUPPORTED_FOR_LINEAR AS ").append("CHROME_CAST_SUPPORTED_FOR_LINEAR").append(",").append("c").append('.').append("IS_CHROME_CAST_SUPPORTED_FOR_REPLAY AS ").append("CHROME_CAST_SUPPORTED_FOR_REPLAY").append(",").append("c").append('.').append("IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER AS ").append("CHROME_CAST_SUPPORTED_FOR_STARTOVER").append(",").append("c").append('.').append("IS_CHROME_CAST_SUPPORTED_FOR_NDVR AS ").append("CHROME_CAST_SUPPORTED_FOR_NDVR").append(",");
        VideoAssetType defaultVideoType = MediaSqlQueries.defaultVideoType;
        // Correlated subquery for the title of the media group whose real_id equals the listing's
        // program_mediaGroupId; it gives NULL when none matches.
        StringBuilder subQuery = StringHelper.newBuilder("(SELECT mg.title FROM ");
        subQuery.append(MediaGroup.TABLE).append(" as mg ").append(" WHERE mg.").append("real_id").append(" = ").append('l').append('.').append("program_mediaGroupId").append(")");
        // Both joins are LEFT JOINs, so the listing row is still returned when its channel or
        // session row is missing. The missing columns come back null, and the reads below turn
        // them into empty strings, zeros or supported cast flags. The single ? is bound to the
        // listing id below.
        query.append(subQuery.toString()).append(" AS MEDIA_GROUP_TITLE FROM ").append(Listing.TABLE).append(" AS l ").append(" LEFT JOIN ").append(Channel.TABLE).append(" AS c ON c.STATION_ID_FROM_CHANNEL = l.stationId LEFT JOIN ").append(ListingSessionInfo.TABLE).append(" AS s ON s.LISTING_ID = l.id_as_string").append(" WHERE l.id_as_string = ?");
        Uri uri = Listing.URI;
        // Wraps the SQL in a raw-query Uri based on Listing.URI, which the Query then reads from.
        Uri queryUri = CursorUtils.rawQueryUri(query.toString(), uri);
        Query newQuery = CursorUtils.createQuery();
        newQuery.fromUri(queryUri);
        // Binds listingId to the query's single placeholder.
        newQuery.selectionArgs(listingId);

        // Only the first matching row is used; null means no listing has this id.
        CursorWrapper2 cursor = newQuery.first();
        if (cursor == null) {
            throw new IllegalStateException("Listing with listingId = {" + listingId + "} is not found");
        }
        ChromeCastDetailsModel detailsModel;
        try {
            long timeSynced = getServerTime().getLastSyncTime();

            Long l = CommonExtensionsKt.getNullableLongByName(cursor, "START_TIME");
            // A null START_TIME or END_TIME becomes 0.
            long startTime = l == null ? 0 : l.longValue();

            l = CommonExtensionsKt.getNullableLongByName(cursor, "END_TIME");
            long endTime = l == null ? 0 : l.longValue();

            // Built from a fresh sync time and the resolved start and end; the same object goes to
            // the replay policy and into the model.
            ListingTimeDetails listingTimeDetails = new ListingTimeDetails(timeSynced, startTime, endTime);

            l = CommonExtensionsKt.getNullableLongByName(cursor, "CHROME_CAST_DURATION_IN_MILLIS");
            // The SQL duration is in milliseconds and integer division truncates it, so 5,400,999
            // ms becomes 5400 seconds.
            long durationSeconds = (l == null ? 0L : l.longValue()) / 1000;

            ItemInformation itemInformation = readSummary(cursor);

            boolean replayAvailable = false;
            // Replay is evaluated only when a PIN is required; otherwise it stays false whatever
            // the listing's replay columns hold.
            if (((PermissionChecker) castSupport.getValue()).isPinRequired()) {
                ReplayAvailabilityPolicy policy = (ReplayAvailabilityPolicy) replayPolicy.getValue();
                Boolean drateRenAvailable = CommonExtensionsKt.getNullableBooleanByName(cursor, "drateRenAvailable");
                // A null drateRenAvailable column is treated as false before the policy check.
                replayAvailable = policy.isReplayEnabledFor(drateRenAvailable == null ? false : drateRenAvailable.booleanValue(), listingTimeDetails);
            }

            ChromeCastSupports chromeCastSupports = readCastSupport(cursor);

            String stillImageValue = CommonExtensionsKt.getNullableStringByName(cursor, "STILL_IMAGE");
            String stillImage = stillImageValue == null ? "" : stillImageValue;

            String channelImageValue = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_IMAGE");
            String channelImage = channelImageValue == null ? "" : channelImageValue;

            String posterValue = CommonExtensionsKt.getNullableStringByName(cursor, "POSTER");
            String poster = posterValue == null ? "" : posterValue;

            // Missing poster, still and channel images become empty strings rather than null.
            ItemImageModel itemImageModel = new ItemImageModel(
                    false, poster, null, stillImage, channelImage, null, 37);

            // The same station id keys both the StationDescription and the ProviderDescription.
            String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "stationId");
            if (stationId == null) {
                stationId = "";
            }

            StationDescription stationDescription = new StationDescription(stationId);

            String idValue = CommonExtensionsKt.getNullableStringByName(cursor, "id_as_string");
            String idAsString = idValue == null ? "" : idValue;

            String scCridImiValue = CommonExtensionsKt.getNullableStringByName(cursor, "scCridImi");
            String scCridImi = scCridImiValue == null ? "" : scCridImiValue;

            String programIdValue = CommonExtensionsKt.getNullableStringByName(cursor, "program_id_as_string");
            String programId = programIdValue == null ? "" : programIdValue;

            // Rebuilt from the row, so the model carries the stored ids rather than the
            // description passed to the constructor.
            ListingDescription listing = new ListingDescription(idAsString, scCridImi, programId);

            String mediaGroupIdValue = CommonExtensionsKt.getNullableStringByName(cursor, "program_mediaGroupId");
            String mediaGroupId = mediaGroupIdValue == null ? "" : mediaGroupIdValue;

            String parentIdValue = CommonExtensionsKt.getNullableStringByName(cursor, "parentId");
            String parentId = parentIdValue == null ? "" : parentIdValue;

            String rootIdValue = CommonExtensionsKt.getNullableStringByName(cursor, "listing_root_id");
            String rootId = rootIdValue == null ? "" : rootIdValue;

            // The root id comes from the listing_root_id alias, a second selection of
            // program_rootId.
            MediaGroupDescription mediaGroupDescription = new MediaGroupDescription(mediaGroupId, parentId, rootId);

            ProviderDescription providerDescription = new ProviderDescription(stationId);

            ItemDescription itemDescription = new ItemDescription(
                    stationDescription, listing, null, mediaGroupDescription, null, null, providerDescription);

            l = CommonExtensionsKt.getNullableLongByName(cursor, "PRE_PADDING");
            // Padding arrives in milliseconds from the SQL; null becomes 0.
            long prePadding = l != null ? l : 0L;

            l = CommonExtensionsKt.getNullableLongByName(cursor, "POST_PADDING");
            long postPadding = l != null ? l : 0L;

            PaddingModel paddingModel = new PaddingModel(prePadding, postPadding);

            // A third read of the clock supplies the model's server time.
            long currentServerTime = getServerTime().getLastSyncTime();

            detailsModel = new ChromeCastDetailsModel(
                    itemDescription, itemInformation, itemImageModel, currentServerTime, listingTimeDetails, chromeCastSupports, paddingModel, durationSeconds, replayAvailable, null, 512
            );
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                AppUtils.closeWithSuppressed(cursor, th);
            }
        }
        // Success path: closes the cursor with no pending throwable.
        AppUtils.closeWithSuppressed(cursor, null);
        return detailsModel;
    }

    /**
     * Returns the shared Koin context, whose scope the constructor reads once for each provider.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
