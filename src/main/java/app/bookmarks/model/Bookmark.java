/*
 * Immutable playback bookmark for one item: position, duration, watched and completed flags, a
 * play state string and a type code. It supports value equality over all eight fields and Android
 * parceling, where writeToParcel and the nested creator must keep the same field order.
 */
package app.bookmarks.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import app.kotlin.internal.j;

public final class Bookmark implements Serializable, Parcelable {

    public final String itemId;
    public final long lastUpdated;
    public final long offsetMillis;
    public final boolean isWatched;
    public final long durationMillis;
    public final boolean isCompleted;
    public final String playState;
    public final int type;

    public Bookmark(String itemId, long lastUpdated, long offsetMillis, boolean isWatched, long durationMillis, boolean isCompleted, String playState, int type) {
        j.C(itemId, "itemId");
        this.itemId = itemId;
        this.lastUpdated = lastUpdated;
        this.offsetMillis = offsetMillis;
        this.isWatched = isWatched;
        this.durationMillis = durationMillis;
        this.isCompleted = isCompleted;
        this.playState = playState;
        this.type = type;
    }

    // Every argument whose bit is set in mask gets its default value
    public Bookmark(String itemId, long lastUpdated, long offsetMillis, boolean isWatched, long durationMillis, boolean isCompleted, String playState, int type, int mask) {
        // Bit values: 1 sets itemId to "", 2 lastUpdated to 0, 4 offsetMillis to 0, 8 isWatched to
        // false, 16 durationMillis to 0, 32 isCompleted to false, 64 playState to "unknown" and
        // 128 type to -1. A mask of 65 therefore resets only itemId and playState.
        this((mask & 1) != 0 ? "" : itemId,
                (mask & 2) != 0 ? 0L : lastUpdated,
                (mask & 4) != 0 ? 0L : offsetMillis,
                (mask & 8) != 0 ? false : isWatched,
                (mask & 16) != 0 ? 0L : durationMillis,
                (mask & 32) != 0 ? false : isCompleted,
                (mask & 64) != 0 ? "unknown" : playState,
                (mask & 128) != 0 ? -1 : type);
    }

    public Bookmark() {
        // Mask 255 sets all eight bits, so every passed value is ignored: the null itemId becomes
        // "" and the 0 type becomes -1.
        this((String) null, 0L, 0L, false, 0L, false, (String) null, 0, 255);
    }

    /**
     * copy has no defaults, so every field must be supplied, including the unchanged ones.
     */
    public final Bookmark copy(String itemId, long lastUpdated, long offsetMillis, boolean isWatched, long durationMillis, boolean isCompleted, String playState, int type) {
        j.C(itemId, "itemId");
        return new Bookmark(itemId, lastUpdated, offsetMillis, isWatched, durationMillis, isCompleted, playState, type);
    }

    public String toString() {
        return "Bookmark(itemId=" + this.itemId + ", lastUpdated=" + this.lastUpdated + ", offsetMillis=" + this.offsetMillis + ", isWatched=" + this.isWatched + ", durationMillis=" + this.durationMillis + ", isCompleted=" + this.isCompleted + ", playState=" + this.playState + ", type=" + this.type + ')';
    }

    public int hashCode() {
        // Each field is folded in with multiplier 31 in declaration order. Booleans count as 1 or
        // 0 and a null playState counts as 0, so equal bookmarks hash equally.
        int result = this.itemId.hashCode();
        result = result * 31 + Long.hashCode(this.lastUpdated);
        result = result * 31 + Long.hashCode(this.offsetMillis);
        int flagHash = this.isWatched ? 1 : 0;
        result = (result * 31 + flagHash) * 31;
        result = (result + Long.hashCode(this.durationMillis)) * 31;
         flagHash = this.isCompleted ? 1 : 0;
        result = (result + flagHash) * 31;
         String state = this.playState;
        int hashCode = result + (state == null ? 0 : state.hashCode());
        return hashCode * 31 + this.type;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Bookmark)) {
            return false;
        } else {
            Bookmark other = (Bookmark) o;
            // Fields are compared in declaration order, and the first difference returns false.
            if (!j.V(this.itemId, other.itemId)) {
                return false;
            } else if (this.lastUpdated != other.lastUpdated) {
                return false;
            } else if (this.offsetMillis != other.offsetMillis) {
                return false;
            } else if (this.isWatched != other.isWatched) {
                return false;
            } else if (this.durationMillis != other.durationMillis) {
                return false;
            } else if (this.isCompleted != other.isCompleted) {
                return false;
            } else if (!j.V(this.playState, other.playState)) {
                return false;
            } else {
                return this.type == other.type;
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        // Booleans are written as the int 1 or 0, and createFromParcel reads them back as nonzero
        // tests. A new field must be added at the same position in both methods.
        out.writeString(this.itemId);
        out.writeLong(this.lastUpdated);
        out.writeLong(this.offsetMillis);
        out.writeInt(this.isWatched ? 1 : 0);
        out.writeLong(this.durationMillis);
        out.writeInt(this.isCompleted ? 1 : 0);
        out.writeString(this.playState);
        out.writeInt(this.type);
    }

    static {
        final class BookmarkCreator implements Parcelable.Creator {
            public Object createFromParcel(Parcel parcel) {
                j.C(parcel, "parcel");
                // Java evaluates arguments left to right, so these reads follow the exact order
                // that writeToParcel used.
                return new Bookmark(parcel.readString(), parcel.readLong(), parcel.readLong(), parcel.readInt() != 0, parcel.readLong(), parcel.readInt() != 0, parcel.readString(), parcel.readInt());
            }

            public Object[] newArray(int size) {
                return new Bookmark[size];
            }
        }

        // CREATOR is assigned here, ahead of its declaration below; Android looks up this public
        // static field by name when unparceling.
        CREATOR = new BookmarkCreator();
    }

    public static final Creator<Bookmark> CREATOR;
}
