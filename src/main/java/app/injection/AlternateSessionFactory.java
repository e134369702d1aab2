/*
 * Koin definition lambda that builds a new ViewStateBookmarkProcessor on each call and resolves
 * nothing from the scope; CastModuleDefinitions registers INSTANCE as the Factory for
 * ViewStateBookmarkProcessor.
 */
package app.injection;

import app.bookmark.ViewStateBookmarkProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AlternateSessionFactory extends Lambda<ViewStateBookmarkProcessor> implements Function2<Scope, DefinitionParameters, ViewStateBookmarkProcessor> {

   public static final AlternateSessionFactory INSTANCE = new AlternateSessionFactory();

   public AlternateSessionFactory() {
      // Arity 2 matches the two arguments of Function2, the scope and the definition parameters.
      super(2);
   }

   @Override
   public ViewStateBookmarkProcessor invoke(Scope $this$factory, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      return new ViewStateBookmarkProcessor();
   }
}
