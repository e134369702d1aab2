package di2;

import app.util2.AppUtils;
import di.Module;

public final class LinkModule {
    /**
     * The module's definitions come from LinkModuleDefinition.INSTANCE.
     */
    public static final Module module = AppUtils.createKoinModule(false, false, LinkModuleDefinition.INSTANCE, 3);
}
