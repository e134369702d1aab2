package app.di9;

import di.Module;

import app.util2.AppUtils;

public final class NetworkModule {
    public static final Module networkModule = AppUtils.createKoinModule(false, false, NetworkModuleDefinition.INSTANCE, 3);
}
