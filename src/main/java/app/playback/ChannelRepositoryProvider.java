/*
 * Supplies the value for WatchButtonLauncher's contentProvider field: invoke returns what Z on the
 * stored scope gives for the Kotlin class of ContentProviderApi, passing two nulls, while the
 * qualifier and parameters arguments are not kept.
 */
package app.playback;

import dvr.provider.ContentProviderApi;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ChannelRepositoryProvider extends rf0.Lambda implements Function0 {
    public final ih0.a $this_inject;

    public ChannelRepositoryProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = scope;
    }

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(rf0.Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null);
    }
}
