/*
 * Picks a delay in milliseconds from a list of one fixed value or a min and max pair.
 */
package app.heartbeat;

import java.util.List;

import app.kotlin.internal.Intrinsics;

import kotlin.random.Random;

public final class RandomTimePicker {

    public final long pickRandomTime(List<Long> minMaxTime) {
        Intrinsics.checkNotNullParameter(minMaxTime, "minMaxTime");
        if (minMaxTime.isEmpty()) {
            // An empty list is rejected, since there is no value to fall back on.
            throw new IllegalArgumentException("Not empty list is expected");
        }
        long min;
        if (minMaxTime.size() == 1) {
            min = minMaxTime.get(0);
        } else {
            min = minMaxTime.get(0);
            long max = minMaxTime.get(1);
            // With [1000, 5000] it returns a random value from 1000 up to but not including 5000;
            // if max is not above min it returns min, and entries after the second are ignored.
            if (min != max && min < max) {
                Random.Default companion = Random.Default;
                min = companion.nextLong(min, max);
            }
        }
        return min;
    }
}
