/*
 * Maps the current row of a listing query cursor into a continue-watching item for a bookmarked
 * listing. Progress comes from PlaybackProgressCalculator using the bookmark with the row's
 * duration and recording padding, both multiplied by 1000. Replay columns are read into a
 * ReplayAvailabilityData and judged by the ReplayAvailabilityPolicy against the listing's time
 * window, giving both the replay icon and the last boolean passed to ContinueWatchingItem. Other
 * fields come from columns whose names must match the aliases in
 * ReplayProgramSql.SELECT_LISTING_QUERY, with null strings turned into empty strings.
 */
package app.drateren.cursor;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.MediaItemType;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataIndexHolder;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataMapper;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.bookmarks.model.Bookmark;
import app.replay3.ReplayAvailabilityPolicy;
import kotlin.jvm.functions.Function1;
import app.player.position.PlaybackProgressCalculator;
import continuewatching2.ContinueWatchingItem;

import kotlin.jvm.internal.Intrinsics;

public final class ListingCursorMapper implements Function1 {
    public final Bookmark bookmark;
    public final long listingId;
    public final ReplayAvailabilityPolicy listingReplayRule;

    public ListingCursorMapper(Bookmark bookmark, long listingId, ReplayAvailabilityPolicy listingReplayRule) {
        Intrinsics.checkNotNullParameter(bookmark, "bookmark");
        Intrinsics.checkNotNullParameter(listingReplayRule, "listingReplayRule");
        this.bookmark = bookmark;
        this.listingId = listingId;
        this.listingReplayRule = listingReplayRule;
    }

