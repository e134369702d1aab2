package replay.di;

import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.drateren.DrateRenGenresRepository;

/**
 * Scoped definition for BoxesSource in the DrateRenFragment scope. It returns a new
 * DrateRenGenresRepository, which Koin then reuses within that scope.
 */
public final class BoxesSourceDefinition extends Lambda implements Function2 {
    public static final BoxesSourceDefinition instance = new BoxesSourceDefinition();

    public BoxesSourceDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new DrateRenGenresRepository();
    }
}
