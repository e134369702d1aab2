/*
 * Supplies the ActivityAccess instance on demand from the dependency scope for the stored
 * component; SettingsFragment3 calls its canOpen in onAttach to decide between tablet and
 * single-pane layout.
 */
package app.settings2;

import android.content.ComponentCallbacks;

import app.activity.ActivityAccess;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;
import app.util2.AppUtils;

public final class DeviceManagerInjector extends KotlinLambda implements Function0 {
    public final ComponentCallbacks component;

    public DeviceManagerInjector(ComponentCallbacks component, TypeKey key, Function0 function0) {
        super(0);
        this.component = component;
    }

    @Override // app.functional2.Function0
    public final Object invoke() {
        return AppUtils.getKoinOf(this.component).scope.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
    }
}
