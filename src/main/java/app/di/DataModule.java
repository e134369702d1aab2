package app.di;

import app.assets2.AssetDataSource;
import functional.Unit;
import app.countries.CountryListConverter;
import app.countries.CountryRepository;
import app.di.scope.KoinScope;
import app.functional2.Function1;
import app.params.Parameters;
import java.util.Collections;
import kotlin.reflect.KClass;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.scope.ScopeDefinition;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.model.settings.SettingsHolder;
import app.util2.AppUtils;

public final class DataModule {
   /**
    * The module's contents come from ModuleDefinitions.invoke; the flags and count are passed
    * unchanged to AppUtils.createKoinModule.
    */
   public static final eh0.a DATA_MODULE = AppUtils.createKoinModule(false, false, ModuleDefinitions.INSTANCE, 3);

   // Registers three singletons and one factory in the module
   public static final class ModuleDefinitions extends KotlinLambda implements Function1 {
      public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

      public ModuleDefinitions() {
         super(1);
      }

      @Override
      public Object invoke(Object receiver) {
         eh0.a module = (eh0.a)receiver;
         String receiverName = "$this$module";
         Intrinsics.checkNotNullParameter(module, receiverName);
         ScopeDefinition root = module.module.getRootScope();
         CacheDefinition cacheDefinition = CacheDefinition.INSTANCE;
         Kind single = Kind.Single;
         // Definitions carry no qualifier, so each type is found by class alone, matching the
         // null-qualifier scope.get calls in the definition lambdas.
         save(root, Reflection.createClass(AssetDataSource.class), cacheDefinition, single);
         StreamingDefinition streamingDefinition = StreamingDefinition.INSTANCE;
         save(root, Reflection.createClass(CountryRepository.class), streamingDefinition, single);
         CatalogDefinition catalogDefinition = CatalogDefinition.INSTANCE;
         save(root, Reflection.createClass(SettingsHolder.class), catalogDefinition, single);
         PlayerFactoryDefinition playerFactoryDefinition = PlayerFactoryDefinition.INSTANCE;
         // With Factory lifetime, every lookup builds a new CountryListConverter, while the three
         // Single types above keep one instance each.
         Kind factory = Kind.Factory;
         save(root, Reflection.createClass(CountryListConverter.class), playerFactoryDefinition, factory);
         return Unit.INSTANCE;
      }

      /** Saves a definition in the root scope; the app's definitions take its KoinScope and Parameters. */
      private static void save(ScopeDefinition root, KClass<?> type, kotlin.jvm.functions.Function2 definition, Kind kind) {
         kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Object> build = (scope, parameters) ->
               definition.invoke(new KoinScope(scope.getId(), false, null), new Parameters(parameters.getValues()));
         root.save(new BeanDefinition(root, type, null, build, kind, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()), false);
      }
   }
}
