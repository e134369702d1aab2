/*
 * The invoke method takes the receiver and calls declareDefinition twelve times, each time pairing
 * a requested class with one of the singleton factory lambdas in this package. Ten definitions use
 * Factory kind, and RecordingActions and ItemStore use Single. The factories resolve each other
 * through the scope only when a lookup happens. An ItemsByIdLoader lookup therefore pulls in an
 * ItemListLoader, which then pulls in either ProfileManager or ItemStore and CastEventSource,
 * depending on the account's connection flag.
 */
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
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import recording3.RecordingActions;

public final class CastModuleDefinitions extends Lambda<Unit> implements Function1<eh0.a, Unit> {

   public static final CastModuleDefinitions INSTANCE = new CastModuleDefinitions();

   public CastModuleDefinitions() {
      super(1);
   }

   @Override
   public Unit invoke(eh0.a $this$module) {
      Intrinsics.checkNotNullParameter($this$module, "$this$module");
      // Null qualifier and null scope on every definition here, so a second unqualified definition
      // for the same class would collide with this key.
      // Factory kind builds a new instance on each lookup. The definitions are koin-core's.
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(CastEventSource.class), CastControllerFactory.INSTANCE, Kind.Factory, new Options(false, false));
      // CountryConfigHolder and BookmarkUrlBuilder lookups each build a new object from
      // ConfigProvider (and AppSettings2 for the builder); neither of those is declared in this
      // block.
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(CountryConfigHolder.class), DeviceDataSourceFactory.INSTANCE, Kind.Factory, new Options(false, false));
      // Options(false, false) means not created at start and not allowed to replace an existing
      // definition, so every object here is built only when first requested, and declaration order
      // puts no limit on which factory may depend on which.
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(BookmarkUrlBuilder.class), DeviceRepositoryFactory.INSTANCE, Kind.Factory, new Options(false, false));
      // Single kind: the PlaybackBookmarkSync built by CastRepositoryFactory is kept and returned
      // for every later RecordingActions lookup.
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(RecordingActions.class), CastRepositoryFactory.INSTANCE, Kind.Single, new Options(false, false));
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(ItemObservableSource.class), CastStateHolderFactory.INSTANCE, Kind.Factory, new Options(false, false));
      // ItemListLoader and ItemsByIdLoader choose their implementation on every lookup, because
      // Factory kind reruns the lambda and so rereads the connection flag each time.
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(ItemListLoader.class), PlaybackStrategyFactory.INSTANCE, Kind.Factory, new Options(false, false));
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(ItemsByIdLoader.class), PlaybackHandlerFactory.INSTANCE, Kind.Factory, new Options(false, false));
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(BookmarkProcessor.class), CastSessionViewModelFactory.INSTANCE, Kind.Factory, new Options(false, false));
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(BookmarkWatcher.class), CastDeviceViewModelFactory.INSTANCE, Kind.Factory, new Options(false, false));
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(ArrayProcessor.class), DefaultSessionFactory.INSTANCE, Kind.Factory, new Options(false, false));
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(ViewStateBookmarkProcessor.class), AlternateSessionFactory.INSTANCE, Kind.Factory, new Options(false, false));
      // Single kind: one BookmarkCache serves every ItemStore lookup.
      $this$module.declareDefinition(Reflection.getOrCreateKotlinClass(ItemStore.class), CastRepositorySingleton.INSTANCE, Kind.Single, new Options(false, false));
      return Unit.INSTANCE;
   }
}
