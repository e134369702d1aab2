/*
 * Defines the data-layer dependency module. DATA_MODULE is built once from ModuleDefinitions,
 * whose invoke runs against the new module and declares the bindings. AssetDataSource,
 * CountryRepository and SettingsHolder use the Single lifetime, each built by its own definition
 * object. CountryListConverter uses the Factory lifetime. SettingsStore, ConfigProvider and
 * Provider2, which those definitions look up from the scope, are not declared in this module.
 */
package app.di;

import app.assets2.AssetDataSource;
import functional.Unit;
import app.countries.CountryListConverter;
import app.countries.CountryRepository;
import app.di.model.Lifetime;
import app.di.model.StartOptions;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.model.settings.SettingsHolder;
import app.util2.AppUtils;

public final class DataModule {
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
         CacheDefinition cacheDefinition = CacheDefinition.INSTANCE;
         Lifetime single = Lifetime.Single;
         // Every binding passes StartOptions(false, false); the definition object passed beside it
         // decides how the instance is built from the scope.
         module.declareDefinition(Reflection.createClass(AssetDataSource.class), cacheDefinition, single, new StartOptions(false, false));
         StreamingDefinition streamingDefinition = StreamingDefinition.INSTANCE;
         module.declareDefinition(Reflection.createClass(CountryRepository.class), streamingDefinition, single, new StartOptions(false, false));
         CatalogDefinition catalogDefinition = CatalogDefinition.INSTANCE;
         module.declareDefinition(Reflection.createClass(SettingsHolder.class), catalogDefinition, single, new StartOptions(false, false));
         PlayerFactoryDefinition playerFactoryDefinition = PlayerFactoryDefinition.INSTANCE;
         // With the Factory lifetime, each lookup of CountryListConverter runs
         // PlayerFactoryDefinition again and yields a new converter.
         Lifetime factory = Lifetime.Factory;
         module.declareDefinition(Reflection.createClass(CountryListConverter.class), playerFactoryDefinition, factory, new StartOptions(false, false));
         return Unit.INSTANCE;
      }
   }
}
