/*
 * Resolves ClockService from the captured Koin scope on every invoke; the qualifier and parameters
 * constructor arguments are dropped, so the lookup always passes null for both.
 */
package actionmenu2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import time.ClockService;

public final class ListingSourceProvider extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
    }

    public ListingSourceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
