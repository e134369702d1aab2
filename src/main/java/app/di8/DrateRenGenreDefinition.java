package app.di8;

import app.drateren.db.DrateRenGenreDbWriter;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of DrateRenGenreDbWriter, over the ContentProviderApi.
 */
public final class DrateRenGenreDefinition extends Lambda implements Function2 {
    public static final DrateRenGenreDefinition INSTANCE = new DrateRenGenreDefinition();

    public DrateRenGenreDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new DrateRenGenreDbWriter((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
