/*
 * Carries one replay event, read from JSON through Gson field names and passed between Android
 * components as a Parcelable. It holds event, tracking, channel and start-time strings, two adult
 * flags, a minimum age and an optional go-playable flag. equals, hashCode and toString cover all
 * eight fields. writeToParcel and CREATOR must read and write the fields in the same order,
 * including the presence marker for the nullable Boolean.
 */
package replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.IntrinsicsJvm;
import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

public final class DrateRenNetworkEntity implements Parcelable {
    /**
     * The only field the main constructor requires to be non-null; hashCode dereferences it
     * directly.
     */
    @SerializedName("eventId")
    private final String eventId;
    @SerializedName("tsTvEventId")
    private final String tsTvEventId;
    @SerializedName("channelId")
    private final String channelId;
    @SerializedName("eventStartTime")
    private final String eventStartTime;
    @SerializedName("isAdult")
    private final boolean isAdult;
    @SerializedName("replayContainsAdult")
    private final boolean replayContainsAdult;
    /**
     * Set to -1 by the no-argument constructor; otherwise stored exactly as given.
     */
    @SerializedName("replayMinAge")
    private final int replayMinAge;
    /**
     * Nullable three-way flag. Null stays distinct from false through equals, hashCode and
     * parceling.
     */
    @SerializedName("isGoPlayable")
    private final Boolean isGoPlayable;

    public DrateRenNetworkEntity(final String eventId, final String tsTvEventId, final String channelId, final String eventStartTime, final boolean isAdult, final boolean replayContainsAdult, final int replayMinAge, final Boolean isGoPlayable) {
        super();
        IntrinsicsJvm.checkNotNullParameter(eventId, "eventId");
        this.eventId = eventId;
        this.tsTvEventId = tsTvEventId;
        this.channelId = channelId;
        this.eventStartTime = eventStartTime;
        this.isAdult = isAdult;
        this.replayContainsAdult = replayContainsAdult;
        this.replayMinAge = replayMinAge;
        this.isGoPlayable = isGoPlayable;
    }

    /**
     * Defaults: empty strings, both flags false, minimum age -1 and a null go-playable flag.
     */
    public DrateRenNetworkEntity() {
        this("", "", "", "", false, false, -1, null);
    }

    public static final Creator<DrateRenNetworkEntity> CREATOR = new Creator<DrateRenNetworkEntity>() {
        @Override
        public DrateRenNetworkEntity createFromParcel(Parcel parcel) {
            IntrinsicsJvm.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the reads follow writeToParcel's order:
            // four strings, two flag ints, the age, then a presence int. The Boolean's own int is
            // read only when that presence int is non-zero.
            return new DrateRenNetworkEntity(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(),
                    parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0));
        }

        @Override
        public DrateRenNetworkEntity[] newArray(int size) {
            return new DrateRenNetworkEntity[size];
        }
    };
    @Override
    public final int describeContents() {
        return 0;
    }
    public final String getEventStartTime() {
        return this.eventStartTime;
    }
    public final String getChannelId() {
        return this.channelId;
    }
    public final boolean isReplayContainsAdult() {
        return this.replayContainsAdult;
    }
    public final boolean isAdult() {
        return this.isAdult;
    }
    public final int getReplayMinAge() {
        return this.replayMinAge;
    }
    public final String getTsTvEventId() {
        return this.tsTvEventId;
    }
    public final String getEventId() {
        return this.eventId;
    }
    public final Boolean isGoPlayable() {
        return this.isGoPlayable;
    }
    @Override
    public final boolean equals(final Object obj) {
        // Compares all eight fields in declaration order and returns false at the first
        // difference.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrateRenNetworkEntity)) {
            return false;
        }
        DrateRenNetworkEntity drateRenNetworkEntity = (DrateRenNetworkEntity) obj;
        if (!IntrinsicsJvm.areEqual(this.eventId, drateRenNetworkEntity.eventId)) {
            return false;
        }
        if (!IntrinsicsJvm.areEqual(this.tsTvEventId, drateRenNetworkEntity.tsTvEventId)) {
            return false;
        }
        if (!IntrinsicsJvm.areEqual(this.channelId, drateRenNetworkEntity.channelId)) {
            return false;
        }
        if (!IntrinsicsJvm.areEqual(this.eventStartTime, drateRenNetworkEntity.eventStartTime)) {
            return false;
        }
        if (this.isAdult != drateRenNetworkEntity.isAdult) {
            return false;
        }
        boolean z = this.replayContainsAdult;
        boolean z2 = drateRenNetworkEntity.replayContainsAdult;
        if (z != z2) {
            return false;
        }
        if (this.replayMinAge != drateRenNetworkEntity.replayMinAge) {
            return false;
        }
        if (!IntrinsicsJvm.areEqual(this.isGoPlayable, drateRenNetworkEntity.isGoPlayable)) {
            return false;
        }
        return true;
    }
    @Override
    public final int hashCode() {
        // Combines the fields in declaration order with a multiplier of 31 at each step. Null
        // strings and a null isGoPlayable contribute 0, and booleans contribute 1 or 0.
        int hashCode = this.eventId.hashCode() * 31;
        String str = this.tsTvEventId;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.channelId;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.eventStartTime;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        int adult = this.isAdult ? 1 : 0;
        int hashCode5 = (hashCode4 + adult) * 31;
        int containsAdult = this.replayContainsAdult ? 1 : 0;
        // Example: replayContainsAdult false and replayMinAge 18 add 0, multiply by 31, then add
        // 18 before the final multiply.
        int hashCode6 = ((hashCode5 + containsAdult) * 31 + this.replayMinAge) * 31;
        Boolean bool = this.isGoPlayable;
        return hashCode6 + (bool == null ? 0 : bool.hashCode());
    }
    @Override
    public final String toString() {
        return StringHelper.newBuilder("DrateRenMostRelevantNetworkEntity(eventId=")
                .append(this.eventId)
                .append(", tsTvEventId=")
                .append((Object) this.tsTvEventId)
                .append(", channelId=")
                .append((Object) this.channelId)
                .append(", eventStartTime=")
                .append((Object) this.eventStartTime)
                .append(", isAdult=")
                .append(this.isAdult)
                .append(", replayContainsAdult=")
                .append(this.replayContainsAdult)
                .append(", replayMinAge=")
                .append(this.replayMinAge)
                .append(", isGoPlayable=")
                .append(this.isGoPlayable)
                .append(')')
                .toString();
    }
    @Override
    public final void writeToParcel(final Parcel out, final int i) {
        IntrinsicsJvm.checkNotNullParameter(out, "out");
        out.writeString(this.eventId);
        out.writeString(this.tsTvEventId);
        out.writeString(this.channelId);
        out.writeString(this.eventStartTime);
        out.writeInt(this.isAdult ? 1 : 0);
        out.writeInt(this.replayContainsAdult ? 1 : 0);
        out.writeInt(this.replayMinAge);
        Boolean bool = this.isGoPlayable;
        if (bool == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(bool.booleanValue() ? 1 : 0);
        }
    }
}
