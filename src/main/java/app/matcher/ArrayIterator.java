/*
 * Walks any Java array, primitive ones included, through reflection, returning each element boxed
 * as an Object in index order. Removal is refused because arrays have a fixed length.
 */
package app.matcher;

import java.lang.reflect.Array;
import java.util.Iterator;

public class ArrayIterator implements Iterator<Object> {
	public int index = 0;
	public final Object array;

	public ArrayIterator(Object array) {
		if (!array.getClass().isArray()) throw new IllegalArgumentException("not an array");
		this.array = array;
	}

	@Override
	public boolean hasNext() {
		return index < Array.getLength(array);
	}

	@Override
	public Object next() {
		// Calling this past the end makes Array.get throw ArrayIndexOutOfBoundsException.
		return Array.get(array, index++);
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("cannot remove items from an array");
	}
}
