/*
 * Immutable snapshot of a linear listing and any recording that already exists for it, carrying
 * box, channel and listing ids, seed title, episode and season, show type, inheritance params,
 * retention default and flags. KeepEpisodesSelected reads existingRecordingId to tell whether a
 * recording already exists. Instances move between components via Parcel: writeToParcel and the
 * nested creator walk the same field order, with nullable numbers preceded by an int presence flag
 * and enums written by name, so any added or reordered field has to change in both places.
 */
package recordings.advanced;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;
import app.dvr.recording.RecordingShowData;
import kotlin.jvm.internal.Intrinsics;
import app.mediagroup2.MediaGroupType;

/**
 * Represents Details of a Linear Recordable.
 */
public final class LinearDetailsData implements Parcelable {
    /**
     * Looked up by Android by name to rebuild instances; assigned in the static block.
     */
    public static final Parcelable.Creator<LinearDetailsData> CREATOR;
    public final String defaultBoxId;
    public final boolean isSingle;
    public final MediaGroupType assetShowType;
    public final String listingId;
    public final String channelId;
    public final String linearSeedTitle;
    public final Long linearSeedEpisode;
    public final Long linearSeedSeason;
    /**
     * KeepEpisodesSelected treats null or an empty string here as no existing recording and then
     * applies a keep-episodes change without asking for confirmation.
     */
    public final String existingRecordingId;
    /**
     * Non-null and written by enum name, unlike existingRecordingId, so a state is always present
     * even when no recording id is.
     */
    public final RecordingState existingRecordingState;
    public final AdvancedInheritanceBookParams singleActionInheritanceParams;
    public final AdvancedInheritanceBookParams groupActionInheritanceParams;
    public final boolean isPast;
    public final RecordingShowData existingRecordingShowState;
    /**
     * Nullable, so it is parcelled with a presence flag like the Long fields rather than as a bare
     * int.
     */
    public final Integer defaultRetentionPeriod;
    public final boolean userIsAutoDeleteEnabled;

    /**
     * Five arguments throw if null: defaultBoxId, assetShowType, channelId, linearSeedTitle and
     * existingRecordingState; all other object arguments may be null.
     */
    public LinearDetailsData(String defaultBoxId, boolean isSingle, MediaGroupType assetShowType, String listingId, String channelId, String linearSeedTitle, Long linearSeedEpisode, Long linearSeedSeason, String existingRecordingId, RecordingState existingRecordingState, AdvancedInheritanceBookParams singleActionInheritanceParams, AdvancedInheritanceBookParams groupActionInheritanceParams, boolean isPast, RecordingShowData existingRecordingShowState, Integer defaultRetentionPeriod, boolean userIsAutoDeleteEnabled) {
        Intrinsics.checkNotNullParameter(defaultBoxId, "defaultBoxId");
        Intrinsics.checkNotNullParameter(assetShowType, "assetShowType");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(linearSeedTitle, "linearSeedTitle");
        Intrinsics.checkNotNullParameter(existingRecordingState, "existingRecordingState");
        this.defaultBoxId = defaultBoxId;
        this.isSingle = isSingle;
        this.assetShowType = assetShowType;
        this.listingId = listingId;
        this.channelId = channelId;
        this.linearSeedTitle = linearSeedTitle;
        this.linearSeedEpisode = linearSeedEpisode;
        this.linearSeedSeason = linearSeedSeason;
        this.existingRecordingId = existingRecordingId;
        this.existingRecordingState = existingRecordingState;
        this.singleActionInheritanceParams = singleActionInheritanceParams;
        this.groupActionInheritanceParams = groupActionInheritanceParams;
        this.isPast = isPast;
        this.existingRecordingShowState = existingRecordingShowState;
        this.defaultRetentionPeriod = defaultRetentionPeriod;
        this.userIsAutoDeleteEnabled = userIsAutoDeleteEnabled;
    }

