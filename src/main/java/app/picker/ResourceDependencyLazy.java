/*
 * Zero-argument function that FilterPickerButton's context constructor passes to
 * AppUtils.lazyValue as its catalog source.
 */
package app.picker;

import app.di.scope.KoinScope;
import app.metrics.StringCatalog;
import app.types.TypeKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves the string catalog from the given scope when invoked.
 */
public final class ResourceDependencyLazy extends Lambda<Object> implements Function0<Object> {
    public final KoinScope koinContext;

    /**
     * The qualifier and parameters are not stored, and super(0) gives the lambda an arity of zero.
     */
    public ResourceDependencyLazy(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.koinContext = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinContext.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }
}
