package com.ralrevex.m4w.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralrevex.m4w.ui.api.ComponentConfig;
import com.ralrevex.m4w.ui.api.IApplication;
import com.ralrevex.m4w.ui.api.IApplicationInjector;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoaderUtil;

/**
 * What the host app hands to the Best of Web screens: the component config (share, analytics,
 * menu and network-permission callbacks) that M4WContextModule puts in the Dagger graph.
 */
public class M4WContext {
    private final ComponentConfig componentConfig;

    public M4WContext(ComponentConfig componentConfig) {
        this.componentConfig = componentConfig;
    }

    /**
     * The host's form (M4WUIManager): the library's application part, which starts the image
     * loader and hands out the host's system services, goes to the injector; the settings are in
     * ui.ComponentConfig.
     */
    public M4WContext(IApplicationInjector injector, final Context context) {
        this.componentConfig = null;
        injector.inject(new IApplication() {
            @Override
            public void onCreate() {
                ImageLoaderUtil.init(context);
            }

            @Override
            public Object getSystemService(String serviceName) {
                return context.getSystemService(serviceName);
            }
        });
    }

    private Fragment fragment;

    /** Makes the Best of Web screen for the given params; getFragment returns it. */
    public void create(M4WParams params) {
        M4WBaseUIFragment screen = new M4WBaseUIFragment();
        screen.m4wContext = this;
        screen.setArguments(params.bundle);
        fragment = screen;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public ComponentConfig getComponentConfig() {
        return componentConfig;
    }
}
