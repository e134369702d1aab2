package app.di6;

import app.di.scope.KoinScope;
import app.functional2.Function1;
import app.functional2.Function2;
import app.params.Parameters;
import java.util.Collections;
import kotlin.reflect.KClass;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.scope.ScopeDefinition;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import search.SearchUrlBuilder;
import app.search2.OnAction;
import app.search2.OnTrigger;
import app.search2.TrendingRepository;
import search3.SearchRepository;
import vod.VodAction;

/**
 * Registers six factory bindings. Each BeanDefinition pairs a declared type with the creator
 * lambda that builds instances for it.
 */
public final class AppModuleDefinitions extends KotlinLambda implements Function1 {
    public static final AppModuleDefinitions INSTANCE = new AppModuleDefinitions();

    @Override // app.functional2.Function1
    public Object invoke(Object obj) {
        eh0.a module = (eh0.a) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ScopeDefinition root = module.module.getRootScope();
        ListingsComponentFactory factory = ListingsComponentFactory.INSTANCE;
        // One lifetime value is shared by all six definitions below, so changing it here changes
        // every binding.
        // Lookups resolve by the class passed here, not by the class the creator builds. For
        // example, OnAction is served by the factory that builds ClearSearchCacheAction.
        factory(root, Reflection.createClass(SearchUrlBuilder.class), factory);
        CacheComponentFactory cacheComponentFactory = CacheComponentFactory.INSTANCE;
        factory(root, Reflection.createClass(OnAction.class), cacheComponentFactory);
        DownloadComponentFactory downloadComponentFactory = DownloadComponentFactory.INSTANCE;
        factory(root, Reflection.createClass(OnTrigger.class), downloadComponentFactory);
        VodComponentFactory vodComponentFactory = VodComponentFactory.INSTANCE;
        factory(root, Reflection.createClass(VodAction.class), vodComponentFactory);
        RecordingComponentFactory recordingComponentFactory = RecordingComponentFactory.INSTANCE;
        factory(root, Reflection.createClass(SearchRepository.class), recordingComponentFactory);
        PlaybackComponentFactory playbackComponentFactory = PlaybackComponentFactory.INSTANCE;
        factory(root, Reflection.createClass(TrendingRepository.class), playbackComponentFactory);
        // Unit is returned because the module builder expects a function with no result.
        return Unit.INSTANCE;
    }

    public AppModuleDefinitions() {
        super(1);
    }

    /** Saves a factory in the root scope; the app's creators take its KoinScope and Parameters. */
    private static void factory(ScopeDefinition root, KClass<?> type, Function2 creator) {
        kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Object> build = (scope, parameters) ->
                creator.invoke2(new KoinScope(scope.getId(), false, null), new Parameters(parameters.getValues()));
        root.save(new BeanDefinition(root, type, null, build, Kind.Factory, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()), false);
    }
}
