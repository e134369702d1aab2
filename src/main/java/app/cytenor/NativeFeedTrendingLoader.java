/*
 * Supplies the TrendingRepository on demand. It keeps only the scope argument, and each invoke()
 * returns scope.Z called with that class and two nulls, so the qualifier and parameters never take
 * part.
 */
package app.cytenor;

import app.search2.TrendingRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class NativeFeedTrendingLoader extends Lambda implements Function0 {
    public final ih0.a scope;

    public NativeFeedTrendingLoader(ih0.a koinScope, Qualifier typeKey, Function0 parameters) {
        super(0);

        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(TrendingRepository.class), null, null);
    }
}
