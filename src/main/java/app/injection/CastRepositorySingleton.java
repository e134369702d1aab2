/*
 * Creates the BookmarkCache that serves ItemStore lookups and hands it the ExecutorProvider
 * resolved from the scope. Because the definition is Single, that ExecutorProvider is looked up
 * once, on the first ItemStore request, and stays bound to the cached instance.
 */
package app.injection;

import app.bookmarks2.BookmarkCache;
import concurrency.ExecutorProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CastRepositorySingleton extends Lambda<BookmarkCache> implements Function2<Scope, DefinitionParameters, BookmarkCache> {

   public static final CastRepositorySingleton INSTANCE = new CastRepositorySingleton();

   public CastRepositorySingleton() {
      super(2);
   }

   @Override
   public BookmarkCache invoke(Scope $this$single, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$single, "$this$single");
      Intrinsics.checkNotNullParameter(it, "it");
      return new BookmarkCache((ExecutorProvider) $this$single.get(Reflection.getOrCreateKotlinClass(ExecutorProvider.class), null, null));
   }
}
