/*
 * Koin definition lambda that builds the MappingsHolder singleton with its no-argument
 * constructor. AppModuleDefinition registers INSTANCE under the MappingsHolder type. The scope and
 * parameters are checked for null but otherwise unused.
 */
package app.di7;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.model.mappings.MappingsHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsFactory extends Lambda implements Function2 {
    public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();

    public AnalyticsFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope factory = (Scope) scope /* $this$single */;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MappingsHolder();
    }

}
