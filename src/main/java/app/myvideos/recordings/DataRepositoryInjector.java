/*
 * Resolves the CompanionController behind GroupedRecordingsFragment's dataRepository Lazy through
 * a root-scope lookup on the container getKoinOf returns for the held component.
 */
package app.myvideos.recordings;

import android.content.ComponentCallbacks;

import app.companion.model.CompanionController;
import app.util.AppUtils;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DataRepositoryInjector extends Lambda<CompanionController> implements Function0<CompanionController> {
    public final ComponentCallbacks $this_inject;

    @Override
    public final CompanionController invoke() {
        return app.util2.AppUtils.getKoinOf(this.$this_inject).rootScope.get(Reflection.getOrCreateKotlinClass(CompanionController.class), null, null);
    }

    /**
     * super(0) declares a function of zero arguments, as Function0 requires.
     */
    public DataRepositoryInjector(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }
}
