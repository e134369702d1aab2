/*
 * Holds an immutable pair of id and name strings that can be written to an Android Parcel and
 * rebuilt from one. Two models are equal when both fields match.
 */
package replay2;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.j;

public final class DrateRenGenreModel implements Parcelable {
    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and
     * called CREATOR.
     */
    public static final Parcelable.Creator<DrateRenGenreModel> CREATOR = new DrateRenGenreCreator();
    public final String id;
    public final String name;

    public DrateRenGenreModel(String id, String name) {
        j.C(id, "id");
        j.C(name, "name");
        this.id = id;
        this.name = name;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrateRenGenreModel)) {
            return false;
        }
        return j.V(this.id, ((DrateRenGenreModel) other).id) && j.V(this.name, ((DrateRenGenreModel) other).name);
    }

    
    public int hashCode() {
        // Mixes both field hashes with the multiplier 31, so any two models that equals treats as
        // equal also share a hash code.
        return this.id.hashCode() * 31 + this.name.hashCode();
    }

    
    public String toString() {
        return "DrateRenGenreModel(id=" + this.id + ", name=" + this.name + ')';
    }

    public static final class DrateRenGenreCreator implements Parcelable.Creator<DrateRenGenreModel> {
        
        public DrateRenGenreModel createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            // Reads the two strings in the same order that writeToParcel writes them, id first and
            // then name. Changing the order on either side would swap the fields.
            return new DrateRenGenreModel(parcel.readString(), parcel.readString());
        }

        public DrateRenGenreModel[] newArray(int i) {
            return new DrateRenGenreModel[i];
        }
    }

    public int describeContents() {
        return 0;
    }

    
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        out.writeString(this.id);
        out.writeString(this.name);
    }
}
