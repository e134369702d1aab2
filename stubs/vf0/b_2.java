// Stands in for Kotlin's IntProgressionIterator under its obfuscated name (vf0.b_2): the iterator
// of vf0.c_2 (IntRange); hands on to the range's own iterator.
package vf0;

import kotlin.collections.IntIterator;

public final class b_2 extends gf0.m {
    public final IntIterator iterator;

    public b_2(kotlin.ranges.IntRange range) {
        this.iterator = range.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public int V() {
        return iterator.nextInt();
    }
}
