/*
 * Presents a slice [start, end) of an int array as a fixed-size, writable List of Integer. It
 * boxes values on read and unboxes them on write, without copying the array. Sub-lists share the
 * same array, so a set through any view is visible to every other view over it. Equality and hash
 * follow the general List rules, with a fast element-by-element path when both sides are this
 * type.
 */
package app.primitives;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import checks.IndexChecks;

public class IntArrayAsList extends AbstractList implements RandomAccess, Serializable {
    private static final long serialVersionUID = 0;
    /**
     * Backing array shared with any sub-list views. Valid positions are start inclusive to end
     * exclusive.
     */
    public final int[] values;
    public final int start;
    public final int end;

    public IntArrayAsList(int[] array, int start, int end) {
        this.values = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean contains(Object target) {
        // Any target that is not an Integer, including null, is reported as absent.
        if (target instanceof Integer) {
            int[] array = this.values;
            int value = (Integer) target;
            for (int i = this.start; i < this.end; i++) {
                if (array[i] == value) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(@NullableDecl Object object) {
        if (object == this) {
            return true;
        }
        // Two slices compare by their values, not their offsets. A slice [3,4] starting at 0
        // equals a slice [3,4] starting at 5 in another array.
        if (object instanceof IntArrayAsList) {
            IntArrayAsList that = (IntArrayAsList) object;
            int size = this.size();
            if (that.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (this.values[this.start + i] != that.values[that.start + i]) {
                    return false;
                }
            }
            return true;
        }
        // Other lists fall back to AbstractList's element-wise comparison, where boxed Integers
        // compare by value.
        return super.equals(object);
    }

    @Override
    public Object get(int index) {
        IndexChecks.checkElementIndex(index, this.size());
        return this.values[this.start + index];
    }

    @Override
    public int hashCode() {
        // Uses the List hash formula with each int as its own Integer hash, so the result agrees
        // with equals against any other List of the same Integers.
        int result = 1;
        for (int i = this.start; i < this.end; i++) {
            result = 31 * result + this.values[i];
        }
        return result;
    }

    @Override
    public int indexOf(Object target) {
        if (target instanceof Integer) {
            int[] array = this.values;
            int value = (Integer) target;
            for (int i = this.start; i < this.end; i++) {
                if (array[i] == value) {
                    // The result is relative to the slice. For values {5,7,9,7} with start 1 and
                    // end 4, indexOf(7) returns 0 and lastIndexOf(7) returns 2.
                    return i - this.start;
                }
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object target) {
        if (target instanceof Integer) {
            int[] array = this.values;
            int value = (Integer) target;
            for (int i = this.end - 1; i >= this.start; i--) {
                if (array[i] == value) {
                    return i - this.start;
                }
            }
        }
        return -1;
    }

    @Override
    public Object set(int index, Object element) {
        // A non-Integer element fails this cast with ClassCastException before anything is checked
        // or written.
        Integer el = (Integer) element;
        IndexChecks.checkElementIndex(index, this.size());
        int[] iArr = this.values;
        int i = this.start + index;
        int oldValue = iArr[i];
        // A null element is rejected only after the index check and the read of the old value, but
        // before the array is written, so the slice is left unchanged.
        Objects.requireNonNull(el);
        iArr[i] = el;
        return oldValue;
    }

    @Override
    public int size() {
        return this.end - this.start;
    }

    @Override
    public List<Integer> subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.size());
        // An empty range returns the shared empty list, not an instance, which keeps the non-empty
        // guarantee that toString relies on.
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        // Offsets are translated to the backing array. For start 1, subList(1, 3) covers array
        // positions 2 to 4 exclusive.
        return new IntArrayAsList(this.values, this.start + fromIndex, this.start + toIndex);
    }

    @Override
    public String toString() {
        // Sized at about five characters per element as a capacity hint. The first element is
        // appended outside the loop so separators go only between elements.
        StringBuilder builder = new StringBuilder(this.size() * 5);
        builder.append('[').append(this.values[this.start]);
        for (int i = this.start + 1; i < this.end; i++) {
            builder.append(", ").append(this.values[i]);
        }
        builder.append(']');
        return builder.toString();
    }

    // Instances are never empty: empty ranges are served by Collections.emptyList().
    @Override
    public boolean isEmpty() {
        return false;
    }
}
