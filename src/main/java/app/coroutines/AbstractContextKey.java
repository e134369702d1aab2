/*
 * A key for a subtype of the elements stored under a base key; it keeps a cast function and the
 * root of any chain of such keys.
 */
package app.coroutines;

import app.coroutines.CoroutineContext.ContextElement;
import app.coroutines.CoroutineContext.ContextKey;

import app.functional2.l;

import app.kotlin.internal.j;

public abstract class AbstractContextKey<B extends ContextElement, E extends B> implements ContextKey<E> {
    public final l<ContextElement, E> safeCast;
    public final ContextKey<?> topKey;

    public AbstractContextKey(ContextKey<B> baseKey, l<? super ContextElement, ? extends E> function1) {
        j.C(baseKey, "baseKey");
        j.C(function1, "safeCast");
        // The unchecked cast only changes the declared type; the same function object is stored.
        this.safeCast = (l<ContextElement, E>) ((l) function1);
        // Taking the base key's own topKey flattens chains, so nested keys all share one root that
        // is not an AbstractContextKey.
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
    }
}
