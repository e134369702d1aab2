/*
 * A language entry made of an index, a language code and a display name, with Android Parcelable
 * support. It keeps its own copies of these fields and overrides the base getters to read them,
 * while the base receives a null id and the display name as its option name. Equality, hashing and
 * parceling all use the same three fields.
 */
package cast.language;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

public final class ChromeCastLanguage extends BaseLanguage {
    public ChromeCastLanguage(int index, String languageCode, String displayName) {
        // getOptionName is not overridden, so it keeps returning the display name given here even
        // after setDisplayName, and getId returns null.
        super(null, index, languageCode, displayName, displayName, null);
        j.C(languageCode, "languageCode");
        j.C(displayName, "displayName");
        this.index2 = index;
        this.languageCode2 = languageCode;
        this.displayName2 = displayName;
    }
    public final int index2;
    public final String languageCode2;
    public String displayName2;

    @Override // cast.language.BaseLanguage
    public int getIndex() {
        return this.index2;
    }

    @Override // cast.language.BaseLanguage
    public String getDisplayName() {
        return this.displayName2;
    }

    @Override // cast.language.BaseLanguage
    public String getLanguageCode() {
        return this.languageCode2;
    }

    @Override // cast.language.BaseLanguage
    public void setDisplayName(String str) {
        j.C(str, "<set-?>");
        // Only the subclass copy changes, and equals and hashCode change with it; rename an
        // instance only while it is not a key in a hash-based collection.
        this.displayName2 = str;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChromeCastLanguage)) {
            return false;
        }
        ChromeCastLanguage language = (ChromeCastLanguage) other;
        if (this.index2 != language.index2) {
            return false;
        }
        if (!j.V(this.languageCode2, language.languageCode2)) {
            return false;
        }
        if (!j.V(this.displayName2, language.displayName2)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Reads the same three fields that equals compares, so equal languages hash alike.
        return this.displayName2.hashCode() + StringHelper.hashScaled(this.languageCode2, this.index2 * 31, 31);
    }

    public String toString() {
        return StringHelper.appendStringChar(
            StringHelper.newBuilder("ChromeCastLanguage(index=")
            .append(this.index2)
            .append(", languageCode=")
            .append(this.languageCode2)
            .append(", displayName="),
            this.displayName2, ')');
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        j.C(parcel, "out");
        // The write order of index, code and name must match the read order in createFromParcel.
        // The option name is not written, so a restored copy takes the current display name as its
        // option name.
        parcel.writeInt(this.index2);
        parcel.writeString(this.languageCode2);
        parcel.writeString(this.displayName2);
    }

    private static final class ChromeCastLanguageCreator implements Creator {
        public final Object createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            return new ChromeCastLanguage(parcel.readInt(), parcel.readString(), parcel.readString());
        }

        public final Object[] newArray(int size) {
            return new ChromeCastLanguage[size];
        }
    }

    public static final Parcelable.Creator<ChromeCastLanguage> CREATOR = new ChromeCastLanguage.ChromeCastLanguageCreator();
}
