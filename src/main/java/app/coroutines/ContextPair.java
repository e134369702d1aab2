package app.coroutines;

import app.coroutines.CoroutineContext.ContextElement;
import app.coroutines.CoroutineContext.ContextKey;

import app.functional2.p_2;

import app.kotlin.internal.j;

/**
 * A context of two or more elements: the context on the left and the element added last. Lookups
 * try the element first, then the left side.
 */
public final class ContextPair implements CoroutineContext {
    private final CoroutineContext left;
    private final ContextElement element;

    public ContextPair(CoroutineContext left, ContextElement element) {
        j.C(left, "left");
        j.C(element, "element");
        this.left = left;
        this.element = element;
    }

    @Override
    public <E extends ContextElement> E get(ContextKey<E> key) {
        j.C(key, "key");
        ContextPair cur = this;
        while (true) {
            E found = cur.element.get(key);
            if (found != null) {
                return found;
            }
            CoroutineContext next = cur.left;
            if (!(next instanceof ContextPair)) {
                return next.get(key);
            }
            cur = (ContextPair) next;
        }
    }

    @Override
    public <R> R fold(R r, p_2<? super R, ? super ContextElement, ? extends R> function2) {
        j.C(function2, "operation");
        return function2.I(left.fold(r, function2), element);
    }

    @Override
    public CoroutineContext minusKey(ContextKey<?> key) {
        j.C(key, "key");
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyContext.instance ? element : new ContextPair(newLeft, element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        j.C(coroutineContext, "context");
        return coroutineContext == EmptyContext.instance ? this : (CoroutineContext) coroutineContext.fold(this, FoldOperation.instance);
    }
}
