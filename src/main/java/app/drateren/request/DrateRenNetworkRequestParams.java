/*
 * Immutable value that holds a city, customer, max resolution and go-playable-only flag, and is
 * compared, hashed and printed by all four fields. The no-argument form goes through the mask
 * constructor with 15, so it yields three null strings and false.
 */
package app.drateren.request;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

public final class DrateRenNetworkRequestParams {
    public final String cityId;
    public final String customerId;
    public final String maxRes;
    public final boolean isOnlyGoPlayable;

    public DrateRenNetworkRequestParams(String cityId, String customerId, String maxRes, boolean onlyGoPlayable) {
        this.cityId = cityId;
        this.customerId = customerId;
        this.maxRes = maxRes;
        this.isOnlyGoPlayable = onlyGoPlayable;
    }

    // Defaults constructor: the strings always take null, the flag takes false when bit 8 of the mask is set.
    public DrateRenNetworkRequestParams(String cityId, String customerId, String maxRes, boolean onlyGoPlayable, int defaultsMask) {
        // Mask 15 contains 8, so the flag is forced to false; mask 0 keeps onlyGoPlayable as
        // given.
        boolean goPlayable = (defaultsMask & 8) != 0 ? false : onlyGoPlayable;
        this.cityId = null;
        this.customerId = null;
        this.maxRes = null;
        this.isOnlyGoPlayable = goPlayable;
    }

    public DrateRenNetworkRequestParams() {
        this(null, null, null, false, 15);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrateRenNetworkRequestParams)) {
            return false;
        }
        DrateRenNetworkRequestParams drateRenNetworkRequestParams = (DrateRenNetworkRequestParams) obj;

        if (!Intrinsics.areEqual(cityId, drateRenNetworkRequestParams.cityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(customerId, drateRenNetworkRequestParams.customerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(maxRes, drateRenNetworkRequestParams.maxRes)) {
            return false;
        }
        // Returns false exactly when the two flags differ: for true against false, !true == false
        // holds.
        if (!this.isOnlyGoPlayable == drateRenNetworkRequestParams.isOnlyGoPlayable) {
            return false;
        }

        return true;

    }

    @Override
    public int hashCode() {
        String str = this.cityId;
        int i = 0;
        // Null strings count as 0 and the flag adds 1 or 0, so three null strings with false hash
        // to 0 and with true hash to 1.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.customerId;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.maxRes;
        if (str3 != null) {
            i = str3.hashCode();
        }
        int i2 = (hashCode2 + i) * 31;
        boolean z = this.isOnlyGoPlayable;
        int i3 = z ? 1 : 0;
        return i2 + i3;
    }

    @Override
    public String toString() {
        StringBuilder m2a = StringHelper.newBuilder("DrateRenNetworkRequestParams(cityId=");
        m2a.append((Object) this.cityId);
        m2a.append(", customerId=");
        m2a.append((Object) this.customerId);
        m2a.append(", maxRes=");
        m2a.append((Object) this.maxRes);
        m2a.append(", isOnlyGoPlayable=");
        // The flag and the closing ')' are appended by the helper, whose result is the finished
        // text.
        return StringHelper.appendBooleanChar(m2a, this.isOnlyGoPlayable, ')');
    }
}
