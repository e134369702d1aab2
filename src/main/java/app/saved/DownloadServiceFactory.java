package app.saved;

import app.data.repository.ContentRepository;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;

/**
 * Looks up ContentRepository in the given Koin scope; name and function0 are ignored.
 */
public final class DownloadServiceFactory extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public DownloadServiceFactory(ih0.a koinScope, Qualifier name, qf0.a function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(ContentRepository.class), null, null);
    }
}
