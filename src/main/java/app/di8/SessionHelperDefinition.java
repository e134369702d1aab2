package app.di8;

import app.login.SessionHelper;
import app.login.SessionHelperImpl;
import kotlin.jvm.functions.Function2;

/**
 * Builds a SessionHelper for each lookup (a factory); it takes its services from Koin itself.
 */
public final class SessionHelperDefinition extends rf0.Lambda implements Function2 {
    public static final SessionHelperDefinition INSTANCE = new SessionHelperDefinition();

    public SessionHelperDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        SessionHelper value = new SessionHelperImpl();
        return value;
    }
}
