package coroutines.flow;

/**
 * A {@link Flow} that holds a state.
 *
 * <p>See also its mutable counterpart {@link MutableStateFlow}.
 */
public interface StateFlow<T> extends Flow<T> {

}
