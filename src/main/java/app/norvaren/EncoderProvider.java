/*
 * Function0 that, when invoked, passes the Kotlin class of Provider2 to Z on the scope given at
 * construction and returns the result; DefaultPinRepository wraps it in a Lazy for its JSON
 * encoder.
 */
package app.norvaren;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import provider2.Provider2;
import org.koin.core.qualifier.Qualifier;

public final class EncoderProvider extends Lambda implements Function0 {
    public final ih0.a scope;

    public EncoderProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        KClass kotlinClass = Reflection.getOrCreateKotlinClass(Provider2.class);
        return this.scope.Z(kotlinClass, null, null);
    }
}
