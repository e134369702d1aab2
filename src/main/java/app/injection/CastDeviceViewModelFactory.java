/*
 * Creates a BookmarkWatcher around the ContentProviderApi found in the calling scope;
 * CastModuleDefinitions registers it as the Factory for BookmarkWatcher, so every lookup yields a
 * new watcher.
 */
package app.injection;

import app.bookmark.BookmarkWatcher;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CastDeviceViewModelFactory extends Lambda<BookmarkWatcher> implements Function2<Scope, DefinitionParameters, BookmarkWatcher> {

   public static final CastDeviceViewModelFactory INSTANCE = new CastDeviceViewModelFactory();

   public CastDeviceViewModelFactory() {
      super(2);
   }

   @Override
   public BookmarkWatcher invoke(Scope $this$factory, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      // ContentProviderApi is not declared in CastModuleDefinitions, so its definition has to come
      // from another module loaded into the same container.
      return new BookmarkWatcher((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
   }
}
