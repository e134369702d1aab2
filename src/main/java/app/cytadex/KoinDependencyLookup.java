/*
 * Zero-argument function that fetches the SessionService from the Koin scope it was built with,
 * for the lazy lookup in ShowEpisodesProvider.
 */
package app.cytadex;

import app.playback7.SessionService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class KoinDependencyLookup extends Lambda implements Function0 {
    public final Scope scope;

    public KoinDependencyLookup(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

	@Override
    public final Object invoke() {
        // Each call asks the scope with no qualifier and no parameters, whatever the constructor
        // received.
        return this.scope.get(Reflection.getOrCreateKotlinClass(SessionService.class), null, null);
    }
}
