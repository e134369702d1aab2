package app.auth2;

import provider2.Provider2;
import org.koin.core.qualifier.Qualifier;

/**
 * Feeds DiscardedStreamTokenFlow's storageLazy. invoke passes the Provider2 class to the stored
 * scope.
 */
public final class StorageInjector extends rf0.Lambda implements qf0.a {
    public final ih0.a injector;

    public StorageInjector(ih0.a pInjector, Qualifier unser, qf0.a pathValue) {
        super(0);
        this.injector = pInjector;
    }

    @Override
    public final Object invoke() {
        return this.injector.Z(rf0.Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
    }
}
