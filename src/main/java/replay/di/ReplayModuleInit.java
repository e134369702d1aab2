/*
 * Four beans are set up the same way, each with its definition object and the shared Factory kind,
 * and each keyed by a requested type rather than the built type. LinkUrlResolver is served by
 * ReplayCatalogUrlBuilder, RelevanceSource by RelevanceResolver, MostRelevantUrlProvider by
 * MostRelevantEventIdResolver, and DrateRenCatalogViewModel by itself. The view model bean is also
 * passed to markAsViewModel.
 */
package replay.di;

import app.util2.AppUtils;
import app.guide.ui.DrateRenFragment;
import app.util.text.StringHelper;
import koinqualifier.TypeQualifier;
import functional.Unit;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import kotlinjvm.Lambda;
import app.kotlin.internal.Reflection;
import app.links.LinkUrlResolver;
import drateren.RelevanceSource;
import cysalio.MostRelevantUrlProvider;
import app.drateren.state.DrateRenCatalogViewModel;

/**
 * Declares the module's global factories and opens the DrateRenFragment scope, which
 * ScopeRegistrar fills.
 */
public final class ReplayModuleInit extends Lambda implements Function1 {
    public static final ReplayModuleInit instance = new ReplayModuleInit();

    public ReplayModuleInit() {
        super(1);
    }

    /**
     * Bridges the untyped Function1 call to the typed overload and returns Unit, as a Kotlin
     * lambda returning nothing must.
     */
    @Override // app.functional2.Function1
    public Object invoke(Object obj) {
        invoke((eh0.a) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(eh0.a module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        AspotPresenterDefinition urlResolverDefinition = AspotPresenterDefinition.instance;
        // Shared by all four beans here; only the beans declared in ScopeRegistrar use Scoped.
        bh0.b_2 factoryKind = bh0.b_2.Factory;
        // Callers asking for LinkUrlResolver get the ReplayCatalogUrlBuilder that
        // AspotPresenterDefinition returns, a new one per request.
        bh0.a urlResolverBean = new bh0.a(null, null, Reflection.getOrCreateKotlinClass(LinkUrlResolver.class));
        urlResolverBean.Z(urlResolverDefinition);
        urlResolverBean.B(factoryKind);
        module.V(urlResolverBean, new bh0.c_2(false, false, 1));
        // The scoped beans live under the DrateRenFragment type qualifier, and ViewModelDefinition
        // reaches them through a scope id.
        module.I(new TypeQualifier(Reflection.getOrCreateKotlinClass(DrateRenFragment.class)), ScopeRegistrar.instance);
        RelevanceSourceDefinition relevanceDefinition = RelevanceSourceDefinition.instance;
        bh0.a relevanceBean = new bh0.a(null, null, Reflection.getOrCreateKotlinClass(RelevanceSource.class));
        relevanceBean.Z(relevanceDefinition);
        relevanceBean.B(factoryKind);
        StringHelper.registerConfig(false, false, 1, module, relevanceBean);
        // MostRelevantUrlDefinition needs RelevanceSource, which the block just above provides.
        MostRelevantUrlDefinition mostRelevantDefinition = MostRelevantUrlDefinition.instance;
        bh0.a mostRelevantBean = new bh0.a(null, null, Reflection.getOrCreateKotlinClass(MostRelevantUrlProvider.class));
        mostRelevantBean.Z(mostRelevantDefinition);
        mostRelevantBean.B(factoryKind);
        StringHelper.registerConfig(false, false, 1, module, mostRelevantBean);
        ViewModelDefinition viewModelDefinition = ViewModelDefinition.instance;
        // ViewModelDefinition resolves its inputs from a DrateRenFragment scope by id, so this
        // global bean works only with an id whose scope carries the definitions ScopeRegistrar
        // declares.
        bh0.a viewModelBean = new bh0.a(null, null, Reflection.getOrCreateKotlinClass(DrateRenCatalogViewModel.class));
        viewModelBean.Z(viewModelDefinition);
        viewModelBean.B(factoryKind);
        StringHelper.registerConfig(false, false, 1, module, viewModelBean);
        AppUtils.markAsViewModel(viewModelBean);
    }
}
