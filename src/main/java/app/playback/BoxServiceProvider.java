/*
 * Resolves a RemoteBoxService instance: invoke passes that Kotlin class to the stored scope's Z
 * method, with null for the other two arguments. The constructor's qualifier and parameters are
 * not kept.
 */
package app.playback;

import app.box.RemoteBoxService;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class BoxServiceProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public BoxServiceProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null);
    }
}
