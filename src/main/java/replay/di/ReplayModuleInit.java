package replay.di;

import app.util2.AppUtils;
import app.guide.ui.DrateRenFragment;
import app.util.text.StringHelper;
import koindefinition.BeanDefinition;
import koindefinition.Kind;
import koindefinition.Options;
import di.Module;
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

    @Override // app.functional2.Function1
    public Object invoke(Object obj) {
        invoke((Module) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        AspotPresenterDefinition urlResolverDefinition = AspotPresenterDefinition.instance;
        // The Factory kind means each lookup creates a new instance. This kind is reused for all
        // four global beans.
        Kind factoryKind = Kind.Factory;
        // Keyed by LinkUrlResolver, even though AspotPresenterDefinition returns a
        // ReplayCatalogUrlBuilder.
        BeanDefinition urlResolverBean = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(LinkUrlResolver.class));
        urlResolverBean.setDefinition(urlResolverDefinition);
        urlResolverBean.setKind(factoryKind);
        module.declareDefinition(urlResolverBean, new Options(false, false, 1));
        // The scoped beans live under the DrateRenFragment type qualifier, and ViewModelDefinition
        // reaches them through a scope id.
        module.scope(new TypeQualifier(Reflection.getOrCreateKotlinClass(DrateRenFragment.class)), ScopeRegistrar.instance);
        RelevanceSourceDefinition relevanceDefinition = RelevanceSourceDefinition.instance;
        BeanDefinition relevanceBean = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(RelevanceSource.class));
        relevanceBean.setDefinition(relevanceDefinition);
        relevanceBean.setKind(factoryKind);
        StringHelper.registerConfig$default(false, false, 1, module, relevanceBean);
        MostRelevantUrlDefinition mostRelevantDefinition = MostRelevantUrlDefinition.instance;
        BeanDefinition mostRelevantBean = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(MostRelevantUrlProvider.class));
        mostRelevantBean.setDefinition(mostRelevantDefinition);
        mostRelevantBean.setKind(factoryKind);
        StringHelper.registerConfig$default(false, false, 1, module, mostRelevantBean);
        ViewModelDefinition viewModelDefinition = ViewModelDefinition.instance;
        BeanDefinition viewModelBean = new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(DrateRenCatalogViewModel.class));
        viewModelBean.setDefinition(viewModelDefinition);
        viewModelBean.setKind(factoryKind);
        StringHelper.registerConfig$default(false, false, 1, module, viewModelBean);
        // Flags the bean as a view model only after it has been registered.
        AppUtils.markAsViewModel(viewModelBean);
    }
}
