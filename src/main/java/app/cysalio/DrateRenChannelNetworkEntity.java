/*
 * Immutable value object holding three strings (id, name, logo) that Gson fills from JSON keys of
 * the same names and that Android can pass between components as a Parcelable. The CREATOR
 * rebuilds an instance by reading the strings in the same order writeToParcel writes them: id,
 * then name, then logo. equals and hashCode both use all three fields. Only id is checked for null
 * in the constructors, so name and logo may be null.
 */
package app.cysalio;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.Intrinsics;
import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

public final class DrateRenChannelNetworkEntity implements Parcelable {
    public static final Parcelable.Creator<DrateRenChannelNetworkEntity> CREATOR = new Parcelable.Creator<DrateRenChannelNetworkEntity>() {
        @Override
        public DrateRenChannelNetworkEntity createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads must stay in the order id, name, logo to match writeToParcel. Otherwise
            // the values land in the wrong fields without any error.
            return new DrateRenChannelNetworkEntity(parcel.readString(), parcel.readString(),
                    parcel.readString());
        }

        @Override
        public DrateRenChannelNetworkEntity[] newArray(int i) {
            return new DrateRenChannelNetworkEntity[i];
        }
    };
    @SerializedName("id")
    private final String id;
    @SerializedName("logo")
    private final String logo;
    @SerializedName("name")
    private final String name;

    /**
     * The no-argument form sets every field to the empty string, so id is non-null here as well.
     */
    public DrateRenChannelNetworkEntity() {
        Intrinsics.checkNotNullParameter("", "id");
        id = "";
        name = "";
        logo = "";
    }

    public final String getName() {
        return this.name;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * A null id fails fast here, but name and logo are stored unchecked. That is why hashCode and
     * equals tolerate null for those two fields.
     */
    public DrateRenChannelNetworkEntity(String id, String name, String logo) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.name = name;
        this.logo = logo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrateRenChannelNetworkEntity)) {
            return false;
        }
        DrateRenChannelNetworkEntity drateRenChannelNetworkEntity = (DrateRenChannelNetworkEntity) obj;
        if (!Intrinsics.areEqual(this.id, drateRenChannelNetworkEntity.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, drateRenChannelNetworkEntity.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logo, drateRenChannelNetworkEntity.logo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is combined as ((id*31 + name)*31 + logo), with a null name or logo counting as
        // 0. For example, id "" with both others null gives (0*31 + 0)*31 + 0 = 0.
        int hashCode = this.id.hashCode() * 31;
        String str = this.name;
        int i = 0;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.logo;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("DrateRenChannelNetworkEntity(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", logo=");
        return StringHelper.appendStringChar(builder, this.logo, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order id, name, logo is the contract createFromParcel relies on.
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeString(this.logo);
    }
}
