package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Receives the values of a {@link Flow}.
 *
 * @see Flow
 */
public interface FlowCollector<T> {

	/**
	 * Receives a value emitted by the flow.
	 */
	public Object emit(T obj, Continuation<? super Unit> continuation);

}
