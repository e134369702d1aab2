/*
 * A zero-argument function behind TokenRequestBuilder's deviceInfoLazy. invoke passes the Kotlin
 * class of Host and two nulls to Z on the stored ih0.a; the Qualifier and Function0 arguments are
 * ignored.
 */
package app.auth2;

import navigation.Host;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class DeviceInfoInjector extends rf0.Lambda implements Function0 {
    public final ih0.a injector;

    public DeviceInfoInjector(ih0.a pInjector, Qualifier sectionKey, Function0 pathValue) {
        super(0);
        this.injector = pInjector;
    }

    @Override
    public final Object invoke() {
        return this.injector.Z(rf0.Reflection.getOrCreateKotlinClass(Host.class), null, null);
    }
}
