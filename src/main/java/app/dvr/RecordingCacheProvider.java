package app.dvr;

import recording.state.RecordingStateController;
import org.koin.core.qualifier.Qualifier;

/**
 * Supplies the RecordingStateController stored as recordingCache, used before 404 deletes. The
 * other arguments are not kept.
 */
public final class RecordingCacheProvider extends rf0.Lambda implements qf0.a {
    public final ih0.a scope;

    public RecordingCacheProvider(final ih0.a scope, final Qualifier typeKey, final qf0.a function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(RecordingStateController.class), null, null);
    }
}
