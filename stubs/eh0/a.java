// Stands in for Koin's Module under its obfuscated name (eh0.a); each definition is handed on to the koin-core Module it wraps.
package eh0;

import java.util.Collections;
import java.util.HashSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import org.koin.core.scope.ScopeDefinition;

public final class a {
    public final Module module;

    public a(boolean createdAtStart, boolean override) {
        this.module = new Module(createdAtStart, override);
    }

    /** Declares a definition of the module's root scope. */
    public void V(bh0.a<?> definition, bh0.c_2 options) {
        definition.B.V = options.V;
        definition.B.I = options.I;
        save(module.getRootScope(), definition, options.V || module.getCreateAtStart(), options.I || module.getOverride());
    }

    /** Declares a koin-core definition ((Scope, DefinitionParameters) -> instance) of the module's root scope. */
    public void declareDefinition(KClass<?> type, Function2 definition, Kind kind, Options options) {
        save(module.getRootScope(), type, null, definition, kind, options.isCreatedAtStart() || module.getCreateAtStart(),
                options.getOverride() || module.getOverride(), new Properties());
    }

    /** The same for a definition of the app's own DSL copy, which takes its KoinScope and Parameters. */
    public void declareDefinition(KClass<?> type, final Function2 definition, app.di.model.Lifetime lifetime, app.di.model.StartOptions options) {
        Function2<Scope, DefinitionParameters, Object> build = new Function2<Scope, DefinitionParameters, Object>() {
            @Override
            public Object invoke(Scope scope, DefinitionParameters parameters) {
                return definition.invoke(new app.di.scope.KoinScope(scope.getId(), false, null), new app.params.Parameters(parameters.getValues()));
            }
        };
        declareDefinition(type, build, lifetime == app.di.model.Lifetime.Factory ? Kind.Factory : Kind.Single, new Options(options.isCreatedAtStart, options.override));
    }

    /** Declares a scope: the block fills a jh0.a, whose definitions become the scope's definitions. */
    public void I(org.koin.core.qualifier.Qualifier scopeName, Function1 block) {
        jh0.a dsl = new jh0.a(scopeName);
        block.invoke(dsl);
        ScopeDefinition scope = new ScopeDefinition(scopeName, false, new HashSet<BeanDefinition<?>>());
        for (bh0.a<?> definition : dsl.V) {
            save(scope, definition, false, definition.B.I || module.getOverride());
        }
        module.getOtherScopes().add(scope);
    }

    private static void save(ScopeDefinition scope, final bh0.a<?> definition, boolean createdAtStart, boolean override) {
        // The app's definitions take the obfuscated scope and parameters types.
        Function2<Scope, DefinitionParameters, Object> build = new Function2<Scope, DefinitionParameters, Object>() {
            @Override
            public Object invoke(Scope koinScope, DefinitionParameters parameters) {
                return definition.definition.invoke(new ih0.a(koinScope), new fh0.a(parameters));
            }
        };
        Kind kind = definition.kind == bh0.b_2.Factory ? Kind.Factory : Kind.Single;
        save(scope, definition.primaryType, definition.qualifier, build, kind, createdAtStart, override, definition.properties);
    }

    private static void save(ScopeDefinition scope, KClass<?> type, org.koin.core.qualifier.Qualifier qualifier, Function2 build, Kind kind,
                             boolean createdAtStart, boolean override, Properties properties) {
        scope.save(new BeanDefinition<Object>(scope, type, qualifier, build, kind,
                Collections.emptyList(), new Options(createdAtStart, override), properties, new Callbacks<Object>()), override);
    }
}
