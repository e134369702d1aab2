/*
 * Resolves the DialogController behind GroupedRecordingsFragment's configProvider Lazy, which
 * onCreate passes to the dialog presenter, by looking the type up in the root scope from
 * getKoinOf.
 */
package app.myvideos.recordings;

import android.content.ComponentCallbacks;

import ui.dialog.DialogController;
import app.util.AppUtils;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ConfigProviderInjector extends Lambda<DialogController> implements Function0<DialogController> {
    public final ComponentCallbacks $this_inject;

    @Override
    public final DialogController invoke() {
        return app.util2.AppUtils.getKoinOf(this.$this_inject).rootScope.get(Reflection.getOrCreateKotlinClass(DialogController.class), null, null);
    }

    /**
     * super(0) gives the lambda an arity of zero, matching Function0.
     */
    public ConfigProviderInjector(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }
}
