/*
 * An immutable value telling whether an item is rented and when its entitlement ends, with value
 * equality over both fields.
 */
package rent;

public final class RentState {

    public final boolean rented;
    public final long entitlementEnd;

    public RentState(boolean isRented, long entitlementEnd) {
        this.rented = isRented;
        this.entitlementEnd = entitlementEnd;
    }

    /**
     * Bit 1 of mask forces rented to false and bit 2 forces entitlementEnd to 0. The no-argument
     * constructor passes 3, so both take their defaults.
     */
    public RentState(boolean isRented, long entitlementEnd, int mask) {
        this((mask & 1) != 0 ? false : isRented, (mask & 2) != 0 ? 0L : entitlementEnd);
    }

    public RentState() {
        this(false, 0L, 3);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentState)) {
            return false;
        }
        RentState rentState = (RentState) obj;
        if (this.rented != rentState.rented) {
            return false;
        }
        if (this.entitlementEnd != rentState.entitlementEnd) {
            return false;
        }
        return true;
    }

    /**
     * For example, rented true with entitlementEnd 5 gives 1*31 + 5 = 36, because a Long that fits
     * in 32 bits hashes to its own value.
     */
    public int hashCode() {
        int rentedHash = this.rented ? 1 : 0;
        return rentedHash * 31 + Long.valueOf(this.entitlementEnd).hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("RentState(isRented=");
        builder.append(this.rented);
        builder.append(", entitlementEnd=");
        builder.append(this.entitlementEnd);
        builder.append(')');
        return builder.toString();
    }
}
