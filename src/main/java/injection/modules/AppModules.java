/*
 * Holds the module built by AppUtils.createKoinModule from AppModuleInit's declarations.
 */
package injection.modules;

import app.util2.AppUtils;

public final class AppModules {
    public static final eh0.a module = AppUtils.createKoinModule(false, false, AppModuleInit.INSTANCE, 3);
}
