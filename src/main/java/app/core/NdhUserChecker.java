/*
 * Access policy whose audience follows the customer's isNdhCustomer() on each call. The premium
 * answer, by contrast, is fixed at construction from deviceType.isAvailable().
 */
package app.core;

import app.activity.ActivityAccess;
import app.session.Customer;
import capabilities.DeviceFeatures;
import playback.events.AccessPolicy;

public final class NdhUserChecker implements AccessPolicy {
    public final Customer webSessionConfig;
    public final boolean tabletDevice;
    public final boolean configurationFlag;

    public NdhUserChecker(DeviceFeatures configuration, ActivityAccess deviceType, Customer webSessionConfig) {
        rf0.Intrinsics.C(configuration, "configuration");
        rf0.Intrinsics.C(deviceType, "deviceType");
        rf0.Intrinsics.C(webSessionConfig, "webSessionConfig");
        this.webSessionConfig = webSessionConfig;
        configuration.isUpdateEnabled();
        // Captured once, so isPremium keeps returning this value even if availability changes
        // later.
        this.tabletDevice = deviceType.isAvailable();
        this.configurationFlag = configuration.isUpdateEnabled();
    }

    /**
     * Evaluated on every call, so a change on the customer shows in the next audience returned.
     */
    @Override
    public AccessPolicy.Audience getAudience() {
        return this.webSessionConfig.isNdhCustomer() ? AccessPolicy.Audience.NDH_USER : AccessPolicy.Audience.NOT_NDH_USER;
    }

    @Override
    public boolean isPremium() {
        return this.tabletDevice;
    }

    @Override
    public boolean isAllowed() {
        return false;
    }
}
