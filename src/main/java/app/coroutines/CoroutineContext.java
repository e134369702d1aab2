/*
 * A map from keys to elements that can be folded over, queried by key, reduced by key, or combined
 * with another context. Every element is itself a context holding just that element.
 * ContextElementKt provides that single-element behaviour, which AbstractContextElement forwards
 * to.
 */
package app.coroutines;

import app.functional2.p_2;

import app.kotlin.internal.j;

public interface CoroutineContext {

    public interface ContextElement extends CoroutineContext {

        @Override
        <E extends ContextElement> E get(ContextKey<E> key);

        ContextKey<?> getKey();

        /**
         * Static helpers for the one-element case. Each takes the element explicitly so
         * implementations can delegate to them.
         */
        static final class ContextElementKt {
            public static CoroutineContext plusImpl(ContextElement contextElement, CoroutineContext coroutineContext) {
                j.C(coroutineContext, "context");
                // Example: element A plus a context holding B folds from A, giving FoldOperation
                // applied to A and B. A plus EmptyContext.instance short-circuits to A.
                return (coroutineContext != EmptyContext.instance) ? (CoroutineContext) coroutineContext.fold(contextElement, FoldOperation.instance) : contextElement;
            }

            public static <E extends ContextElement> E getElementImpl(ContextElement contextElement, ContextKey<E> key) {
                j.C(key, "key");
                // Returns null on a key mismatch. The cast to E is unchecked, so it relies on the
                // key's type parameter matching the element.
                return !j.V(contextElement.getKey(), key) ? null : (E) contextElement;
            }

            public static <R> R foldImpl(ContextElement contextElement, R r, p_2<? super R, ? super ContextElement, ? extends R> function2) {
                j.C(function2, "operation");
                return function2.I(r, contextElement);
            }

            public static CoroutineContext minusKeyImpl(ContextElement contextElement, ContextKey<?> key) {
                j.C(key, "key");
                // Removing the element's own key leaves the empty context, never null.
                return j.V(contextElement.getKey(), key) ? EmptyContext.instance : contextElement;
            }
        }

    }

    /**
     * A typed marker with no members; its type parameter lets get return the element type.
     */
    public interface ContextKey<E extends ContextElement> {
    }

    <R> R fold(R r, p_2<? super R, ? super ContextElement, ? extends R> function2);

    <E extends ContextElement> E get(ContextKey<E> key);

    CoroutineContext minusKey(ContextKey<?> key);

    CoroutineContext plus(CoroutineContext coroutineContext);

}
