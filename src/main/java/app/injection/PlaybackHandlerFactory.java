/*
 * Chooses the ItemsByIdLoader implementation from the account's content connection flag and passes
 * it a freshly resolved ItemListLoader. That ItemListLoader comes from PlaybackStrategyFactory,
 * which reads the same flag, so the two layers follow one state as long as the flag does not
 * change between the two reads.
 */
package app.injection;

import app.bookmarks2.LocalFirstBookmarkLoader;
import app.bookmarks2.RemoteBookmarkLoader;
import app.session5.AccountCapabilities;
import itemrepository.ItemListLoader;
import itemrepository.ItemsByIdLoader;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class PlaybackHandlerFactory extends Lambda<ItemsByIdLoader> implements Function2<Scope, DefinitionParameters, ItemsByIdLoader> {

   public static final PlaybackHandlerFactory INSTANCE = new PlaybackHandlerFactory();

   public PlaybackHandlerFactory() {
      super(2);
   }

   @Override
   public ItemsByIdLoader invoke(Scope $this$factory, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      // Only the chosen branch runs its lookup: connected gives LocalFirstBookmarkLoader and not
      // connected gives RemoteBookmarkLoader, each over a new ItemListLoader.
      return
         ((AccountCapabilities) $this$factory.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null))
            .getContentCapabilities()
            .isConnected()
         ? new LocalFirstBookmarkLoader((ItemListLoader) $this$factory.get(Reflection.getOrCreateKotlinClass(ItemListLoader.class), null, null))
         : new RemoteBookmarkLoader((ItemListLoader) $this$factory.get(Reflection.getOrCreateKotlinClass(ItemListLoader.class), null, null));
   }
}
