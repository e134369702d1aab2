/*
 * A no-argument function that resolves a DateTimeFormatting from the stored scope each time it is
 * invoked. ItemAdapter uses it to obtain the formatter for its replay tile mapper.
 */
package app.myvideos;

import app.format.DateTimeFormatting;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class MediaProviderFactory extends rf0.Lambda implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return this.koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(DateTimeFormatting.class), null, null);
    }

    public MediaProviderFactory(ih0.a koinScope, Qualifier key, Function0 function0) {
        super(0);
        this.koinScope = koinScope;
    }
}