    /**
     * Builds a fresh ReplayAvailabilityData for the cursor's current row by looking up the eight
     * replay column indices by name and letting the mapper read them; a column absent from the
     * query gets index -1 from getColumnIndex.
     */
    public final ReplayAvailabilityData mapReplayAvailability(Cursor cursor) {
        return new ReplayAvailabilityDataMapper(new ReplayAvailabilityDataIndexHolder(cursor.getColumnIndex("drateRenAvailable"), cursor.getColumnIndex("drateRenEnabled"), cursor.getColumnIndex("drateRenAvailability"), cursor.getColumnIndex("startoverAvailability"), cursor.getColumnIndex("drateRenVosdalAvailability"), cursor.getColumnIndex("replaySource"), cursor.getColumnIndex("drateRenStartOffset"), cursor.getColumnIndex("drateRenEndOffset"))).invoke(cursor);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Long duration = CommonExtensionsKt.getNullableLongByName(cursor, "duration");
        // The query divides time differences by 1000 when building duration, and this
        // multiplication reverses that: no duration column and an endTime - startTime of 3,600,000
        // give 3600 here and 3,600,000 after scaling; a null duration gives -1000.
        long millis = (duration == null ? -1L : duration.longValue()) * 1000L;
        Integer recordingPadding = CommonExtensionsKt.getNullableIntByName(cursor, "station_recordingPadding");
        // Padding is also multiplied by 1000 and becomes 0 when the channel row is missing from
        // the left join or has no padding.
        int progressPercent = new PlaybackProgressCalculator().calculateProgressPercent(this.bookmark, millis, (recordingPadding == null ? 0 : recordingPadding.intValue()) * 1000L);
        Long startTime = CommonExtensionsKt.getNullableLongByName(cursor, "startTime");
        // Null start or end times become 0 for the availability checks, unlike the icon
        // computation below, which uses -1.
        long startTimeMillis = startTime == null ? 0L : startTime.longValue();
        Long endTime = CommonExtensionsKt.getNullableLongByName(cursor, "endTime");
        long endTimeMillis = endTime == null ? 0L : endTime.longValue();
        long listingId = this.listingId;
        ListingTimeDetails listingTimeDetails = new ListingTimeDetails(listingId, startTimeMillis, endTimeMillis);
        ReplayAvailabilityData availabilityData = mapReplayAvailability(cursor);
        boolean isReplayAvailable = this.listingReplayRule.isReplayAvailable(listingTimeDetails, availabilityData);
        boolean isReplayEnabledFor = this.listingReplayRule.isReplayEnabledFor(availabilityData.isListingDrateRenAvailable(), listingTimeDetails);
        boolean isReplaySourceAllowed = this.listingReplayRule.isReplaySourceAllowed(availabilityData.isListingDrateRenAvailable(), availabilityData.getListingReplaySource(), listingTimeDetails.isLive());
        Bookmark bookmark = this.bookmark;
        String itemId = bookmark.itemId;
        int type = bookmark.type;
        String mediaGroupId = CommonExtensionsKt.getNullableStringByName(cursor, "program_mediaGroupId");
        if (mediaGroupId == null) {
            mediaGroupId = "";
        }
        String title = CommonExtensionsKt.getNullableStringByName(cursor, "program_title");
        if (title == null) {
            title = "";
        }
        String secondaryTitle = CommonExtensionsKt.getNullableStringByName(cursor, "program_secondaryTitle");
        if (secondaryTitle == null) {
            secondaryTitle = "";
        }
        String image = CommonExtensionsKt.getNullableStringByName(cursor, "LISTING_IMAGE");
        if (image == null) {
            image = "";
        }
        String imagePortrait = CommonExtensionsKt.getNullableStringByName(cursor, "LISTING_IMAGE_PORTRAIT");
        if (imagePortrait == null) {
            imagePortrait = "";
        }
        String imageLand = CommonExtensionsKt.getNullableStringByName(cursor, "LISTING_IMAGE_LAND");
        if (imageLand == null) {
            imageLand = "";
        }
        boolean isAdult = Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "program_isAdult"), Boolean.TRUE);
        // Availability is mapped a second time from the same row for the icon, and the icon's time
        // window defaults a missing start or end time to -1 instead of 0.
        ReplayAvailabilityData iconAvailabilityData = mapReplayAvailability(cursor);
        Long iconStartTime;
        Long iconEndTime;
        ReplayIcon replayIcon = this.listingReplayRule.getReplayIcon(new ListingTimeDetails(listingId, (iconStartTime = CommonExtensionsKt.getNullableLongByName(cursor, "startTime")) == null ? -1L : iconStartTime.longValue(), (iconEndTime = CommonExtensionsKt.getNullableLongByName(cursor, "endTime")) == null ? -1L : iconEndTime.longValue()), iconAvailabilityData);
        // Only an exact match of the mediaType column with the EPISODE value marks an episode;
        // null or any other value gives false.
        boolean isEpisode = Intrinsics.areEqual(CommonExtensionsKt.getNullableStringByName(cursor, "program_mediaType"), MediaItemType.EPISODE.value());
        String seriesNumber = CommonExtensionsKt.getNullableStringByName(cursor, "program_seriesNumber");
        if (seriesNumber == null) {
            seriesNumber = "";
        }
        String seriesEpisodeNumber = CommonExtensionsKt.getNullableStringByName(cursor, "program_seriesEpisodeNumber");
        if (seriesEpisodeNumber == null) {
            seriesEpisodeNumber = "";
        }
        // Unlike startTimeMillis, this start time stays nullable when passed on.
        Long broadcastStartTime = CommonExtensionsKt.getNullableLongByName(cursor, "startTime");
        Long expirationDate = CommonExtensionsKt.getNullableLongByName(cursor, "expirationDate");
        String providerTitle = CommonExtensionsKt.getNullableStringByName(cursor, "PROVIDER_TITLE");
        if (providerTitle == null) {
            providerTitle = "";
        }
        String idAsString = CommonExtensionsKt.getNullableStringByName(cursor, "id_as_string");
        if (idAsString == null) {
            idAsString = "";
        }
        // SharedSQLKt.isGoPlayable reads from the row, and the listing query adds an
        // IS_GO_PLAYABLE column built by buildSqlForListingIsGoPlayable.
        boolean isGoPlayable = SharedSQLKt.isGoPlayable(cursor);
        // The last flag is true only when replay is available and it is either enabled or
        // source-allowed: enabled false, source allowed true and available true gives true, while
        // available false gives false whatever the other two are.
        return new ContinueWatchingItem(itemId, providerTitle, title, image, secondaryTitle, seriesNumber, seriesEpisodeNumber, broadcastStartTime, progressPercent, type, replayIcon, isEpisode, isAdult, true, expirationDate, Long.valueOf(startTimeMillis), Long.valueOf(endTimeMillis), mediaGroupId, imagePortrait, imageLand, null, idAsString, null, null, null, isGoPlayable, (isReplayEnabledFor || isReplaySourceAllowed) && isReplayAvailable, 30408704);
    }
}
