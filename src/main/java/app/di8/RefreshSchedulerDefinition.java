package app.di8;

import app.updater.UpdateScheduler;
import app.updates.RefreshScheduler;
import concurrency.ExecutorProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the RefreshScheduler single: the update scheduler over the ExecutorProvider single.
 */
public final class RefreshSchedulerDefinition extends rf0.Lambda implements Function2 {
    public static final RefreshSchedulerDefinition INSTANCE = new RefreshSchedulerDefinition();

    public RefreshSchedulerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        RefreshScheduler value = new UpdateScheduler(
                (ExecutorProvider) scope.Z(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), null, null));
        return value;
    }
}
