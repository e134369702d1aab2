package app.playback;

import app.remote3.TvPushCallback;
import kotlin.jvm.functions.Function0;

/**
 * invoke() looks up TvPushCallback through the given scope. The qualifier and parameters are not
 * kept.
 */
public final class WatchRulesProvider extends rf0.k implements Function0 {
    public final ih0.a $this_inject;

    public WatchRulesProvider(ih0.a scope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = scope;
    }

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(rf0.x_2.V(TvPushCallback.class), null, null);
    }
}
