/*
 * Builds the shared module once, at class load, from AppModuleDefinition.
 */
package app.di8;

import app.util2.AppUtils;

public final class AppModule {

    public static final eh0.a appModule = AppUtils.createKoinModule(false, false, AppModuleDefinition.INSTANCE, 3);
}
