package app.di8;

import app.drateren.db.DrateRenMostRelevantDbWriter;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of DrateRenMostRelevantDbWriter, over the ContentProviderApi.
 */
public final class DrateRenMostRelevantDefinition extends Lambda implements Function2 {
    public static final DrateRenMostRelevantDefinition INSTANCE = new DrateRenMostRelevantDefinition();

    public DrateRenMostRelevantDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new DrateRenMostRelevantDbWriter((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
