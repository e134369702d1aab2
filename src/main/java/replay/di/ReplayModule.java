package replay.di;

import app.util2.AppUtils;
import di.Module;

public final class ReplayModule {
    /**
     * Koin module whose definitions are declared by ReplayModuleInit.
     */
    public static final Module module = AppUtils.createKoinModule(false, false, ReplayModuleInit.instance, 3);
}
