/*
 * A Function0 that, when invoked, looks up the ConfigProvider in its Koin scope by Kotlin class,
 * with no qualifier or parameters; LinearPlayerPresenter reads the connection type from it.
 */
package playback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.types.TypeKey;
import app.cq5.ConfigProvider;
import app.di.scope.KoinScope;

public final class ConnectionInfoProvider extends Lambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }

    /**
     * Only the scope is stored; the type key and function arguments are ignored.
     */
    public ConnectionInfoProvider(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
