/*
 * Immutable value holding a recording's advanced settings (keep count, expansion type, seed season
 * and episode, inheritance params, show type, single-schedule flag), as returned by
 * AdvancedDetailsLoader. It can be passed through a Parcel: writeToParcel writes the fields in a
 * fixed order and the nested creator reads them back in that same order, so the two must change
 * together. Nullable numbers are written as an int presence flag followed by the value, while the
 * show type travels as its enum name.
 */
package recordings.advanced;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;
import kotlin.jvm.internal.Intrinsics;
import app.mediagroup2.MediaGroupType;

public final class AdvancedRecordingDetails implements Parcelable {
    /**
     * Parcelable entry point assigned in the static block; Android looks up this field by name
     * when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<AdvancedRecordingDetails> CREATOR;
    public final Integer episodesToKeep;
    public final Integer expansionType;
    public final Long seedSeason;
    public final AdvancedInheritanceBookParams singleActionInheritanceParams;
    public final AdvancedInheritanceBookParams groupActionInheritanceParams;
    public final Long seedEpisode;
    public final Long seedEpisodeStartTime;
    public final String seedEpisodeRecordingState;
    /**
     * The only reference field checked for null in the constructor, so hashCode calls it directly
     * and equals compares it by identity.
     */
    public final MediaGroupType assetShowType;
    public final boolean isScheduledAsSingle;

    public AdvancedRecordingDetails(Integer episodesToKeep, Integer expansionType, Long seedSeason, AdvancedInheritanceBookParams singleActionInheritanceParams, AdvancedInheritanceBookParams groupActionInheritanceParams, Long seedEpisode, Long seedEpisodeStartTime, String seedEpisodeRecordingState, MediaGroupType assetShowType, boolean isScheduledAsSingle) {
        // Throws at construction if assetShowType is null; every other object argument may be
        // null.
        Intrinsics.checkNotNullParameter(assetShowType, "assetShowType");
        this.episodesToKeep = episodesToKeep;
        this.expansionType = expansionType;
        this.seedSeason = seedSeason;
        this.singleActionInheritanceParams = singleActionInheritanceParams;
        this.groupActionInheritanceParams = groupActionInheritanceParams;
        this.seedEpisode = seedEpisode;
        this.seedEpisodeStartTime = seedEpisodeStartTime;
        this.seedEpisodeRecordingState = seedEpisodeRecordingState;
        this.assetShowType = assetShowType;
        this.isScheduledAsSingle = isScheduledAsSingle;
    }

