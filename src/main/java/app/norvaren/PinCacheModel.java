/*
 * Parcelable value holding two nullable PIN strings, initial and verification, which is compared
 * and hashed by value. The nested Creator rebuilds it by reading both strings back in the order
 * writeToParcel wrote them.
 */
package app.norvaren;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PinCacheModel implements Parcelable {
    public static final Parcelable.Creator<PinCacheModel> CREATOR = new PinCacheModelCreator();
    public final String initialPin;
    public final String verificationPin;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinCacheModel)) {
            return false;
        }
        PinCacheModel pinCacheModel = (PinCacheModel) obj;
        // Fields are compared with null-safe equality, so two models whose fields are both null
        // are equal.
        if (!Intrinsics.areEqual(this.initialPin, pinCacheModel.initialPin)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verificationPin, pinCacheModel.verificationPin)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.initialPin;
        int i = 0;
        // Null fields hash as 0, so two null fields give 0 * 31 + 0 = 0. The multiplier of 31
        // makes swapped field values usually hash differently.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.verificationPin;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("PinCacheModel(initialPin=");
        sb.append((Object) this.initialPin);
        sb.append(", verificationPin=");
        return StringHelper.appendStringChar(sb, this.verificationPin, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Write order must match createFromParcel: initialPin first, then verificationPin, or the
        // two fields come back swapped.
        parcel.writeString(this.initialPin);
        parcel.writeString(this.verificationPin);
    }

    public PinCacheModel(String str, String str2) {
        this.initialPin = str;
        this.verificationPin = str2;
    }

    public static final class PinCacheModelCreator implements Parcelable.Creator<PinCacheModel> {
        @Override // android.os.Parcelable.Creator
        public final PinCacheModel[] newArray(int i) {
            return new PinCacheModel[i];
        }

        @Override // android.os.Parcelable.Creator
        public final PinCacheModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new PinCacheModel(parcel.readString(), parcel.readString());
        }
    }
}
