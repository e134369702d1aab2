/*
 * Builds the DrateRenCatalogUseCase, which ScopeRegistrar keys by ReplayEventSource, from nine
 * dependencies resolved in the calling scope when the lambda is invoked. ViewModelDefinition
 * fetches it from a DrateRenFragment scope chosen by id, so the scoped dependencies come from that
 * same scope's instances.
 */
package replay.di;

import app.remote.ChannelFetcher;
import app.city.CityIdRepository;
import drateren.date.DateGroupSource;
import koinparameters.DefinitionParameters;
import koinscope.Scope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;
import app.profiles2.ProfileManager;
import app.drateren.BoxesSource;
import app.drateren.request.DrateRenDataSource;
import replay.source.DrateRenCatalogUseCase;
import channel.ChannelRepository;
import app.session.Customer;
import app.sort.SortOptionsProvider;

/**
 * Scoped definition for ReplayEventSource in the DrateRenFragment scope, built as a
 * DrateRenCatalogUseCase.
 */
public final class ReplayEventSourceDefinition extends Lambda implements Function2 {
    public static final ReplayEventSourceDefinition instance = new ReplayEventSourceDefinition();

    public ReplayEventSourceDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object receiver, Object args) {
        Scope koinScope = (Scope) receiver;
        DefinitionParameters parameters = (DefinitionParameters) args;
        Intrinsics.checkNotNullParameter(koinScope, "$this$scoped");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Arguments are positional: boxes, data source, channel fetcher, date groups, sort
        // options, city id, channel repository, profile manager, customer. The first seven are
        // declared by ScopeRegistrar in this scope, while ProfileManager and Customer are not
        // among them. The lookups run when this lambda is invoked, not when ScopeRegistrar
        // declares it.
        return new DrateRenCatalogUseCase((BoxesSource) koinScope.get(Reflection.getOrCreateKotlinClass(BoxesSource.class), null, null), (DrateRenDataSource) koinScope.get(Reflection.getOrCreateKotlinClass(DrateRenDataSource.class), null, null), (ChannelFetcher) koinScope.get(Reflection.getOrCreateKotlinClass(ChannelFetcher.class), null, null), (DateGroupSource) koinScope.get(Reflection.getOrCreateKotlinClass(DateGroupSource.class), null, null), (SortOptionsProvider) koinScope.get(Reflection.getOrCreateKotlinClass(SortOptionsProvider.class), null, null), (CityIdRepository) koinScope.get(Reflection.getOrCreateKotlinClass(CityIdRepository.class), null, null), (ChannelRepository) koinScope.get(Reflection.getOrCreateKotlinClass(ChannelRepository.class), null, null), (ProfileManager) koinScope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null), (Customer) koinScope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null));
    }
}
