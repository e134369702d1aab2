/*
 * Resolves the StringCatalog behind GroupedRecordingsFragment's sortProvider Lazy, which the phone
 * adapter receives, by a root-scope lookup on the container from getKoinOf.
 */
package app.myvideos.recordings;

import android.content.ComponentCallbacks;

import app.metrics.StringCatalog;
import app.util.AppUtils;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SortProviderInjector extends Lambda<StringCatalog> implements Function0<StringCatalog> {
    public final ComponentCallbacks $this_inject;

    @Override
    public final StringCatalog invoke() {
        return app.util2.AppUtils.getKoinOf(this.$this_inject).rootScope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }

    /**
     * super(0) gives the lambda an arity of zero, as Function0 requires.
     */
    public SortProviderInjector(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }
}
