/*
 * A language entry with an optional id plus an index, language code, display name and option name,
 * with Android Parcelable support. Like the other BaseLanguage subclass, it stores its own copies
 * and overrides every base getter to return them. As a result, the base fields keep the
 * constructor values even after setDisplayName. Equality, hashing, toString and parceling all
 * cover the same five fields.
 */
package cast.language;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

public final class ExoPlayerLanguage extends BaseLanguage {
    public ExoPlayerLanguage(String id, int index, String languageCode, String displayName, String optionName) {
        super(id, index, languageCode, displayName, optionName, null);
        // The id is not among the checked values and may be null; hashCode and toString both
        // handle that case.
        StringHelper.requireNonNullPairs(languageCode, "languageCode", displayName, "displayName", optionName, "optionName");
        this.id2 = id;
        this.index3 = index;
        this.languageCode3 = languageCode;
        this.displayName3 = displayName;
        this.optionName2 = optionName;
    }

    @Override
    public String getDisplayName() {
        return this.displayName3;
    }

    @Override
    public String getId() {
        return this.id2;
    }

    @Override
    public int getIndex() {
        return this.index3;
    }

    @Override
    public String getLanguageCode() {
        return this.languageCode3;
    }

    @Override
    public String getOptionName() {
        return this.optionName2;
    }

    @Override
    public void setDisplayName(String str) {
        j.C(str, "<set-?>");
        // Changes the result of equals and hashCode, so rename only while the instance is not a
        // key in a hash-based collection.
        this.displayName3 = str;
    }

    public final String toString() {
        // The cast selects append(Object), which writes the text null for a missing id.
        return StringHelper.appendStringChar(StringHelper.newBuilder("ExoPlayerLanguage(id=").append((Object) this.id2).append(", index=")
                .append(this.index3)
                .append(", languageCode=")
                .append(this.languageCode3)
                .append(", displayName=")
                .append(this.displayName3)
                .append(", optionName="), this.optionName2, ')');
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExoPlayerLanguage)) {
            return false;
        }
        ExoPlayerLanguage language = (ExoPlayerLanguage) other;
        if (!j.V(this.id2, language.id2)) {
            return false;
        }
        if (this.index3 != language.index3) {
            return false;
        }
        if (!j.V(this.languageCode3, language.languageCode3)) {
            return false;
        }
        if (!j.V(this.displayName3, language.displayName3)) {
            return false;
        }
        if (!j.V(this.optionName2, language.optionName2)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int i;
        String str = this.id2;
        // A null id contributes 0 to the hash.
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        // The seed passed in for the language code is ((idHash * 31) + index) * 31. For example, a
        // null id and index 2 give (0 * 31 + 2) * 31 = 62. The display name and option name are
        // mixed in after that.
        return this.optionName2.hashCode() + StringHelper.hashScaled(this.displayName3, StringHelper.hashScaled(this.languageCode3, ((i * 31) + this.index3) * 31, 31), 31);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        j.C(parcel, "out");
        // Fields are written as id, index, code, display name and option name; createFromParcel
        // reads them in exactly this order, so the two must change together.
        parcel.writeString(this.id2);
        parcel.writeInt(this.index3);
        parcel.writeString(this.languageCode3);
        parcel.writeString(this.displayName3);
        parcel.writeString(this.optionName2);
    }

    public final String id2;
    public final int index3;
    public final String languageCode3;
    public String displayName3;
    public final String optionName2;
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ExoPlayerLanguage> CREATOR = new ExoPlayerLanguage.ExoPlayerLanguageCreator();

    public static final class ExoPlayerLanguageCreator implements Parcelable.Creator<ExoPlayerLanguage> {
        public ExoPlayerLanguage createFromParcel(Parcel parcel) {
            j.C(parcel, "parcel");
            return new ExoPlayerLanguage(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public ExoPlayerLanguage[] newArray(int i) {
            return new ExoPlayerLanguage[i];
        }

        public ExoPlayerLanguageCreator() {
        }
    }

}
