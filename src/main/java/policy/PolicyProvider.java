package policy;

import app.branding.FeatureAccess;
import time.ClockService;

/**
 * The policy single that Koin hands out (PolicyProviderDefinition): the clock and the feature
 * access the policies are judged by.
 */
public class PolicyProvider {
    public final ClockService clock;
    public final FeatureAccess featureAccess;

    public PolicyProvider(ClockService clock, FeatureAccess featureAccess) {
        this.clock = clock;
        this.featureAccess = featureAccess;
    }
}
