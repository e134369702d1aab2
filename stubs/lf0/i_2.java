// Stands in for kotlin.coroutines.jvm.internal.SuspendLambda under its obfuscated name (lf0.i_2), for the
// app's own suspend lambdas: create is C, invokeSuspend is L, invoke is I. Built on Kotlin's ContinuationImpl
// (SuspendLambda's own base) because the app's subclasses implement the raw Function2 type, which cannot be
// combined with SuspendLambda's FunctionBase<Object> in Java.
package lf0;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendFunction;

public abstract class i_2 extends ContinuationImpl implements SuspendFunction {
    public final int arity;

    public i_2(int arity, Continuation<Object> completion) {
        super(completion);
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }

    @SuppressWarnings("rawtypes")
    public abstract Continuation C(Object value, Continuation<?> completion);

    public abstract Object L(Object result);

    public abstract Object I(Object p1, Object p2);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return C(value, completion);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return L(result);
    }

    public Object invoke(Object p1, Object p2) {
        return I(p1, p2);
    }
}
