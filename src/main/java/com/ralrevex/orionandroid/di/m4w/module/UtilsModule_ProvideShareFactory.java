/*
 * Supplies IShare by passing the IApplication from its provider to UtilsModule.provideShare and
 * rejecting a null result. The IShare made here is one of the three inputs to
 * UtilsModule_ProvideShareUtilFactory.
 */
package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.IApplication;
import com.ralrevex.m4w.coredi.utils.IShare;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideShareFactory implements Factory<IShare> {
    private final UtilsModule module;

    private final Provider<IApplication> application;

    public UtilsModule_ProvideShareFactory(UtilsModule module, Provider<IApplication> application) {
        this.module = module;
        this.application = application;
    }

    @Override
    public IShare get() {
        return provideInstance(module, application);
    }

    public static IShare provideInstance(UtilsModule module, Provider<IApplication> application) {
        // A new application lookup runs on every call before provideShare sees it.
        return proxyProvideShare(module, application.get());
    }

    public static UtilsModule_ProvideShareFactory create(UtilsModule module, Provider<IApplication> application) {
        return new UtilsModule_ProvideShareFactory(module, application);
    }

    public static IShare proxyProvideShare(UtilsModule moduleInstance, IApplication application) {
        // A null IShare becomes a NullPointerException here instead of being passed on to the
        // share utility.
        return Preconditions.checkNotNull(moduleInstance.provideShare(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
