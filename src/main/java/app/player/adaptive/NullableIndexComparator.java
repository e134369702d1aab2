/*
 * Orders Integer indices ascending by subtraction, with -1 placed before every other value and two
 * -1 values equal. For example, 3, -1, 0 sorts to -1, 0, 3.
 */
package app.player.adaptive;

import java.util.Comparator;

public final class NullableIndexComparator implements Comparator {
    public static final NullableIndexComparator INSTANCE = new NullableIndexComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        int[] iArr = DefaultTrackSelector.INDEX_TABLE;
        return num == -1 ? num2 == -1 ? 0 : -1 : num2 == -1 ? 1 : num - num2;
    }
}
