package com.ralrevex.orionandroid.di.m4w.module;

import com.ralrevex.m4w.coredi.utils.IAnalytics;
import com.ralrevex.m4w.coredi.utils.IDeviceType;
import com.ralrevex.m4w.coredi.utils.IOmnitureHelper;
import com.ralrevex.m4w.coredi.utils.IOmniturePathHolder;
import com.ralrevex.m4w.coredi.utils.IOmnitureTracker;
import com.ralrevex.m4w.ui.tools.tracking.OmnitureHelper;
import com.ralrevex.m4w.ui.tools.tracking.OmnitureTracker;
import com.ralrevex.m4w.ui.tracking.OmniturePathHolder;
import com.ralrevex.m4w.ui.utils.DeviceTypeUtil;

import dagger.Provides;

/**
 * Best of Web Omniture tracking: the page path (its platform from the device type), the tracker
 * sending to the host's analytics, and the helper that turns screen bundles into events.
 */
@dagger.Module
public class TrackingModule {
    @Provides
    IOmniturePathHolder provideOmniturePathHolder(IDeviceType deviceType) {
        DeviceTypeUtil.setIsLarge(deviceType.isLarge());
        OmniturePathHolder pathHolder = new OmniturePathHolder();
        pathHolder.init(null);
        return pathHolder;
    }

    @Provides
    IOmnitureTracker provideOmnitureTracker(IAnalytics analytics, IOmniturePathHolder pathHolder) {
        return new OmnitureTracker(analytics, pathHolder);
    }

    @Provides
    IOmnitureHelper provideOmnitureHelper(IOmnitureTracker tracker) {
        return new OmnitureHelper(tracker);
    }
}
