/*
 * Orders keys by major, then minor, then patch, and keeps equals and hashCode consistent with that
 * ordering over the same three ints. Parceling relies on writeToParcel and the Parcel constructor
 * handling the fields in one shared order.
 */
package media.parser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A three-part key written as major.minor.patch that can be compared
 * and passed through a {@link Parcel}.
 */
public final class MediaVersion implements Comparable, Parcelable {

    public final int major, minor, patch;

    public MediaVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public int compareTo(Object otherObject) {
        // A non-MediaVersion argument fails this cast with ClassCastException, and a null one
        // passes the cast but fails on the field read below.
        MediaVersion other = (MediaVersion) otherObject;

        // Only the sign matters: 2.1.0 against 1.9.9 gives 1 from the majors, while 1.2.3 against
        // 1.2.7 falls through to patch and gives -4.
        int comparision = this.major - other.major;

        if (comparision == 0) {
            comparision = this.minor - other.minor;
            if (comparision == 0) {
                comparision = this.patch - other.patch;
            }
        }
        return comparision;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        if (otherObject == null || getClass() != otherObject.getClass()) {
            return false;
        }

        MediaVersion version = (MediaVersion)otherObject;
        return this.major == version.major && this.minor == version.minor && this.patch == version.patch;
    }

    @Override
    public int hashCode() {
        // For 1.2.3 this gives (1*31+2)*31+3 = 1026.
        int result = this.major;
        result = 31 * result + this.minor;
        result = 31 * result + this.patch;
        return result;
    }

    @Override
    public String toString() {
        // Capacity 35 fits three ints of up to eleven characters each plus two dots; 1.2.3 prints
        // as 1.2.3.
        return (new StringBuilder(35)).append(this.major).append(".").append(this.minor).append(".").append(this.patch).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written as major, minor, patch, the same order MediaVersion(Parcel) reads them back, so
        // changing either side alone swaps parts.
        out.writeInt(this.major);
        out.writeInt(this.minor);
        out.writeInt(this.patch);
    }

    public static final Parcelable.Creator<MediaVersion> CREATOR = new Parcelable.Creator<MediaVersion>() {
        @Override
        public MediaVersion createFromParcel(Parcel in) {
            return new MediaVersion(in);
        }

        @Override
        public MediaVersion[] newArray(int size) {
            return new MediaVersion[size];
        }
    };

    /** Creates a new instance from parcel. */
    public MediaVersion(Parcel in) {
        this.major = in.readInt();
        this.minor = in.readInt();
        this.patch = in.readInt();
    }
}
