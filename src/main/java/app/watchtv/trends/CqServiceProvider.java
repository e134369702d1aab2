/*
 * Supplies the CqRepository from the Koin scope given at construction, fetched on each invoke.
 * LinearTrendsStateLoader holds it as a Lazy, so the lookup waits until the repository is first
 * needed.
 */
package app.watchtv.trends;

import cq.CqRepository;
import app.di.scope.KoinScope;
import app.types.TypeKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CqServiceProvider extends Lambda<CqRepository> implements Function0<CqRepository> {
    public final KoinScope koinScope;

    public CqServiceProvider(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final CqRepository invoke() {
        return koinScope.get(Reflection.getOrCreateKotlinClass(CqRepository.class), null, null);
    }
}
