/*
 * Lazily resolves the DialogController from the root scope of the dependency container tied to the
 * stored component. Each invoke performs a fresh lookup with null qualifier and parameters, and
 * BaseSettingsFragment wraps it in a lazy value so the lookup runs once.
 */
package app.settings2;

import android.content.ComponentCallbacks;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;
import app.util2.AppUtils;
import ui.dialog.DialogController;

public final class DialogControllerProvider extends KotlinLambda implements Function0 {
    public final ComponentCallbacks callbacks;

    public DialogControllerProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.callbacks = componentCallbacks;
    }

    @Override // app.functional2.Function0
    public final Object invoke() {
        return AppUtils.getKoinOf(this.callbacks).rootScope.get(Reflection.createClass(DialogController.class), null, null);
    }
}
