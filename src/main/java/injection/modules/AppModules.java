package injection.modules;

import app.util2.AppUtils;
import di.Module;

public final class AppModules {
    /**
     * Built once when this class loads, with AppModuleInit declaring its definitions.
     */
    public static final Module module = AppUtils.createKoinModule$default(false, false, AppModuleInit.INSTANCE, 3);
}
