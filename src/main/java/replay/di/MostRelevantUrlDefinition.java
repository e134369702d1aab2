/*
 * Factory lambda that wraps the scope's RelevanceSource bean in a new MostRelevantEventIdResolver
 * on each request; parameters are ignored.
 */
package replay.di;

import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;
import app.telvolia.MostRelevantEventIdResolver;
import drateren.RelevanceSource;

public final class MostRelevantUrlDefinition extends Lambda implements Function2 {
    public static final MostRelevantUrlDefinition instance = new MostRelevantUrlDefinition();

    public MostRelevantUrlDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // ReplayModuleInit registers this under MostRelevantUrlProvider, and RelevanceSource is
        // itself registered as a factory, so each call here also gets a fresh RelevanceResolver.
        return new MostRelevantEventIdResolver((RelevanceSource) koinScope.get(Reflection.getOrCreateKotlinClass(RelevanceSource.class), null, null));
    }
}
