/*
 * Returns a ReplayCatalogStoreImpl on each invocation, and ScopeRegistrar registers it under
 * ChannelRepository rather than under a store type.
 */
package replay.di;

import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import replaystore.ReplayCatalogStoreImpl;

/**
 * Scoped definition for ReplayCatalogStore in the DrateRenFragment scope. Each scope instance gets
 * its own ReplayCatalogStoreImpl, built without dependencies.
 */
public final class ReplayCatalogStoreDefinition extends Lambda implements Function2 {
    public static final ReplayCatalogStoreDefinition instance = new ReplayCatalogStoreDefinition();

    public ReplayCatalogStoreDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Because the bean is keyed by ChannelRepository, this is the instance
        // ReplayEventSourceDefinition receives as its ChannelRepository argument.
        return new ReplayCatalogStoreImpl();
    }
}
