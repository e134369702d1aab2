/*
 * Turns the cursor's current row into one LiveTvListing and stores it under its station id in the
 * repository's map. The loader is passed to forEachRow, so it runs once per row and reads whatever
 * row the shared cursor is positioned on. Besides the row's own columns, it asks SessionService
 * for a URL and runs two counting queries: one for the station's earlier listings inside the
 * replay window and one for its later listings. Two Ref holders are shared with the caller: one
 * counts invocations and the other keeps the smallest end time stored.
 */
package programme.tiles;

import android.database.Cursor;

import app.util2.AppUtils;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.playback7.SessionService;
import app.replay3.LiveTvListing;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;

public final class RowLoader extends KotlinLambda implements Function0 {
    /**
     * Column positions are resolved once by the caller, so every row is read by index rather than
     * by name.
     */
    public final ColumnIndexes columns;

    public final Cursor cursor;

    public final WatchTvLiveRepository repository;

    /**
     * Incremented on every invocation, including rows that are skipped for lacking a station id.
     */
    public final IntRef count;

    /**
     * Starts at Long.MAX_VALUE in the caller and only ever decreases, so it ends as the earliest
     * end time among the stored listings.
     */
    public final LongRef range;

    @Override
    public Object invoke() {
        count.element++;
            final ColumnIndexes columns$iv = columns;
            final Cursor row$iv = cursor;
            final WatchTvLiveRepository repository = this.repository;
            final LongRef longRef = range;

            // A null station id becomes empty, and an empty id skips the whole row, because the
            // map needs a station key.
            final String stationId = row$iv.getString(columns$iv.stationId);
            String stationIdValue = "";
            if (stationId != null) {
                stationIdValue = stationId;
            }
            if (stationIdValue.length() > 0) {
                final String id = row$iv.getString(columns$iv.id);
                // Text columns fall back to an empty string when null, so the listing never
                // carries null for them.
                final String idValue = (id != null) ? id : "";
                final String title = row$iv.getString(columns$iv.title);
                final String titleValue = (title != null) ? title : "";
                final long startTime = row$iv.getLong(columns$iv.startTime);
                final long endTime = row$iv.getLong(columns$iv.endTime);
                final String startTimeFormatted = row$iv.getString(columns$iv.startTimeFormatted);
                final String displayStartTime = (startTimeFormatted != null) ? startTimeFormatted : "";
                final String endTimeFormatted = row$iv.getString(columns$iv.endTimeFormatted);
                final String displayEndTime = (endTimeFormatted != null) ? endTimeFormatted : "";

                // Nullable flags default to false, except the vod adult flag, which is passed on
                // as null when its column is null.
                final Boolean isAdult = CommonExtensionsKt.getNullableBoolean(row$iv, columns$iv.adult);
                final boolean isAdultValue = (isAdult != null) ? isAdult.booleanValue() : false;
                final Boolean vodAdult = CommonExtensionsKt.getNullableBoolean(row$iv, columns$iv.vodAdult);
                final Boolean isRepeat = CommonExtensionsKt.getNullableBoolean(row$iv, columns$iv.repeatable);
                final boolean isRepeatValue = (isRepeat != null) ? isRepeat.booleanValue() : false;
                final Boolean isEmpty = CommonExtensionsKt.getNullableBoolean(row$iv, columns$iv.empty);
                final boolean isEmptyValue = (isEmpty != null) ? isEmpty.booleanValue() : false;

                final String categoryId = row$iv.getString(columns$iv.category);
                final String replaySource = row$iv.getString(columns$iv.replaySource);
                // Replay offsets stay nullable Long values; a null column is kept as null rather
                // than given a default.
                final Long replaySourceId = CommonExtensionsKt.getNullableLong(row$iv, columns$iv.drateRenVodStartOffset);

                final Long replayEndTime = CommonExtensionsKt.getNullableLong(row$iv, columns$iv.drateRenVodEndOffset);
                final Boolean hasReminder = CommonExtensionsKt.getNullableBoolean(row$iv, columns$iv.hasReminder);
                final boolean isHasReminderValue = (hasReminder != null) ? hasReminder.booleanValue() : false;

                // Reading the lazy SessionService here resolves it on first use. The URL is built
                // from the station id, the listing id and the end time.
                final String resolveUrl = ((SessionService) repository.epgProvider.getValue()).resolveUrl(stationIdValue, idValue, endTime);

                // Listings of this station that started within the replay window before this one.
                final ListingCountQueries beforeQueries = (ListingCountQueries) repository.listingQueries.getValue();
                // The window start is the last sync time minus the configured replay hours; with 3
                // hours it is 10,800,000 ms earlier.
                final long windowStart = beforeQueries.serverTime.getLastSyncTime() - TimeUnit.HOURS.toMillis(beforeQueries.appConfig.getReplayHours());
                final Cursor beforeCursor = CursorUtils.getDatabase().rawQuery(beforeQueries.countQuery, new String[]{stationIdValue, String.valueOf(startTime), String.valueOf(windowStart)});
                int countBefore;
                if (beforeCursor != null) {
                    final FirstIntCursorMapper beforeReader = new FirstIntCursorMapper(beforeCursor);
                    final Object beforeResult;
                    try {
                        // On failure the cursor is closed with the throwable attached and the
                        // throwable is rethrown; on success the cursor is closed after reading.
                        beforeResult = beforeReader.invoke(beforeCursor);
                    } catch (final Throwable e) {
                        AppUtils.closeFinally(beforeCursor, e);
                        throw e;
                    }
                    AppUtils.closeFinally(beforeCursor, null);
                    final Integer beforeCount = (Integer) beforeResult;
                    // The result is cast to Integer, and a null result counts as zero, the same as
                    // a null cursor.
                    countBefore = (beforeCount != null) ? beforeCount : 0;
                } else {
                    countBefore = 0;
                }

                // Listings of this station after this one ends.
                final ListingCountQueries afterQueries = (ListingCountQueries) repository.listingQueries.getValue();
                // The arguments are the station id and this listing's end time.
                final Cursor afterCursor = CursorUtils.getDatabase().rawQuery(afterQueries.countByStationQuery, new String[]{stationIdValue, String.valueOf(endTime)});
                int countAfter;
                if (afterCursor != null) {
                    final FirstIntCursorReader afterReader = new FirstIntCursorReader(afterCursor);
                    final Object afterResult;
                    try {
                        afterResult = afterReader.invoke(afterCursor);
                    } catch (final Throwable e) {
                        AppUtils.closeFinally(afterCursor, e);
                        throw e;
                    }
                    AppUtils.closeFinally(afterCursor, null);
                    final Integer afterCount = (Integer) afterResult;
                    countAfter = (afterCount != null) ? afterCount : 0;
                } else {
                    countAfter = 0;
                }

                // Built only after both counts are known, because the counts are constructor
                // arguments.
                final LiveTvListing listing = new LiveTvListing(idValue, stationIdValue, titleValue, startTime, endTime, displayStartTime, displayEndTime, isAdultValue, vodAdult, isRepeatValue, isEmptyValue, categoryId, replaySource, replaySourceId, replayEndTime, isHasReminderValue, resolveUrl, countBefore, countAfter);

// Put replaces any earlier listing of the same station, so when two rows share a station the later
// row wins.
repository.listingsByStation.put(stationIdValue, listing);

// Keeps the minimum: with stored ends of 1200 and then 900, the holder goes from MAX_VALUE to 1200
// and then to 900.
if (endTime < longRef.element) {
    longRef.element = endTime;
                }

            }
        // Rows report results only through the map and the Ref holders; Unit is the value
        // Function0 returns.
        return Unit.INSTANCE;
    }

    public RowLoader(final IntRef intRef, final ColumnIndexes columnIndexes, final Cursor cursor, final WatchTvLiveRepository watchTvLiveRepository, final LongRef longRef) {
        // Arity 0 matches the no-argument invoke of Function0.
        super(0);
        this.count = intRef;
        this.columns = columnIndexes;
        this.cursor = cursor;
        this.repository =  watchTvLiveRepository;
        this.range =  longRef;
    }

}
