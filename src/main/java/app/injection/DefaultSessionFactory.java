/*
 * Builds a fresh ArrayProcessor with no dependencies; CastModuleDefinitions binds INSTANCE as the
 * Factory for ArrayProcessor, so each lookup creates a new one.
 */
package app.injection;

import app.bookmark.ArrayProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class DefaultSessionFactory extends Lambda<ArrayProcessor> implements Function2<Scope, DefinitionParameters, ArrayProcessor> {

   public static final DefaultSessionFactory INSTANCE = new DefaultSessionFactory();

   public DefaultSessionFactory() {
      super(2);
   }

   @Override
   public ArrayProcessor invoke(Scope $this$factory, DefinitionParameters it) {
      Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
      Intrinsics.checkNotNullParameter(it, "it");
      return new ArrayProcessor();
   }
}
