/*
 * Deferred lookup: invoke resolves a PermissionChecker from the koin container of the stored
 * ComponentCallbacks. The fragment exposes it as getRecommendationsConfig and passes it to every
 * AppUtils recommendation check in updateViews.
 */
package app.optin2;

import android.content.ComponentCallbacks;
import app.permission.PermissionChecker;
import app.types.TypeKey;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RecommendationsConfigProvider extends Lambda implements Function0 {
    public final ComponentCallbacks $this_inject;

    /**
     * Only the receiver is kept, and typeKey and function0 are dropped.
     */
    public RecommendationsConfigProvider(ComponentCallbacks $receiver, TypeKey typeKey, Function0 function0) {
        super(0);
        $this_inject = $receiver;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = $this_inject;
        return AppUtils.getKoinOf(componentCallbacks).koin.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }
}
