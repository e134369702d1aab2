package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.IApplication;
import com.ralrevex.m4w.coredi.utils.IDeviceType;
import com.ralrevex.m4w.coredi.utils.IOmnitureHelper;
import com.ralrevex.m4w.coredi.utils.IShare;
import com.ralrevex.m4w.coredi.utils.IShareUtil;
import com.ralrevex.m4w.ui.utils.ShareUtil;

import dagger.Provides;

/**
 * Best of Web helpers from the host application: the device type (large from 600dp of smallest
 * width), the host's share callback and the share helper built on it.
 */
@dagger.Module
public class UtilsModule {
    @Provides
    IDeviceType provideDeviceTypeUtil(IApplication application) {
        final boolean large = application.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
        return new IDeviceType() {
            @Override
            public boolean isLarge() {
                return large;
            }
        };
    }

    @Provides
    IShare provideShare(IApplication application) {
        return application.getShare();
    }

    @Provides
    IShareUtil provideShareUtil(IApplication application, IShare share, IOmnitureHelper helper) {
        return new ShareUtil(application.getContext(), share, helper);
    }
}
