/*
 * Acts as a no-argument Koin factory that resolves a ConfigProvider from the stored scope whenever
 * invoke runs.
 */
package sso.login;

import app.cq5.ConfigProvider;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class KoinResolver extends k implements Function0 {
    public final ih0.a $this_bind;

    /**
     * The qualifier and parameters are accepted but not kept; only the scope is used.
     */
    public KoinResolver(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_bind = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.$this_bind.Z(x_2.V(ConfigProvider.class), null, null);
    }
}
