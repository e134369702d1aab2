package replay.di;

import app.remote.DrateRenProgramsRepository;
import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;

/**
 * Scoped definition for ChannelFetcher in the DrateRenFragment scope. It returns a new
 * DrateRenProgramsRepository, with no dependencies and no use of the parameters.
 */
public final class ChannelFetcherDefinition extends Lambda implements Function2 {
    public static final ChannelFetcherDefinition instance = new ChannelFetcherDefinition();

    public ChannelFetcherDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DrateRenProgramsRepository();
    }
}
