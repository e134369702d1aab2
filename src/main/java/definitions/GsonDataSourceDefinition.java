package definitions;

import auth.GsonDataSource;
import app.parse.gson.GsonProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class GsonDataSourceDefinition extends Lambda implements Function2 {
    public static final GsonDataSourceDefinition INSTANCE = new GsonDataSourceDefinition();

    public GsonDataSourceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        // GsonProvider is resolved by type with no qualifier. Koin throws if it is not registered,
        // so GsonDataSource never gets a missing provider.
        Scope $this$single = (Scope) receiver;
        return new GsonDataSource((GsonProvider) $this$single.get(Reflection.getOrCreateKotlinClass(GsonProvider.class), null, null));
    }
}
