/*
 * Function0 that SelsaLiaLoader wraps with AppUtils.lazyValue. invoke hands
 * x_2.V(CqRepository.class) and two nulls to the stored scope's Z and returns the result.
 */
package app.channel.cursor;

import cq.CqRepository;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class CqRepositoryProvider extends k implements Function0 {
    public final ih0.a scope;

    public CqRepositoryProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(x_2.V(CqRepository.class), null, null);
    }
}
