/*
 * Creates a PersistentCookieStore from nc0.a.o applied to the scope, with "$this$single" as the
 * scope string. KoinModuleBuilder adds it under java.net.CookieStore with the Single kind.
 */
package app.injection2;

import app.cookies.PersistentCookieStore;
import kotlin.jvm.functions.Function2;

public final class CookieStoreDefinition extends rf0.Lambda implements Function2 {
    public static final CookieStoreDefinition INSTANCE = new CookieStoreDefinition();

    public CookieStoreDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(parameters, "it");
        return new PersistentCookieStore(nc0.a.o(scope));
    }
}
