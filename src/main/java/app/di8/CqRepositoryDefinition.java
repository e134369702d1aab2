package app.di8;

import app.config.url.BuildConfigUrls;
import app.kotlin.internal.x_2;
import app.settings3.AppSettings2;
import cq.CqRepository;
import cq.CqStore;
import kotlin.jvm.functions.Function2;

/**
 * Builds a CqRepository over the Android context, the back office URLs and the locale settings.
 */
public final class CqRepositoryDefinition extends rf0.Lambda implements Function2 {
    public static final CqRepositoryDefinition INSTANCE = new CqRepositoryDefinition();

    public CqRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        return new CqStore(nc0.a.o(scope),
                (BuildConfigUrls) scope.Z(x_2.V(BuildConfigUrls.class), null, null),
                (AppSettings2) scope.Z(x_2.V(AppSettings2.class), null, null));
    }
}
