/*
 * Bundles what a creation call receives: a scope, a parameters object, an optional provider, and
 * the Parameters that the provider yields. Those Parameters are resolved once, when the context is
 * built.
 */
package di.instance;

import app.params.Parameters;
import kotlin.jvm.functions.Function0;

public final class InstanceContext {
    public final zg0.a scope;
    public final ih0.a parameters;
    public final Function0<Parameters> parametersProvider;
    public final Parameters resolvedParameters;

    public InstanceContext(zg0.a koinScopeManager, ih0.a koinScope, Function0 parametersProvider, int flags) {
        this((flags & 1) != 0 ? null : koinScopeManager, (flags & 2) != 0 ? ((flags & 1) != 0 ? null : koinScopeManager) != null ? ((flags & 1) != 0 ? null : koinScopeManager).I : null : koinScope, null);
        int unusedFlag = flags & 4;
    }

    public InstanceContext(zg0.a scopeManager, ih0.a parameters, Function0<Parameters> parametersProvider) {
        this.scope = scopeManager;
        this.parameters = parameters;
        this.parametersProvider = parametersProvider;
        Parameters provided;
        // The provider is invoked exactly once, here. A null provider, or one that returns null,
        // falls back to a new Parameters, so resolvedParameters is never null.
        Parameters resolved = parametersProvider != null && (provided = parametersProvider.invoke()) != null ? provided : new Parameters();
        this.resolvedParameters = resolved;
    }
}
