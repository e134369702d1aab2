/*
 * Customer-specific rental state from JSON: whether the customer is entitled, as a nullable
 * Boolean, and an entitlementEnd string kept as plain text with no parsing here. In the parcel,
 * entitled takes one int 0 when null, or the pair 1 then 1 or 0 when set, followed by
 * entitlementEnd as a string.
 */
package app.rent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.Checks;
import app.util.text.StringHelper;

public final class RentProgramCustomerData implements Parcelable {
    @SerializedName("entitled")
    private final Boolean entitled;
    @SerializedName("entitlementEnd")
    private final String entitlementEnd;

    public static final Creator<RentProgramCustomerData> CREATOR = new RentProgramCustomerDataCreator();

    public RentProgramCustomerData(Boolean bool, String str) {
        this.entitled = bool;
        this.entitlementEnd = str;
    }

    public final String getEntitlementEnd() {
        return this.entitlementEnd;
    }

    /**
     * Returns the boxed value, so callers must handle null rather than unboxing it directly.
     */
    public final Boolean isEntitled() {
        return this.entitled;
    }

    private static final class RentProgramCustomerDataCreator implements Creator {
        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Checks.checkNotNull(parcel, "parcel");
            // Java evaluates arguments left to right, so both entitled ints are read before the
            // string, matching the write order.
            return new RentProgramCustomerData(parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new RentProgramCustomerData[i];
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RentProgramCustomerData)) {
            return false;
        }
        RentProgramCustomerData rentProgramCustomerData = (RentProgramCustomerData) obj;
        if (!Checks.areEqual(this.entitled, rentProgramCustomerData.entitled) || !Checks.areEqual(this.entitlementEnd, rentProgramCustomerData.entitlementEnd)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        Boolean bool = this.entitled;
        int i = 0;
        // For example, entitled true (hash 1231) with a null entitlementEnd gives 1231*31 + 0 =
        // 38161.
        int hashCode = (bool == null ? 0 : bool.hashCode()) * 31;
        String str = this.entitlementEnd;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder newBuilder = StringHelper.newBuilder("RentProgramCustomerData(isEntitled=");
        newBuilder.append(this.entitled);
        newBuilder.append(", entitlementEnd=");
        return StringHelper.appendStringChar(newBuilder, this.entitlementEnd, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        int i2;
        Checks.checkNotNull(parcel, "out");
        Boolean bool = this.entitled;
        if (bool == null) {
            // When entitled is null, only this 0 gets written by the shared writeInt below, and it
            // serves as the absence flag.
            i2 = 0;
        } else {
            parcel.writeInt(1);
            // Here the shared writeInt emits the value after flag 1; for example, false is written
            // as 1 then 0 and reads back as false, not null.
            i2 = bool.booleanValue() ? 1 : 0;
        }
        parcel.writeInt(i2);
        parcel.writeString(this.entitlementEnd);
    }
}
