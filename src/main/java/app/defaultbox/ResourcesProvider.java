package app.defaultbox;

import app.util2.AppUtils;

public final class ResourcesProvider implements zg0.d_2 {
   public final ff0.c_2 resourcesLazy;

   @Override
   public zg0.a getKoin() {
      return AppUtils.getKoinContext();
   }

   /**
    * Wraps the StringCatalog lookup; the constructor itself never reads the value.
    */
   public ResourcesProvider() {
      ih0.a scope = getKoin().I;
      this.resourcesLazy = AppUtils.lazyValue(new BoxResourcesLazy(scope, null, null));
   }
}
