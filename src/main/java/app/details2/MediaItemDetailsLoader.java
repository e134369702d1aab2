/*
 * Builds a ChromeCastDetailsModel for one media item from the local database. executeChecked first
 * runs MediaItemLoader to get the media item id. It then binds that id into MEDIA_ITEM_QUERY and
 * reads the single resulting row through readMediaDetails, readChromeCastSupport and inline column
 * reads. The ConfigProvider, ClockService and Customer it needs come from Koin through three lazy
 * fields, so nothing is looked up until a row is being mapped. The cursor is closed whether
 * mapping succeeds or throws.
 */
package app.details2;

import android.database.Cursor;
import android.net.Uri;

import app.util2.AppUtils;
import app.companion.model.ChromeCastDetailsModel;
import app.cq5.ConfigProvider;
import app.theme2.CursorUtils;
import app.cursor2.CursorWrapper2;
import app.quamerio.MediaItemLoader;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.listing2.ChromecastSupportDetails;
import cursor.mapping.ChromeCastAvailabilityMapper;
import app.media.model.ChromeCastSupports;
import app.model.media.ItemImageModel;
import app.model.media.ItemInformation;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import koinscope.Scope;
import app.query.Query;
import app.session.Customer;
import app.task.ThrowingTask;
import app.util.text.StringHelper;
import time.ClockService;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;

public final class MediaItemDetailsLoader extends ThrowingTask implements KoinComponent {

    public static final Companion Companion = new Companion(null);

