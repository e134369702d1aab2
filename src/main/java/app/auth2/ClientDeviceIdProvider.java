/*
 * Holds the AccountCapabilities and a mutable slot that TokenRequestBuilder fills with the
 * resolved WatershedNorvaRenModel for live configs.
 */
package app.auth2;

import app.parentalcontrol2.WatershedNorvaRenModel;
import app.session5.AccountCapabilities;

public final class ClientDeviceIdProvider {
    public WatershedNorvaRenModel cachedDeviceId;

    public final AccountCapabilities appConfig;

    public ClientDeviceIdProvider(AccountCapabilities accountCapabilities) {
        rf0.Intrinsics.C(accountCapabilities, "appConfig");
        this.appConfig = accountCapabilities;
    }
}
