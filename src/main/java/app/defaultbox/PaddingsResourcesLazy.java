/*
 * Lazy initializer whose invoke passes the StringCatalog class to the held scope's Z with two
 * nulls and returns the result; PaddingsAdapter wraps it to obtain its string sets.
 */
package app.defaultbox;

import app.metrics.StringCatalog;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class PaddingsResourcesLazy extends rf0.Lambda implements Function0 {
   public final ih0.a scope;

   @Override
   public final Object invoke() {
      return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
   }

   public PaddingsResourcesLazy(ih0.a scope, Qualifier qualifier, Function0 parameters) {
      super(0);
      this.scope = scope;
   }
}
