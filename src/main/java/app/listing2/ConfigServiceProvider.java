/*
 * Kotlin Function0 whose invoke passes the Kotlin class of AppTypeResolver and two nulls to the
 * stored scope's Z and returns the result; key and extra are ignored.
 */
package app.listing2;

import apptypes.AppTypeResolver;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ConfigServiceProvider extends rf0.Lambda<AppTypeResolver> implements Function0<AppTypeResolver> {
    public final ih0.a scope;

    public ConfigServiceProvider(ih0.a scope, Qualifier key, Function0 extra) {
        super(0);
        this.scope = scope;
    }

    @Override public final AppTypeResolver invoke() {
        return (this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppTypeResolver.class), null, null));
    }
}
