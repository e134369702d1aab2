/*
 * Builds a CityIdRepositoryImpl around the PersonalizationCustomerCalls bean that the same scope
 * resolves when the lambda runs; the definition parameters go unused.
 */
package replay.di;

import app.city.CityIdRepositoryImpl;
import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;
import personalization.PersonalizationCustomerCalls;

/**
 * Scoped definition for CityIdRepository in the DrateRenFragment scope.
 */
public final class CityIdRepositoryDefinition extends Lambda implements Function2 {
    public static final CityIdRepositoryDefinition instance = new CityIdRepositoryDefinition();

    public CityIdRepositoryDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // ScopeRegistrar keys this bean by CityIdRepository, which both
        // ReplayEventSourceDefinition and MostRelevantParamsDefinition request, so within one
        // scope both consumers get the instance the scope keeps.
        return new CityIdRepositoryImpl((PersonalizationCustomerCalls) koinScope.get(Reflection.getOrCreateKotlinClass(PersonalizationCustomerCalls.class), null, null));
    }
}
