package app.defaultbox;

import app.metrics.StringCatalog;
import org.koin.core.qualifier.Qualifier;

public final class PaddingsResourcesLazy extends rf0.Lambda implements qf0.a {
   public final ih0.a scope;

   /**
    * Resolves StringCatalog from the captured scope; the qualifier and parameters are not kept.
    */
   @Override
   public final Object invoke() {
      return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
   }

   public PaddingsResourcesLazy(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
      super(0);
      this.scope = scope;
   }
}
