/*
 * Deferred lookup: invoke resolves a ServiceUrls instance from the koin container belonging to the
 * stored ComponentCallbacks, and it backs the fragment's consentRepository$delegate.
 */
package app.optin2;

import android.content.ComponentCallbacks;
import app.types.TypeKey;
import app.urls.ServiceUrls;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ConsentRepositoryProvider extends Lambda implements Function0 {
    public final ComponentCallbacks $this_inject;

    /**
     * Only the receiver is stored, and the other two arguments are discarded; the fragment passes
     * null for both.
     */
    public ConsentRepositoryProvider(ComponentCallbacks $receiver, TypeKey typeKey, Function0 function0) {
        super(0);
        $this_inject = $receiver;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = $this_inject;
        return AppUtils.getKoinOf(componentCallbacks).koin.get(Reflection.getOrCreateKotlinClass(ServiceUrls.class), null, null);
    }
}
