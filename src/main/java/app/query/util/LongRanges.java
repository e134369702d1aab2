package app.query.util;

public final class LongRanges {
    // start is exclusive, endInclusive is inclusive
    public static final boolean isWithinRange(long value, long start, long endInclusive) {
        // With start 5 and endInclusive 10, values 6 to 10 return true.
        return start + 1 <= value && value <= endInclusive;
    }

    // true when other lies below value, e.g. an end time already passed by now
    public static final boolean isLessThan(long value, long other) {
        return other < value;
    }

    public static final boolean isGreaterThan(long value, long other) {
        return other < value;
    }
}
