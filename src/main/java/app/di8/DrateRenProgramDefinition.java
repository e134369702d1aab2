package app.di8;

import app.drateren.db.DrateRenProgramDbWriter;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of DrateRenProgramDbWriter, over the ContentProviderApi.
 */
public final class DrateRenProgramDefinition extends Lambda implements Function2 {
    public static final DrateRenProgramDefinition INSTANCE = new DrateRenProgramDefinition();

    public DrateRenProgramDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new DrateRenProgramDbWriter((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
