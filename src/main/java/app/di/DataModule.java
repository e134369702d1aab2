package app.di;

import app.assets2.AssetDataSource;
import functional.Unit;
import app.countries.CountryListConverter;
import app.countries.CountryRepository;
import definition.BeanDefinition;
import app.di.model.Lifetime;
import app.di.model.StartOptions;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.model.settings.SettingsHolder;
import di.Module;
import app.util.text.StringHelper;
import app.util2.AppUtils;

public final class DataModule {
   /**
    * The module's contents come from ModuleDefinitions.invoke; the flags and count are passed
    * unchanged to AppUtils.createKoinModule.
    */
   public static final Module DATA_MODULE = AppUtils.createKoinModule(false, false, ModuleDefinitions.INSTANCE, 3);

   // Registers three singletons and one factory in the module
   public static final class ModuleDefinitions extends KotlinLambda implements Function1 {
      public static final ModuleDefinitions INSTANCE = new ModuleDefinitions();

      public ModuleDefinitions() {
         super(1);
      }

      @Override
      public Object invoke(Object receiver) {
         Module module = (Module)receiver;
         String receiverName = "$this$module";
         Intrinsics.checkNotNullParameter(module, receiverName);
         CacheDefinition cacheDefinition = CacheDefinition.INSTANCE;
         Lifetime single = Lifetime.Single;
         // Definitions carry no qualifier, so each type is found by class alone, matching the
         // null-qualifier scope.get calls in the definition lambdas.
         BeanDefinition assetDefinition = new BeanDefinition(null, null, Reflection.createClass(AssetDataSource.class));
         assetDefinition.setDefinition(cacheDefinition);
         assetDefinition.setLifetime(single);
         module.addDefinition(assetDefinition, new StartOptions(false, false));
         StreamingDefinition streamingDefinition = StreamingDefinition.INSTANCE;
         BeanDefinition repositoryDefinition = new BeanDefinition(null, null, Reflection.createClass(CountryRepository.class));
         repositoryDefinition.setDefinition(streamingDefinition);
         repositoryDefinition.setLifetime(single);
         module.addDefinition(repositoryDefinition, new StartOptions(false, false));
         CatalogDefinition catalogDefinition = CatalogDefinition.INSTANCE;
         BeanDefinition holderDefinition = new BeanDefinition(null, null, Reflection.createClass(SettingsHolder.class));
         holderDefinition.setDefinition(catalogDefinition);
         holderDefinition.setLifetime(single);
         module.addDefinition(holderDefinition, new StartOptions(false, false));
         PlayerFactoryDefinition playerFactoryDefinition = PlayerFactoryDefinition.INSTANCE;
         // With Factory lifetime, every lookup builds a new CountryListConverter, while the three
         // Single types above keep one instance each.
         Lifetime factory = Lifetime.Factory;
         BeanDefinition definition = new BeanDefinition(null, null, Reflection.createClass(CountryListConverter.class));
         definition.setDefinition(playerFactoryDefinition);
         definition.setLifetime(factory);
         // The factory is added through StringHelper.registerConfig rather than
         // module.addDefinition like the singletons.
         StringHelper.registerConfig(false, false, 1, module, definition);
         return Unit.INSTANCE;
      }
   }
}
