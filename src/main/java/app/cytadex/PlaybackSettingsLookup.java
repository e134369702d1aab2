/*
 * Zero-argument function that fetches the ConfigProvider, which EpisodesLoader reads for playback
 * flags, from the Koin scope it was built with.
 */
package app.cytadex;

import app.metrics.ConfigProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class PlaybackSettingsLookup extends Lambda implements Function0 {
    public final Scope scope;

    public PlaybackSettingsLookup(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

	@Override
    public final Object invoke() {
        // Each call asks the scope with no qualifier and no parameters, whatever the constructor
        // received.
        return this.scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
