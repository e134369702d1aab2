/*
 * Holds the module built once, at class initialisation, from AppModuleDefinition.
 */
package app.di7;

import app.util2.AppUtils;

public final class AppModules {
    public static final eh0.a module = AppUtils.createKoinModule(false, false, AppModuleDefinition.INSTANCE, 3);
}
