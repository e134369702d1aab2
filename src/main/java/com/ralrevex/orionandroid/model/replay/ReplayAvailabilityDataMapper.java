package com.ralrevex.orionandroid.model.replay;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Reads the replay availability of the cursor's current row from the columns the index holder
 * names. A column index of -1 (the query lacks the column) gives the same value as SQL NULL: false
 * for the flags, null for the times, UNKNOWN for the source.
 */
public final class ReplayAvailabilityDataMapper implements Function1<Cursor, ReplayAvailabilityData> {
    private final ReplayAvailabilityDataIndexHolder indexHolder;

    public ReplayAvailabilityDataMapper(ReplayAvailabilityDataIndexHolder indexHolder) {
        this.indexHolder = indexHolder;
    }

    @Override
    public ReplayAvailabilityData invoke(Cursor cursor) {
        ReplayAvailabilityDataIndexHolder columns = indexHolder;
        String replaySource = columns.getListingReplaySourceColumn() == -1 ? null
                : CommonExtensionsKt.getNullableString(cursor, columns.getListingReplaySourceColumn());
        return new ReplayAvailabilityData(
                readFlag(cursor, columns.getStationDrateRenEnabledColumn()),
                readLong(cursor, columns.getStationReplayAvailabilityColumn()),
                readLong(cursor, columns.getStationStartoverAvailabilityColumn()),
                readLong(cursor, columns.getStationVosdalAvailabilityColumn()),
                readFlag(cursor, columns.getListingDrateRenAvailableColumn()),
                ReplaySource.getByValue(replaySource),
                readLong(cursor, columns.getListingReplayVodStartOffsetColumn()),
                readLong(cursor, columns.getListingReplayVodEndOffsetColumn()));
    }

    private static boolean readFlag(Cursor cursor, int column) {
        return column != -1 && Boolean.TRUE.equals(CommonExtensionsKt.getNullableBoolean(cursor, column));
    }

    private static Long readLong(Cursor cursor, int column) {
        return column == -1 ? null : CommonExtensionsKt.getNullableLong(cursor, column);
    }
}
