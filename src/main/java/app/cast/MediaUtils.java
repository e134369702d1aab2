package app.cast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Helpers of the Cast session and media queue: null-safe equality, int arrays to and from lists,
 * and the random source request ids start from.
 */
public final class MediaUtils {

    public static final Random random = new Random();

    private MediaUtils() {
    }

    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (int value : values) {
                list.add(value);
            }
        }
        return list;
    }

    public static int[] toIntArray(Collection<Integer> values) {
        int[] array = new int[values == null ? 0 : values.size()];
        int index = 0;
        if (values != null) {
            for (Integer value : values) {
                array[index++] = value;
            }
        }
        return array;
    }
}
