/*
 * Static holder for the module built with ReplayModuleInit as its declarations.
 */
package replay.di;

import app.util2.AppUtils;

public final class ReplayModule {
    public static final eh0.a module = AppUtils.createKoinModule(false, false, ReplayModuleInit.instance, 3);
}
