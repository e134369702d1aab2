package com.ixnotec.dragon.toolkit.util.internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents an immutable list of items of type {@code T}.
 * 
 * @param <T>
 *            Base type of items stored in the list.
 */
public class ReadOnlyList<T> extends AbstractList<T> {

    /**
     * Only get and size are overridden, so AbstractList makes add, set and remove throw
     * UnsupportedOperationException. Subclasses can still grow the list through addInternal.
     */
    private final ArrayList<T> items;

    @Override
    public int hashCode() {
        // AbstractList's element-wise hash, as the List contract asks, so any equal List hashes the
        // same.
        int result = super.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // super.equals already compares the elements in order against any List, as the List
        // contract asks, so a plain List with the same elements is equal both ways.
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof ReadOnlyList)) {
            return true;
        }
        ReadOnlyList other = (ReadOnlyList) obj;
        if (items == null) {
            if (other.items != null) {
                return false;
            }
        } else if (!items.equals(other.items)) {
            return false;
        }
        return true;
    }

    /**
     * Constructs a list containing the elements of the given list.
     * 
     * @param items
     *            Items added to this list.
     */
    public ReadOnlyList(List<? extends T> items) {
        // The elements are copied, so later changes to the given list do not appear here. A null
        // list throws NullPointerException.
        this.items = new ArrayList<T>(items.size());
        this.items.addAll(items);
    }

    /**
     * Constructs a list containing all the items in the given <var>items</var> array.
     * 
     * @param items
     *            Items added to this list.
     */
    public ReadOnlyList(T... items) {
        this.items = new ArrayList<T>(items.length);
        for (T item : items) {
            this.items.add(item);
        }
    }

    /**
     * Constructs a list containing the given <var>item</var>.
     * 
     * @param item
     *            Item added to this list.
     */
    public ReadOnlyList(T item) {
        items = new ArrayList<T>(1);
        items.add(item);
    }

    /**
     * Constructor for an empty list.
     */
    public ReadOnlyList() {
        items = new ArrayList<T>(0);
    }

    /**
     * Constructor for an empty list with allocated storage space for {@link #items}.
     * 
     * @param capacity
     *            Initial capacity allocated to {@link #items}.
     */
    protected ReadOnlyList(int capacity) {
        items = new ArrayList<T>(capacity);
    }

    /**
     * Allows for adding items to the the read only list only through derived classes. This way we can still receive the
     * benefits of immutable lists given the constructors.
     * 
     * @param item
     *            Value to be added to the list.
     */
    protected final void addInternal(T item) {
        items.add(item);
    }

    /** {@inheritDoc} */
    @Override
    public T get(int index) {
        return items.get(index);
    }

    /** {@inheritDoc} */
    @Override
    public int size() {
        return items.size();
    }

}
