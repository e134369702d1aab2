package app.listing2;

import apptypes.AppTypeResolver;
import kotlin.jvm.functions.Function0;

public final class ConfigServiceProvider extends rf0.k<AppTypeResolver> implements Function0<AppTypeResolver> {
    public final ih0.a scope;

    public ConfigServiceProvider(ih0.a scope, gh0.a key, Function0 extra) {
        super(0);
        this.scope = scope;
    }

    /**
     * Each invoke asks the scope again for an AppTypeResolver; nothing is kept here.
     */
    @Override public final AppTypeResolver invoke() {
        return (this.scope.Z(rf0.x_2.V(AppTypeResolver.class), null, null));
    }
}
