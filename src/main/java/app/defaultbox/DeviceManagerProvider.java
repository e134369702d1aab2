/*
 * Supplies the RemoteBoxService on demand by asking the captured Koin scope for that type, with no
 * qualifier and no parameters, each time invoke runs.
 */
package app.defaultbox;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import app.box.RemoteBoxService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DeviceManagerProvider extends Lambda implements Function0 {
    public final Scope koinScope;

    @Override
    public final Object invoke() {
        // Backs the presenter's deviceManager lazy, which getDeviceManager casts to
        // RemoteBoxService for box lists, syncs and padding updates.
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), (Qualifier) null, (Function0) null);
    }

    public DeviceManagerProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
