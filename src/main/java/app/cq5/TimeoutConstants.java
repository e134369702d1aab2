/*
 * Holds four constant lists, each built with SetFactory.of from two long values given in equal or
 * ascending order, for code that needs preset timeout sequences.
 */
package app.cq5;

import app.collections.SetFactory;

import java.util.List;

public final class TimeoutConstants {

    public static final List<Long> DEFAULT_SHORT_TIMEOUTS = SetFactory.of(
            10000L,
            10000L
    );
    public static final List<Long> FALLBACK_TIMEOUTS = SetFactory.of(
            1000L,
            3000L
    );
    public static final List<Long> DEFAULT_LONG_TIMEOUTS = SetFactory.of(
            10000L,
            20000L
    );
    public static final List<Long> EXTENDED_TIMEOUTS = SetFactory.of(
            1000L,
            5000L
    );
}
