/*
 * Function0 that SolroLinViewModel builds around the object from getKoin().I. Each invoke calls
 * that object's Z with two nulls and the AccountCapabilities class passed through x_2.V, and
 * returns the result.
 */
package movies;

import app.session5.AccountCapabilities;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class KoinLazyProvider extends k implements Function0 {

    public final ih0.a koinScope;

    public KoinLazyProvider(ih0.a koinScope, Qualifier qualifier,
                            Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinScope.Z(x_2.V(AccountCapabilities.class),
                null, null);
    }
}
