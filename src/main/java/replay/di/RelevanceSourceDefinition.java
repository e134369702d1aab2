/*
 * Factory lambda returning a new RelevanceResolver with no dependencies; its receiver and
 * parameters are only null-checked.
 */
package replay.di;

import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import drateren.RelevanceResolver;

public final class RelevanceSourceDefinition extends Lambda implements Function2 {
    public static final RelevanceSourceDefinition instance = new RelevanceSourceDefinition();

    public RelevanceSourceDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Served under RelevanceSource; MostRelevantUrlDefinition consumes it in this module.
        return new RelevanceResolver();
    }
}
