/*
 * Holds the per-show recording settings as an immutable Android Parcelable with thirteen nullable
 * fields, and gives it value equality, hashing and a readable dump. writeToParcel writes an object
 * to a Parcel, and the CREATOR rebuilds it, reading the fields in exactly the order they were
 * written: two strings, four number slots, four strings, then three more slots. Each nullable
 * number or flag crosses the parcel as an int marker, 0 for null, followed by the value only when
 * present. Adding or reordering a field therefore means changing the constructor, writeToParcel
 * and createFromParcel together.
 */
package app.dvr.recording;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class RecordingShowData implements Parcelable {
    /**
     * Java evaluates the constructor arguments left to right, so the order of the nested reads is
     * the wire order and must match writeToParcel exactly.
     */
    public static final Creator<RecordingShowData> CREATOR = new Creator() {
      public RecordingShowData createFromParcel(Parcel parcel) {
         // Fails fast with an exception on a null parcel instead of failing at the first read.
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // A zero marker yields null and skips the value; any other marker reads the value that
         // follows. The flag is decoded as readInt() != 0, so a stored 1 becomes TRUE and a stored
         // 0 becomes FALSE, while a leading marker of 0 still means null.
         return new RecordingShowData(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0));
      }

      // Supplies typed arrays for Parcel's array helpers; every element starts as null.
      public RecordingShowData[] newArray(int size) {
         return new RecordingShowData[size];
      }
   };
    /**
     * Wrapper types throughout let null mean "not set" as distinct from 0 or false, and the marker
     * ints keep that distinction across parceling.
     */
    public final Boolean autoDeletionProtected;
    public final String channelId;
    public final String cpeId;
    public final String expansionType;
    public final Integer maxEpisodes;
    public final Integer postPadding;
    public final Integer prePadding;
    public final Long episodeNumber;
    public final Long seasonNumber;
    public final Integer retentionPeriod;
    public final String recordingType;
    public final String seedEpisodeId;
    public final String seedStartTime;

    /**
     * Stores the arguments as given with no null or range checks, so any field may be null; the
     * parameter order is the same order the CREATOR reads from the parcel.
     */
    public RecordingShowData(String channelId, String cpeId, Long seasonNumber, Long episodeNumber, Integer prePadding, Integer postPadding, String recordingType, String expansionType, String seedEpisodeId, String seedStartTime, Integer maxEpisodes, Integer retentionPeriod, Boolean autoDeletionProtected) {
        this.channelId = channelId;
        this.cpeId = cpeId;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.prePadding = prePadding;
        this.postPadding = postPadding;
        this.recordingType = recordingType;
        this.expansionType = expansionType;
        this.seedEpisodeId = seedEpisodeId;
        this.seedStartTime = seedStartTime;
        this.maxEpisodes = maxEpisodes;
        this.retentionPeriod = retentionPeriod;
        this.autoDeletionProtected = autoDeletionProtected;
    }

    /**
     * Returning 0 tells the Parcelable framework that no file descriptors are among the written
     * contents.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Two instances are equal only when all thirteen fields match; Intrinsics.areEqual counts two
     * nulls as equal and otherwise calls equals on the left value.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RecordingShowData)) {
            return false;
        } else {
            RecordingShowData other = (RecordingShowData)o;
            if (!Intrinsics.areEqual(this.channelId, other.channelId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cpeId, other.cpeId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.seasonNumber, other.seasonNumber)) {
                return false;
            } else if (!Intrinsics.areEqual(this.episodeNumber, other.episodeNumber)) {
                return false;
            } else if (!Intrinsics.areEqual(this.prePadding, other.prePadding)) {
                return false;
            } else if (!Intrinsics.areEqual(this.postPadding, other.postPadding)) {
                return false;
            } else if (!Intrinsics.areEqual(this.recordingType, other.recordingType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.expansionType, other.expansionType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.seedEpisodeId, other.seedEpisodeId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.seedStartTime, other.seedStartTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.maxEpisodes, other.maxEpisodes)) {
                return false;
            } else if (!Intrinsics.areEqual(this.retentionPeriod, other.retentionPeriod)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.autoDeletionProtected, other.autoDeletionProtected);
            }
        }
    }

    /**
     * Folds the fields in constructor order with multiplier 31, and a null field adds 0. With
     * every field null the result is 0; with only autoDeletionProtected set to TRUE it is 1231,
     * Boolean.TRUE's hash, because every earlier step stays at 0. Int overflow just wraps.
     */
    public int hashCode() {
        int result = (this.channelId == null ? 0 : this.channelId.hashCode()) * 31;
        result = (result + (this.cpeId == null ? 0 : this.cpeId.hashCode())) * 31;
        result = (result + (this.seasonNumber == null ? 0 : this.seasonNumber.hashCode())) * 31;
        result = (result + (this.episodeNumber == null ? 0 : this.episodeNumber.hashCode())) * 31;
        result = (result + (this.prePadding == null ? 0 : this.prePadding.hashCode())) * 31;
        result = (result + (this.postPadding == null ? 0 : this.postPadding.hashCode())) * 31;
        result = (result + (this.recordingType == null ? 0 : this.recordingType.hashCode())) * 31;
        result = (result + (this.expansionType == null ? 0 : this.expansionType.hashCode())) * 31;
        result = (result + (this.seedEpisodeId == null ? 0 : this.seedEpisodeId.hashCode())) * 31;
        result = (result + (this.seedStartTime == null ? 0 : this.seedStartTime.hashCode())) * 31;
        result = (result + (this.maxEpisodes == null ? 0 : this.maxEpisodes.hashCode())) * 31;
        result = (result + (this.retentionPeriod == null ? 0 : this.retentionPeriod.hashCode())) * 31;
        return result + (this.autoDeletionProtected == null ? 0 : this.autoDeletionProtected.hashCode());
    }

    /**
     * The output starts with the label LdvrShowData rather than the class name, so search logs for
     * that prefix; null fields print as "null".
     */
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("LdvrShowData(channelId=").append(this.channelId).append(", cpeId=").append(this.cpeId).append(", seasonNumber=").append(this.seasonNumber).append(", episodeNumber=").append(this.episodeNumber).append(", prePadding=").append(this.prePadding).append(", postPadding=").append(this.postPadding).append(", recordingType=").append(this.recordingType).append(", expansionType=").append(this.expansionType).append(", seedEpisodeId=").append(this.seedEpisodeId).append(", seedStartTime=").append(this.seedStartTime).append(", maxEpisodes=");
        builder.append(this.maxEpisodes).append(", retentionPeriod=").append(this.retentionPeriod).append(", autoDeletionProtected=").append(this.autoDeletionProtected);
        builder.append(')');
        return builder.toString();
    }

    public void writeToParcel(Parcel out, int flags) {
        // Rejects a null parcel before anything is written.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.channelId);
        out.writeString(this.cpeId);
        // A null value writes only the 0 marker; otherwise the helper gets marker 1 and the value,
        // which the CREATOR reads back as a nonzero marker followed by a long.
        if (this.seasonNumber == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntLong(out, 1, this.seasonNumber);
        }

        if (this.episodeNumber == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntLong(out, 1, this.episodeNumber);
        }

        // The padding slots use the Integer helper, so the CREATOR reads them back with readInt,
        // not readLong.
        if (this.prePadding == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, this.prePadding);
        }

        if (this.postPadding == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, this.postPadding);
        }

        // Parcel.writeString accepts null, so these four strings need no marker; they sit between
        // postPadding and maxEpisodes on the wire.
        out.writeString(this.recordingType);
        out.writeString(this.expansionType);
        out.writeString(this.seedEpisodeId);
        out.writeString(this.seedStartTime);
        if (this.maxEpisodes == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, this.maxEpisodes);
        }

        if (this.retentionPeriod == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntInteger(out, 1, this.retentionPeriod);
        }

        // The flag is the last slot; createFromParcel reads its value back as an int compared
        // against 0.
        if (this.autoDeletionProtected == null) {
            out.writeInt(0);
        } else {
            StringHelper.writeIntBoolean(out, 1, this.autoDeletionProtected);
        }

    }
}
