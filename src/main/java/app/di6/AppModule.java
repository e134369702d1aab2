/*
 * Holds the module built once, when the class loads, from the AppModuleDefinitions registration
 * lambda.
 */
package app.di6;

import app.util2.AppUtils;

public final class AppModule {
    public static final eh0.a module = AppUtils.createKoinModule(false, false, AppModuleDefinitions.INSTANCE, 3);
}
