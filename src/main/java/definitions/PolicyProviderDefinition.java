/*
 * Builds a PolicyProvider from a ClockService and a FeatureAccess resolved out of the receiving
 * Koin scope, ignoring the parameters argument.
 */
package definitions;

import app.branding.FeatureAccess;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import policy.PolicyProvider;
import time.ClockService;

public final class PolicyProviderDefinition extends Lambda implements Function2 {
    public static final PolicyProviderDefinition INSTANCE = new PolicyProviderDefinition();

    public PolicyProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$single = (Scope) receiver;
        // ClockService is resolved before FeatureAccess, each by type with no qualifier. Koin
        // throws on the first one that is unregistered.
        return new PolicyProvider((ClockService) $this$single.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null), (FeatureAccess) $this$single.get(Reflection.getOrCreateKotlinClass(FeatureAccess.class), null, null));
    }
}
