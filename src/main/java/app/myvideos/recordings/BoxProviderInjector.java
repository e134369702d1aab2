/*
 * Resolves the RemoteBoxService behind GroupedRecordingsFragment's boxProvider Lazy by asking the
 * root scope from getKoinOf for that type, with null qualifier and parameters.
 */
package app.myvideos.recordings;

import android.content.ComponentCallbacks;

import app.box.RemoteBoxService;
import app.util.AppUtils;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class BoxProviderInjector extends Lambda<RemoteBoxService> implements Function0<RemoteBoxService> {
    public final ComponentCallbacks $this_inject;

    @Override
    public final RemoteBoxService invoke() {
        return app.util2.AppUtils.getKoinOf(this.$this_inject).rootScope.get(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null);
    }

    /**
     * super(0) gives the lambda an arity of zero, as Function0 requires.
     */
    public BoxProviderInjector(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }
}
