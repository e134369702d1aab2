/*
 * Resolves the Playable instance from the captured dependency scope each time it is invoked.
 * EditorialLoader wraps it in a Lazy, so the lookup waits for first use; the qualifier and
 * parameters are not kept.
 */
package app.editorial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import player2.Playable;

public final class SettingsProvider extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(Playable.class), null, null);
    }

    public SettingsProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
