/*
 * Zero-argument function that resolves an ItemObservableSource by class from the Koin scope kept
 * since construction.
 */
package app.widget.continuewatching;

import itemrepository.ItemObservableSource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ProfileRepositoryProvider extends Lambda<ItemObservableSource> implements Function0<ItemObservableSource> {
    public final Scope scope;

    /**
     * Qualifier and parameters arrive but are discarded, so the lookup in invoke uses null for
     * both and relies on the class alone.
     */
    public ProfileRepositoryProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ItemObservableSource invoke() {
        return (ItemObservableSource) scope.get(Reflection.getOrCreateKotlinClass(ItemObservableSource.class), null, null);
    }
}
