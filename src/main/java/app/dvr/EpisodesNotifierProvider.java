/*
 * Supplies a TvPushCallback on demand: invoke passes that class's Kotlin class and two nulls to
 * the captured scope's Z call, and CacheUpdateExecutable uses the result as episodesNotifier.
 */
package app.dvr;

import app.remote3.TvPushCallback;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class EpisodesNotifierProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public EpisodesNotifierProvider(final ih0.a scope, final Qualifier typeKey, final Function0 function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(TvPushCallback.class), null, null);
    }
}
