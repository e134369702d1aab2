// Stands in for androidx.collection's LongSparseArray under its obfuscated name (h1.e): C reads the value of a key, D puts one.
package h1;

public class e<E> extends androidx.collection.LongSparseArray<E> {
    public e(int initialCapacity) {
        super(initialCapacity);
    }

    public E C(long key) {
        return get(key);
    }

    public void D(long key, E value) {
        put(key, value);
    }
}
