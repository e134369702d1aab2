/*
 * Builds a DateGroupProvider from a ClockService and a StringCatalog taken from the calling scope
 * when the lambda runs; the parameters are ignored.
 */
package replay.di;

import time.ClockService;
import drateren.date.DateGroupProvider;
import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;
import app.metrics.StringCatalog;

/**
 * Scoped definition for DateGroupSource in the DrateRenFragment scope.
 */
public final class DateGroupSourceDefinition extends Lambda implements Function2 {
    public static final DateGroupSourceDefinition instance = new DateGroupSourceDefinition();

    public DateGroupSourceDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // ScopeRegistrar keys the result by DateGroupSource, the type ReplayEventSourceDefinition
        // asks for, so consumers see the provider only through that interface.
        return new DateGroupProvider((ClockService) koinScope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null), (StringCatalog) koinScope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null));
    }
}
