package app.myvideos;

import app.format.DateTimeFormatting;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves DateTimeFormatting from the given scope on each call. The key and function arguments
 * are not kept.
 */
public final class MediaProviderFactory extends rf0.Lambda implements qf0.a {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return this.koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(DateTimeFormatting.class), null, null);
    }

    public MediaProviderFactory(ih0.a koinScope, Qualifier key, qf0.a function0) {
        super(0);
        this.koinScope = koinScope;
    }
}
