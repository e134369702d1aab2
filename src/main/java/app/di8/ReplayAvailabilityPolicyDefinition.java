package app.di8;

import app.cq5.ConfigProvider;
import app.permission.PermissionChecker;
import app.playback4.ProgressSource;
import app.replay3.ReplayAvailabilityPolicy;
import app.session.Customer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import replay.availability.ReplayAvailabilityEvaluator;
import time.ClockService;

/**
 * Builds the ReplayAvailabilityPolicy single: the replay evaluator over the country config,
 * permissions, server clock, customer and opt-in state.
 */
public final class ReplayAvailabilityPolicyDefinition extends rf0.Lambda implements Function2 {
    public static final ReplayAvailabilityPolicyDefinition INSTANCE = new ReplayAvailabilityPolicyDefinition();

    public ReplayAvailabilityPolicyDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ReplayAvailabilityPolicy value = new ReplayAvailabilityEvaluator(
                (ConfigProvider) scope.Z(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null),
                (PermissionChecker) scope.Z(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null),
                (ClockService) scope.Z(Reflection.getOrCreateKotlinClass(ClockService.class), null, null),
                (Customer) scope.Z(Reflection.getOrCreateKotlinClass(Customer.class), null, null),
                (ProgressSource) scope.Z(Reflection.getOrCreateKotlinClass(ProgressSource.class), null, null));
        return value;
    }
}
