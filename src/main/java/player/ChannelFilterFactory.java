/*
 * Supplies the ClockService: invoke passes that Kotlin class to scope.Z with two nulls. The
 * qualifier and parameters given to the constructor are dropped, so they never reach that call.
 */
package player;

import time.ClockService;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ChannelFilterFactory extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }

    public ChannelFilterFactory(ih0.a this_$receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = this_$receiver;
    }
}
