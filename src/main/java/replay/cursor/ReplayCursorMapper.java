/*
 * Maps the current row of a Cursor to an EpgItem, reading each column at the index stored in the
 * CursorIndexes holder. Times, flags and ids that read as null fall back to 0, false or empty
 * strings, while offsets, availability windows and the replay source stay nullable.
 * ReplayAvailabilityPolicy.isReplayOfferedNow decides whether replay is offered, using the clock's
 * last sync time, the listing times and the channel and listing replay data. Its answer becomes
 * the item's first argument.
 */
package replay.cursor;

import static app.util.CommonExtensionsKt.getNullableBoolean;
import static app.util.CommonExtensionsKt.getNullableLong;
import static app.util.CommonExtensionsKt.getNullableString;

import android.database.Cursor;

import app.epg2.CursorIndexes;
import app.epg2.EpgItem;
import app.replay3.ReplayAvailabilityPolicy;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplaySource;

import functional.c_2;

import app.functional2.l;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ReplayCursorMapper implements l, zg0.d_2 {
    public final CursorIndexes holder;
    /**
     * Both services come from the Koin scope through providers wrapped by nc0.a.k1; getKoin reads
     * no instance state, so it can run from these field initialisers.
     */
    public final c_2 timeDetailsProvider = nc0.a.k1(new ListingTimeProvider(this.getKoin().I, (Qualifier)null, (Function0)null));
    public final c_2 availabilityChecker = nc0.a.k1(new AvailabilityCheckerProvider(this.getKoin().I, (Qualifier)null, (Function0)null));

    public ReplayCursorMapper(CursorIndexes holder) {
        super();
        this.holder = holder;
    }

    @Override
    public Object invoke(Object o) {
        // The cursor must already be positioned on the row to map.
        Cursor cursor = (Cursor) o;
        Long startTimeValue = getNullableLong(cursor, holder.startTimeColumnIndex);
        // A null start or end time becomes 0, and that value goes both to the availability check
        // and to the item; for example, a row with start 1000 and a null end yields the times 1000
        // and 0.
        long startTime = startTimeValue == null ? 0L : startTimeValue;
        Long endTimeValue = getNullableLong(cursor, holder.endTimeColumnIndex);
        long endTime = endTimeValue == null ? 0L : endTimeValue;
        Boolean drateRenAvailableValue = getNullableBoolean(cursor, holder.isDrateRenAvailableColumnIndex);
        boolean isDrateRenAvailable = drateRenAvailableValue == null ? false : drateRenAvailableValue;
        // The raw string, possibly null, is mapped by ReplaySource.Companion.getByValue, and the
        // same result goes to the availability data and to the item.
        ReplaySource replaySource = ReplaySource.Companion.getByValue(getNullableString(cursor, this.holder.replaySourceIndex));
        Long listingDrateRenVodStartOffset = getNullableLong(cursor, this.holder.listingDrateRenVodStartOffsetIndex);
        Long listingDrateRenVodEndOffset = getNullableLong(cursor, this.holder.listingDrateRenVodEndOffsetIndex);
        // Listing times are judged against the last sync time from the clock service.
        ListingTimeDetails timeDetails = new ListingTimeDetails(((ClockService)this.timeDetailsProvider.getValue()).getLastSyncTime(), startTime, endTime);
        Boolean channelDrateRenEnabled = getNullableBoolean(cursor, holder.channelDrateRenEnabled);
        // Only the channel enable flag gets a false default; the three channel availability values
        // are passed on even when null.
        ReplayAvailabilityData availabilityData = new ReplayAvailabilityData(channelDrateRenEnabled == null ? false : channelDrateRenEnabled.booleanValue(), getNullableLong(cursor, holder.channelReplayAvailability), getNullableLong(cursor, holder.channelStartOverAvailability), getNullableLong(cursor, holder.channelDrateRenVosdalAvailability), isDrateRenAvailable, replaySource, listingDrateRenVodStartOffset, listingDrateRenVodEndOffset);
        ReplayAvailabilityPolicy availabilityPolicy = (ReplayAvailabilityPolicy)this.availabilityChecker.getValue();
        Boolean adult = getNullableBoolean(cursor, holder.adultColumnIndex);
        // A null adult flag counts as false, but the VOD adult flag reaches the policy as a
        // nullable Boolean.
        boolean isAvailable = availabilityPolicy.isReplayOfferedNow(timeDetails, availabilityData, adult == null ? false : adult.booleanValue(), getNullableBoolean(cursor, holder.vodAdultColumnIndex));
        String listingId = getNullableString(cursor, holder.listingIdColumnIndex);
        String title = getNullableString(cursor, holder.titleColumnIndex);
        Boolean isEmpty = getNullableBoolean(cursor, holder.isEmptyColumnIndex);
        String startTimeText = getNullableString(cursor, holder.startTimeTextColumnIndex);
        String stationId = getNullableString(cursor, holder.stationIdColumnIndex);
        Long id = getNullableLong(cursor, holder.idColumnIndex);
        int recordingStatusIndex = holder.recordingStatusColumnIndex;
        // A missing recording status column is marked with -1.
        String recordingStatus = recordingStatusIndex == -1 ? null : getNullableString(cursor, recordingStatusIndex);
        Boolean audioDescriptionAvailable = getNullableBoolean(cursor, holder.audioDescriptionAvailable);
        Boolean signLanguageAvailable = getNullableBoolean(cursor, holder.signLanguageAvailable);

        // A missing listing id or title becomes an empty string, a missing id becomes 0 and a
        // missing empty flag becomes false. Start-time text, station id and recording status pass
        // through as read, and the remaining positional false, null and 34816 arguments are fixed.
        return new EpgItem(isAvailable, listingId == null ? "" : listingId, startTime, title == null ? "" : title, endTime,
                isEmpty == null ? false : isEmpty.booleanValue(), startTimeText, stationId,
                id == null ? 0L : id.longValue(), isDrateRenAvailable, recordingStatus, false, replaySource,
                listingDrateRenVodStartOffset, listingDrateRenVodEndOffset, false,
                audioDescriptionAvailable == null ? false : audioDescriptionAvailable.booleanValue(),
                signLanguageAvailable == null ? false : signLanguageAvailable.booleanValue(), 34816);
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
