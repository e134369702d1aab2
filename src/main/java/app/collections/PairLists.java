package app.collections;

import java.util.List;

/** Lookups in lists of pairs. */
public final class PairLists {
    private PairLists() {
    }

    /** The index of the first pair whose first value is the number key, or -1. */
    public static int indexOfIntKey(List<? extends functional.Pair<?, ?>> pairs, int key) {
        for (int i = 0; i < pairs.size(); i++) {
            Object first = pairs.get(i).F;
            if (first instanceof Number && ((Number) first).intValue() == key) {
                return i;
            }
        }
        return -1;
    }
}
