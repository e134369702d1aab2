package app.coroutines.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendFunction;

/**
 * The app's copy of Kotlin's SuspendLambda, the base of its own suspend lambdas (create,
 * invokeSuspend and invoke as in Kotlin). It hands on to Kotlin's ContinuationImpl, so Kotlin's
 * coroutine machinery runs the lambdas; the subclasses implement Kotlin's Function2.
 */
public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl implements SuspendFunction {
    private final int arity;

    public ContinuationImpl(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
