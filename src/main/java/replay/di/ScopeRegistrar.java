/*
 * Runs with the scope declaration as receiver and declares the nine beans the DrateRenFragment
 * scope serves, one block per requested type. Other definitions in this module depend on them:
 * ReplayEventSourceDefinition pulls seven, MostRelevantParamsDefinition pulls CityIdRepository,
 * and ViewModelDefinition pulls ReplayEventSource and DrateRenMostRelevantParamsFactory. A
 * duplicate aborts the call at its block, and beans added by earlier blocks stay added.
 */
package replay.di;

import app.remote.ChannelFetcher;
import app.city.CityIdRepository;
import drateren.date.DateGroupSource;
import app.util.text.StringHelper;
import functional.Unit;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;
import org.koin.core.error.DefinitionOverrideException;
import org.koin.core.qualifier.Qualifier;
import app.drateren.BoxesSource;
import app.drateren.params.DrateRenMostRelevantParamsFactory;
import app.drateren.request.DrateRenDataSource;
import replay.source.ReplayEventSource;
import channel.ChannelRepository;
import app.sort.SortOptionsProvider;

/**
 * Fills the DrateRenFragment scope with nine scoped definitions. Every block follows the same
 * steps: build a bean keyed by the requested type and the scope's qualifier, attach the lambda,
 * mark it Scoped, declare it, reject a duplicate, then add it to the scope's definitions.
 */
public final class ScopeRegistrar extends Lambda implements Function1 {
    /**
     * Single shared instance, passed by ReplayModuleInit when it opens the scope.
     */
    public static final ScopeRegistrar instance = new ScopeRegistrar();

    public ScopeRegistrar() {
        super(1);
    }

