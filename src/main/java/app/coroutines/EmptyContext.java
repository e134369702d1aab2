/*
 * The context with no elements, held as a singleton. plus returns its argument, get returns null,
 * fold returns the initial value unchanged, and minusKey returns itself.
 */
package app.coroutines;

import java.io.Serializable;

import app.functional2.p_2;

import app.kotlin.internal.j;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext instance = new EmptyContext();
    private static final long serialVersionUID = 0;

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        j.C(context, "context");
        return context;
    }

    @Override // java.lang.Object
    public String toString() {
        return "EmptyCoroutineContext";
    }

    /**
     * Serialization calls this after reading, so a deserialized copy is replaced by the shared
     * instance and comparisons against instance keep working.
     */
    private final Object readResolve() {
        return instance;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return 0;
    }

    @Override
    public <E extends ContextElement> E get(ContextKey<E> key) {
        j.C(key, "key");
        return null;
    }

    @Override
    public <R> R fold(R r, p_2<? super R, ? super ContextElement, ? extends R> function2) {
        j.C(function2, "operation");
        return r;
    }

    @Override
    public CoroutineContext minusKey(ContextKey<?> key) {
        j.C(key, "key");
        return this;
    }

}
