package app.injection;

import app.bookmark.ArrayProcessor;
import app.bookmark.BookmarkProcessor;
import app.bookmark.BookmarkWatcher;
import app.bookmark.ViewStateBookmarkProcessor;
import app.util.text.StringHelper;
import bookmarks2.BookmarkUrlBuilder;
import bookmarks2.CountryConfigHolder;
import itemrepository.CastEventSource;
import itemrepository.ItemListLoader;
import itemrepository.ItemObservableSource;
import itemrepository.ItemStore;
import itemrepository.ItemsByIdLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import di.Module;
import recording3.RecordingActions;

/**
 * Declares every definition of the cast module. Each BeanDefinition is keyed by the class passed
 * here, not by the class its factory returns.
 */
public final class CastModuleDefinitions extends Lambda implements Function1<Module, Unit> {

   public static final CastModuleDefinitions INSTANCE = new CastModuleDefinitions();

   public CastModuleDefinitions() {
      super(1);
   }

   @Override
   public Unit invoke(Module $this$module) {
      Intrinsics.C($this$module, "$this$module");
      // Null qualifier and null scope on every definition here, so a second unqualified definition
      // for the same class would collide with this key.
      BeanDefinition castEventSourceDefinition = new BeanDefinition<>(null, null, Reflection.V(CastEventSource.class));
      castEventSourceDefinition.setDefinition(CastControllerFactory.INSTANCE);
      // Factory kind builds a new instance on each lookup. Factory definitions are registered
      // through registerConfig, while Single definitions go to declareDefinition.
      castEventSourceDefinition.setKind(Kind.Factory);
      StringHelper.registerConfig(false, false, 1, $this$module, castEventSourceDefinition);
      BeanDefinition countryConfigHolderDefinition = new BeanDefinition<>(null, null, Reflection.V(CountryConfigHolder.class));
      countryConfigHolderDefinition.setDefinition(DeviceDataSourceFactory.INSTANCE);
      countryConfigHolderDefinition.setKind(Kind.Factory);
      StringHelper.registerConfig(false, false, 1, $this$module, countryConfigHolderDefinition);
      BeanDefinition bookmarkUrlBuilderDefinition = new BeanDefinition<>(null, null, Reflection.V(BookmarkUrlBuilder.class));
      bookmarkUrlBuilderDefinition.setDefinition(DeviceRepositoryFactory.INSTANCE);
      bookmarkUrlBuilderDefinition.setKind(Kind.Factory);
      StringHelper.registerConfig(false, false, 1, $this$module, bookmarkUrlBuilderDefinition);
      // Single kind keeps one PlaybackBookmarkSync for all RecordingActions lookups.
      BeanDefinition recordingActionsDefinition = new BeanDefinition<>(null, null, Reflection.V(RecordingActions.class));
      recordingActionsDefinition.setDefinition(CastRepositoryFactory.INSTANCE);
      recordingActionsDefinition.setKind(Kind.Single);
      // Options(false, false) are passed directly here, not through registerConfig.
      $this$module.declareDefinition(recordingActionsDefinition, new Options(false, false));
      BeanDefinition itemObservableSourceDefinition = new BeanDefinition<>(null, null, Reflection.V(ItemObservableSource.class));
      itemObservableSourceDefinition.setDefinition(CastStateHolderFactory.INSTANCE);
      itemObservableSourceDefinition.setKind(Kind.Factory);
      StringHelper.registerConfig(false, false, 1, $this$module, itemObservableSourceDefinition);
      // ItemsByIdLoaderDefinition's factory looks up ItemListLoader, so these two definitions must
      // stay in the same loaded module set.
      BeanDefinition itemListLoaderDefinition = new BeanDefinition<>(null, null, Reflection.V(ItemListLoader.class));
      itemListLoaderDefinition.setDefinition(PlaybackStrategyFactory.INSTANCE);
      itemListLoaderDefinition.setKind(Kind.Factory);
      StringHelper.registerConfig(false, false, 1, $this$module, itemListLoaderDefinition);
      BeanDefinition itemsByIdLoaderDefinition = new BeanDefinition<>(null, null, Reflection.V(ItemsByIdLoader.class));
      itemsByIdLoaderDefinition.setDefinition(PlaybackHandlerFactory.INSTANCE);
      itemsByIdLoaderDefinition.setKind(Kind.Factory);
      StringHelper.registerConfig(false, false, 1, $this$module, itemsByIdLoaderDefinition);
      BeanDefinition bookmarkProcessorDefinition = new BeanDefinition<>(null, null, Reflection.V(BookmarkProcessor.class));
      bookmarkProcessorDefinition.setDefinition(CastSessionViewModelFactory.INSTANCE);
      bookmarkProcessorDefinition.setKind(Kind.Factory);
      StringHelper.registerConfig(false, false, 1, $this$module, bookmarkProcessorDefinition);
      BeanDefinition bookmarkWatcherDefinition = new BeanDefinition<>(null, null, Reflection.V(BookmarkWatcher.class));
      bookmarkWatcherDefinition.setDefinition(CastDeviceViewModelFactory.INSTANCE);
      bookmarkWatcherDefinition.setKind(Kind.Factory);
      StringHelper.registerConfig(false, false, 1, $this$module, bookmarkWatcherDefinition);
      BeanDefinition arrayProcessorDefinition = new BeanDefinition<>(null, null, Reflection.V(ArrayProcessor.class));
      arrayProcessorDefinition.setDefinition(DefaultSessionFactory.INSTANCE);
      arrayProcessorDefinition.setKind(Kind.Factory);
      StringHelper.registerConfig(false, false, 1, $this$module, arrayProcessorDefinition);
      BeanDefinition viewStateBookmarkProcessorDefinition = new BeanDefinition<>(null, null, Reflection.V(ViewStateBookmarkProcessor.class));
      viewStateBookmarkProcessorDefinition.setDefinition(AlternateSessionFactory.INSTANCE);
      viewStateBookmarkProcessorDefinition.setKind(Kind.Factory);
      StringHelper.registerConfig(false, false, 1, $this$module, viewStateBookmarkProcessorDefinition);
      // Single kind: one BookmarkCache serves every ItemStore lookup, including the one inside the
      // ItemListLoader factory.
      BeanDefinition itemStoreDefinition = new BeanDefinition<>(null, null, Reflection.V(ItemStore.class));
      itemStoreDefinition.setDefinition(CastRepositorySingleton.INSTANCE);
      itemStoreDefinition.setKind(Kind.Single);
      $this$module.declareDefinition(itemStoreDefinition, new Options(false, false));
      // Module configuration returns Unit, so nothing is read from this result.
      return Unit.INSTANCE;
   }
}
