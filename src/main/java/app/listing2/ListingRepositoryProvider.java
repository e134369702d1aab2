/*
 * Function0 whose invoke passes the Kotlin class of ItemListLoader to koinScope.Z with two null
 * arguments and returns that result; TitleCardDetailsLoader2 wraps an instance with nc0.a.k1.
 */
package app.listing2;

import itemrepository.ItemListLoader;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ListingRepositoryProvider extends rf0.Lambda implements Function0 {
    public final ih0.a koinScope;

    @Override
    public final Object invoke() {
        return koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(ItemListLoader.class), null, null);
    }

    public ListingRepositoryProvider(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
    }
}
