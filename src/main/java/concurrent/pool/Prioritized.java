/*
 * Declares a Runnable that reports a priority and elapsed time and compares itself with others.
 */
package concurrent.pool;

import java.util.Comparator;

public interface Prioritized extends Runnable, Comparator<Prioritized>, Comparable<Prioritized> {
    int elapsed();

    int getPriority();
}
