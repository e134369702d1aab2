/*
 * Resolves the ActiveStateSource behind GroupedRecordingsFragment's accessibilitySettings Lazy,
 * whose isActive answer decides whether the list gets an accessibility delegate, via a root-scope
 * lookup from getKoinOf.
 */
package app.myvideos.recordings;

import android.content.ComponentCallbacks;

import ui.sheet.ActiveStateSource;
import app.util.AppUtils;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FeatureSettingsProvider extends Lambda<ActiveStateSource> implements Function0<ActiveStateSource> {
    public final ComponentCallbacks $this_inject;

    @Override
    public final ActiveStateSource invoke() {
        return app.util2.AppUtils.getKoinOf(this.$this_inject).rootScope.get(Reflection.getOrCreateKotlinClass(ActiveStateSource.class), null, null);
    }

    /**
     * super(0) gives the lambda an arity of zero, as Function0 requires.
     */
    public FeatureSettingsProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }
}
