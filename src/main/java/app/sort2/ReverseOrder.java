/*
 * Descending counterpart of NaturalOrder: it uses the same casts and null checks, but the
 * compareTo operands are swapped, and reversed() returns the NaturalOrder singleton.
 */
package app.sort2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ReverseOrder implements Comparator {
    public static final ReverseOrder INSTANCE = new ReverseOrder();

    @Override
    public int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        Intrinsics.checkNotNullParameter(comparable, "a");
        Intrinsics.checkNotNullParameter(comparable2, "b");
        // Swapping the operands flips the sign, so with Integer values compare(1, 2) evaluates
        // 2.compareTo(1) and returns a positive value.
        return comparable2.compareTo(comparable);
    }

    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator) NaturalOrder.INSTANCE;
    }
}
