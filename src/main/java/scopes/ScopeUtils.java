package scopes;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;

import app.search.results.SearchFragment;

/** Koin scope helpers: a fragment's scope reference and the parameters handed to a definition. */
public final class ScopeUtils {
    private ScopeUtils() {
    }

    public static DefinitionParameters parametersOf(Object... values) {
        return DefinitionParametersKt.parametersOf(values);
    }

    /** The reference to the scope bound to the search fragment; its value is the scope's id. */
    public static ScopeRef getScope(SearchFragment owner) {
        return new ScopeRef(owner.scope.getId());
    }

    public static final class ScopeRef {
        public final String value;

        public ScopeRef(String value) {
            this.value = value;
        }
    }
}
