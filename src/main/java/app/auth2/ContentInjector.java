package app.auth2;

import app.license.LicenseUrlSource;
import kotlin.jvm.functions.Function0;

/**
 * Feeds TokenRequestBuilder's contentLazy. invoke passes the LicenseUrlSource class to the stored
 * scope.
 */
public final class ContentInjector extends rf0.k implements Function0 {
    public final ih0.a injector;

    public ContentInjector(ih0.a pInjector, gh0.a sectionKey, Function0 pathValue) {
        super(0);
        this.injector = pInjector;
    }

    @Override
    public final Object invoke() {
        return this.injector.Z(rf0.x_2.V(LicenseUrlSource.class), null, null);
    }
}