    /**
     * SQL with one positional parameter, the media item id, built once in the static initializer.
     * Its column aliases (TITLE, POSTER, START_TIME, CHROME_CAST_SUPPORTED_FOR_LINEAR and so on)
     * are the names every reader below looks up, so renaming an alias means changing the matching
     * read as well.
     */
    public static final String MEDIA_ITEM_QUERY;
    public final MediaItemDescription mediaItemDescription;
    /**
     * Read only by readChromeCastSupport, which passes it into ChromeCastAvailabilityMapper.
     */
    public final Lazy configProvider;
    /**
     * The ClockService supplying the last sync time. executeChecked reads it twice: once into
     * ListingTimeDetails and once as the model's own sync time.
     */
    public final Lazy timeProvider;
    /**
     * Resolves to a Customer, the second argument that ChromeCastAvailabilityMapper takes.
     */
    public final Lazy settingsProvider;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        // KoinComponent hook; hands back the app-wide Koin context from AppUtils.
        return AppUtils.getKoinContext();
    }

    public MediaItemDetailsLoader(MediaItemDescription mediaItemDescription) {
        super();
        // Rejects a null description before any factory is created.
        Intrinsics.checkNotNullParameter(mediaItemDescription, "mediaItemDescription");
        this.mediaItemDescription = mediaItemDescription;
        // Each factory only keeps this scope. The actual Koin lookup runs in the factory's invoke,
        // reached through the Lazy's getValue, not here in the constructor.
        Scope configScope = AppUtils.getGlobalKoin().I;
        configProvider = AppUtils.lazy(new MediaItemConfigFactory(configScope, null, null));
        Scope timeScope = AppUtils.getGlobalKoin().I;
        timeProvider = AppUtils.lazy(new MediaItemTimeFactory(timeScope, null, null));
        Scope settingsScope = AppUtils.getGlobalKoin().I;
        settingsProvider = AppUtils.lazy(new MediaItemSettingsFactory(settingsScope, null, null));
    }

    /**
     * Reads the four Chromecast columns of the current row into ChromecastSupportDetails, and
     * ChromeCastAvailabilityMapper turns them into the final supports using config and customer.
     * The fourth flag, which RecordingRowMapper fills from CHROME_CAST_SUPPORTED_FOR_NDVR, is
     * fixed to false here because this query selects no such column. Example: an item with no
     * listing gets null channel columns from the LEFT JOIN, so linear, replay and startover come
     * out true, while VOD follows the provider column.
     */
    public final ChromeCastSupports readChromeCastSupport(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // a missing flag counts as supported, only an explicit false disables it
        ChromecastSupportDetails chromeCastAvailability = new ChromecastSupportDetails(
                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_LINEAR"), Boolean.FALSE),
                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_REPLAY"), Boolean.FALSE),
                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_STARTOVER"), Boolean.FALSE),
                false,
                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_VOD"), Boolean.FALSE),
                8);
        // The first call resolves both the config and the customer lazies.
        return new ChromeCastAvailabilityMapper((ConfigProvider) configProvider.getValue(), (Customer) settingsProvider.getValue()).invoke(chromeCastAvailability);
    }

    /**
     * Maps the title columns and the series and episode numbers of the current row. Null text
     * becomes an empty string and null numbers become 0, so SERIES_NUMBER null with EPISODE_NUMBER
     * 4 gives series 0, episode 4. The fourth argument, which RecordingRowMapper fills with
     * STATION_TITLE, stays null here.
     */
    public final ItemInformation readMediaDetails(Cursor cursor) {
        String title = CommonExtensionsKt.getNullableStringByName(cursor, "TITLE");
        String secondaryTitle = CommonExtensionsKt.getNullableStringByName(cursor, "SECONDARY_TITLE");
        String mediaGroupTitle = CommonExtensionsKt.getNullableStringByName(cursor, "MEDIA_GROUP_TITLE");
        Long seriesNumber = CommonExtensionsKt.getNullableLongByName(cursor, "SERIES_NUMBER");
        Long episodeNumber = CommonExtensionsKt.getNullableLongByName(cursor, "EPISODE_NUMBER");
        return new ItemInformation(
                title == null ? "" : title,
                null,
                secondaryTitle == null ? "" : secondaryTitle,
                null,
                mediaGroupTitle == null ? "" : mediaGroupTitle,
                null,
                seriesNumber == null ? 0L : seriesNumber.longValue(),
                episodeNumber != null ? episodeNumber.longValue() : 0L,
                false,
                null, null,
                1834);
    }

    @Override
    public Object executeChecked() {
        Object result;
        try {
            // MediaItemLoader runs synchronously. Any throwable it raises is caught and wrapped by
            // AppUtils.createFailure, and that value goes to AppUtils.throwOnFailure before being
            // cast to the id String.
            result = ((MediaItemDescription) new MediaItemLoader(mediaItemDescription, null, 2).execute()).getMediaItemId();
        } catch (Throwable e) {
            result = AppUtils.createFailure(e);
        }
        AppUtils.throwOnFailure(result);
        String mediaItemId = (String) result;
        // The raw SQL travels inside a URI built against MediaItem.URI; selectionArgs then binds
        // the id to the single ? in WHERE m.real_id = ?.
        Uri uri = CursorUtils.rawQueryUri(MEDIA_ITEM_QUERY, MediaItem.URI);
        Query query = CursorUtils.newQuery();
        query.fromUri(uri);
        query.selectionArgs(mediaItemId);
        // Either gives the matching row or null. A null result is turned into an
        // IllegalStateException that names the id, before any column is read.
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            throw new IllegalStateException(StringHelper.concatThree("MediaItem with mediaItemId = {", mediaItemId, "} is not found"));
        }
        ChromeCastDetailsModel invoke;
        try {
            // START_TIME is COALESCE(latestBroadcastStartTime, airDate), so an item never
            // broadcast still gets its air date. Only when both are null does the start fall back
            // to 0, and a null END_TIME likewise becomes 0.
            long syncTime = ((ClockService) timeProvider.getValue()).getLastSyncTime();
            Long startTime = CommonExtensionsKt.getNullableLongByName(cursor, "START_TIME");
            Long endTime = CommonExtensionsKt.getNullableLongByName(cursor, "END_TIME");
            ListingTimeDetails timeDetails = new ListingTimeDetails(syncTime,
                    startTime == null ? 0L : startTime.longValue(),
                    endTime == null ? 0L : endTime.longValue());
            // A lower-case alias, unlike the others; a null duration becomes 0.
            Long duration = CommonExtensionsKt.getNullableLongByName(cursor, "duration");
            long durationValue = duration == null ? 0L : duration.longValue();
            ItemInformation information = readMediaDetails(cursor);
            ChromeCastSupports chromeCastSupports = readChromeCastSupport(cursor);
            // POSTER is the item's own IMAGE, or the media group's IMAGE when that is null.
            // CHANNEL_IMAGE is the joined provider's PROVIDER_LOGO.
            String stillImage = CommonExtensionsKt.getNullableStringByName(cursor, "STILL_IMAGE");
            String channelImage = CommonExtensionsKt.getNullableStringByName(cursor, "CHANNEL_IMAGE");
            String poster = CommonExtensionsKt.getNullableStringByName(cursor, "POSTER");
            ItemImageModel imageModel = new ItemImageModel(false,
                    poster == null ? "" : poster,
                    null,
                    stillImage == null ? "" : stillImage,
                    channelImage == null ? "" : channelImage,
                    null,
                    37);
            // This stationId is the media item's own column, not the channel's, and it feeds
            // ProviderDescription. The station and listing slots of ItemDescription stay null for
            // media items.
            String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "stationId");
            String mediaGroupId = CommonExtensionsKt.getNullableStringByName(cursor, "mediaGroupId");
            String parentId = CommonExtensionsKt.getNullableStringByName(cursor, "parentId");
            String rootId = CommonExtensionsKt.getNullableStringByName(cursor, "rootId");
            // Built from the id returned by MediaItemLoader rather than from the field, with empty
            // strings for any missing group, parent or root id.
            ItemDescription itemDescription = new ItemDescription(null, null,
                    new MediaItemDescription(mediaItemId),
                    new MediaGroupDescription(
                            mediaGroupId == null ? "" : mediaGroupId,
                            parentId == null ? "" : parentId,
                            rootId != null ? rootId : ""),
                    null, null,
                    new ProviderDescription(stationId == null ? "" : stationId));
            long lastSyncTime = ((ClockService) timeProvider.getValue()).getLastSyncTime();
            invoke = new ChromeCastDetailsModel(
                    itemDescription,
                    information,
                    imageModel,
                    lastSyncTime,
                    timeDetails,
                    chromeCastSupports,
                    null,
                    durationValue,
                    false,
                    null,
                    832);
        } catch (Throwable e) {
            // close the cursor, keeping the original error
            try {
                throw e;
            } finally {
                AppUtils.closeFinally(cursor, e);
            }
        }
        // The success path closes the cursor with no pending error. Together with the catch block,
        // this means the cursor is closed on every exit once it was obtained.
        AppUtils.closeFinally(cursor, null);
        return invoke;
    }

    static {
        // Two correlated subqueries on the media group table: one supplies the fallback poster,
        // the other MEDIA_GROUP_TITLE.
        StringBuilder p = StringHelper.newBuilder("(SELECT mg.IMAGE FROM ");
        String mediaGroupTable = MediaGroup.TABLE;
        String mediaGroupPosterCol = p.append(mediaGroupTable).append(" as mg  WHERE mg.real_id = mediaGroupId)").toString();
        String mediaGroupTitleCol = "(SELECT mg.title FROM " + mediaGroupTable + " as mg  WHERE mg.real_id = m.mediaGroupId)";
        // Every join is a LEFT join, so an item lacking a listing, channel or provider still
        // returns its row, with those columns null. The channel is reached through the listing
        // (m.listingId to l.id_as_string, then l.stationId to STATION_ID_FROM_CHANNEL). VOD
        // support comes from the provider joined on m.providerId.
        MEDIA_ITEM_QUERY = "SELECT m.real_id AS real_id,m.mediaGroupId AS mediaGroupId,m.parentId AS parentId,"
                + "m.rootId AS rootId,m.title AS TITLE,m.duration AS duration, COALESCE (m.IMAGE,"
                + mediaGroupPosterCol
                + ") AS POSTER,m.MEDIA_ITEM_STILL_IMAGE AS STILL_IMAGE,"
                + " COALESCE (m.latestBroadcastStartTime,airDate) AS START_TIME,"
                + "m.latestBroadcastEndTime AS END_TIME,"
                + "m.seriesNumber AS SERIES_NUMBER,"
                + "m.seriesEpisodeNumber AS EPISODE_NUMBER,"
                + "m.secondaryTitle AS SECONDARY_TITLE,"
                + "m.providerId AS providerId,"
                + "m.isDrateRen AS isDrateRen,"
                + "m.stationId AS stationId,"
                + "c.STATION_ID_FROM_CHANNEL AS STATION_ID_FROM_CHANNEL,"
                + "p.PROVIDER_LOGO AS CHANNEL_IMAGE,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_REPLAY AS CHROME_CAST_SUPPORTED_FOR_REPLAY,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_STARTOVER AS CHROME_CAST_SUPPORTED_FOR_STARTOVER,"
                + "c.IS_CHROME_CAST_SUPPORTED_FOR_LINEAR AS CHROME_CAST_SUPPORTED_FOR_LINEAR,"
                + "p.IS_CHROME_CAST_SUPPORTED_FOR_VOD AS CHROME_CAST_SUPPORTED_FOR_VOD,"
                + mediaGroupTitleCol + " AS MEDIA_GROUP_TITLE"
                + " FROM " + MediaItem.TABLE + " as m "
                + " LEFT JOIN " + Listing.TABLE + " AS l ON l.id_as_string = m.listingId"
                + " LEFT JOIN " + Channel.TABLE + " AS c ON c.STATION_ID_FROM_CHANNEL = l.stationId"
                + " LEFT OUTER JOIN " + Provider.TABLE + " AS p ON m.providerId = p.id"
                + " LEFT OUTER JOIN " + Provider.TABLE + " AS cp ON m.contentProviderId = cp.id"
                + " WHERE m.real_id = ?";
    }
}
