package coroutines.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A stream of values that are handed to a {@link FlowCollector}.
 */
public interface Flow<T> {

	/**
	 * Hands the values of this flow to the given collector.
	 */
	public Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation);

}
