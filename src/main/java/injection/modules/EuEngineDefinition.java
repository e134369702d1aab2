/*
 * Builds a new Placeholder with no dependencies; AppModuleInit registers it as a singleton under
 * the Placeholder key, which SeriesServiceDefinition then looks up.
 */
package injection.modules;

import app.movies.stub.Placeholder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class EuEngineDefinition extends Lambda implements Function2 {
    public static final EuEngineDefinition INSTANCE = new EuEngineDefinition();

    public EuEngineDefinition() {
        super(2);
    }

    public final Placeholder invoke(Scope koinScope, DefinitionParameters parameters) {
        // Both arguments are ignored; nothing is read from the scope.
        return new Placeholder();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return invoke((Scope) scope, (DefinitionParameters) parameters);
    }
}
