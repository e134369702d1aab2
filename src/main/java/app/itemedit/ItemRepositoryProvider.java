/*
 * Supplies the MetadataRepository for EditItemsPresenter: invoke passes
 * x_2.V(MetadataRepository.class) and two nulls to the stored scope's Z and returns the result,
 * ignoring the constructor's qualifier and parameters.
 */
package app.itemedit;

import app.data.repository.MetadataRepository;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ItemRepositoryProvider extends k implements Function0 {
    public final ih0.a $this_lazy;

    public ItemRepositoryProvider(ih0.a koinScope, Qualifier typeKey, Function0 parameters) {
        super(0);
        this.$this_lazy = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.$this_lazy.Z(x_2.V(MetadataRepository.class), null, null);
    }
}
