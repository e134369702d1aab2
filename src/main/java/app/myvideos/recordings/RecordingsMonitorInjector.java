/*
 * Resolves the LdvrActionController behind GroupedRecordingsFragment's recordingsMonitor Lazy,
 * which receives the fragment's action callback and answers isScheduled, via a root-scope lookup
 * from getKoinOf.
 */
package app.myvideos.recordings;

import android.content.ComponentCallbacks;

import recording2.LdvrActionController;
import app.util.AppUtils;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RecordingsMonitorInjector extends Lambda<LdvrActionController> implements Function0<LdvrActionController> {
    public final ComponentCallbacks $this_inject;

    @Override
    public final LdvrActionController invoke() {
        return app.util2.AppUtils.getKoinOf(this.$this_inject).rootScope.get(Reflection.getOrCreateKotlinClass(LdvrActionController.class), null, null);
    }

    /**
     * super(0) gives the lambda an arity of zero, as Function0 requires.
     */
    public RecordingsMonitorInjector(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }
}
