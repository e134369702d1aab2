/*
 * Supplies the ReplayAvailabilityPolicy: invoke passes that Kotlin class to scope.Z with two
 * nulls. ChannelsPresenter passes it into the channel request.
 */
package player;

import app.replay3.ReplayAvailabilityPolicy;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class TileCallbackFactory extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ReplayAvailabilityPolicy.class), null, null);
    }

    public TileCallbackFactory(ih0.a this_$receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = this_$receiver;
    }
}
