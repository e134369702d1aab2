/*
 * Holds six service references in final public fields so they can be passed around as one
 * argument; the constructor stores each argument as given, with no null checks.
 */
package app.listing2;

import app.box.RemoteBoxService;
import app.companion.model.CompanionController;
import app.cq5.ConfigProvider;
import app.permission.PermissionChecker;
import time.ClockService;
import app.session.Customer;

public final class ServiceDependencies {
    public final PermissionChecker permissionManager;
    /**
     * This is the same ClockService type from which ActionItemFactory and ReplayCursorMapper read
     * the last sync time.
     */
    public final ClockService serverTime;
    public final RemoteBoxService boxProvider;
    public final CompanionController companionDeviceManager;
    public final ConfigProvider countryConfig;
    public final Customer webSessionConfig;

    public ServiceDependencies(PermissionChecker permissionManager, ClockService serverTime,
            RemoteBoxService boxProvider, CompanionController companionDeviceManager, ConfigProvider countryConfig,
            Customer webSessionConfig) {
        this.permissionManager = permissionManager;
        this.serverTime = serverTime;
        this.boxProvider = boxProvider;
        this.companionDeviceManager = companionDeviceManager;
        this.countryConfig = countryConfig;
        this.webSessionConfig = webSessionConfig;
    }
}
