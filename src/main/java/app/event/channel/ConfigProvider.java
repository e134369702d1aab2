/*
 * Function0 that RecordingInteractiveDialog wraps in a Lazy to obtain its recording config; each
 * call of invoke performs the lookup again.
 */
package app.event.channel;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

/**
 * Lazy initializer that resolves the recording config (app.cq5.ConfigProvider) through the given component callbacks.
 */
public final class ConfigProvider extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        // The lookup is keyed by the Kotlin class of app.cq5.ConfigProvider, with null for both
        // remaining arguments.
        return nc0.a.F0(this.callbacks).I.Z(Reflection.getOrCreateKotlinClass(app.cq5.ConfigProvider.class), null, null);
    }

    public ConfigProvider(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
    }
}
