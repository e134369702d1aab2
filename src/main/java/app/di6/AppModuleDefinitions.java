/*
 * Registration lambda that fills a dependency module with six bindings, each pairing a target type
 * with a creator lambda from this package. The module arrives as the lambda argument. For each
 * binding, a BeanDefinition is built for the target class, given its creator and Lifetime.Factory,
 * and then handed to StringHelper.registerConfig with the module. AppModule passes INSTANCE to
 * createKoinModule to build its module.
 */
package app.di6;

import app.di.model.BeanDefinition;
import app.di.model.Lifetime;
import app.functional2.Function1;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.util.text.StringHelper;
import search.SearchUrlBuilder;
import app.search2.OnAction;
import app.search2.OnTrigger;
import app.search2.TrendingRepository;
import search3.SearchRepository;
import vod.VodAction;

public final class AppModuleDefinitions extends KotlinLambda implements Function1 {
    public static final AppModuleDefinitions INSTANCE = new AppModuleDefinitions();

    /**
     * Each target type is bound to a creator, and the object it yields is named in brackets.
     * SearchUrlBuilder goes to ListingsComponentFactory. OnAction goes to CacheComponentFactory
     * (ClearSearchCacheAction), and OnTrigger goes to DownloadComponentFactory
     * (SearchCacheTableAction). VodAction goes to VodComponentFactory (EmptyListener),
     * SearchRepository goes to RecordingComponentFactory (RecentSearchRepository), and
     * TrendingRepository goes to PlaybackComponentFactory (SearchDataSource). Trace by the
     * creator's code, not its name.
     */
    @Override // app.functional2.Function1
    public Object invoke(Object obj) {
        eh0.a module = (eh0.a) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");
        ListingsComponentFactory factory = ListingsComponentFactory.INSTANCE;
        // All six definitions share one Factory lifetime, and every creator returns a new object,
        // so each resolve yields a fresh instance.
        Lifetime lifetime = Lifetime.Factory;
        BeanDefinition beanDefinition = new BeanDefinition(null, null, Reflection.createClass(SearchUrlBuilder.class));
        beanDefinition.setCreator(factory);
        beanDefinition.setLifetime(lifetime);
        // Each definition is fully configured before it is registered. To add a binding, repeat
        // this build, set and register block with a new class and creator.
        StringHelper.registerConfig(false, false, 1, module, beanDefinition);
        CacheComponentFactory cacheComponentFactory = CacheComponentFactory.INSTANCE;
        BeanDefinition beanDefinition2 = new BeanDefinition(null, null, Reflection.createClass(OnAction.class));
        beanDefinition2.setCreator(cacheComponentFactory);
        beanDefinition2.setLifetime(lifetime);
        StringHelper.registerConfig(false, false, 1, module, beanDefinition2);
        DownloadComponentFactory downloadComponentFactory = DownloadComponentFactory.INSTANCE;
        BeanDefinition beanDefinition3 = new BeanDefinition(null, null, Reflection.createClass(OnTrigger.class));
        beanDefinition3.setCreator(downloadComponentFactory);
        beanDefinition3.setLifetime(lifetime);
        StringHelper.registerConfig(false, false, 1, module, beanDefinition3);
        VodComponentFactory vodComponentFactory = VodComponentFactory.INSTANCE;
        BeanDefinition beanDefinition4 = new BeanDefinition(null, null, Reflection.createClass(VodAction.class));
        beanDefinition4.setCreator(vodComponentFactory);
        beanDefinition4.setLifetime(lifetime);
        StringHelper.registerConfig(false, false, 1, module, beanDefinition4);
        RecordingComponentFactory recordingComponentFactory = RecordingComponentFactory.INSTANCE;
        BeanDefinition beanDefinition5 = new BeanDefinition(null, null, Reflection.createClass(SearchRepository.class));
        beanDefinition5.setCreator(recordingComponentFactory);
        beanDefinition5.setLifetime(lifetime);
        StringHelper.registerConfig(false, false, 1, module, beanDefinition5);
        PlaybackComponentFactory playbackComponentFactory = PlaybackComponentFactory.INSTANCE;
        BeanDefinition beanDefinition6 = new BeanDefinition(null, null, Reflection.createClass(TrendingRepository.class));
        beanDefinition6.setCreator(playbackComponentFactory);
        beanDefinition6.setLifetime(lifetime);
        StringHelper.registerConfig(false, false, 1, module, beanDefinition6);
        return Unit.INSTANCE;
    }

    /**
     * The 1 given to KotlinLambda is the arity of invoke.
     */
    public AppModuleDefinitions() {
        super(1);
    }
}
