/*
 * Returns a fresh NdvrRecordingSessionProcessor on each invoke. The Koin scope receiver and
 * parameters are never read, so it depends on no other registration.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.dvr.data.NdvrRecordingSessionProcessor;

public final class NdvrRecordingSessionProcessorDefinition extends Lambda implements Function2 {
    public static final NdvrRecordingSessionProcessorDefinition INSTANCE = new NdvrRecordingSessionProcessorDefinition();

    public NdvrRecordingSessionProcessorDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new NdvrRecordingSessionProcessor();
    }
}
