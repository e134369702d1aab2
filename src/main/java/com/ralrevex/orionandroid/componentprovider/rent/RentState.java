package com.ralrevex.orionandroid.componentprovider.rent;

/**
 * Whether a title is rented, and until when (epoch milliseconds; 0 when not rented).
 */
public final class RentState {
    private final boolean rented;
    private final long entitlementEnd;

    public RentState(boolean rented, long entitlementEnd) {
        this.rented = rented;
        this.entitlementEnd = entitlementEnd;
    }

    public boolean isRented() {
        return rented;
    }

    public long getEntitlementEnd() {
        return entitlementEnd;
    }
}
