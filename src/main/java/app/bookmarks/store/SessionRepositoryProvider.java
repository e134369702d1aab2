package app.bookmarks.store;

import app.profiles2.ProfileManager;
import org.koin.core.qualifier.Qualifier;

public final class SessionRepositoryProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public SessionRepositoryProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Resolves ProfileManager from the stored scope. The qualifier and parameters are not
        // kept.
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
    }
}