    @Override // app.functional2.Function1
    public Object invoke(Object obj) {
        // Function1.invoke cannot declare the checked DefinitionOverrideException, so the typed
        // call is wrapped and anything it throws passes on unchanged through sneakyThrow.
        try {
            invoke((jh0.a) obj);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only tells the compiler this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each block's scope local is an alias of this one parameter, so all nine beans take the same
     * qualifier and land in the same definition set.
     */
    public final void invoke(jh0.a scope) throws DefinitionOverrideException {
        Intrinsics.checkNotNullParameter(scope, "$this$scope");
        jh0.a boxesScope = scope;
        BoxesSourceDefinition boxesDefinition = BoxesSourceDefinition.instance;
        Qualifier boxesQualifier = boxesScope.I;
        // Scoped, unlike the Factory kind in ReplayModuleInit, so the scope reuses one instance
        // per bean instead of building a new one per request.
        bh0.b_2 boxesKind = bh0.b_2.Scoped;
        // The bean is keyed by BoxesSource, the type other definitions request, and not by the
        // DrateRenGenresRepository it returns.
        bh0.a boxesBean = new bh0.a(null, boxesQualifier, Reflection.getOrCreateKotlinClass(BoxesSource.class));
        boxesBean.Z(boxesDefinition);
        boxesBean.B(boxesKind);
        boxesScope.V(boxesBean, new bh0.c_2(false, false));
        // The check runs before add, so a bean equal to one already in the set throws
        // DefinitionOverrideException, naming the bean and the scope qualifier, and is not added.
        if (boxesScope.V.contains(boxesBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", boxesBean, " for scope "), boxesScope.I, " as it already exists"));
        }
        boxesScope.V.add(boxesBean);
        jh0.a dataSourceScope = scope;
        DrateRenDataSourceDefinition dataSourceDefinition = DrateRenDataSourceDefinition.instance;
        Qualifier dataSourceQualifier = dataSourceScope.I;
        bh0.b_2 dataSourceKind = bh0.b_2.Scoped;
        // Keyed by the DrateRenDataSource interface, the type ReplayEventSourceDefinition
        // requests.
        bh0.a dataSourceBean = new bh0.a(null, dataSourceQualifier, Reflection.getOrCreateKotlinClass(DrateRenDataSource.class));
        dataSourceBean.Z(dataSourceDefinition);
        dataSourceBean.B(dataSourceKind);
        dataSourceScope.V(dataSourceBean, new bh0.c_2(false, false));
        if (dataSourceScope.V.contains(dataSourceBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", dataSourceBean, " for scope "), dataSourceScope.I, " as it already exists"));
        }
        dataSourceScope.V.add(dataSourceBean);
        jh0.a channelsScope = scope;
        ChannelFetcherDefinition channelsDefinition = ChannelFetcherDefinition.instance;
        Qualifier channelsQualifier = channelsScope.I;
        bh0.b_2 channelsKind = bh0.b_2.Scoped;
        // Requests for ChannelFetcher in this scope get the DrateRenProgramsRepository that
        // ChannelFetcherDefinition builds.
        bh0.a channelsBean = new bh0.a(null, channelsQualifier, Reflection.getOrCreateKotlinClass(ChannelFetcher.class));
        channelsBean.Z(channelsDefinition);
        channelsBean.B(channelsKind);
        channelsScope.V(channelsBean, new bh0.c_2(false, false));
        if (channelsScope.V.contains(channelsBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", channelsBean, " for scope "), channelsScope.I, " as it already exists"));
        }
        channelsScope.V.add(channelsBean);
        jh0.a dateGroupsScope = scope;
        DateGroupSourceDefinition dateGroupsDefinition = DateGroupSourceDefinition.instance;
        Qualifier dateGroupsQualifier = dateGroupsScope.I;
        bh0.b_2 dateGroupsKind = bh0.b_2.Scoped;
        // DateGroupSourceDefinition's DateGroupProvider is served under DateGroupSource.
        bh0.a dateGroupsBean = new bh0.a(null, dateGroupsQualifier, Reflection.getOrCreateKotlinClass(DateGroupSource.class));
        dateGroupsBean.Z(dateGroupsDefinition);
        dateGroupsBean.B(dateGroupsKind);
        dateGroupsScope.V(dateGroupsBean, new bh0.c_2(false, false));
        if (dateGroupsScope.V.contains(dateGroupsBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", dateGroupsBean, " for scope "), dateGroupsScope.I, " as it already exists"));
        }
        dateGroupsScope.V.add(dateGroupsBean);
        jh0.a sortOptionsScope = scope;
        SortOptionsDefinition sortOptionsDefinition = SortOptionsDefinition.instance;
        Qualifier sortOptionsQualifier = sortOptionsScope.I;
        bh0.b_2 sortOptionsKind = bh0.b_2.Scoped;
        // SortOptionsDefinition's SortOptionsRepository is served under SortOptionsProvider, a
        // type ReplayEventSourceDefinition requests.
        bh0.a sortOptionsBean = new bh0.a(null, sortOptionsQualifier, Reflection.getOrCreateKotlinClass(SortOptionsProvider.class));
        sortOptionsBean.Z(sortOptionsDefinition);
        sortOptionsBean.B(sortOptionsKind);
        sortOptionsScope.V(sortOptionsBean, new bh0.c_2(false, false));
        if (sortOptionsScope.V.contains(sortOptionsBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", sortOptionsBean, " for scope "), sortOptionsScope.I, " as it already exists"));
        }
        sortOptionsScope.V.add(sortOptionsBean);
        jh0.a cityIdScope = scope;
        CityIdRepositoryDefinition cityIdDefinition = CityIdRepositoryDefinition.instance;
        Qualifier cityIdQualifier = cityIdScope.I;
        bh0.b_2 cityIdKind = bh0.b_2.Scoped;
        // CityIdRepository is requested in this scope by both ReplayEventSourceDefinition and
        // MostRelevantParamsDefinition, and being scoped, both receive the instance the scope
        // keeps.
        bh0.a cityIdBean = new bh0.a(null, cityIdQualifier, Reflection.getOrCreateKotlinClass(CityIdRepository.class));
        cityIdBean.Z(cityIdDefinition);
        cityIdBean.B(cityIdKind);
        cityIdScope.V(cityIdBean, new bh0.c_2(false, false));
        if (cityIdScope.V.contains(cityIdBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", cityIdBean, " for scope "), cityIdScope.I, " as it already exists"));
        }
        cityIdScope.V.add(cityIdBean);
        jh0.a catalogStoreScope = scope;
        ReplayCatalogStoreDefinition catalogStoreDefinition = ReplayCatalogStoreDefinition.instance;
        Qualifier catalogStoreQualifier = catalogStoreScope.I;
        bh0.b_2 catalogStoreKind = bh0.b_2.Scoped;
        // The definition here is ReplayCatalogStoreDefinition but the key is ChannelRepository, so
        // requests for ChannelRepository in this scope return a ReplayCatalogStoreImpl.
        bh0.a catalogStoreBean = new bh0.a(null, catalogStoreQualifier, Reflection.getOrCreateKotlinClass(ChannelRepository.class));
        catalogStoreBean.Z(catalogStoreDefinition);
        catalogStoreBean.B(catalogStoreKind);
        catalogStoreScope.V(catalogStoreBean, new bh0.c_2(false, false));
        if (catalogStoreScope.V.contains(catalogStoreBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", catalogStoreBean, " for scope "), catalogStoreScope.I, " as it already exists"));
        }
        catalogStoreScope.V.add(catalogStoreBean);
        jh0.a eventSourceScope = scope;
        ReplayEventSourceDefinition eventSourceDefinition = ReplayEventSourceDefinition.instance;
        Qualifier eventSourceQualifier = eventSourceScope.I;
        bh0.b_2 eventSourceKind = bh0.b_2.Scoped;
        // ReplayEventSource is the type ViewModelDefinition fetches by scope id; building it
        // resolves seven of the beans declared in this method, plus ProfileManager and Customer.
        bh0.a eventSourceBean = new bh0.a(null, eventSourceQualifier, Reflection.getOrCreateKotlinClass(ReplayEventSource.class));
        eventSourceBean.Z(eventSourceDefinition);
        eventSourceBean.B(eventSourceKind);
        eventSourceScope.V(eventSourceBean, new bh0.c_2(false, false));
        if (eventSourceScope.V.contains(eventSourceBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", eventSourceBean, " for scope "), eventSourceScope.I, " as it already exists"));
        }
        eventSourceScope.V.add(eventSourceBean);
        jh0.a paramsScope = scope;
        MostRelevantParamsDefinition paramsDefinition = MostRelevantParamsDefinition.instance;
        Qualifier paramsQualifier = paramsScope.I;
        bh0.b_2 paramsKind = bh0.b_2.Scoped;
        // Keyed by the factory interface, so requests for DrateRenMostRelevantParamsFactory get
        // the Impl built by MostRelevantParamsDefinition.
        bh0.a paramsBean = new bh0.a(null, paramsQualifier, Reflection.getOrCreateKotlinClass(DrateRenMostRelevantParamsFactory.class));
        paramsBean.Z(paramsDefinition);
        paramsBean.B(paramsKind);
        paramsScope.V(paramsBean, new bh0.c_2(false, false));
        if (paramsScope.V.contains(paramsBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", paramsBean, " for scope "), paramsScope.I, " as it already exists"));
        }
        // Last block; if any earlier block threw, this bean is never added.
        paramsScope.V.add(paramsBean);
    }

    // Rethrows a checked exception from a method that cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast performs no check and the original throwable is thrown as it
        // is; at the call site T is inferred as RuntimeException, so no throws clause is needed
        // there.
        throw (T) thrown;
    }
}
