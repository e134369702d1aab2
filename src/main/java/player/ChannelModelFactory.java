/*
 * Supplies the ProfileManager: invoke passes that Kotlin class to scope.Z with two nulls.
 * ChannelsPresenter keeps it in stationIdProvider and reads the active profile id from it.
 */
package player;

import app.profiles2.ProfileManager;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ChannelModelFactory extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
    }

    public ChannelModelFactory(ih0.a this_$receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = this_$receiver;
    }
}
