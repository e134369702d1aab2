package app.chromecast;

import app.data.repository.ContentRepository;
import org.koin.core.qualifier.Qualifier;

public final class PlaybackConfigProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        // Each invoke resolves ContentRepository from the scope. The qualifier and parameters
        // given to the constructor are not kept.
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }

    public PlaybackConfigProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.scope = scope;
    }
}
