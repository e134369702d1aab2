/*
 * Holds the service Koin module, built once in the static initializer from ServiceModuleInit.
 */
package app.service;

import app.util2.AppUtils;

public final class ServiceModule {
    public static final eh0.a module;

    static {
        module = AppUtils.createKoinModule(false, false, ServiceModuleInit.INSTANCE, 3);
    }
}
