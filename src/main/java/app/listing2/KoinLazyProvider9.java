/*
 * Resolves ImageUrlBuilder from the Koin scope it was built with, each time invoke runs, as a
 * function that takes no arguments.
 */
package app.listing2;

import imageurl.ImageUrlBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class KoinLazyProvider9 extends Lambda implements Function0 {

    public final Scope scope;

    @Override
    public final ImageUrlBuilder invoke() {
        // Null qualifier and parameters select the unqualified definition of this type.
        return scope.get(Reflection.getOrCreateKotlinClass(ImageUrlBuilder.class), null, null);
    }

    public KoinLazyProvider9(Scope scope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0.
        super(0);
        this.scope = scope;
    }
}
