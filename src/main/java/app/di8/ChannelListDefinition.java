package app.di8;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import dvr.provider.ContentProviderApi;
import app.channels.sync.ChannelSyncHandler;

/**
 * AppModules' factory of ChannelSyncHandler (the full channel list), over the
 * ContentProviderApi.
 */
public final class ChannelListDefinition extends Lambda implements Function2 {
    public static final ChannelListDefinition INSTANCE = new ChannelListDefinition();

    public ChannelListDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new ChannelSyncHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
