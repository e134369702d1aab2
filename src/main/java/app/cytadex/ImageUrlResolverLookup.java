/*
 * Zero-argument function that fetches the StringFormatter, which EpisodesLoader uses to resolve
 * image URLs, from the Koin scope it was built with.
 */
package app.cytadex;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import text.StringFormatter;

public final class ImageUrlResolverLookup extends Lambda implements Function0 {
    public final Scope scope;

    public ImageUrlResolverLookup(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

	@Override
    public final Object invoke() {
        // Each call asks the scope with no qualifier and no parameters, whatever the constructor
        // received.
        return this.scope.get(Reflection.getOrCreateKotlinClass(StringFormatter.class), null, null);
    }
}
