/*
 * Wraps one value so Hamcrest can describe it, by handing the value to Description.appendValue.
 */
package app.matcher;

import org.hamcrest.Description;
import org.hamcrest.SelfDescribing;

public class SelfDescribingValue<T> implements SelfDescribing {
	public T value;

	public SelfDescribingValue(T value) {
		this.value = value;
	}

	@Override
	public void describeTo(Description description) {
		description.appendValue(value);
	}
}
