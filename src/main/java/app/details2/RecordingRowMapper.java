/*
 * Turns the first row of RECORDING_QUERY into a ChromeCastDetailsModel for RecordingLoader. As a
 * one-argument function, it reads columns from the cursor it is given, but positions with
 * moveToFirst on the cursor stored at construction. It takes the clock, config and customer from
 * the loader's lazy fields. It returns null when there is no first row and does not close the
 * cursor; RecordingLoader does that.
 */
package app.details2;

import android.database.Cursor;

import app.companion.model.ChromeCastDetailsModel;
import app.cq5.ConfigProvider;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.listing2.ChromecastSupportDetails;
import cursor.mapping.ChromeCastAvailabilityMapper;
import app.media.model.ChromeCastSupports;
import app.model.media.ItemImageModel;
import app.model.media.ItemInformation;
import app.session.Customer;
import time.ClockService;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

public final class RecordingRowMapper extends Lambda implements Function1 {
    /**
     * Checked with moveToFirst before reading. RecordingLoader passes the same cursor here and to
     * invoke.
     */
    public final Cursor cursor;
    public final RecordingLoader recordingLoader;
    /**
     * Put into the recording slot of ItemDescription.
     */
    public final RecordingDescription recordingDescription;

    public RecordingRowMapper(Cursor cursor, RecordingLoader recordingLoader, RecordingDescription recordingDescription) {
        super(1);
        this.cursor = cursor;
        this.recordingLoader = recordingLoader;
        this.recordingDescription = recordingDescription;
    }

    @Override
    public Object invoke(Object o) {
        Cursor cursor2 = (Cursor) o;
        ChromeCastDetailsModel chromeCastDetailsModel = null;
        // An empty result leaves the model null, which RecordingLoader treats as not found.
        if (this.cursor.moveToFirst()) {
            // START_TIME and END_TIME come straight from the recording row. Null values become 0,
            // as does a null duration.
            long syncTime = ((ClockService) this.recordingLoader.timeProvider.getValue()).getLastSyncTime();
            Long startTime = CommonExtensionsKt.getNullableLongByName(cursor2, "START_TIME");
            Long endTime = CommonExtensionsKt.getNullableLongByName(cursor2, "END_TIME");
            ListingTimeDetails timeDetails = new ListingTimeDetails(syncTime,
                    startTime == null ? 0L : startTime.longValue(),
                    endTime == null ? 0L : endTime.longValue());
            Long duration = CommonExtensionsKt.getNullableLongByName(cursor2, "duration");
            long durationValue = duration == null ? 0L : duration.longValue();
            String title = CommonExtensionsKt.getNullableStringByName(cursor2, "TITLE");
            String secondaryTitle = CommonExtensionsKt.getNullableStringByName(cursor2, "SECONDARY_TITLE");
            String mediaGroupTitle = CommonExtensionsKt.getNullableStringByName(cursor2, "MEDIA_GROUP_TITLE");
            String stationTitle = CommonExtensionsKt.getNullableStringByName(cursor2, "STATION_TITLE");
            Long seriesNumber = CommonExtensionsKt.getNullableLongByName(cursor2, "SERIES_NUMBER");
            Long episodeNumber = CommonExtensionsKt.getNullableLongByName(cursor2, "EPISODE_NUMBER");
            // Null titles become empty strings and null numbers become 0. The fourth argument
            // carries STATION_TITLE from the channel join, so a recording whose channel is not
            // matched shows an empty station title.
            ItemInformation information = new ItemInformation(
                    title == null ? "" : title,
                    null,
                    secondaryTitle == null ? "" : secondaryTitle,
                    stationTitle == null ? "" : stationTitle,
                    mediaGroupTitle == null ? "" : mediaGroupTitle,
                    null,
                    seriesNumber == null ? 0L : seriesNumber.longValue(),
                    episodeNumber != null ? episodeNumber.longValue() : 0L,
                    false, null, null,
                    1826);
            RecordingLoader loader = this.recordingLoader;
            // Repeats MediaItemDetailsLoader.readChromeCastSupport's mapping with the recording
            // columns, starting with the same null check on the cursor.
            Intrinsics.checkNotNullParameter(cursor2, "cursor");
            // a missing flag counts as supported, only an explicit false disables it
            ChromecastSupportDetails supportDetails = new ChromecastSupportDetails(
                    !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor2, "CHROME_CAST_SUPPORTED_FOR_LINEAR"), Boolean.FALSE),
                    !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor2, "CHROME_CAST_SUPPORTED_FOR_REPLAY"), Boolean.FALSE),
                    !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor2, "CHROME_CAST_SUPPORTED_FOR_STARTOVER"), Boolean.FALSE),
                    !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor2, "CHROME_CAST_SUPPORTED_FOR_NDVR"), Boolean.FALSE),
                    false,
                    16);
            // Here the NDVR column fills the fourth flag, while the fifth, which
            // MediaItemDetailsLoader fills from VOD, is fixed to false. Example: with no channel
            // match every channel flag is null, so linear, replay, startover and NDVR all reach
            // the mapper as true.
            ChromeCastSupports chromeCastSupports = new ChromeCastAvailabilityMapper(
                    (ConfigProvider) loader.configProvider.getValue(),
                    (Customer) loader.settingsProvider.getValue()).invoke(supportDetails);
            String poster = CommonExtensionsKt.getNullableStringByName(cursor2, "POSTER");
            String channelImage = CommonExtensionsKt.getNullableStringByName(cursor2, "CHANNEL_IMAGE");
            // RECORDING_QUERY selects no still image, so that slot stays null. POSTER already
            // holds the episode, season or show fallback.
            ItemImageModel imageModel = new ItemImageModel(false,
                    poster == null ? "" : poster,
                    null, null,
                    channelImage == null ? "" : channelImage,
                    null,
                    45);
            // The channel's station id is used for both StationDescription and
            // ProviderDescription; an unmatched channel gives an empty id for both.
            String stationId = CommonExtensionsKt.getNullableStringByName(cursor2, "STATION_ID_FROM_CHANNEL");
            if (stationId == null) {
                stationId = "";
            }
            StationDescription stationDescription = new StationDescription(stationId);
            String mediaGroupId = CommonExtensionsKt.getNullableStringByName(cursor2, "mediaGroupId");
            // The root id comes from the joined listing's program_rootId. The parent id is always
            // empty because the query selects none.
            String rootId = CommonExtensionsKt.getNullableStringByName(cursor2, "program_rootId");
            MediaGroupDescription mediaGroupDescription = new MediaGroupDescription(
                    mediaGroupId == null ? "" : mediaGroupId,
                    "",
                    rootId == null ? "" : rootId);
            // Already the COALESCE of listingId and mre_recordingListingId, so it is empty only
            // when both are null.
            String listingId = CommonExtensionsKt.getNullableStringByName(cursor2, "listingId");
            ListingDescription listingDescription = new ListingDescription(listingId == null ? "" : listingId);
            ProviderDescription providerDescription = new ProviderDescription(stationId);
            // The media item slot is left null; station, listing, media group, recording and
            // provider are filled.
            ItemDescription itemDescription = new ItemDescription(stationDescription,
                    listingDescription,
                    null,
                    mediaGroupDescription,
                    this.recordingDescription,
                    null,
                    providerDescription);
            // Read from the clock again for the model's own sync time, separately from the one
            // stored in timeDetails.
            long lastSyncTime = ((ClockService) this.recordingLoader.timeProvider.getValue()).getLastSyncTime();
            chromeCastDetailsModel = new ChromeCastDetailsModel(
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
        }
        return chromeCastDetailsModel;
    }
}
