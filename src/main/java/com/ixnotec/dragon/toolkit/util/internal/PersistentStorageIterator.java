package com.ixnotec.dragon.toolkit.util.internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a PersistentStorageList by position. */
final class PersistentStorageIterator<T> implements Iterator<T> {
    private final PersistentStorageList<T> list;
    private int next;

    PersistentStorageIterator(PersistentStorageList<T> list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return next < list.size();
    }

    @Override
    public T next() {
        if (!hasNext()) throw new NoSuchElementException();
        return list.get(next++);
    }

}
