/*
 * Returns a fresh SortOptionsRepository whenever the scope needs one; the receiver and parameters
 * are only null-checked.
 */
package replay.di;

import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.sort.SortOptionsRepository;

/**
 * Scoped definition for SortOptionsProvider in the DrateRenFragment scope. It builds a
 * SortOptionsRepository without dependencies or parameters.
 */
public final class SortOptionsDefinition extends Lambda implements Function2 {
    public static final SortOptionsDefinition instance = new SortOptionsDefinition();

    public SortOptionsDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // ScopeRegistrar registers this under SortOptionsProvider, and ReplayEventSourceDefinition
        // is the consumer that receives it, so a replacement must still implement that interface.
        return new SortOptionsRepository();
    }
}
