/*
 * Holds the Koin module built from LinkModuleDefinition's declarations.
 */
package di2;

import app.util2.AppUtils;

public final class LinkModule {
    public static final eh0.a module = AppUtils.createKoinModule(false, false, LinkModuleDefinition.INSTANCE, 3);
}
