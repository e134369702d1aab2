/*
 * Exposes, as a static field, the value AppUtils.createKoinModule builds with
 * CastModuleDefinitions.INSTANCE.
 */
package app.injection;

import app.util2.AppUtils;

public final class CastModule {

   public static final eh0.a castModule = AppUtils.createKoinModule(false, false, CastModuleDefinitions.INSTANCE, 3);
}
