/*
 * Offset and count for the linear trends request; LinearTrendsStateLoader picks one of the three
 * cases.
 */
package app.watchtv.trends;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LinearTrendsState {
    public final int offset;
    public final int count;

    public LinearTrendsState(int offset, int count, DefaultConstructorMarker marker) {
        this.offset = offset;
        this.count = count;
    }

    public static final class DefaultTrendsState extends LinearTrendsState {
        public DefaultTrendsState() { super(0, 1, null); }
    }

    public static final class RangeTrendsState extends LinearTrendsState {
        public RangeTrendsState(int offset, int count) { super(offset, count, null); }
    }

    public static final class CountTrendsState extends LinearTrendsState {
        /**
         * Adds one to the count at offset 0, so CountTrendsState(18) yields offset 0 and count 19.
         */
        public CountTrendsState(int count) { super(0, count + 1, null); }
    }
}
