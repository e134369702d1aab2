/*
 * Builds a new, dependency-free BoxListenerRegistry; registered as a singleton by AppModuleInit,
 * that one instance is what MoviesRepositoryDefinition receives.
 */
package injection.modules;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import playback.push.BoxListenerRegistry;

public final class PlaybackEngineDefinition extends Lambda implements Function2 {
    public static final PlaybackEngineDefinition INSTANCE = new PlaybackEngineDefinition();

    public PlaybackEngineDefinition() {
        super(2);
    }

    public final BoxListenerRegistry invoke(Scope koinScope, DefinitionParameters parameters) {
        // Scope and parameters are ignored; since the definition is single, this runs at most once
        // per Koin container.
        return new BoxListenerRegistry();
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        return invoke((Scope) scope, (DefinitionParameters) parameters);
    }
}
