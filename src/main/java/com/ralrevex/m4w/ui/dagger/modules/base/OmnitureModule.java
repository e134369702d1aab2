/*
 * Wires the analytics objects. The IAnalytics is read from the M4WContext's component config. A
 * new OmniturePathHolder is created. An OmnitureTracker is built from that analytics object and
 * the path holder.
 */
package com.ralrevex.m4w.ui.dagger.modules.base;

import com.ralrevex.m4w.ui.M4WContext;
import com.ralrevex.m4w.ui.api.IAnalytics;
import com.ralrevex.m4w.ui.dagger.scope.PerBase;
import com.ralrevex.m4w.ui.tracking.IOmniturePathHolder;
import com.ralrevex.m4w.ui.tracking.IOmnitureTracker;
import com.ralrevex.m4w.ui.tracking.OmniturePathHolder;
import com.ralrevex.m4w.ui.tracking.OmnitureTracker;

import dagger.Provides;

@dagger.Module
public class OmnitureModule {
    @PerBase
    @Provides
    public IAnalytics provideAnalytics(M4WContext m4wContext) {
        return m4wContext.getComponentConfig().getAnalytics();
    }

    @PerBase
    @Provides
    public IOmniturePathHolder provideOmniturePathHolder() {
        return new OmniturePathHolder();
    }

    @PerBase
    @Provides
    public IOmnitureTracker provideOmnitureTracker(IAnalytics IAnalytics, IOmniturePathHolder iOmniturePathHolder) {
        // The tracker receives whatever is bound as IOmniturePathHolder, the same binding type
        // that NavRouterProxy and NavigationManager ask for.
        return new OmnitureTracker(IAnalytics, iOmniturePathHolder);
    }
}