    public String toString() {
        return "LinearDetailsData(defaultBoxId=" + this.defaultBoxId + ", isSingle=" + this.isSingle + ", assetShowType=" + this.assetShowType + ", listingId=" + this.listingId + ", channelId=" + this.channelId + ", linearSeedTitle=" + this.linearSeedTitle + ", linearSeedEpisode=" + this.linearSeedEpisode + ", linearSeedSeason=" + this.linearSeedSeason + ", existingRecordingId=" + this.existingRecordingId + ", existingRecordingState=" + this.existingRecordingState + ", singleActionInheritanceParams=" + this.singleActionInheritanceParams + ", groupActionInheritanceParams=" + this.groupActionInheritanceParams + ", isPast=" + this.isPast + ", existingRecordingShowState=" + this.existingRecordingShowState + ", defaultRetentionPeriod=" + this.defaultRetentionPeriod + ", userIsAutoDeleteEnabled=" + this.userIsAutoDeleteEnabled + ')';
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field in declaration order and returns at the first mismatch; nullable
     * objects use Intrinsics.areEqual so two nulls match, while enums and booleans use ==.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinearDetailsData)) {
            return false;
        }
        final LinearDetailsData linearDetailsData = (LinearDetailsData)other;
        if (!Intrinsics.areEqual(this.defaultBoxId, linearDetailsData.defaultBoxId)) {
            return false;
        }
        if (this.isSingle != linearDetailsData.isSingle) {
            return false;
        }
        if (this.assetShowType != linearDetailsData.assetShowType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.listingId, linearDetailsData.listingId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, linearDetailsData.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linearSeedTitle, linearDetailsData.linearSeedTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linearSeedEpisode, linearDetailsData.linearSeedEpisode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linearSeedSeason, linearDetailsData.linearSeedSeason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.existingRecordingId, linearDetailsData.existingRecordingId)) {
            return false;
        }
        if (this.existingRecordingState != linearDetailsData.existingRecordingState) {
            return false;
        }
        if (!Intrinsics.areEqual(this.singleActionInheritanceParams, linearDetailsData.singleActionInheritanceParams)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupActionInheritanceParams, linearDetailsData.groupActionInheritanceParams)) {
            return false;
        }
        if (this.isPast != linearDetailsData.isPast) {
            return false;
        }
        if (!Intrinsics.areEqual(this.existingRecordingShowState, linearDetailsData.existingRecordingShowState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.defaultRetentionPeriod, linearDetailsData.defaultRetentionPeriod)) {
            return false;
        }
        return this.userIsAutoDeleteEnabled == linearDetailsData.userIsAutoDeleteEnabled;
    }

    public int hashCode() {
        // Folds the fields in declaration order with the 31 multiplier; the five
        // constructor-checked fields are hashed directly, nullable ones add 0 when null and
        // booleans 1 or 0, matching equals.
        return ((((((((((((((this.defaultBoxId.hashCode() * 31 + (this.isSingle ? 1 : 0)) * 31 + this.assetShowType.hashCode()) * 31 + ((this.listingId == null) ? 0 : this.listingId.hashCode())) * 31 + this.channelId.hashCode()) * 31 + this.linearSeedTitle.hashCode()) * 31 + ((this.linearSeedEpisode == null) ? 0 : this.linearSeedEpisode.hashCode())) * 31 + ((this.linearSeedSeason == null) ? 0 : this.linearSeedSeason.hashCode())) * 31 + ((this.existingRecordingId == null) ? 0 : this.existingRecordingId.hashCode())) * 31 + this.existingRecordingState.hashCode()) * 31 + ((this.singleActionInheritanceParams == null) ? 0 : this.singleActionInheritanceParams.hashCode())) * 31 + ((this.groupActionInheritanceParams == null) ? 0 : this.groupActionInheritanceParams.hashCode())) * 31 + (this.isPast ? 1 : 0)) * 31 + ((this.existingRecordingShowState == null) ? 0 : this.existingRecordingShowState.hashCode())) * 31 + ((this.defaultRetentionPeriod == null) ? 0 : this.defaultRetentionPeriod.hashCode())) * 31 + (this.userIsAutoDeleteEnabled ? 1 : 0);
    }

    public void writeToParcel(final Parcel out, final int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Write order is the wire format: box id, single flag, show type name, listing id, channel
        // id, title, the two flagged Longs, recording id and state, both inheritance params, past
        // flag, show state, flagged retention period and auto-delete flag.
        out.writeString(this.defaultBoxId);
        // Booleans are written as 1 or 0 and read back as readInt() != 0.
        out.writeInt(this.isSingle ? 1 : 0);
        out.writeString(this.assetShowType.name());
        out.writeString(this.listingId);
        out.writeString(this.channelId);
        out.writeString(this.linearSeedTitle);
        // A present episode 7 is written as int 1 followed by long 7; a null one only as int 0.
        if (this.linearSeedEpisode == null) {
            out.writeInt(0);
        }
        else {
            out.writeInt(1);
            out.writeLong(this.linearSeedEpisode);
        }
        if (this.linearSeedSeason == null) {
            out.writeInt(0);
        }
        else {
            out.writeInt(1);
            out.writeLong(this.linearSeedSeason);
        }
        // writeString accepts null, so the optional recording id needs no presence flag.
        out.writeString(this.existingRecordingId);
        out.writeString(this.existingRecordingState.name());
        out.writeParcelable(this.singleActionInheritanceParams, flags);
        out.writeParcelable(this.groupActionInheritanceParams, flags);
        out.writeInt(this.isPast ? 1 : 0);
        // Written as a nested Parcelable, which also allows null, and read back with this class's
        // loader.
        out.writeParcelable(this.existingRecordingShowState, flags);
        if (this.defaultRetentionPeriod == null) {
            out.writeInt(0);
        }
        else {
            out.writeInt(1);
            out.writeInt(this.defaultRetentionPeriod);
        }
        out.writeInt(this.userIsAutoDeleteEnabled ? 1 : 0);
    }

    static {
        CREATOR = new LinearDetailsDataCreator();
    }

    private static final class LinearDetailsDataCreator implements Creator<LinearDetailsData>
    {
        @Override
        public LinearDetailsData createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Reads must follow writeToParcel exactly; a single value read out of turn shifts
            // every later field and usually ends in a wrong value or an exception.
            final String defaultBoxId = parcel.readString();
            final boolean isSingle = parcel.readInt() != 0;
            // valueOf throws IllegalArgumentException if the stored name matches no MediaGroupType
            // constant, and throws for a null name.
            final MediaGroupType assetShowType = MediaGroupType.valueOf(parcel.readString());
            final String listingId = parcel.readString();
            final String channelId = parcel.readString();
            final String linearSeedTitle = parcel.readString();
            Long linearSeedEpisode;
            // The flag is read first; when it is 0 no long is consumed, leaving the parcel
            // positioned at the next field.
            if (parcel.readInt() == 0) {
                linearSeedEpisode = null;
            }
            else {
                linearSeedEpisode = parcel.readLong();
            }
            Long linearSeedSeason;
            if (parcel.readInt() == 0) {
                linearSeedSeason = null;
            }
            else {
                linearSeedSeason = parcel.readLong();
            }
            final String existingRecordingId = parcel.readString();
            // Rebuilt from its name, so the same valueOf rule applies to RecordingState.
            final RecordingState existingRecordingState = RecordingState.valueOf(parcel.readString());
            // The class loader of LinearDetailsData is supplied so the nested Parcelable classes
            // can be resolved.
            final AdvancedInheritanceBookParams singleActionInheritanceParams = (AdvancedInheritanceBookParams) parcel.readParcelable(LinearDetailsData.class.getClassLoader());
            final AdvancedInheritanceBookParams groupActionInheritanceParams = (AdvancedInheritanceBookParams) parcel.readParcelable(LinearDetailsData.class.getClassLoader());

            final boolean isPast = parcel.readInt() != 0;
            final RecordingShowData existingRecordingShowState = (RecordingShowData) parcel.readParcelable(LinearDetailsData.class.getClassLoader());
            Integer defaultRetentionPeriod;
            // Same flag pattern as the Longs, but the value is read with readInt because the field
            // is an Integer.
            if (parcel.readInt() == 0) {
                defaultRetentionPeriod = null;
            }
            else {
                defaultRetentionPeriod = parcel.readInt();
            }
            // The final readInt for userIsAutoDeleteEnabled is evaluated last among the arguments,
            // matching its last position in the write order.
            return new LinearDetailsData(defaultBoxId, isSingle, assetShowType, listingId, channelId, linearSeedTitle, linearSeedEpisode, linearSeedSeason, existingRecordingId, existingRecordingState, singleActionInheritanceParams, groupActionInheritanceParams, isPast, existingRecordingShowState, defaultRetentionPeriod, parcel.readInt() != 0);
        }

        /**
         * Allocates an array of the given size for Parcelable.Creator; the elements are null.
         */
        public LinearDetailsData[] newArray(final int size) {
            return new LinearDetailsData[size];
        }
    }
}
