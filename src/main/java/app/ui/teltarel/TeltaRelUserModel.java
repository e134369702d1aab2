/*
 * Immutable pair of a name and a color that can travel through a Parcel; equality, hash code and
 * string form use both fields. writeToParcel writes name then color, and CREATOR reads them back
 * in the same order, so the two must be changed together.
 */
package app.ui.teltarel;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.j;

public final class TeltaRelUserModel implements Parcelable {
    public static final Parcelable.Creator<TeltaRelUserModel> CREATOR =
        (Parcelable.Creator<TeltaRelUserModel>)(new Parcelable.Creator<TeltaRelUserModel>() {

            @Override
            public TeltaRelUserModel createFromParcel(Parcel in) {
                j.C(in, "parcel");
                // Argument order matches the write order: the first string read is name, the
                // second is color.
                return new TeltaRelUserModel(in.readString(), in.readString());
            }

            @Override
            public TeltaRelUserModel[] newArray(int size) {
                return new TeltaRelUserModel[size];
            }
        });
    public final String name;
    public final String color;

    public TeltaRelUserModel(String name, String color) {
        this.name = name;

        this.color = color;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {

        // The same reference counts as equal. Otherwise the other object must be a
        // TeltaRelUserModel, and both name and color are compared.
        if(this != o) {
            if(!(o instanceof TeltaRelUserModel)) {
                return false;
            }

            TeltaRelUserModel other = (TeltaRelUserModel)o;
            if(!j.V(this.name, other.name)) {
                return false;
            }

            if(!j.V(this.color, other.color)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        String value = this.name;
        // A null field hashes as 0. For example, name "a" (hash 97) with a null color gives 97 *
        // 31 + 0 = 3007.
        int result = (value != null?value.hashCode():0) * 31;
        value = this.color;
        return result + (value != null?value.hashCode():0);
    }

    public String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("TeltaRelUserModel(name=");
        stringbuilder.append(this.name);
        stringbuilder.append(", color=");
        stringbuilder.append(this.color);
        stringbuilder.append(")");
        return stringbuilder.toString();
    }



    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeString(this.color);
    }
}
