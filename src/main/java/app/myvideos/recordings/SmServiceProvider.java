/*
 * Resolves the SettingsStore behind GroupedRecordingsFragment's sessionManager Lazy through a
 * root-scope lookup, without qualifier or parameters, on the container getKoinOf returns.
 */
package app.myvideos.recordings;

import android.content.ComponentCallbacks;

import app.settings.SettingsStore;
import app.util.AppUtils;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SmServiceProvider extends Lambda<SettingsStore> implements Function0<SettingsStore> {
    public final ComponentCallbacks $this_inject;

    @Override
    public final SettingsStore invoke() {
        return app.util2.AppUtils.getKoinOf(this.$this_inject).rootScope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
    }

    /**
     * super(0) gives the lambda an arity of zero, as Function0 requires.
     */
    public SmServiceProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }
}
