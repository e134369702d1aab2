package app.di8;

import app.replay3.ReplayAvailabilityRepository;
import kotlin.jvm.functions.Function2;

/**
 * Builds the ReplayAvailabilityRepository single: the caching repository of replay availability.
 */
public final class ReplayAvailabilityRepositoryDefinition extends rf0.Lambda implements Function2 {
    public static final ReplayAvailabilityRepositoryDefinition INSTANCE = new ReplayAvailabilityRepositoryDefinition();

    public ReplayAvailabilityRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        ReplayAvailabilityRepository value = new app.replay.availability.ReplayAvailabilityRepository();
        return value;
    }
}
