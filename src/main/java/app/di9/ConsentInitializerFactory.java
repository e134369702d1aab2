/*
 * A two-argument function, taking the Koin scope and the definition parameters, that returns a new
 * ConsentInitializer on every invoke. Both arguments are only null-checked.
 * NetworkModuleDefinition passes INSTANCE as the shared factory for its bean definition.
 */
package app.di9;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import consent.ConsentInitializer;

public final class ConsentInitializerFactory extends Lambda implements Function2 {
    public static final ConsentInitializerFactory INSTANCE = new ConsentInitializerFactory();

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope koinScope = (Scope) obj;
        DefinitionParameters parameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(koinScope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ConsentInitializer();
    }

    public ConsentInitializerFactory() {
        // The 2 passed to Lambda is the function's arity, which matches invoke's two parameters.
        super(2);
    }
}
