/*
 * Supplies a DateTimeFormatting instance by resolving its class in the Koin scope stored at
 * construction.
 */
package app.widget.continuewatching;

import app.format.DateTimeFormatting;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class MediaServiceProvider extends Lambda<DateTimeFormatting> implements Function0<DateTimeFormatting> {
    public final Scope scope;

    /**
     * Qualifier and parameters are not stored; invoke always passes null for both when it asks the
     * scope for the class.
     */
    public MediaServiceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final DateTimeFormatting invoke() {
        return (DateTimeFormatting) scope.get(Reflection.getOrCreateKotlinClass(DateTimeFormatting.class), null, null);
    }
}
