/*
 * A zero-argument function behind TokenRequestBuilder's contentLazy. invoke passes the Kotlin
 * class of LicenseUrlSource and two nulls to Z on the stored ih0.a; the Qualifier and Function0
 * arguments are ignored.
 */
package app.auth2;

import app.license.LicenseUrlSource;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ContentInjector extends rf0.Lambda implements Function0 {
    public final ih0.a injector;

    public ContentInjector(ih0.a pInjector, Qualifier sectionKey, Function0 pathValue) {
        super(0);
        this.injector = pInjector;
    }

    @Override
    public final Object invoke() {
        return this.injector.Z(rf0.Reflection.getOrCreateKotlinClass(LicenseUrlSource.class), null, null);
    }
}
