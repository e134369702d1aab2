/*
 * Parcelable value holding a list of ProfileColorModel items, a selected color code and a name.
 * writeToParcel and CREATOR must use the same field order, and equals and hashCode both cover all
 * three fields.
 */
package profile.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

import profile.color.ProfileColorModel;

public final class CreateUserSaveState implements Parcelable {
    public static final Creator<CreateUserSaveState> CREATOR = new Creator() {
            @Override // android.os.Parcelable$Creator
            public Object createFromParcel(Parcel in) {
                j.C(in, "parcel");
                // The leading int is the item count. A negative value makes new ArrayList throw
                // IllegalArgumentException before the loop, and zero yields an empty list.
                int size = in.readInt();
                List list = new ArrayList(size);
                for(int i = 0; i != size; ++i) {
                    // Items are read with this class's own class loader so that the item classes
                    // can be resolved.
                    list.add(in.readParcelable(CreateUserSaveState.class.getClassLoader()));
                }

                // Arguments are evaluated left to right, so the first readString becomes
                // selectedColorCode and the second becomes name, matching the write order.
                return new CreateUserSaveState(list, in.readString(), in.readString());
            }

            @Override // android.os.Parcelable$Creator
            public Object[] newArray(int size) {
                return new CreateUserSaveState[size];
            }
        };
    public final List<ProfileColorModel> profileColorModels;
    public final String selectedColorCode;
    public final String name;

    public CreateUserSaveState(List<ProfileColorModel> teltaRelColorModels, String selectedColorCode, String name) {
        super();
        this.profileColorModels = teltaRelColorModels;
        this.selectedColorCode = selectedColorCode;
        this.name = name;
    }

    @Override  // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof CreateUserSaveState)) {
            return false;
        }

        if(!j.V(this.profileColorModels, ((CreateUserSaveState)other).profileColorModels)) {
            return false;
        }

        if(!j.V(this.selectedColorCode, ((CreateUserSaveState)other).selectedColorCode)) {
            return false;
        }

        if(!j.V(this.name, ((CreateUserSaveState)other).name)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined with a multiplier of 31. profileColorModels must be non-null, while
        // a null color or name adds 0. For an empty list with both strings null: 1*31=31,
        // (31+0)*31=961, then 961+0 gives 961.
        int modelsHash = this.profileColorModels.hashCode() * 0x1F;
        int nameHash = 0;
        int colorHash = this.selectedColorCode == null ? 0 : this.selectedColorCode.hashCode();
        int result = (((modelsHash) + colorHash) * 0x1F);
        if(this.name != null) {
            nameHash = this.name.hashCode();
        }

        return result + nameHash;
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("CreateUserSaveState(teltaRelColorModels=").append(this.profileColorModels).append(", selectedColorCode=").append(this.selectedColorCode).append(", name="), this.name, ')');
    }

    @Override  // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        // After the item count come each item as a Parcelable, then selectedColorCode, then name.
        // CREATOR reads in the same sequence, so changing this order breaks it.
        Iterator iterator = StringHelper.writeSizeAndIterate(this.profileColorModels, out);
        while(iterator.hasNext()) {
            out.writeParcelable((Parcelable)iterator.next(), flags);
        }

        out.writeString(this.selectedColorCode);
        out.writeString(this.name);
    }
}
