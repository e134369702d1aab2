package app.chromecast;

import app.data.repository.ContentRepository;
import kotlin.jvm.functions.Function0;

public final class PlaybackConfigProvider extends rf0.k implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        // Each invoke resolves ContentRepository from the scope. The qualifier and parameters
        // given to the constructor are not kept.
        return this.scope.Z(rf0.x_2.V(ContentRepository.class), null, null);
    }

    public PlaybackConfigProvider(ih0.a scope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
