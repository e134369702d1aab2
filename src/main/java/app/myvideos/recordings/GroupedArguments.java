/*
 * Carries the six values that identify one group of recordings (state, show id, channel id, title,
 * cpe id and adult flag) as an immutable Parcelable value. Instances compare and hash by all six
 * fields. writeToParcel and CREATOR must keep the same field order, because the parcel holds the
 * values by position with no names.
 */
package app.myvideos.recordings;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class GroupedArguments implements Parcelable {

    /**
     * Rebuilds instances from a parcel; it is assigned in the static block at the end of the
     * class.
     */
    public static final Parcelable.Creator<GroupedArguments> CREATOR;

    public final String title;
    public final boolean isAdult;
    public final String recordingShowId;
    public final String channelId;
    public final RecordingState recordingState;
    public final String cpeId;

    /**
     * Only recordingState is checked for null; the four strings may be null and are kept as given.
     */
    public GroupedArguments(RecordingState recordingState, String recordingShowId, String channelId, String title, String cpeId, boolean isAdult) {
        Intrinsics.checkNotNullParameter(recordingState, "recordingState");
        this.recordingState = recordingState;
        this.recordingShowId = recordingShowId;
        this.channelId = channelId;
        this.title = title;
        this.cpeId = cpeId;
        this.isAdult = isAdult;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents() {
        // Zero because only strings and an int are written, with no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GroupedArguments)) {
            return false;
        }
        GroupedArguments p1 = (GroupedArguments) o;
        // recordingState is compared by identity. The strings use null-safe equality, so two null
        // ids count as equal.
        if (recordingState != p1.recordingState) {
            return false;
        }
        if (!Intrinsics.areEqual(recordingShowId, p1.recordingShowId)) {
            return false;
        }
        if (!Intrinsics.areEqual(channelId, p1.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, p1.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(cpeId, p1.cpeId)) {
            return false;
        }
        return isAdult == p1.isAdult;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same fields that equals uses, with a null string
        // adding 0 and isAdult adding 1 or 0. With all four strings null and isAdult false, the
        // result is recordingState.hashCode() times 31^5 (28629151), wrapping on int overflow.
        int hashCode = recordingState.hashCode() * 31;
        String show = recordingShowId;
        int id = (hashCode + (show == null ? 0 : show.hashCode())) * 31;
        String chan = channelId;
        int target = (id + (chan == null ? 0 : chan.hashCode())) * 31;
        String target1 = title;
        int id1 = (target + (target1 == null ? 0 : target1.hashCode())) * 31;
        String cpe = cpeId;
        int target2 = (id1 + (cpe == null ? 0 : cpe.hashCode())) * 31;
        boolean any = isAdult;
        if (any) {
            any = true;
        }
        return target2 + (any ? 1 : 0);
    }

    @Override
    public String toString() {
        // Lists every field in constructor order inside GroupedArguments(...), ending with isAdult
        // and the closing parenthesis.
        StringBuilder stringBuilder = StringHelper.newBuilder("GroupedArguments(recordingState=").append(recordingState).append(", recordingShowId=").append((Object) recordingShowId).append(", channelId=").append((Object) channelId).append(", title=").append((Object) title).append(", cpeId=").append((Object) cpeId).append(", isAdult=");
        return StringHelper.appendBooleanChar(stringBuilder, isAdult, ')');
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out   The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The state is written as its constant name and restored with valueOf, so reading a name
        // with no matching constant throws.
        out.writeString(recordingState.name());
        out.writeString(recordingShowId);
        out.writeString(channelId);
        out.writeString(title);
        out.writeString(cpeId);
        // The boolean goes out as 1 or 0; the reader treats any non-zero int as true.
        out.writeInt(isAdult ? 1 : 0);
    }

    static {
        CREATOR = new Parcelable.Creator<GroupedArguments>() {
            @Override
            public GroupedArguments createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "parcel");
                // Reads follow the write order exactly: state name, show id, channel id, title,
                // cpe id, adult flag. Java evaluates these arguments left to right, which keeps
                // each value matched to its constructor parameter.
                return new GroupedArguments(RecordingState.valueOf(in.readString()),
                        in.readString(),

                        in.readString(),
                        in.readString(),
                        in.readString(),
                        in.readInt() != 0);
            }

            @Override
            public GroupedArguments[] newArray(int size) {
                return new GroupedArguments[size];
            }
        };
    }
}
