/*
 * Builds a DrateRenMostRelevantParamsFactoryImpl from the scope's CityIdRepository and
 * ProfileManager beans, ignoring the definition parameters.
 */
package replay.di;

import app.city.CityIdRepository;
import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;
import app.profiles2.ProfileManager;
import app.drateren.params.DrateRenMostRelevantParamsFactoryImpl;

/**
 * Scoped definition for DrateRenMostRelevantParamsFactory in the DrateRenFragment scope.
 */
public final class MostRelevantParamsDefinition extends Lambda implements Function2 {
    public static final MostRelevantParamsDefinition instance = new MostRelevantParamsDefinition();

    public MostRelevantParamsDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // CityIdRepository comes from the same DrateRenFragment scope through
        // CityIdRepositoryDefinition; ViewModelDefinition later fetches this factory from that
        // scope by id and hands it to the view model, so changing the constructor here changes
        // what the view model receives.
        return new DrateRenMostRelevantParamsFactoryImpl((CityIdRepository) koinScope.get(Reflection.getOrCreateKotlinClass(CityIdRepository.class), null, null), (ProfileManager) koinScope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null));
    }
}
