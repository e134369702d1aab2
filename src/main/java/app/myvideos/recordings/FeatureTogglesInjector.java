/*
 * Resolves the PermissionChecker behind GroupedRecordingsFragment's featureToggles Lazy, whose
 * isDeviceAllowed answer gates the monitor callback and the per-box action path, via a root-scope
 * lookup from getKoinOf.
 */
package app.myvideos.recordings;

import android.content.ComponentCallbacks;

import app.permission.PermissionChecker;
import app.util.AppUtils;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FeatureTogglesInjector extends Lambda<PermissionChecker> implements Function0<PermissionChecker> {
    public final ComponentCallbacks $this_inject;

    @Override
    public final PermissionChecker invoke() {
        return app.util2.AppUtils.getKoinOf(this.$this_inject).rootScope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }

    /**
     * super(0) gives the lambda an arity of zero, as Function0 requires.
     */
    public FeatureTogglesInjector(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }
}
