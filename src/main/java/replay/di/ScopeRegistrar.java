package replay.di;

import app.remote.ChannelFetcher;
import app.city.CityIdRepository;
import drateren.date.DateGroupSource;
import app.util.text.StringHelper;
import koindefinition.BeanDefinition;
import koindefinition.Kind;
import koindefinition.Options;
import koindsl.ScopeSet;
import koinqualifier.Qualifier;
import functional.Unit;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;
import org.koin.core.error.DefinitionOverrideException;
import app.drateren.BoxesSource;
import app.drateren.params.DrateRenMostRelevantParamsFactory;
import app.drateren.request.DrateRenDataSource;
import replay.source.ReplayEventSource;
import replaystore.ReplayCatalogStore;
import app.sort.SortOptionsProvider;

/**
 * Fills the DrateRenFragment scope with nine scoped definitions. Every block follows the same
 * steps: build a bean keyed by the requested type and the scope's qualifier, attach the lambda,
 * mark it Scoped, declare it, reject a duplicate, then add it to the scope's definitions.
 */
public final class ScopeRegistrar extends Lambda implements Function1 {
    public static final ScopeRegistrar instance = new ScopeRegistrar();

    public ScopeRegistrar() {
        super(1);
    }

    @Override // app.functional2.Function1
    public Object invoke(Object obj) {
        // Function1.invoke cannot declare checked exceptions. DefinitionOverrideException
        // therefore passes through unwrapped, and callers see the original exception type.
        try {
            invoke((ScopeSet) obj);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Declaration order does not have to follow dependency order, because each lambda only runs
     * when its type is resolved in a scope instance. A duplicate throws partway through and leaves
     * the earlier beans registered.
     */
    public final void invoke(ScopeSet scope) throws DefinitionOverrideException {
        Intrinsics.checkNotNullParameter(scope, "$this$scope");
        ScopeSet boxesScope = scope;
        BoxesSourceDefinition boxesDefinition = BoxesSourceDefinition.instance;
        Qualifier boxesQualifier = boxesScope.qualifier;
        Kind boxesKind = Kind.Scoped;
        // The bean is keyed by BoxesSource, the type other definitions request, and not by the
        // DrateRenGenresRepository it returns.
        BeanDefinition boxesBean = new BeanDefinition(null, boxesQualifier, Reflection.getOrCreateKotlinClass(BoxesSource.class));
        boxesBean.setDefinition(boxesDefinition);
        boxesBean.setKind(boxesKind);
        boxesScope.declareDefinition(boxesBean, new Options(false, false));
        // This check runs after declareDefinition and before the add. A bean already in
        // definitions stops registration here, before it can be added twice.
        if (boxesScope.definitions.contains(boxesBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", boxesBean, " for scope "), boxesScope.qualifier, " as it already exists"));
        }
        boxesScope.definitions.add(boxesBean);
        ScopeSet dataSourceScope = scope;
        DrateRenDataSourceDefinition dataSourceDefinition = DrateRenDataSourceDefinition.instance;
        Qualifier dataSourceQualifier = dataSourceScope.qualifier;
        Kind dataSourceKind = Kind.Scoped;
        // Keyed by the DrateRenDataSource interface, the type ReplayEventSourceDefinition
        // requests.
        BeanDefinition dataSourceBean = new BeanDefinition(null, dataSourceQualifier, Reflection.getOrCreateKotlinClass(DrateRenDataSource.class));
        dataSourceBean.setDefinition(dataSourceDefinition);
        dataSourceBean.setKind(dataSourceKind);
        dataSourceScope.declareDefinition(dataSourceBean, new Options(false, false));
        if (dataSourceScope.definitions.contains(dataSourceBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", dataSourceBean, " for scope "), dataSourceScope.qualifier, " as it already exists"));
        }
        dataSourceScope.definitions.add(dataSourceBean);
        ScopeSet channelsScope = scope;
        ChannelFetcherDefinition channelsDefinition = ChannelFetcherDefinition.instance;
        Qualifier channelsQualifier = channelsScope.qualifier;
        Kind channelsKind = Kind.Scoped;
        BeanDefinition channelsBean = new BeanDefinition(null, channelsQualifier, Reflection.getOrCreateKotlinClass(ChannelFetcher.class));
        channelsBean.setDefinition(channelsDefinition);
        channelsBean.setKind(channelsKind);
        channelsScope.declareDefinition(channelsBean, new Options(false, false));
        if (channelsScope.definitions.contains(channelsBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", channelsBean, " for scope "), channelsScope.qualifier, " as it already exists"));
        }
        channelsScope.definitions.add(channelsBean);
        ScopeSet dateGroupsScope = scope;
        DateGroupSourceDefinition dateGroupsDefinition = DateGroupSourceDefinition.instance;
        Qualifier dateGroupsQualifier = dateGroupsScope.qualifier;
        Kind dateGroupsKind = Kind.Scoped;
        BeanDefinition dateGroupsBean = new BeanDefinition(null, dateGroupsQualifier, Reflection.getOrCreateKotlinClass(DateGroupSource.class));
        dateGroupsBean.setDefinition(dateGroupsDefinition);
        dateGroupsBean.setKind(dateGroupsKind);
        dateGroupsScope.declareDefinition(dateGroupsBean, new Options(false, false));
        if (dateGroupsScope.definitions.contains(dateGroupsBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", dateGroupsBean, " for scope "), dateGroupsScope.qualifier, " as it already exists"));
        }
        dateGroupsScope.definitions.add(dateGroupsBean);
        ScopeSet sortOptionsScope = scope;
        SortOptionsDefinition sortOptionsDefinition = SortOptionsDefinition.instance;
        Qualifier sortOptionsQualifier = sortOptionsScope.qualifier;
        Kind sortOptionsKind = Kind.Scoped;
        // Keyed by SortOptionsProvider, while SortOptionsDefinition returns a
        // SortOptionsRepository.
        BeanDefinition sortOptionsBean = new BeanDefinition(null, sortOptionsQualifier, Reflection.getOrCreateKotlinClass(SortOptionsProvider.class));
        sortOptionsBean.setDefinition(sortOptionsDefinition);
        sortOptionsBean.setKind(sortOptionsKind);
        sortOptionsScope.declareDefinition(sortOptionsBean, new Options(false, false));
        if (sortOptionsScope.definitions.contains(sortOptionsBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", sortOptionsBean, " for scope "), sortOptionsScope.qualifier, " as it already exists"));
        }
        sortOptionsScope.definitions.add(sortOptionsBean);
        ScopeSet cityIdScope = scope;
        CityIdRepositoryDefinition cityIdDefinition = CityIdRepositoryDefinition.instance;
        Qualifier cityIdQualifier = cityIdScope.qualifier;
        Kind cityIdKind = Kind.Scoped;
        BeanDefinition cityIdBean = new BeanDefinition(null, cityIdQualifier, Reflection.getOrCreateKotlinClass(CityIdRepository.class));
        cityIdBean.setDefinition(cityIdDefinition);
        cityIdBean.setKind(cityIdKind);
        cityIdScope.declareDefinition(cityIdBean, new Options(false, false));
        if (cityIdScope.definitions.contains(cityIdBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", cityIdBean, " for scope "), cityIdScope.qualifier, " as it already exists"));
        }
        cityIdScope.definitions.add(cityIdBean);
        ScopeSet catalogStoreScope = scope;
        ReplayCatalogStoreDefinition catalogStoreDefinition = ReplayCatalogStoreDefinition.instance;
        Qualifier catalogStoreQualifier = catalogStoreScope.qualifier;
        Kind catalogStoreKind = Kind.Scoped;
        BeanDefinition catalogStoreBean = new BeanDefinition(null, catalogStoreQualifier, Reflection.getOrCreateKotlinClass(ReplayCatalogStore.class));
        catalogStoreBean.setDefinition(catalogStoreDefinition);
        catalogStoreBean.setKind(catalogStoreKind);
        catalogStoreScope.declareDefinition(catalogStoreBean, new Options(false, false));
        if (catalogStoreScope.definitions.contains(catalogStoreBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", catalogStoreBean, " for scope "), catalogStoreScope.qualifier, " as it already exists"));
        }
        catalogStoreScope.definitions.add(catalogStoreBean);
        ScopeSet eventSourceScope = scope;
        ReplayEventSourceDefinition eventSourceDefinition = ReplayEventSourceDefinition.instance;
        Qualifier eventSourceQualifier = eventSourceScope.qualifier;
        Kind eventSourceKind = Kind.Scoped;
        // Keyed by ReplayEventSource. ViewModelDefinition looks it up by this type in the scope
        // named by its id.
        BeanDefinition eventSourceBean = new BeanDefinition(null, eventSourceQualifier, Reflection.getOrCreateKotlinClass(ReplayEventSource.class));
        eventSourceBean.setDefinition(eventSourceDefinition);
        eventSourceBean.setKind(eventSourceKind);
        eventSourceScope.declareDefinition(eventSourceBean, new Options(false, false));
        if (eventSourceScope.definitions.contains(eventSourceBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", eventSourceBean, " for scope "), eventSourceScope.qualifier, " as it already exists"));
        }
        eventSourceScope.definitions.add(eventSourceBean);
        ScopeSet paramsScope = scope;
        MostRelevantParamsDefinition paramsDefinition = MostRelevantParamsDefinition.instance;
        Qualifier paramsQualifier = paramsScope.qualifier;
        Kind paramsKind = Kind.Scoped;
        // Keyed by the factory interface, so requests for DrateRenMostRelevantParamsFactory get
        // the Impl built by MostRelevantParamsDefinition.
        BeanDefinition paramsBean = new BeanDefinition(null, paramsQualifier, Reflection.getOrCreateKotlinClass(DrateRenMostRelevantParamsFactory.class));
        paramsBean.setDefinition(paramsDefinition);
        paramsBean.setKind(paramsKind);
        paramsScope.declareDefinition(paramsBean, new Options(false, false));
        if (paramsScope.definitions.contains(paramsBean)) {
            throw new DefinitionOverrideException(StringHelper.appendObjectString(StringHelper.newBuilderWithObject("Can't add definition ", paramsBean, " for scope "), paramsScope.qualifier, " as it already exists"));
        }
        paramsScope.definitions.add(paramsBean);
    }

    // Rethrows a checked exception from a method that cannot declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
