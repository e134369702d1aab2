package app.injection;

import app.util2.AppUtils;
import di.Module;

public final class CastModule {

   /**
    * Module built from the definitions in CastModuleDefinitions.
    */
   public static final Module castModule = AppUtils.createKoinModule(false, false, CastModuleDefinitions.INSTANCE, 3);
}
