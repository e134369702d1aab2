/*
 * Holds the result of AppUtils.createKoinModule applied to NetworkModuleDefinition.INSTANCE,
 * created once when the class loads.
 */
package app.di9;

import app.util2.AppUtils;

public final class NetworkModule {
    public static final eh0.a networkModule = AppUtils.createKoinModule(false, false, NetworkModuleDefinition.INSTANCE, 3);
}
