/*
 * A zero-argument function behind BaseTokenFlow's tokenServiceLazy. invoke passes the Kotlin class
 * of SessionRequestExecutor and two nulls to Z on the stored ih0.a; the Qualifier and Function0
 * arguments are ignored.
 */
package app.auth2;

import app.http3.SessionRequestExecutor;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class TokenServiceInjector extends rf0.Lambda implements Function0 {
    public final ih0.a $this_inject;

    public TokenServiceInjector(ih0.a koinScope, Qualifier strf, Function0 pathParams) {
        super(0);
        this.$this_inject = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(rf0.Reflection.getOrCreateKotlinClass(SessionRequestExecutor.class), null, null);
    }
}
