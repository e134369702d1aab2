// Stands in for Kotlin's IntIterator under its obfuscated name (gf0.m): an iterator over ints whose
// V is nextInt.
package gf0;

import java.util.Iterator;

public abstract class m implements Iterator<Integer> {
    public abstract int V();

    @Override
    public final Integer next() {
        return V();
    }
}
