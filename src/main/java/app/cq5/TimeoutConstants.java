package app.cq5;

import app.collections.SetFactory;

import java.util.List;

/**
 * Fixed two-entry timeout lists; where the two values differ, the smaller comes first.
 */
public final class TimeoutConstants {

    public static final List<Long> defaultShortTimeouts = SetFactory.of(
            10000L,
            10000L
    );
    public static final List<Long> fallbackTimeouts = SetFactory.of(
            1000L,
            3000L
    );
    public static final List<Long> defaultLongTimeouts = SetFactory.of(
            10000L,
            20000L
    );
    public static final List<Long> extendedTimeouts = SetFactory.of(
            1000L,
            5000L
    );
}
