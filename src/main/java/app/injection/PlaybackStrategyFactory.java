/*
 * Picks the ItemListLoader for the current account. When AccountCapabilities reports its content
 * capabilities as connected, it returns a ViewStateBookmarkDataSource over ProfileManager;
 * otherwise it returns a LatestBookmarkDataSource over ItemStore and CastEventSource. It runs on
 * every lookup, including the nested one inside PlaybackHandlerFactory.
 */
package app.injection;

import app.profiles2.ProfileManager;
import app.session5.AccountCapabilities;
import bookmarks.LatestBookmarkDataSource;
import bookmarks.ViewStateBookmarkDataSource;
import itemrepository.CastEventSource;
import itemrepository.ItemListLoader;
import itemrepository.ItemStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class PlaybackStrategyFactory extends Lambda<ItemListLoader> implements Function2<Scope, DefinitionParameters, ItemListLoader> {

   public static final PlaybackStrategyFactory INSTANCE = new PlaybackStrategyFactory();

   public PlaybackStrategyFactory() {
      super(2);
   }

   @Override
   public ItemListLoader invoke(Scope $this$factory, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      // The conditional evaluates only one branch, so when connected neither ItemStore nor
      // CastEventSource is resolved; when not connected, ItemStore gives the one shared
      // BookmarkCache and CastEventSource gives a new SyncStrategyProvider each time.
      return
         ((AccountCapabilities) $this$factory.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null))
            .getContentCapabilities()
            .isConnected()
         ? new ViewStateBookmarkDataSource((ProfileManager) $this$factory.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null))
         : new LatestBookmarkDataSource(
            (ItemStore) $this$factory.get(Reflection.getOrCreateKotlinClass(ItemStore.class), null, null),
            (CastEventSource) $this$factory.get(Reflection.getOrCreateKotlinClass(CastEventSource.class), null, null)
         );
   }
}
