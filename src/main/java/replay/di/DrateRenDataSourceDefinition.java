package replay.di;

import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import replayrequest.ReplayTvDataSourceImpl;

/**
 * Scoped definition for DrateRenDataSource in the DrateRenFragment scope. It creates a
 * ReplayTvDataSourceImpl with no dependencies and ignores the parameters.
 */
public final class DrateRenDataSourceDefinition extends Lambda implements Function2 {
    public static final DrateRenDataSourceDefinition instance = new DrateRenDataSourceDefinition();

    public DrateRenDataSourceDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new ReplayTvDataSourceImpl();
    }
}
