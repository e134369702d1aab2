/*
 * Holds a genre's id and display name, filled from JSON under the Gson keys genreId and name, or
 * rebuilt from a Parcel through CREATOR. writeToParcel and createFromParcel move the two strings
 * in the same order. equals and hashCode both rest on the same two fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class Genre2 implements Parcelable {
    /**
     * Android looks this field up by name to rebuild instances; the static block assigns it once.
     */
    public static final Parcelable.Creator<Genre2> CREATOR;

    @SerializedName("genreId")
    private final String genreId;

    @SerializedName("name")
    private final String name;

    private static final class GenreCreator implements Parcelable.Creator<Genre2> {
        GenreCreator() {
        }

        @Override // android.os.Parcelable.Creator
        public Genre2 createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            // Reads id first and name second, matching the order writeToParcel writes them;
            // changing one side alone would swap the fields.
            return new Genre2(parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public Genre2[] newArray(int i) {
            return new Genre2[i];
        }
    }

    static {
        CREATOR = new GenreCreator();
    }

    /**
     * Both fields start as empty strings, so an instance made this way has a non-null id and name.
     */
    public Genre2() {
        j.C("", "id");
        this.genreId = "";
        this.name = "";
    }

    public final String getName() {
        return this.name;
    }

    public final String getId() {
        return this.genreId;
    }

    public Genre2(String id, String str) {
        j.C(id, "id");
        this.genreId = id;
        this.name = str;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Genre2)) {
            return false;
        }
        Genre2 genre2 = (Genre2) obj;
        return j.V(this.genreId, genre2.genreId) && j.V(this.name, genre2.name);
    }

    public final int hashCode() {
        // The id is hashed with no null check, while a null name adds 0, so the result is 31 times
        // the id hash plus the name hash.
        int hashCode = this.genreId.hashCode() * 31;
        String str = this.name;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sb = StringHelper.newBuilder("DrateRenGenreNetworkEntity(id=");
        sb.append(this.genreId);
        sb.append(", name=");
        return StringHelper.appendStringChar(sb, this.name, ')');
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel out, int i) {
        j.C(out, "out");
        out.writeString(this.genreId);
        out.writeString(this.name);
    }
}
