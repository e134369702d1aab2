package app.di8;

import app.queue.ApplyQueue;
import futures.FutureApplyQueue;
import kotlin.jvm.functions.Function2;

/**
 * Builds the FutureApplyQueue single.
 */
public final class FutureApplyQueueDefinition extends rf0.Lambda implements Function2 {
    public static final FutureApplyQueueDefinition INSTANCE = new FutureApplyQueueDefinition();

    public FutureApplyQueueDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new ApplyQueue();
    }
}
