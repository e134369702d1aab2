/*
 * A zero-argument function behind BaseTokenFlow's tokenStoreLazy. invoke passes the Kotlin class
 * of ConfigProvider and two nulls to Z on the stored ih0.a; the Qualifier and Function0 arguments
 * are ignored.
 */
package app.auth2;

import app.cq5.ConfigProvider;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class TokenStoreInjector extends rf0.Lambda implements Function0 {
    public final ih0.a $this_inject;

    public TokenStoreInjector(ih0.a koinScope, Qualifier strf, Function0 pathParams) {
        super(0);
        this.$this_inject = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
