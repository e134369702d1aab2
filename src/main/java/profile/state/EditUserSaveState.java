/*
 * Parcelable value holding a list of ProfileColorModel items, a selected color code, an updated
 * color and an updated name. writeToParcel and CREATOR share one field order, and equals and
 * hashCode both cover all four fields.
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

public final class EditUserSaveState implements Parcelable {
    public static final Creator<EditUserSaveState> CREATOR = new Creator() {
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
                    list.add(in.readParcelable(EditUserSaveState.class.getClassLoader()));
                }

                // Arguments are evaluated left to right, so the three readString results land in
                // selectedColorCode, updateColor and updatedName, the order in which writeToParcel
                // writes them.
                return new EditUserSaveState(list, in.readString(), in.readString(), in.readString());
            }

            @Override // android.os.Parcelable$Creator
            public Object[] newArray(int size) {
                return new EditUserSaveState[size];
            }
        };
    public final List<ProfileColorModel> profileColorModels;
    public final String selectedColorCode;
    public final String updateColor;
    public final String updatedName;

    public EditUserSaveState(List<ProfileColorModel> teltaRelColorModels, String selectedColorCode, String updateColor, String updatedName) {
        super();
        this.profileColorModels = teltaRelColorModels;
        this.selectedColorCode = selectedColorCode;
        this.updateColor = updateColor;
        this.updatedName = updatedName;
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

        // A null other fails instanceof and returns false.
        if(!(other instanceof EditUserSaveState)) {
            return false;
        }

        if(!j.V(this.profileColorModels, ((EditUserSaveState)other).profileColorModels)) {
            return false;
        }

        if(!j.V(this.selectedColorCode, ((EditUserSaveState)other).selectedColorCode)) {
            return false;
        }

        if(!j.V(this.updateColor, ((EditUserSaveState)other).updateColor)) {
            return false;
        }

        if(!j.V(this.updatedName, ((EditUserSaveState)other).updatedName)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31. profileColorModels must be non-null, and any null string
        // adds 0. For an empty list with all strings null: 1*31=31, (31+0)*31=961,
        // (961+0)*31=29791, then +0 gives 29791.
        int modelsHash = this.profileColorModels.hashCode() * 0x1F;
        int nameHash = 0;
        int colorHash = this.selectedColorCode == null ? 0 : this.selectedColorCode.hashCode();
        int result = (((modelsHash) + colorHash) * 0x1F);
        int updateColorHash = this.updateColor == null ? 0 : this.updateColor.hashCode();
        result = (((result) + updateColorHash) * 0x1F);
        if(this.updatedName != null) {
            nameHash = this.updatedName.hashCode();
        }

        return result + nameHash;
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("EditUserSaveState(teltaRelColorModels=").append(this.profileColorModels).append(", selectedColorCode=").append(this.selectedColorCode).append(", updateColor=").append(this.updateColor).append(", updatedName="), this.updatedName, ')');
    }

    @Override  // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        // After the item count come each item as a Parcelable, then the three strings.
        // createFromParcel reads the same sequence, so any reordering here must be mirrored there.
        Iterator iterator = StringHelper.writeSizeAndIterate(this.profileColorModels, out);
        while(iterator.hasNext()) {
            out.writeParcelable((Parcelable)iterator.next(), flags);
        }

        out.writeString(this.selectedColorCode);
        out.writeString(this.updateColor);
        out.writeString(this.updatedName);
    }
}
