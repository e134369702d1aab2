/*
 * Bundles everything needed to open a title card into one immutable Android Parcelable. That
 * covers the media item and group ids, listing, station, recording and season ids, the start time,
 * an optional auto action, optional message arguments, most-relevant request parameters and
 * show-page parameters. Instances come from the full constructor, the bitmask constructor that
 * swaps chosen arguments for defaults, the no-argument constructor, the static copy that keeps
 * chosen fields of a source, or the Builder. mediaGroupType and showPageParams are never null on a
 * constructed instance; equals, hashCode and the parcel round trip rely on this. writeToParcel and
 * CREATOR must keep one field order.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;
import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

public final class TitleCardArguments implements Parcelable {
    /**
     * Android unmarshals a Parcelable by finding a public static field named CREATOR on the class,
     * so this field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<TitleCardArguments> CREATOR = new TitleCardArgumentsCreator();
    public final String brandingProviderId;
    public final TitleCardAutoAction autoAction;
    public final boolean isEmpty;
    public final boolean isNeedsShowEpisodes;
    public final String listingCridId;
    public final String listingId;
    public final MostRelevantParams mostRelevantParams;
    public final String recordingId;
    public final DrateRenMostRelevantRequestParams drateRenMostRelevantParams;
    public final String seasonId;
    public final Long startTime;
    public final String stationId;
    public final String titleCardOpenProviderId;
    public final String mediaItemId;
    public final String mediaGroupId;
    public final TitleCardMessageArguments messageArguments;
    public final String mediaGroupType;
    public final ShowPageParams showPageParams;

    private static final class TitleCardArgumentsCreator implements Parcelable.Creator<TitleCardArguments> {
        @Override
        public TitleCardArguments createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in exactly the order writeToParcel writes. That is seven strings, then
            // autoAction, startTime and messageArguments each behind an int flag where 0 means
            // null, then two Parcelables, two int booleans, three strings and the ShowPageParams.
            // A change on one side without the other shifts every later field onto the wrong
            // bytes. readParcelable gets this class's loader so it can instantiate the classes
            // whose names writeParcelable stored.
            return new TitleCardArguments(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt() == 0 ? null : TitleCardAutoAction.CREATOR.createFromParcel(parcel),
                    parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()),
                    parcel.readInt() != 0 ? TitleCardMessageArguments.CREATOR.createFromParcel(parcel) : null,
                    (DrateRenMostRelevantRequestParams) parcel.readParcelable(TitleCardArguments.class.getClassLoader()),
                    (MostRelevantParams) parcel.readParcelable(TitleCardArguments.class.getClassLoader()), parcel.readInt() != 0,
                    parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(),
                    (ShowPageParams) parcel.readParcelable(TitleCardArguments.class.getClassLoader()));
        }

        @Override
        public TitleCardArguments[] newArray(int size) {
            return new TitleCardArguments[size];
        }
    }

    /**
     * Only mediaGroupType and showPageParams are checked for null; every other reference may be
     * null, and nothing limits the values of the ids or the start time.
     */
    public TitleCardArguments(String mediaItemId, String mediaGroupId, String listingId, String stationId, String recordingId, String listingCridId, String seasonId, TitleCardAutoAction autoAction, Long startTime, TitleCardMessageArguments messageArguments, DrateRenMostRelevantRequestParams drateRenMostRelevantParams, MostRelevantParams mostRelevantParams, boolean isNeedsShowEpisodes, boolean isEmpty, String mediaGroupType, String brandingProviderId, String titleCardOpenProviderId, ShowPageParams showPageParams) {
        Intrinsics.checkNotNullParameter(mediaGroupType, "mediaGroupType");
        Intrinsics.checkNotNullParameter(showPageParams, "showPageParams");
        this.mediaItemId = mediaItemId;
        this.mediaGroupId = mediaGroupId;
        this.listingId = listingId;
        this.stationId = stationId;
        this.recordingId = recordingId;
        this.listingCridId = listingCridId;
        this.seasonId = seasonId;
        this.autoAction = autoAction;
        this.startTime = startTime;
        this.messageArguments = messageArguments;
        this.drateRenMostRelevantParams = drateRenMostRelevantParams;
        this.mostRelevantParams = mostRelevantParams;
        this.isNeedsShowEpisodes = isNeedsShowEpisodes;
        this.isEmpty = isEmpty;
        this.mediaGroupType = mediaGroupType;
        this.brandingProviderId = brandingProviderId;
        this.titleCardOpenProviderId = titleCardOpenProviderId;
        this.showPageParams = showPageParams;
    }

    // a set bit in mask replaces the argument with its default; seasonId, autoAction and startTime always start out empty
    public TitleCardArguments(String mediaItemId, String mediaGroupId, String listingId, String stationId, String recordingId, String listingCridId, String seasonId, TitleCardAutoAction autoAction, Long startTime, TitleCardMessageArguments messageArguments, DrateRenMostRelevantRequestParams drateRenMostRelevantParams, MostRelevantParams mostRelevantParams, boolean isNeedsShowEpisodes, boolean isEmpty, String mediaGroupType, String brandingProviderId, String titleCardOpenProviderId, ShowPageParams showPageParams, int mask) {
        // Bits follow constructor order: 1 mediaItemId, 2 mediaGroupId, 4 listingId, 8 stationId,
        // 16 recordingId, 32 listingCridId, then 512 through 131072 for messageArguments to
        // showPageParams. Defaults are null, except true for isNeedsShowEpisodes, false for
        // isEmpty, "UNDEFINED" for mediaGroupType and a new ShowPageParams. Example: mask 4100
        // (4096 + 4) nulls listingId and forces isNeedsShowEpisodes to true.
        this((mask & 1) != 0 ? null : mediaItemId, (mask & 2) != 0 ? null : mediaGroupId, (mask & 4) != 0 ? null : listingId, (mask & 8) != 0 ? null : stationId, (mask & 16) != 0 ? null : recordingId, (mask & 32) != 0 ? null : listingCridId, null, null, null, (mask & 512) != 0 ? null : messageArguments, (mask & 1024) != 0 ? null : drateRenMostRelevantParams, (mask & 2048) != 0 ? null : mostRelevantParams, (mask & 4096) != 0 ? true : isNeedsShowEpisodes, (mask & 8192) != 0 ? false : isEmpty, (mask & 16384) != 0 ? "UNDEFINED" : mediaGroupType, (mask & 32768) != 0 ? null : brandingProviderId, (mask & 65536) != 0 ? null : titleCardOpenProviderId, (mask & 131072) != 0 ? new ShowPageParams() : showPageParams);
    }

    // every value at its default
    public TitleCardArguments() {
        // 262143 is 2^18 − 1, all eighteen bits set, so every argument is replaced. That is why
        // the null mediaGroupType and showPageParams passed here never reach the non-null checks.
        this(null, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null,
                null, 262143);
    }

    // a set bit in mask keeps the source's value; a cleared bit takes the argument
    public static TitleCardArguments copy(TitleCardArguments source, String mediaItemId, String mediaGroupId, String listingId, String stationId, String recordingId, String listingCridId, String seasonId, TitleCardAutoAction autoAction, Long startTime, TitleCardMessageArguments messageArguments, DrateRenMostRelevantRequestParams drateRenMostRelevantParams, MostRelevantParams mostRelevantParams, boolean isNeedsShowEpisodes, boolean isEmpty, String mediaGroupType, String brandingProviderId, String titleCardOpenProviderId, ShowPageParams showPageParams, int mask) {
        // Bits sit at the same positions as in the mask constructor, but here bits 64, 128 and 256
        // are honoured for seasonId, autoAction and startTime. Example: mask 262139 (every bit but
        // 4) keeps all of source and takes only the listingId argument. source is dereferenced
        // whenever any bit is set, so it must then be non-null.
        String newMediaItemId = (mask & 1) != 0 ? source.mediaItemId : mediaItemId;
        String newMediaGroupId = (mask & 2) != 0 ? source.mediaGroupId : mediaGroupId;
        String newListingId = (mask & 4) != 0 ? source.listingId : listingId;
        String newStationId = (mask & 8) != 0 ? source.stationId : stationId;
        String newRecordingId = (mask & 16) != 0 ? source.recordingId : recordingId;
        String newListingCridId = (mask & 32) != 0 ? source.listingCridId : listingCridId;
        String newSeasonId = (mask & 64) != 0 ? source.seasonId : seasonId;
        TitleCardAutoAction newAutoAction = (mask & 128) != 0 ? source.autoAction : autoAction;
        Long newStartTime = (mask & 256) != 0 ? source.startTime : startTime;
        TitleCardMessageArguments newMessageArguments = (mask & 512) != 0 ? source.messageArguments : messageArguments;
        DrateRenMostRelevantRequestParams newDrateRenMostRelevantParams = (mask & 1024) != 0 ? source.drateRenMostRelevantParams : drateRenMostRelevantParams;
        MostRelevantParams newMostRelevantParams = (mask & 2048) != 0 ? source.mostRelevantParams : mostRelevantParams;
        boolean newIsNeedsShowEpisodes = (mask & 4096) != 0 ? source.isNeedsShowEpisodes : isNeedsShowEpisodes;
        boolean newIsEmpty = (mask & 8192) != 0 ? source.isEmpty : isEmpty;
        String newMediaGroupType;
        if ((mask & 16384) != 0) {
            newMediaGroupType = source.mediaGroupType;
        } else {
            newMediaGroupType = mediaGroupType;
        }
        String newBrandingProviderId = (mask & 32768) != 0 ? source.brandingProviderId : brandingProviderId;
        String newTitleCardOpenProviderId = (mask & 65536) != 0 ? source.titleCardOpenProviderId : titleCardOpenProviderId;
        ShowPageParams newShowPageParams;
        if ((mask & 131072) != 0) {
            newShowPageParams = source.showPageParams;
        } else {
            newShowPageParams = showPageParams;
        }
        // Checked after the choice, so a null argument is accepted when its bit keeps the source's
        // value.
        Intrinsics.checkNotNullParameter(newMediaGroupType, "mediaGroupType");
        Intrinsics.checkNotNullParameter(newShowPageParams, "showPageParams");
        return new TitleCardArguments(newMediaItemId, newMediaGroupId, newListingId, newStationId, newRecordingId, newListingCridId, newSeasonId, newAutoAction, newStartTime, newMessageArguments, newDrateRenMostRelevantParams, newMostRelevantParams, newIsNeedsShowEpisodes, newIsEmpty, newMediaGroupType, newBrandingProviderId, newTitleCardOpenProviderId, newShowPageParams);
    }

    @Override
    public final int describeContents() {
        // Zero declares no file descriptors or other special contents in the parcel.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitleCardArguments)) {
            return false;
        }
        TitleCardArguments titleCardArguments = (TitleCardArguments) obj;
        // Compares all eighteen fields, references with null-safe areEqual and booleans with ==.
        // These are the same fields hashCode folds, so equal objects hash alike.
        if (!Intrinsics.areEqual(this.mediaItemId, titleCardArguments.mediaItemId) || !Intrinsics.areEqual(this.mediaGroupId, titleCardArguments.mediaGroupId) || !Intrinsics.areEqual(this.listingId, titleCardArguments.listingId) || !Intrinsics.areEqual(this.stationId, titleCardArguments.stationId) || !Intrinsics.areEqual(this.recordingId, titleCardArguments.recordingId) || !Intrinsics.areEqual(this.listingCridId, titleCardArguments.listingCridId) || !Intrinsics.areEqual(this.seasonId, titleCardArguments.seasonId) || !Intrinsics.areEqual(this.autoAction, titleCardArguments.autoAction) || !Intrinsics.areEqual(this.startTime, titleCardArguments.startTime) || !Intrinsics.areEqual(this.messageArguments, titleCardArguments.messageArguments) || !Intrinsics.areEqual(this.drateRenMostRelevantParams, titleCardArguments.drateRenMostRelevantParams) || !Intrinsics.areEqual(this.mostRelevantParams, titleCardArguments.mostRelevantParams) || this.isNeedsShowEpisodes != titleCardArguments.isNeedsShowEpisodes || this.isEmpty != titleCardArguments.isEmpty || !Intrinsics.areEqual(this.mediaGroupType, titleCardArguments.mediaGroupType) || !Intrinsics.areEqual(this.brandingProviderId, titleCardArguments.brandingProviderId) || !Intrinsics.areEqual(this.titleCardOpenProviderId, titleCardArguments.titleCardOpenProviderId) || !Intrinsics.areEqual(this.showPageParams, titleCardArguments.showPageParams)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A 31-based fold in constructor order with null counted as 0. It continues below with the
        // two booleans as 1 or 0.
        int hashCode = (((((((((((((((((((((((this.mediaItemId == null ? 0 : this.mediaItemId.hashCode()) * 31) + (this.mediaGroupId == null ? 0 : this.mediaGroupId.hashCode())) * 31) + (this.listingId == null ? 0 : this.listingId.hashCode())) * 31) + (this.stationId == null ? 0 : this.stationId.hashCode())) * 31) + (this.recordingId == null ? 0 : this.recordingId.hashCode())) * 31) + (this.listingCridId == null ? 0 : this.listingCridId.hashCode())) * 31) + (this.seasonId == null ? 0 : this.seasonId.hashCode())) * 31) + (this.autoAction == null ? 0 : this.autoAction.hashCode())) * 31) + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31) + (this.messageArguments == null ? 0 : this.messageArguments.hashCode())) * 31) + (this.drateRenMostRelevantParams == null ? 0 : this.drateRenMostRelevantParams.hashCode())) * 31) + (this.mostRelevantParams == null ? 0 : this.mostRelevantParams.hashCode())) * 31;
        int needsShowEpisodesHash = this.isNeedsShowEpisodes ? 1 : 0;
        int partialHash = (hashCode + needsShowEpisodesHash) * 31;
        int emptyHash = this.isEmpty ? 1 : 0;
        // mediaGroupType and showPageParams are hashed without a null test because the constructor
        // forbids null for both.
        return ((((((((partialHash + emptyHash) * 31) + this.mediaGroupType.hashCode()) * 31) + (this.brandingProviderId == null ? 0 : this.brandingProviderId.hashCode())) * 31) + (this.titleCardOpenProviderId != null ? this.titleCardOpenProviderId.hashCode() : 0)) * 31) + this.showPageParams.hashCode();
    }

    @Override
    public final String toString() {
        return "TitleCardArguments(mediaItemId=" + this.mediaItemId + ", mediaGroupId=" + this.mediaGroupId + ", listingId=" + this.listingId + ", stationId=" + this.stationId + ", recordingId=" + this.recordingId + ", listingCridId=" + this.listingCridId + ", seasonId=" + this.seasonId + ", autoAction=" + this.autoAction + ", startTime=" + this.startTime + ", messageArguments=" + this.messageArguments + ", drateRenMostRelevantParams=" + this.drateRenMostRelevantParams + ", mostRelevantParams=" + this.mostRelevantParams + ", isNeedsShowEpisodes=" + this.isNeedsShowEpisodes + ", isEmpty=" + this.isEmpty + ", mediaGroupType=" + this.mediaGroupType + ", brandingProviderId=" + this.brandingProviderId + ", titleCardOpenProviderId=" + this.titleCardOpenProviderId + ", showPageParams=" + this.showPageParams + ')';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.mediaItemId);
        parcel.writeString(this.mediaGroupId);
        parcel.writeString(this.listingId);
        parcel.writeString(this.stationId);
        parcel.writeString(this.recordingId);
        parcel.writeString(this.listingCridId);
        parcel.writeString(this.seasonId);
        // autoAction goes inline through its own writeToParcel after an int 1, or as a lone 0,
        // instead of via writeParcelable. No class name is stored, so createFromParcel must call
        // TitleCardAutoAction.CREATOR directly.
        if (this.autoAction == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.autoAction.writeToParcel(parcel, flags);
        }
        // A null start time writes only the 0 flag, and the reader then skips readLong.
        if (this.startTime == null) {
            parcel.writeInt(0);
        } else {
            // createFromParcel reads a non-zero int and then a long at this point, so
            // StringHelper.writeIntLong has to leave exactly that pair.
            StringHelper.writeIntLong(parcel, 1, this.startTime);
        }
        if (this.messageArguments == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            this.messageArguments.writeToParcel(parcel, flags);
        }
        // writeParcelable accepts null and records it, so these optional fields and their
        // readParcelable counterparts stay aligned without a separate flag.
        parcel.writeParcelable(this.drateRenMostRelevantParams, flags);
        parcel.writeParcelable(this.mostRelevantParams, flags);
        parcel.writeInt(this.isNeedsShowEpisodes ? 1 : 0);
        parcel.writeInt(this.isEmpty ? 1 : 0);
        // Always non-null here, so the string read back passes the constructor's check.
        parcel.writeString(this.mediaGroupType);
        parcel.writeString(this.brandingProviderId);
        parcel.writeString(this.titleCardOpenProviderId);
        parcel.writeParcelable(this.showPageParams, flags);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The form the screens and links build: the ids a title card opens on. Anything not set keeps
     * the mask constructor's default (episodes shown, "UNDEFINED" group type, fresh
     * ShowPageParams); the network recording id is the recordingId.
     */
    public static final class Builder {
        /**
         * Fields left unset stay null and go straight into the matching constructor argument.
         */
        private String listingId;
        private String mediaItemId;
        private String mediaGroupId;
        private String mediaGroupType;
        private String stationId;
        private String seasonId;
        private String ndvrRecordingId;
        private Long startTime;

        /**
         * Each setter overwrites any earlier value, accepts null to clear it, and returns this for
         * chaining.
         */
        public Builder setListingId(String listingId) {
            this.listingId = listingId;
            return this;
        }

        public Builder setMediaItemId(String mediaItemId) {
            this.mediaItemId = mediaItemId;
            return this;
        }

        public Builder setMediaGroupId(String mediaGroupId) {
            this.mediaGroupId = mediaGroupId;
            return this;
        }

        public Builder setMediaGroupType(String mediaGroupType) {
            this.mediaGroupType = mediaGroupType;
            return this;
        }

        public Builder setStationId(String stationId) {
            this.stationId = stationId;
            return this;
        }

        public Builder setSeasonId(String seasonId) {
            this.seasonId = seasonId;
            return this;
        }

        public Builder setNdvrRecordingId(String ndvrRecordingId) {
            this.ndvrRecordingId = ndvrRecordingId;
            return this;
        }

        public Builder setStartTime(Long startTime) {
            this.startTime = startTime;
            return this;
        }

        public TitleCardArguments build() {
            // listingCridId, autoAction, messageArguments, both most-relevant parameter objects,
            // brandingProviderId and titleCardOpenProviderId are always null here, and isEmpty is
            // always false. The Builder keeps its values after build, so it can build again after
            // further setters.
            return new TitleCardArguments(mediaItemId, mediaGroupId, listingId, stationId, ndvrRecordingId, null, seasonId, null, startTime, null, null, null, true, false,
                    mediaGroupType != null ? mediaGroupType : "UNDEFINED", null, null, new ShowPageParams());
        }
    }
}
