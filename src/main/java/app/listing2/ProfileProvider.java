/*
 * Each call to invoke resolves the ImageUrlBuilder instance from the Koin scope captured at
 * construction, with no qualifier and no parameters. The arity of 0 passed to Lambda matches
 * Function0.
 */
package app.listing2;

import imageurl.ImageUrlBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ProfileProvider extends Lambda implements Function0 {
    public final Scope koinScope;

    public ProfileProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(ImageUrlBuilder.class), (Qualifier) null, (Function0) null);
    }
}
