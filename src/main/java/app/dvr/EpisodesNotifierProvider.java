package app.dvr;

import app.remote3.TvPushCallback;
import org.koin.core.qualifier.Qualifier;

/**
 * Supplies the TvPushCallback stored as episodesNotifier; typeKey and function0 are not kept.
 */
public final class EpisodesNotifierProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public EpisodesNotifierProvider(final ih0.a scope, final Qualifier typeKey, final qf0.a function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(TvPushCallback.class), null, null);
    }
}
