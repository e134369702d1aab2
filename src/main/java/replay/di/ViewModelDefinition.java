/*
 * Takes the scope id as the first definition parameter and resolves both inputs from that scope
 * rather than from the receiver, so the view model uses the beans of one particular fragment
 * scope.
 */
package replay.di;

import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;
import app.drateren.params.DrateRenMostRelevantParamsFactory;
import replay.source.ReplayEventSource;
import app.drateren.state.DrateRenCatalogViewModel;

/**
 * Builds the DrateRenCatalogViewModel from beans in a DrateRenFragment scope chosen by id.
 */
public final class ViewModelDefinition extends Lambda implements Function2 {
    public static final ViewModelDefinition instance = new ViewModelDefinition();

    public ViewModelDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "$dstr$scopeId");
        // component1 is the first parameter, cast to String; passing a non-String object first
        // throws ClassCastException here.
        String scopeId = (String) parameters.component1();
        // getScope is called once per dependency with the same id, so both inputs come from one
        // DrateRenFragment scope: the DrateRenCatalogUseCase and the params factory built there.
        return new DrateRenCatalogViewModel((ReplayEventSource) koinScope.getScope(scopeId).get(Reflection.getOrCreateKotlinClass(ReplayEventSource.class), null, null), (DrateRenMostRelevantParamsFactory) koinScope.getScope(scopeId).get(Reflection.getOrCreateKotlinClass(DrateRenMostRelevantParamsFactory.class), null, null));
    }
}
