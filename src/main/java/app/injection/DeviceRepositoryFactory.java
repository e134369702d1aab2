/*
 * Builds a BookmarkUrlBuilder from the scope's ConfigProvider and AppSettings2 and serves as the
 * Factory for BookmarkUrlBuilder in CastModuleDefinitions, so each lookup gives a new builder.
 */
package app.injection;

import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;
import bookmarks2.BookmarkUrlBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DeviceRepositoryFactory extends Lambda<BookmarkUrlBuilder> implements Function2<Scope, DefinitionParameters, BookmarkUrlBuilder> {

   public static final DeviceRepositoryFactory INSTANCE = new DeviceRepositoryFactory();

   public DeviceRepositoryFactory() {
      super(2);
   }

   @Override
   public BookmarkUrlBuilder invoke(Scope $this$factory, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      // ConfigProvider is resolved before AppSettings2, in argument order; neither is declared in
      // CastModuleDefinitions, so both need definitions from another loaded module.
      return new BookmarkUrlBuilder(
         (ConfigProvider) $this$factory.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null),
         (AppSettings2) $this$factory.get(Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null)
      );
   }
}
