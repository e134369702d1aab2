package definitions;

import auth.GsonDataSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import provider2.Provider2;

public final class GsonDataSourceDefinition extends Lambda implements Function2 {
    public static final GsonDataSourceDefinition INSTANCE = new GsonDataSourceDefinition();

    public GsonDataSourceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        // Provider2 is resolved by type with no qualifier. Koin throws if it is not registered,
        // so GsonDataSource never gets a missing provider.
        Scope $this$single = (Scope) receiver;
        return new GsonDataSource((Provider2) $this$single.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null));
    }
}
