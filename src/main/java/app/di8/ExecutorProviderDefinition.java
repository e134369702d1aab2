package app.di8;

import concurrency.ExecutorProvider;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ExecutorProvider single.
 */
public final class ExecutorProviderDefinition extends rf0.Lambda implements Function2 {
    public static final ExecutorProviderDefinition INSTANCE = new ExecutorProviderDefinition();

    public ExecutorProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new app.core2.ExecutorProvider();
    }
}
