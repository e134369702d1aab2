/*
 * Adapts an iterator so that each element comes back wrapped in a SelfDescribingValue; hasNext and
 * remove go straight to the source.
 */
package app.matcher;

import java.util.Iterator;

public class WrappingIterator<T> implements Iterator {
	public Iterator<T> source;

	public WrappingIterator(Iterator<T> iterator) {
		source = iterator;
	}

	@Override
	public boolean hasNext() {
		return source.hasNext();
	}

	@Override
	public Object next() {
		return new SelfDescribingValue<>(source.next());
	}

	@Override
	public void remove() {
		source.remove();
	}
}
