package com.ralrevex.orionandroid.viewmodel.titlecard;

import androidx.core.util.Pair;

import app.details.viewmodel.BroadcastTimeRange;

/**
 * The older screens' name of BroadcastTimeRange: the airing date of a broadcast as a pair of its
 * interval type and its label. The no-argument form shows the end time.
 */
public class AiringDateFormatter extends BroadcastTimeRange {

    public AiringDateFormatter() {
        this(WITH_END_DATE);
    }

    public AiringDateFormatter(int airDateFormat) {
        super(airDateFormat, 0, false);
    }

    public Pair<Integer, String> formatAiringDate(Long startTime, Long endTime) {
        return toPair(format(startTime, endTime));
    }

    public Pair<Integer, String> formatAiringDate(Long startTime, Long endTime, Integer durationInSeconds) {
        return toPair(format(startTime, endTime, durationInSeconds));
    }

    public Pair<Integer, String> formatAiringDate(Long startTime, Long endTime, Integer durationInSeconds, int style) {
        return toPair(format(startTime, endTime, durationInSeconds, style));
    }

    private static Pair<Integer, String> toPair(kotlin.Pair<Integer, String> airingDate) {
        return new Pair<>(airingDate.getFirst(), airingDate.getSecond());
    }
}
