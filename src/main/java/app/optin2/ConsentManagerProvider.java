/*
 * Deferred lookup: invoke resolves an ActivityAccess from the koin container of the stored
 * ComponentCallbacks. The fragment reads it through consentManager$delegate in onActivityCreated
 * to decide the activity title.
 */
package app.optin2;

import android.content.ComponentCallbacks;
import app.activity.ActivityAccess;
import app.types.TypeKey;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ConsentManagerProvider extends Lambda implements Function0 {
    public final ComponentCallbacks $this_inject;

    /**
     * typeKey and function0 are accepted but dropped, so only the receiver affects the lookup.
     */
    public ConsentManagerProvider(ComponentCallbacks $receiver, TypeKey typeKey, Function0 function0) {
        super(0);
        $this_inject = $receiver;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = $this_inject;
        return AppUtils.getKoinOf(componentCallbacks).koin.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
    }
}
