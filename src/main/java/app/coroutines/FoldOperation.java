/*
 * The combining step behind plus. Given the accumulated context and one element, it removes any
 * entry under the element's key and appends the element. A continuation interceptor found in the
 * rest is moved to the right of the outermost ContextPair.
 */
package app.coroutines;

import app.coroutines.CoroutineContext.ContextElement;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

/**
 * Adds an element to an accumulated context, keeping the continuation interceptor last.
 */
public final class FoldOperation extends k implements p_2 {

    public static final FoldOperation instance = new FoldOperation();

    public FoldOperation() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        CoroutineContext result;
        CoroutineContext context = (CoroutineContext) obj;
        ContextElement contextElement2 = (ContextElement) obj2;
        j.C(context, "acc");
        j.C(contextElement2, "element");
        // Removing the key first makes a newer element replace an older one with the same key
        // instead of duplicating it.
        CoroutineContext minusKey = context.minusKey(contextElement2.getKey());
        if (minusKey == EmptyContext.instance) {
            // When nothing else remains, the element alone is the result, without a pair wrapper.
            return contextElement2;
        }
        int marker = ContinuationInterceptor.marker;
        ContinuationInterceptor interceptor = minusKey.get(ContinuationInterceptor.ContinuationInterceptorKey.instance);
        if (interceptor == null) {
            result = new ContextPair(minusKey, contextElement2);
        } else {
            CoroutineContext minusKey2 = minusKey.minusKey(ContinuationInterceptor.ContinuationInterceptorKey.instance);
            // When only the interceptor remained, the result is the pair (element, interceptor).
            if (minusKey2 == EmptyContext.instance) {
                result = new ContextPair(contextElement2, interceptor);
            } else {
                result = new ContextPair(new ContextPair(minusKey2, contextElement2), interceptor);
            }
        }
        return result;
    }
}
