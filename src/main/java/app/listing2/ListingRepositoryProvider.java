package app.listing2;

import itemrepository.ItemListLoader;
import kotlin.jvm.functions.Function0;

/**
 * Asks the held scope for ItemListLoader on invoke; qualifier and parameters are not kept.
 */
public final class ListingRepositoryProvider extends rf0.k implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.x_2.V(ItemListLoader.class), null, null);
    }

    public ListingRepositoryProvider(ih0.a koinScope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
