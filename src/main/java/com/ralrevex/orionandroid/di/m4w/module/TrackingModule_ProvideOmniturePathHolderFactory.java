/*
 * Supplies IOmniturePathHolder from an IDeviceType through
 * TrackingModule.provideOmniturePathHolder. Both the tracker factory and the NavRouterProxy
 * factory consume the path holder. The device type comes from
 * UtilsModule_ProvideDeviceTypeUtilFactory, which in turn needs the IApplication.
 */
package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.utils.IDeviceType;
import com.ralrevex.m4w.coredi.utils.IOmniturePathHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingModule_ProvideOmniturePathHolderFactory implements Factory<IOmniturePathHolder> {
    private final TrackingModule module;

    /**
     * Provider of the one input the path holder needs; querying it can trigger the IApplication
     * lookup behind the device type.
     */
    private final Provider<IDeviceType> deviceType;

    public TrackingModule_ProvideOmniturePathHolderFactory(TrackingModule module, Provider<IDeviceType> deviceType) {
        this.module = module;
        this.deviceType = deviceType;
    }

    @Override
    public IOmniturePathHolder get() {
        return provideInstance(module, deviceType);
    }

    public static IOmniturePathHolder provideInstance(TrackingModule module, Provider<IDeviceType> deviceType) {
        // The device type is requested on every call, then passed straight to the module method.
        return proxyProvideOmniturePathHolder(module, deviceType.get());
    }

    public static TrackingModule_ProvideOmniturePathHolderFactory create(TrackingModule module,
                                                                         Provider<IDeviceType> deviceType) {
        return new TrackingModule_ProvideOmniturePathHolderFactory(module, deviceType);
    }

    public static IOmniturePathHolder proxyProvideOmniturePathHolder(TrackingModule moduleInstance, IDeviceType
            deviceType) {
        // A null path holder is turned into a NullPointerException here, so the tracker and
        // navigation factories never get one.
        return Preconditions.checkNotNull(moduleInstance.provideOmniturePathHolder(deviceType), "Cannot return null from a non-@Nullable @Provides method");
    }
}
