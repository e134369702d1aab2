/*
 * Looks up the ItemStore in the captured Koin scope whenever invoke runs, using a null qualifier
 * and null parameters; the constructor drops its own qualifier and parameters arguments.
 */
package search2;

import itemrepository.ItemStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class MediaLookupProvider extends Lambda implements Function0 {
    public final Scope scope;
    
    public MediaLookupProvider(final Scope scope, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(ItemStore.class), null, null);
    }
}