    public String toString() {
        return "AdvancedRecordingDetails(episodesToKeep=" + this.episodesToKeep + ", expansionType=" + this.expansionType + ", seedSeason=" + this.seedSeason + ", singleActionInheritanceParams=" + this.singleActionInheritanceParams + ", groupActionInheritanceParams=" + this.groupActionInheritanceParams + ", seedEpisode=" + this.seedEpisode + ", seedEpisodeStartTime=" + this.seedEpisodeStartTime + ", seedEpisodeRecordingState=" + this.seedEpisodeRecordingState + ", assetShowType=" + this.assetShowType + ", isScheduledAsSingle=" + this.isScheduledAsSingle + ')';
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdvancedRecordingDetails)) {
            return false;
        }
        final AdvancedRecordingDetails advancedRecordingDetails = (AdvancedRecordingDetails)other;
        // Boxed and object fields go through Intrinsics.areEqual, so two nulls count as equal; the
        // enum is compared with == because each constant is a single instance.
        return Intrinsics.areEqual(this.episodesToKeep, advancedRecordingDetails.episodesToKeep) && Intrinsics.areEqual(this.expansionType, advancedRecordingDetails.expansionType) && Intrinsics.areEqual(this.seedSeason, advancedRecordingDetails.seedSeason) && Intrinsics.areEqual(this.singleActionInheritanceParams, advancedRecordingDetails.singleActionInheritanceParams) && Intrinsics.areEqual(this.groupActionInheritanceParams, advancedRecordingDetails.groupActionInheritanceParams) && Intrinsics.areEqual(this.seedEpisode, advancedRecordingDetails.seedEpisode) && Intrinsics.areEqual(this.seedEpisodeStartTime, advancedRecordingDetails.seedEpisodeStartTime) && Intrinsics.areEqual(this.seedEpisodeRecordingState, advancedRecordingDetails.seedEpisodeRecordingState) && this.assetShowType == advancedRecordingDetails.assetShowType && this.isScheduledAsSingle == advancedRecordingDetails.isScheduledAsSingle;
    }

    public int hashCode() {
        // Combines the fields in declaration order with the usual 31 multiplier, using 0 for null
        // fields and 1 or 0 for the boolean, which keeps it consistent with equals.
        return ((((((((((this.episodesToKeep == null) ? 0 : this.episodesToKeep.hashCode()) * 31 + ((this.expansionType == null) ? 0 : this.expansionType.hashCode())) * 31 + ((this.seedSeason == null) ? 0 : this.seedSeason.hashCode())) * 31 + ((this.singleActionInheritanceParams == null) ? 0 : this.singleActionInheritanceParams.hashCode())) * 31 + ((this.groupActionInheritanceParams == null) ? 0 : this.groupActionInheritanceParams.hashCode())) * 31 + ((this.seedEpisode == null) ? 0 : this.seedEpisode.hashCode())) * 31 + ((this.seedEpisodeStartTime == null) ? 0 : this.seedEpisodeStartTime.hashCode())) * 31 + ((this.seedEpisodeRecordingState == null) ? 0 : this.seedEpisodeRecordingState.hashCode())) * 31 + this.assetShowType.hashCode()) * 31 + (this.isScheduledAsSingle ? 1 : 0);
    }

    public void writeToParcel(final Parcel out, final int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Presence flag first: for episodesToKeep = 5 this writes 1 then 5, and for null it writes
        // only 0, so the reader must check the flag before reading a value.
        if (this.episodesToKeep == null) {
            out.writeInt(0);
        }
        else {
            out.writeInt(1);
            out.writeInt(this.episodesToKeep);
        }
        if (this.expansionType == null) {
            out.writeInt(0);
        }
        else {
            out.writeInt(1);
            out.writeInt(this.expansionType);
        }
        if (this.seedSeason == null) {
            out.writeInt(0);
        }
        else {
            out.writeInt(1);
            out.writeLong(this.seedSeason);
        }
        // Nested parcelables go through writeParcelable, which also encodes null, so no separate
        // presence flag is written for them.
        out.writeParcelable(this.singleActionInheritanceParams, flags);
        out.writeParcelable(this.groupActionInheritanceParams, flags);
        if (this.seedEpisode == null) {
            out.writeInt(0);
        }
        else {
            out.writeInt(1);
            out.writeLong(this.seedEpisode);
        }
        if (this.seedEpisodeStartTime == null) {
            out.writeInt(0);
        }
        else {
            out.writeInt(1);
            out.writeLong(this.seedEpisodeStartTime);
        }
        out.writeString(this.seedEpisodeRecordingState);
        // Stored by enum name; the reader rebuilds it with valueOf, so the written name must still
        // match an existing MediaGroupType constant.
        out.writeString(this.assetShowType.name());
        out.writeInt(this.isScheduledAsSingle ? 1 : 0);
    }

    static {
        CREATOR = new AdvancedRecordingDetailsCreator();
    }

    private static final class AdvancedRecordingDetailsCreator implements Creator<AdvancedRecordingDetails>
    {
        @Override
        public AdvancedRecordingDetails createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            Integer episodesToKeep;
            // Each flag read decides whether the next value is consumed; a 0 flag reads nothing
            // further for that field, mirroring writeToParcel.
            if (parcel.readInt() == 0) {
                episodesToKeep = null;
            }
            else {
                episodesToKeep = parcel.readInt();
            }
            Integer expansionType;
            if (parcel.readInt() == 0) {
                expansionType = null;
            }
            else {
                expansionType = parcel.readInt();
            }
            Long seedSeason;
            if (parcel.readInt() == 0) {
                seedSeason = null;
            }
            else {
                seedSeason = parcel.readLong();
            }
            // This class's own class loader is passed so the nested AdvancedInheritanceBookParams
            // type can be resolved while unparcelling.
            final AdvancedInheritanceBookParams singleActionInheritanceParams = (AdvancedInheritanceBookParams) parcel.readParcelable(AdvancedRecordingDetails.class.getClassLoader());
            final AdvancedInheritanceBookParams groupActionInheritanceParams = (AdvancedInheritanceBookParams) parcel.readParcelable(AdvancedRecordingDetails.class.getClassLoader());
            Long seedEpisode;
            if (parcel.readInt() == 0) {
                seedEpisode = null;
            }
            else {
                seedEpisode = parcel.readLong();
            }
            Long seedEpisodeStartTime;
            if (parcel.readInt() == 0) {
                seedEpisodeStartTime = null;
            }
            else {
                seedEpisodeStartTime = parcel.readLong();
            }
            // Java evaluates arguments left to right, so the recording state string, the show type
            // name and the boolean flag are read in the order they were written.
            // MediaGroupType.valueOf throws IllegalArgumentException if the name matches no
            // constant.
            return new AdvancedRecordingDetails(episodesToKeep, expansionType, seedSeason, singleActionInheritanceParams, groupActionInheritanceParams, seedEpisode, seedEpisodeStartTime, parcel.readString(), MediaGroupType.valueOf(parcel.readString()), parcel.readInt() != 0);
        }

        /**
         * Required by Parcelable.Creator to allocate typed arrays; the elements start as null.
         */
        public AdvancedRecordingDetails[] newArray(final int size) {
            return new AdvancedRecordingDetails[size];
        }
    }
}
