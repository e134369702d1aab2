package coroutines.flow;

/**
 * A {@link StateFlow} whose value can be set.
 */
public interface MutableStateFlow<T> extends StateFlow<T> {

	/**
	 * Replaces the current value of this state flow.
	 */
	public void setValue(T value);

}
