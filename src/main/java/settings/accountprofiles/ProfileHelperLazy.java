/*
 * Supplies an ActivityAccess when invoked: invoke passes the held ComponentCallbacks to nc0.a.F0
 * and asks the result's I.Z for an instance keyed by x_2.V(ActivityAccess.class). The constructor
 * keeps only the ComponentCallbacks.
 */
package settings.accountprofiles;

import android.content.ComponentCallbacks;

import app.activity.ActivityAccess;

import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ProfileHelperLazy extends k implements Function0 {

    public final ComponentCallbacks componentCallbacks;


    @Override
    public final Object invoke() {
       return nc0.a.F0(this.componentCallbacks).I.Z(x_2.V(ActivityAccess.class), null, null);
    }

    public ProfileHelperLazy(ComponentCallbacks componentCallbacks, Qualifier typeKey, Function0 function0) {
        super(0);
        this.componentCallbacks = componentCallbacks;
    }

}
