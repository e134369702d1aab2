/*
 * Supplies IDeviceType by calling UtilsModule.provideDeviceTypeUtil with the IApplication from its
 * provider. It is the root of the tracking chain in these factories: the device type feeds the
 * path holder, which feeds the tracker and the navigation proxy.
 */
package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.IApplication;
import com.ralrevex.m4w.coredi.utils.IDeviceType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideDeviceTypeUtilFactory implements Factory<IDeviceType> {
    private final UtilsModule module;

    private final Provider<IApplication> application;

    public UtilsModule_ProvideDeviceTypeUtilFactory(UtilsModule module, Provider<IApplication> application) {
        this.module = module;
        this.application = application;
    }

    @Override
    public IDeviceType get() {
        return provideInstance(module, application);
    }

    public static IDeviceType provideInstance(UtilsModule module, Provider<IApplication> application) {
        // The application is fetched on each call; the module method gets it without changes.
        return proxyProvideDeviceTypeUtil(module, application.get());
    }

    public static UtilsModule_ProvideDeviceTypeUtilFactory create(UtilsModule module,
                                                                  Provider<IApplication> application) {
        return new UtilsModule_ProvideDeviceTypeUtilFactory(module, application);
    }

    public static IDeviceType proxyProvideDeviceTypeUtil(UtilsModule moduleInstance, IApplication application) {
        // A null from provideDeviceTypeUtil raises a NullPointerException carrying this message.
        return Preconditions.checkNotNull(moduleInstance.provideDeviceTypeUtil(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
