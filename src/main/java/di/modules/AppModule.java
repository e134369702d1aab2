/*
 * Holds the app's module, built by AppUtils.createKoinModule from AppModuleDefinition's
 * registration callback.
 */
package di.modules;

import app.util2.AppUtils;

public final class AppModule {
    public static final eh0.a appModule = AppUtils.createKoinModule(false, false, AppModuleDefinition.instance, 3);
}
