/*
 * Casts both arguments to Integer and then reports every pair as equal by returning 0. A stable
 * sort using it keeps the existing order.
 */
package app.player.adaptive;

import java.util.Comparator;

public final class NoOpIntegerComparator implements Comparator {
    public static final NoOpIntegerComparator INSTANCE = new NoOpIntegerComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        int[] iArr = DefaultTrackSelector.INDEX_TABLE;
        return 0;
    }
}
