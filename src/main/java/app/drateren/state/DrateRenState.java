/*
 * Holds seven immutable values, six strings and one boolean, with value equality and Android
 * Parcel support. Every way of building an instance, including the defaulting constructors and the
 * static copy, ends in the seven-argument constructor, which checks sort with rf0.Intrinsics.C.
 * equals, hashCode and toString cover every field. writeToParcel and CREATOR must keep the same
 * field order so that a parceled state reads back equal to the one written.
 */
package app.drateren.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.sort3.SortType;
import app.util.text.StringHelper;

public final class DrateRenState implements Parcelable {

    /**
     * Rebuilds a state from a parcel by reading six strings and one int in exactly the order
     * writeToParcel writes them, so reordering either side would swap fields. The int maps back to
     * the flag: any nonzero value means true.
     */
    public static final Creator<DrateRenState> CREATOR = new Creator<DrateRenState>() {

        @Override
        public DrateRenState createFromParcel(Parcel source) {
            rf0.Intrinsics.C(source, "parcel");
            return new DrateRenState(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0);
        }

        @Override
        public DrateRenState[] newArray(int size) {
            return new DrateRenState[size];
        }
    };

    public final String channelId;
    public final String providerId;
    public final String genreId;
    public final String dayStart;
    public final String start;

    public final String sort;
    public final boolean isOnlyGoPlayable;

    public DrateRenState(String channelId, String providerId, String genreId, String dayStart, String start, String sort, boolean onlyGoPlayable) {
        rf0.Intrinsics.C(sort, "sort");
        this.channelId = channelId;
        this.providerId = providerId;
        this.genreId = genreId;
        this.dayStart = dayStart;
        this.start = start;
        this.sort = sort;
        this.isOnlyGoPlayable = onlyGoPlayable;
    }

    public DrateRenState() {
        // Passes flags 127, so both 127 & 32 and 127 & 64 are nonzero. Sort becomes
        // SortType.POPULARITY's value, the go-playable flag becomes false, and the five other
        // strings are null.
        this(null, null, null, null, null, null, false, 127);
    }

    // Bit 0x20 selects the default sort and bit 0x40 the default go-playable flag; the other values are always null.
    public DrateRenState(String channelId, String providerId, String genreId, String dayStart, String start, String sort, boolean onlyGoPlayable, int flags) {
        // With flags 32 the popularity sort is used and the onlyGoPlayable argument is kept; with
        // flags 96 both defaults apply.
        this(null,
                null,
                null,
                null,
                null,
                (flags & 32) != 0 ? SortType.POPULARITY.getValue() : null,
                (flags & 64) != 0 ? false : onlyGoPlayable);
    }

    // Each set bit in flags takes that value from the given state instead of the argument.
    public static DrateRenState copy(DrateRenState state, String channelId, String providerId, String genreId, String dayStart, String start, String sort, boolean onlyGoPlayable, int flags) {
        // Bits map to fields in declaration order: 1 channelId, 2 providerId, 4 genreId, 8
        // dayStart, 16 start, 32 sort, 64 the go-playable flag. For example, flags 33 keeps
        // channelId and sort from state and takes the other five from the arguments, and flags 0
        // uses only the arguments.
        if ((flags & 1) != 0) {
            channelId = state.channelId;
        }
        if ((flags & 2) != 0) {
            providerId = state.providerId;
        }
        if ((flags & 4) != 0) {
            genreId = state.genreId;
        }
        if ((flags & 8) != 0) {
            dayStart = state.dayStart;
        }
        if ((flags & 16) != 0) {
            start = state.start;
        }
        if ((flags & 32) != 0) {
            sort = state.sort;
        }
        if ((flags & 64) != 0) {
            onlyGoPlayable = state.isOnlyGoPlayable;
        }

        // The check runs on the merged sort, so it applies whether sort came from state or from
        // the argument.
        rf0.Intrinsics.C(sort, "sort");
        return new DrateRenState(channelId, providerId, genreId, dayStart, start, sort, onlyGoPlayable);
    }

    @Override
    public boolean equals(Object other) {
        // Compares all seven fields, the same ones hashCode combines, so states equal here also
        // hash equally.
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrateRenState)) {
            return false;
        }
        DrateRenState state = (DrateRenState) other;
        if (!rf0.Intrinsics.areEqual(this.channelId, state.channelId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.providerId, state.providerId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.genreId, state.genreId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.dayStart, state.dayStart)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.start, state.start)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual(this.sort, state.sort)) {
            return false;
        }
        return this.isOnlyGoPlayable == state.isOnlyGoPlayable;
    }

    @Override
    public int hashCode() {
        int result;
        // Folds the strings in declaration order as result = (result + fieldHash) * 31, counting a
        // null as 0. The last string, sort, is folded in by StringHelper.hashScaled with the
        // running value and 31, and the flag then adds 1 or 0.
        int channelHash = (this.channelId == null ? 0 : this.channelId.hashCode()) * 31;
        int providerHash = (channelHash + (this.providerId == null ? 0 : this.providerId.hashCode())) * 31;
        int genreHash = (providerHash + (this.genreId == null ? 0 : this.genreId.hashCode())) * 31;
        int dayHash = (genreHash + (this.dayStart == null ? 0 : this.dayStart.hashCode())) * 31;
        int startHash = (dayHash + (this.start != null ? this.start.hashCode() : 0)) * 31;
        int sortHash = StringHelper.hashScaled(this.sort, startHash, 31);
        result = this.isOnlyGoPlayable ? 1 : 0;
        return sortHash + result;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("DrateRenState(channelId=");
        sb.append((Object) this.channelId);
        sb.append(", providerId=");
        sb.append((Object) this.providerId);
        sb.append(", genreId=");
        sb.append((Object) this.genreId);
        sb.append(", dayStart=");
        sb.append((Object) this.dayStart);
        sb.append(", start=");
        sb.append((Object) this.start);
        sb.append(", sort=");
        sb.append(this.sort);
        sb.append(", isOnlyGoPlayable=");
        sb.append(this.isOnlyGoPlayable);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        rf0.Intrinsics.C(dest, "out");
        dest.writeString(this.channelId);
        dest.writeString(this.providerId);
        dest.writeString(this.genreId);
        dest.writeString(this.dayStart);
        dest.writeString(this.start);
        dest.writeString(this.sort);
        dest.writeInt(this.isOnlyGoPlayable ? 1 : 0);
    }
}
