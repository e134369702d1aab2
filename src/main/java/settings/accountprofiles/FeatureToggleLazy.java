/*
 * Supplies an ActiveStateSource when invoked: invoke passes the held ComponentCallbacks to
 * nc0.a.F0 and asks the result's I.Z for an instance keyed by x_2.V(ActiveStateSource.class). The
 * constructor keeps only the ComponentCallbacks.
 */
package settings.accountprofiles;

import android.content.ComponentCallbacks;

import ui.sheet.ActiveStateSource;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class FeatureToggleLazy extends k implements Function0 {

    public final ComponentCallbacks componentCallbacks;


    @Override
    public final Object invoke() {
       return nc0.a.F0(this.componentCallbacks).I.Z(x_2.V(ActiveStateSource.class), null, null);
    }

    public FeatureToggleLazy(ComponentCallbacks componentCallbacks, Qualifier typeKey, Function0 function0) {
        super(0);
        this.componentCallbacks = componentCallbacks;
    }

}
