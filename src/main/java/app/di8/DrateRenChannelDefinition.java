package app.di8;

import app.drateren.db.DrateRenChannelDbWriter;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of DrateRenChannelDbWriter, over the ContentProviderApi.
 */
public final class DrateRenChannelDefinition extends Lambda implements Function2 {
    public static final DrateRenChannelDefinition INSTANCE = new DrateRenChannelDefinition();

    public DrateRenChannelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new DrateRenChannelDbWriter((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
