package app.di8;

import app.drateren.db.DrateRenNetworkDbWriter;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of DrateRenNetworkDbWriter, over the ContentProviderApi.
 */
public final class DrateRenNetworkDefinition extends Lambda implements Function2 {
    public static final DrateRenNetworkDefinition INSTANCE = new DrateRenNetworkDefinition();

    public DrateRenNetworkDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new DrateRenNetworkDbWriter((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
