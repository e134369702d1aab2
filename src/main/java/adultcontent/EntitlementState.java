/*
 * Holds a yes/no entitlement result together with its StationEntitlements, both fixed at
 * construction.
 */
package adultcontent;

import entitlements.StationEntitlements;

public final class EntitlementState {

    public final boolean isEntitled;
    public final StationEntitlements entitlements;

    public EntitlementState(boolean isEntitled, StationEntitlements entitlements) {
        this.isEntitled = isEntitled;
        this.entitlements = entitlements;
    }
}
