/*
 * Lazy initializer lambda: invoke passes the Kotlin class of MessageFormatter and two nulls to the
 * held scope's Z, and returns the result untyped for the caller to cast.
 */
package app.showpage;

import app.picker3.MessageFormatter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

public final class ShowPageLoader$ApiProviderInitializer extends Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(MessageFormatter.class), null, null);
    }

    public ShowPageLoader$ApiProviderInitializer(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
