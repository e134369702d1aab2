/*
 * Resolves the ActivityAccess behind GroupedRecordingsFragment's tabletModeChecker Lazy, whose
 * canOpen answer picks the tablet or phone layout, through a root-scope lookup from getKoinOf.
 */
package app.myvideos.recordings;

import android.content.ComponentCallbacks;

import app.activity.ActivityAccess;
import app.util.AppUtils;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class TabletModeInjector extends Lambda<ActivityAccess> implements Function0<ActivityAccess> {
    public final ComponentCallbacks $this_inject;

    @Override
    public final ActivityAccess invoke() {
        return app.util2.AppUtils.getKoinOf(this.$this_inject).rootScope.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
    }

    /**
     * super(0) gives the lambda an arity of zero, as Function0 requires.
     */
    public TabletModeInjector(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }
}
