// Stands in for Koin's DefinitionParameters under its obfuscated name (fh0.a); wraps koin-core's parameters; it is the app's koinparameters.DefinitionParameters.
package fh0;

import org.koin.core.parameter.DefinitionParameters;

public final class a implements koinparameters.DefinitionParameters {
    public final DefinitionParameters parameters;

    public a(DefinitionParameters parameters) {
        this.parameters = parameters;
    }

    /** The first parameter. */
    public <T> T V() {
        return parameters.get(0);
    }

    @Override
    public <T> T component1() {
        return V();
    }
}
