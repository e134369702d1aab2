package app.injection;

import app.bookmark.ArrayProcessor;
import app.bookmark.BookmarkProcessor;
import app.bookmark.BookmarkWatcher;
import app.bookmark.ViewStateBookmarkProcessor;
import bookmarks2.BookmarkUrlBuilder;
import bookmarks2.CountryConfigHolder;
import itemrepository.CastEventSource;
import itemrepository.ItemListLoader;
import itemrepository.ItemObservableSource;
import itemrepository.ItemStore;
import itemrepository.ItemsByIdLoader;
import java.util.Collections;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.scope.ScopeDefinition;
import recording3.RecordingActions;

/**
 * Declares every definition of the cast module. Each BeanDefinition is keyed by the class passed
 * here, not by the class its factory returns.
 */
public final class CastModuleDefinitions extends Lambda<Unit> implements Function1<eh0.a, Unit> {

   public static final CastModuleDefinitions INSTANCE = new CastModuleDefinitions();

   public CastModuleDefinitions() {
      super(1);
   }

   @Override
   public Unit invoke(eh0.a $this$module) {
      Intrinsics.checkNotNullParameter($this$module, "$this$module");
      // The definitions are koin-core's, saved in the root scope of the Module eh0.a wraps.
      ScopeDefinition root = $this$module.module.getRootScope();
      // Null qualifier on every definition here, so a second unqualified definition for the same
      // class would collide with this key. Factory kind builds a new instance on each lookup.
      factory(root, CastEventSource.class, CastControllerFactory.INSTANCE);
      factory(root, CountryConfigHolder.class, DeviceDataSourceFactory.INSTANCE);
      factory(root, BookmarkUrlBuilder.class, DeviceRepositoryFactory.INSTANCE);
      // Single kind keeps one PlaybackBookmarkSync for all RecordingActions lookups.
      save(root, RecordingActions.class, CastRepositoryFactory.INSTANCE, Kind.Single);
      factory(root, BookmarkProcessor.class, CastSessionViewModelFactory.INSTANCE);
      factory(root, BookmarkWatcher.class, CastDeviceViewModelFactory.INSTANCE);
      factory(root, ArrayProcessor.class, DefaultSessionFactory.INSTANCE);
      factory(root, ItemObservableSource.class, CastStateHolderFactory.INSTANCE);
      // ItemsByIdLoader's factory looks up ItemListLoader, so these two definitions must stay in
      // the same loaded module set.
      factory(root, ItemListLoader.class, PlaybackStrategyFactory.INSTANCE);
      factory(root, ItemsByIdLoader.class, PlaybackHandlerFactory.INSTANCE);
      factory(root, ViewStateBookmarkProcessor.class, AlternateSessionFactory.INSTANCE);
      // Single kind: one BookmarkCache serves every ItemStore lookup.
      save(root, ItemStore.class, CastRepositorySingleton.INSTANCE, Kind.Single);
      // Module configuration returns Unit, so nothing is read from this result.
      return Unit.INSTANCE;
   }

   private static void factory(ScopeDefinition root, Class<?> type, Function2 definition) {
      save(root, type, definition, Kind.Factory);
   }

   private static void save(ScopeDefinition root, Class<?> type, Function2 definition, Kind kind) {
      root.save(new BeanDefinition(root, Reflection.getOrCreateKotlinClass(type), null, definition, kind,
            Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()), false);
   }
}
