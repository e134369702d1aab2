/*
 * A thread-safe Set whose elements are the keys of a ConcurrentHashMap, each mapped to the shared
 * PRESENT marker, so every operation takes on the map's concurrency behavior. The map refuses null
 * elements in add, contains and remove with a NullPointerException. Iteration is weakly
 * consistent: it never throws ConcurrentModificationException.
 */
package concurrent.pool;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentHashSet<E> extends AbstractSet<E> implements Set<E> {
    public static final Object PRESENT = new Object();
    public transient ConcurrentHashMap<E, Object> map = new ConcurrentHashMap<>();

    @Override // java.util.AbstractCollection, java.util.Set, java.util.Collection
    public boolean add(E e) {
        // put returns the previous value, so adding a duplicate returns false and leaves the set
        // unchanged.
        return this.map.put(e, PRESENT) == null;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public void clear() {
        this.map.clear();
    }

    @Override // java.util.AbstractCollection, java.util.Set, java.util.Collection
    public boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.AbstractCollection, java.util.Set, java.util.Collection
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.AbstractCollection, java.util.Set, java.util.Collection, java.lang.Iterable
    public Iterator<E> iterator() {
        return this.map.keySet().iterator();
    }

    @Override // java.util.AbstractCollection, java.util.Set, java.util.Collection
    public boolean remove(Object obj) {
        return this.map.remove(obj) == PRESENT;
    }

    @Override // java.util.AbstractCollection, java.util.Set, java.util.Collection
    public int size() {
        return this.map.size();
    }
}
