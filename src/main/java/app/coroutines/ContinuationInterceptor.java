/*
 * An element that can wrap and release continuations. FoldOperation looks it up through the shared
 * ContinuationInterceptorKey instance to place it last in combined contexts.
 */
package app.coroutines;

import app.coroutines.CoroutineContext.ContextElement;
import app.coroutines.CoroutineContext.ContextKey;

public interface ContinuationInterceptor extends ContextElement {

    <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation);

    void releaseContinuation(Continuation<?> continuation);

    /** Key under which the interceptor is stored in a context. */
    public static final class ContinuationInterceptorKey implements ContextKey<ContinuationInterceptor> {

        /**
         * The one instance FoldOperation passes to get and minusKey.
         */
        public static final ContinuationInterceptorKey instance = new ContinuationInterceptorKey();
    }

    public static int createMarker() {
        return 0;
    }

    /**
     * Interface fields are implicitly final, so this is fixed at class initialization to the 0
     * from createMarker.
     */
    public static int marker = ContinuationInterceptor.createMarker();
}
