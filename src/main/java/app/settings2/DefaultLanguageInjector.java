/*
 * Supplies the AppSettings2 instance on demand by looking it up in the dependency scope for the
 * stored component; AppPreferencesFragment reads its session id when no stored language is found.
 */
package app.settings2;

import android.content.ComponentCallbacks;

import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.settings3.AppSettings2;
import app.types.TypeKey;
import app.util2.AppUtils;

public final class DefaultLanguageInjector extends KotlinLambda implements Function0 {
    public final ComponentCallbacks component;

    public DefaultLanguageInjector(ComponentCallbacks component, TypeKey key, Function0 function0) {
        super(0);
        this.component = component;
    }

    @Override // app.functional2.Function0
    public final Object invoke() {
        return AppUtils.getKoinOf(this.component).scope.get(Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null);
    }
}
