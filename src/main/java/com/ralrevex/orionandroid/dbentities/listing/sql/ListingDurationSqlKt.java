/*
 * Builds a SQL expression that computes a listing's duration from its row columns, optionally
 * qualified by a table name. The public entry point wraps a nested CASE chain. VOD replays that
 * have already ended use the stored duration. Every other listing prefers actual start and end
 * times, then scheduled start and end times, then the stored duration, then 0. Each helper returns
 * a fragment that is spliced into its caller, and trimMargin strips the indentation up to each "|"
 * so the nested text stays aligned.
 */
package com.ralrevex.orionandroid.dbentities.listing.sql;

import com.ralrevex.orionandroid.model.replay.ReplaySource;

import kotlin.text.StringsKt;

public final class ListingDurationSqlKt {
    public static final int DEFAULT_DURATION = 0;

    // VOD-based replays take the stored duration, other listings their start and end times
    private static final String getDuration(final String tablePrefix, final long currentTimestamp) {
        final StringBuilder builder = new StringBuilder("CASE WHEN ")
                .append(isVodBasedReplay(tablePrefix, currentTimestamp))
                .append(" \n            |THEN ").append(getFromDurationOrDefault(tablePrefix))
                .append(" \n            |ELSE ").append(getFromActualStartEndTimeOrNext(tablePrefix))
                .append(" \n            |END");
        return StringsKt.trimMargin(builder.toString(), "|");
    }

    private static final String getFromActualStartEndTimeOrNext(final String tablePrefix) {
        final StringBuilder builder = new StringBuilder().append("CASE WHEN ").append(tablePrefix)
                .append("actualStartTime IS NOT NULL AND ").append(tablePrefix)
                .append("actualEndTime IS NOT NULL \n            |THEN ");
        // Both actual times must be non-null, and their difference is used unscaled, unlike the
        // stored duration.
        builder.append(tablePrefix).append("actualEndTime - ").append(tablePrefix).append("actualStartTime \n            |ELSE ");
        builder.append(getFromStartEndTimeOrNext(tablePrefix)).append(" \n            |END");
        return StringsKt.trimMargin(builder.toString(), "|");
    }

    private static final String getFromDurationOrDefault(final String tablePrefix) {
        return StringsKt.trimMargin(
                "CASE WHEN " + tablePrefix + "duration IS NOT NULL \n            |THEN " + tablePrefix + "duration*1000 \n            |ELSE 0 \n            |END",
                "|");
    }

    private static final String getFromStartEndTimeOrNext(final String tablePrefix) {
        final StringBuilder builder = new StringBuilder().append("CASE WHEN ").append(tablePrefix)
                .append("startTime IS NOT NULL AND ").append(tablePrefix)
                .append("endTime IS NOT NULL \n            |THEN ");
        builder.append(tablePrefix).append("endTime - ").append(tablePrefix).append("startTime \n            |ELSE ");
        builder.append(getFromDurationOrDefault(tablePrefix)).append(" \n            |END");
        return StringsKt.trimMargin(builder.toString(), "|");
    }

    public static final String getListingDurationInMillisSql(final long currentTimestamp, final String tableName) {
        // An empty table name gives unqualified columns, while "listing" gives names like
        // "listing.endTime". The outer parentheses let the CASE be embedded as one operand in a
        // larger expression.
        final String tablePrefix = tableName.length() == 0 ? "" : tableName + ".";
        return "(" + getDuration(tablePrefix, currentTimestamp) + ')';
    }

    private static final String isVodBasedReplay(final String tablePrefix, final long currentTimestamp) {
        final StringBuilder builder = new StringBuilder();
        // All three conditions must hold: the replay flag equals 1, replaySource equals the VOD
        // source string quoted as a literal, and endTime is earlier than the caller's timestamp.
        // That timestamp is written into the SQL as a number, so the expression reflects only that
        // moment.
        builder.append(tablePrefix).append("drateRenAvailable = 1 AND ").append(tablePrefix)
                .append("replaySource = '").append(ReplaySource.VOD.getSource()).append("' AND ")
                .append(tablePrefix).append("endTime < ").append(currentTimestamp);
        return builder.toString();
    }
}
