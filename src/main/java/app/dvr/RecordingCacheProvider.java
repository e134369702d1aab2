/*
 * Supplies a RecordingStateController on demand: invoke passes that class's Kotlin class and two
 * nulls to the captured scope's Z call, and CacheUpdateExecutable uses the result as
 * recordingCache.
 */
package app.dvr;

import recording.state.RecordingStateController;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class RecordingCacheProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public RecordingCacheProvider(final ih0.a scope, final Qualifier typeKey, final Function0 function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(RecordingStateController.class), null, null);
    }
}
