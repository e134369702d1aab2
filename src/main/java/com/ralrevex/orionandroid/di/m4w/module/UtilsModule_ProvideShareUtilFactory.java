/*
 * Assembles IShareUtil from an IApplication, an IShare and an IOmnitureHelper via
 * UtilsModule.provideShareUtil. It joins both branches of these factories: the IShare from
 * UtilsModule_ProvideShareFactory, and the helper from the tracking chain that starts at
 * IDeviceType. Every get() resolves all three providers before the module method runs.
 */
package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.IApplication;
import com.ralrevex.m4w.coredi.utils.IOmnitureHelper;
import com.ralrevex.m4w.coredi.utils.IShare;
import com.ralrevex.m4w.coredi.utils.IShareUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideShareUtilFactory implements Factory<IShareUtil> {
    private final UtilsModule module;

    private final Provider<IApplication> application;

    /**
     * Built by UtilsModule_ProvideShareFactory, which uses the same IApplication binding type as
     * the field above.
     */
    private final Provider<IShare> share;

    /**
     * Requesting this helper resolves the tracker, analytics, path holder and device type behind
     * it.
     */
    private final Provider<IOmnitureHelper> helper;

    public UtilsModule_ProvideShareUtilFactory(UtilsModule module, Provider<IApplication> application, Provider<IShare>
            share, Provider<IOmnitureHelper> helper) {
        this.module = module;
        this.application = application;
        this.share = share;
        this.helper = helper;
    }

    @Override
    public IShareUtil get() {
        return provideInstance(module, application, share, helper);
    }

    public static IShareUtil provideInstance(UtilsModule module, Provider<IApplication> application, Provider<IShare>
            share, Provider<IOmnitureHelper> helper) {
        // Arguments are evaluated left to right (application, share, then helper); if the helper
        // chain throws, the first two have already been resolved, and provideShareUtil is not
        // called.
        return proxyProvideShareUtil(module, application.get(), share.get(), helper.get());
    }

    public static UtilsModule_ProvideShareUtilFactory create(UtilsModule module, Provider<IApplication> application, Provider<IShare> share,
                                                             Provider<IOmnitureHelper> helper) {
        return new UtilsModule_ProvideShareUtilFactory(module, application, share, helper);
    }

    public static IShareUtil proxyProvideShareUtil(UtilsModule moduleInstance, IApplication application, IShare
            share, IOmnitureHelper helper) {
        // A null from provideShareUtil raises a NullPointerException with this message, so
        // consumers never receive a null IShareUtil.
        return Preconditions.checkNotNull(moduleInstance.provideShareUtil(application, share, helper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
