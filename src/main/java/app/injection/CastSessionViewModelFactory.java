/*
 * Returns a new BookmarkProcessor on every call and uses the scope and parameters only for their
 * null checks; it is the Factory bound to BookmarkProcessor in CastModuleDefinitions.
 */
package app.injection;

import app.bookmark.BookmarkProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class CastSessionViewModelFactory extends Lambda<BookmarkProcessor> implements Function2<Scope, DefinitionParameters, BookmarkProcessor> {

   public static final CastSessionViewModelFactory INSTANCE = new CastSessionViewModelFactory();

   public CastSessionViewModelFactory() {
      // Arity 2 matches Function2's scope and parameters arguments.
      super(2);
   }

   @Override
   public BookmarkProcessor invoke(Scope $this$factory, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      return new BookmarkProcessor();
   }
}
