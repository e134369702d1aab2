/*
 * Builds a PlatformService from the Android Application that nc0.a.o returns for the receiving
 * Koin scope. No other dependency or parameter is read.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;
import platform.PlatformService;

public final class PlatformServiceDefinition extends Lambda implements Function2 {
    public static final PlatformServiceDefinition INSTANCE = new PlatformServiceDefinition();

    public PlatformServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new PlatformService(nc0.a.o($this$factory));
    }
}
