/*
 * A single context entry that is also a context holding only itself. It stores its key and sends
 * fold, get, minusKey and plus to the static helpers in
 * CoroutineContext.ContextElement.ContextElementKt, passing itself as the element. Subclasses only
 * supply the key through the constructor.
 */
package app.coroutines;

import app.coroutines.CoroutineContext.ContextElement;
import app.coroutines.CoroutineContext.ContextKey;

import app.functional2.p_2;

import app.kotlin.internal.j;

public abstract class AbstractContextElement implements ContextElement {
    /**
     * Set once at construction and returned by getKey; get and minusKey compare against it through
     * the helpers.
     */
    private final ContextKey<?> key;

    public AbstractContextElement(ContextKey<?> contextKey) {
        j.C(contextKey, "key");
        this.key = contextKey;
    }

    /**
     * Calls the operation once, with the initial value and this element, and returns what it
     * returns.
     */
    @Override // app.coroutines.CoroutineContext.ContextElement, app.coroutines.CoroutineContext
    public <R> R fold(R r, p_2<? super R, ? super ContextElement, ? extends R> function2) {
        j.C(function2, "operation");
        return CoroutineContext.ContextElement.ContextElementKt.foldImpl(this, r, function2);
    }

    /**
     * Returns this element cast to E when the helper's key comparison matches, otherwise null.
     */
    @Override // app.coroutines.CoroutineContext.ContextElement, app.coroutines.CoroutineContext
    public <E extends ContextElement> E get(ContextKey<E> key) {
        j.C(key, "key");
        return CoroutineContext.ContextElement.ContextElementKt.getElementImpl(this, key);
    }

    @Override // app.coroutines.CoroutineContext.ContextElement
    public ContextKey<?> getKey() {
        return this.key;
    }

    /**
     * Yields EmptyContext.instance when the key matches this element's own key, otherwise this
     * element unchanged.
     */
    @Override // app.coroutines.CoroutineContext.ContextElement, app.coroutines.CoroutineContext
    public CoroutineContext minusKey(ContextKey<?> key) {
        j.C(key, "key");
        return CoroutineContext.ContextElement.ContextElementKt.minusKeyImpl(this, key);
    }

    /**
     * Adding EmptyContext.instance returns this element as is. Any other context is folded from
     * this element with FoldOperation, so its entries replace entries with the same key.
     */
    @Override // app.coroutines.CoroutineContext.ContextElement, app.coroutines.CoroutineContext
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        j.C(coroutineContext, "context");
        return CoroutineContext.ContextElement.ContextElementKt.plusImpl(this, coroutineContext);
    }
}
