/*
 * Ascending comparator for Comparable values; both arguments are cast and null-checked before the
 * first one's compareTo decides, and reversed() returns the ReverseOrder singleton.
 */
package app.sort2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class NaturalOrder implements Comparator {
    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public int compare(Object obj, Object obj2) {
        // A non-Comparable argument throws ClassCastException here, before the null checks run.
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        Intrinsics.checkNotNullParameter(comparable, "a");
        Intrinsics.checkNotNullParameter(comparable2, "b");
        return comparable.compareTo(comparable2);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator) ReverseOrder.INSTANCE;
    }
}
