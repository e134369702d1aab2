// The app's name for Kotlin's IntRange (kotlin.ranges.IntRange, which is final): hands on to one.
package vf0;

import java.util.Iterator;

public final class c_2 implements Iterable<Integer> {
    public final kotlin.ranges.IntRange range;

    public c_2(int first, int last) {
        this.range = new kotlin.ranges.IntRange(first, last);
    }

    @Override
    public Iterator<Integer> iterator() {
        return new b_2(range);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c_2 && range.equals(((c_2) other).range);
    }

    @Override
    public int hashCode() {
        return range.hashCode();
    }

    @Override
    public String toString() {
        return range.toString();
    }
}
