/*
 * Holds a fixed, shared list of the span counts 2, 3 and 4, built once when the class loads.
 */
package app.columns;


import java.util.List;
import kotlin.collections.ArraysKt;

public final class SpanCounts {
    public static final SpanCounts INSTANCE = new SpanCounts();
    public static final List<Integer> SPAN_COUNTS;

    static {
        List<Integer> spanCounts;
        spanCounts = ArraysKt.asList(new Integer[]{2, 3, 4});
        SPAN_COUNTS = spanCounts;
    }
}
