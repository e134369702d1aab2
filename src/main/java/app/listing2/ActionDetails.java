/*
 * Holds the forty public final fields that describe a listing action, with value equality, hashing
 * and a text form. The full constructor stores its arguments as given, after passing five
 * references to Intrinsics.checkNotNullParameter. The constructor that takes two int masks swaps
 * each argument whose bit is set for a default, then delegates to the full constructor. The static
 * copy takes each field from an existing instance when its bit is set. equals, hashCode and
 * toString all walk the fields in declaration order, so a new field has to be added to each of
 * them, to both constructors and to copy.
 */
package app.listing2;

import app.actions4.ActionType;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.est.EstModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import app.media.model.ChromeCastSupports;
import app.media.model.ThirdPartyModel;
import app.kotlin.internal.Intrinsics;

import java.util.Objects;

/**
 * Model describing the details of an action.
 */
public final class ActionDetails {

   /***
    * Provider ID of the branding provider.
    */
   public final String brandingProviderId;

   /***
    * ID of the media group
    */
   public final String mediaGroupId;

   /***
    * ID of the station
    */
   public final String stationId;

   /***
    * ID of the listing
    */
   public final String listingId;

   /***
    * ID of the network DVR recording
    */
   public final String ndvrRecordingId;

   /***
    * ID of the station service
    */
   public final String stationServiceId;

   /***
    * CRID of the listing
    */
   public final String listingCridId;

   /***
    * Video stream.
    */
   public final String videoStream;

   /***
    * Live video stream.
    */
   public final String liveVideoStream;

   /***
    * Blackouts.
    */
   public final String blackouts;

   /***
    * ID of the local DVR recording.
    */
   public final String ldvrRecordingId;

   /***
    * CPE ID
    */
   public final String cpeId;

   /***
    * State of the DVR recording
    */
   public final String recordingStatus;

   /***
    * Whether replay is enabled on the mobile client; may be null.
    */
   public final Boolean isReplayEnabledOnMobileClient;

   /***
    * Whether the station is in an nDVR blackout.
    */
   public final boolean isStationNdvrBlackout;

   /***
    * Type of the action.
    */
   public final ActionType actionType;

   /***
    * Listing media type
    */
   public final MediaType mediaType;

   /***
    * Chromecast supports model.
    */
   public final ChromeCastSupports chromeCastSupports;

   /***
    * Recordings restriction model
    */
   public final RecordingRestrictionModel recordingRestrictionModel;

   /***
    * Type of the vod from listing
    */
   public final VodType vodType;

   /***
    * Replay availability data.
    */
   public final ReplayAvailabilityData replayAvailabilityData;

   /***
    * Whether Replay TV is disabled on the mobile client.
    */
   public final boolean isDrateRenDisabledOnMobileClient;

   /***
    * Replay source of the listing
    */
   public final ReplaySource listingReplaySource;

   /***
    * Whether the content is adult.
    */
   public final boolean isAdult;

   /***
    * Whether the station is entitled to Startover.
    */
   public final boolean isStationStartoverEntitled;

   /***
    * Whether the station is entitled to Replay TV.
    */
   public final boolean isStationDrateRenEntitled;

   /***
    * Whether the day pass has expired.
    */
   public final boolean isDayPassExpired;

   /***
    * Flag to determine if listing belongs to selected my sports channel
    */
   public final boolean isPelveZoChannel;

   /***
    * 3rd party apps model
    */
   public final ThirdPartyModel thirdPartyModel;

   /***
    * Listing start time.
    */
   public final long startTime;

   /***
    * Listing end time.
    */
   public final long endTime;

   /***
    * EST model
    */
   public final EstModel estModel;

   /***
    * Station can save Replay TV to nDVR.
    */
   public final boolean isStationSaveReplayToNdvrAllowed;

   /***
    * Whether the media item can be played on Go.
    */
   public final boolean isGoPlayable;

   /***
    * Whether this is a show page.
    */
   public final boolean isShowPage;

   /***
    * Media item description.
    */
   public final MediaItemDescription mediaItemDescription;

   /***
    * Dvr source.
    */
   public final String dvrSource;

   /***
    * Dvr type.
    */
   public final String dvrType;

   /***
    * Whether there is a single DVR.
    */
   public final Boolean isSingleDvr;

   /***
    * Merged ID.
    */
   public final String mergedId;
    /**
     * Stores every argument unchanged; no defaults are applied here. The nullable strings, the
     * Boolean objects, actionType, mediaType, thirdPartyModel, estModel and mediaItemDescription
     * may be null, because equals, hashCode and toString all handle null in those fields.
     */
    public ActionDetails(String brandingProviderId, String mediaGroupId, String stationId, String listingId, String ndvrRecordingId, String stationServiceId, String listingCridId, String videoStream, String liveVideoStream, String blackouts, String ldvrRecordingId, String cpeId, String recordingStatus, Boolean isReplayEnabledOnMobileClient, boolean isStationNdvrBlackout, ActionType actionType, MediaType mediaType, ChromeCastSupports chromeCastSupports, RecordingRestrictionModel recordingRestrictionModel, VodType vodType, ReplayAvailabilityData replayAvailabilityData, boolean isDrateRenDisabledOnMobileClient, ReplaySource listingReplaySource, boolean isAdult, boolean isStationStartoverEntitled, boolean isStationDrateRenEntitled, boolean isDayPassExpired, boolean isPelveZoChannel, ThirdPartyModel thirdPartyModel, long startTime, long endTime, EstModel estModel, boolean isStationSaveReplayToNdvrAllowed, boolean isGoPlayable, boolean isShowPage, MediaItemDescription mediaItemDescription, String dvrSource, String dvrType, Boolean isSingleDvr, String mergedId) {
        // These five references are the ones hashCode dereferences with no null test, so they are
        // checked before any field is assigned.
        Intrinsics.checkNotNullParameter((Object)chromeCastSupports, "chromeCastSupports");
        Intrinsics.checkNotNullParameter((Object)recordingRestrictionModel, "recordingRestrictionModel");
        Intrinsics.checkNotNullParameter((Object)vodType, "vodType");
        Intrinsics.checkNotNullParameter((Object)replayAvailabilityData, "replayAvailabilityData");
        Intrinsics.checkNotNullParameter((Object)listingReplaySource, "listingReplaySource");
        // Assignment follows declaration order, which is also the order used by the bit positions
        // in copy and in the defaulting constructor.
        this.brandingProviderId = brandingProviderId;
        this.mediaGroupId = mediaGroupId;
        this.stationId = stationId;
        this.listingId = listingId;
        this.ndvrRecordingId = ndvrRecordingId;
        this.stationServiceId = stationServiceId;
        this.listingCridId = listingCridId;
        this.videoStream = videoStream;
        this.liveVideoStream = liveVideoStream;
        this.blackouts = blackouts;
        this.ldvrRecordingId = ldvrRecordingId;
        this.cpeId = cpeId;
        this.recordingStatus = recordingStatus;
        this.isReplayEnabledOnMobileClient = isReplayEnabledOnMobileClient;
        this.isStationNdvrBlackout = isStationNdvrBlackout;
        this.actionType = actionType;
        this.mediaType = mediaType;
        this.chromeCastSupports = chromeCastSupports;
        this.recordingRestrictionModel = recordingRestrictionModel;
        this.vodType = vodType;
        this.replayAvailabilityData = replayAvailabilityData;
        this.isDrateRenDisabledOnMobileClient = isDrateRenDisabledOnMobileClient;
        this.listingReplaySource = listingReplaySource;
        this.isAdult = isAdult;
        this.isStationStartoverEntitled = isStationStartoverEntitled;
        this.isStationDrateRenEntitled = isStationDrateRenEntitled;
        this.isDayPassExpired = isDayPassExpired;
        this.isPelveZoChannel = isPelveZoChannel;
        this.thirdPartyModel = thirdPartyModel;
        this.startTime = startTime;
        this.endTime = endTime;
        this.estModel = estModel;
        this.isStationSaveReplayToNdvrAllowed = isStationSaveReplayToNdvrAllowed;
        this.isGoPlayable = isGoPlayable;
        this.isShowPage = isShowPage;
        this.mediaItemDescription = mediaItemDescription;
        this.dvrSource = dvrSource;
        this.dvrType = dvrType;
        this.isSingleDvr = isSingleDvr;
        this.mergedId = mergedId;
    }

    /**
     * Builds a new instance from actionDetails and the given arguments. Bit k of i, counted from
     * the lowest, selects the (k+1)-th field, from brandingProviderId up to estModel at bit 31.
     * Bits 0 to 7 of i2 select the last eight fields. A set bit keeps the source value, which is
     * the opposite sense from the defaulting constructor, where a set bit means use the default.
     */
    public static ActionDetails copy(ActionDetails actionDetails, String brandingProviderId, String mediaGroupId, String stationId, String listingId, String ndvrRecordingId, String stationServiceId, String listingCridId, String videoStream, String liveVideoStream, String blackouts, String ldvrRecordingId, String cpeId, String recordingStatus, Boolean isReplayEnabledOnMobileClient, boolean isStationNdvrBlackout, ActionType actionType, MediaType mediaType, ChromeCastSupports chromeCastSupports, RecordingRestrictionModel recordingRestrictionModel, VodType vodType, ReplayAvailabilityData replayAvailabilityData, boolean isDrateRenDisabledOnMobileClient, ReplaySource listingReplaySource, boolean isAdult, boolean isStationStartoverEntitled, boolean isStationDrateRenEntitled, boolean isDayPassExpired, boolean isPelveZoChannel, ThirdPartyModel thirdPartyModel, long startTime, long endTime, EstModel estModel, boolean isStationSaveReplayToNdvrAllowed, boolean isGoPlayable, boolean isShowPage, MediaItemDescription mediaItemDescription, String dvrSource, String dvrType, Boolean isSingleDvr, String mergedId, int i, int i2) {
        // Some arguments are ignored: when their bit is not set, null is used instead.
        Objects.requireNonNull(actionDetails);
        // Worked example: i = -9 sets every bit except 8, and i2 = 255 sets bits 0 to 7, so only
        // the listingId argument is used and the other 39 fields come from actionDetails. With i =
        // -5 (bit 4 clear), stationId becomes null whatever was passed. The new instance goes
        // through the full constructor, so an argument chosen for one of the five checked
        // references must be non-null.
        return new ActionDetails((i & 1) != 0 ? actionDetails.brandingProviderId : brandingProviderId, (i & 2) != 0 ? actionDetails.mediaGroupId : mediaGroupId, (i & 4) != 0 ? actionDetails.stationId : null, (i & 8) != 0 ? actionDetails.listingId : listingId, (i & 16) != 0 ? actionDetails.ndvrRecordingId : ndvrRecordingId, (i & 32) != 0 ? actionDetails.stationServiceId : null, (i & 64) != 0 ? actionDetails.listingCridId : null, (i & 128) != 0 ? actionDetails.videoStream : videoStream, (i & 256) != 0 ? actionDetails.liveVideoStream : liveVideoStream, (i & 512) != 0 ? actionDetails.blackouts : null, (i & 1024) != 0 ? actionDetails.ldvrRecordingId : ldvrRecordingId, (i & 2048) != 0 ? actionDetails.cpeId : cpeId, (i & 4096) != 0 ? actionDetails.recordingStatus : recordingStatus, (i & 8192) != 0 ? actionDetails.isReplayEnabledOnMobileClient : null, (i & 16384) != 0 ? actionDetails.isStationNdvrBlackout : isStationNdvrBlackout, (i & 32768) != 0 ? actionDetails.actionType : actionType, (i & 65536) != 0 ? actionDetails.mediaType : null, (i & 131072) != 0 ? actionDetails.chromeCastSupports : chromeCastSupports, (i & 262144) != 0 ? actionDetails.recordingRestrictionModel : recordingRestrictionModel, (i & 524288) != 0 ? actionDetails.vodType : vodType, (i & 1048576) != 0 ? actionDetails.replayAvailabilityData : replayAvailabilityData, (i & 2097152) != 0 ? actionDetails.isDrateRenDisabledOnMobileClient : isDrateRenDisabledOnMobileClient, (i & 4194304) != 0 ? actionDetails.listingReplaySource : listingReplaySource, (i & 8388608) != 0 ? actionDetails.isAdult : isAdult, (i & 16777216) != 0 ? actionDetails.isStationStartoverEntitled : isStationStartoverEntitled, (i & 33554432) != 0 ? actionDetails.isStationDrateRenEntitled : isStationDrateRenEntitled, (i & 67108864) != 0 ? actionDetails.isDayPassExpired : isDayPassExpired, (i & 134217728) != 0 ? actionDetails.isPelveZoChannel : isPelveZoChannel, (i & 268435456) != 0 ? actionDetails.thirdPartyModel : null, (i & 536870912) != 0 ? actionDetails.startTime : startTime, (i & 1073741824) != 0 ? actionDetails.endTime : endTime, (i & Integer.MIN_VALUE) != 0 ? actionDetails.estModel : estModel, (i2 & 1) != 0 ? actionDetails.isStationSaveReplayToNdvrAllowed : isStationSaveReplayToNdvrAllowed, (i2 & 2) != 0 ? actionDetails.isGoPlayable : isGoPlayable, (i2 & 4) != 0 ? actionDetails.isShowPage : isShowPage, (i2 & 8) != 0 ? actionDetails.mediaItemDescription : mediaItemDescription, (i2 & 16) != 0 ? actionDetails.dvrSource : dvrSource, (i2 & 32) != 0 ? actionDetails.dvrType : dvrType, (i2 & 64) != 0 ? actionDetails.isSingleDvr : isSingleDvr, (i2 & 128) != 0 ? actionDetails.mergedId : mergedId);
    }

    /**
     * Accessor for the public field vodType; reading the field directly gives the same value.
     */
    public final VodType getVodType() {
        return this.vodType;
    }

    /**
     * Accessor for the public field isGoPlayable; reading the field directly gives the same value.
     */
    public final boolean isGoPlayable() {
        return this.isGoPlayable;
    }

    /**
     * Uses the same bit layout as copy: i covers the first 32 fields and bits 0 to 7 of i2 cover
     * the last eight. Here a set bit replaces the argument by its default, and a clear bit passes
     * the argument through to the full constructor.
     */
    public ActionDetails(String brandingProviderId, String mediaGroupId, String stationId, String listingId, String ndvrRecordingId, String stationServiceId, String listingCridId, String videoStream, String liveVideoStream, String blackouts, String ldvrRecordingId, String cpeId, String recordingStatus, Boolean isReplayEnabledOnMobileClient, boolean isStationNdvrBlackout, ActionType actionType, MediaType mediaType, ChromeCastSupports chromeCastSupports, RecordingRestrictionModel recordingRestrictionModel, VodType vodType, ReplayAvailabilityData replayAvailabilityData, boolean isDrateRenDisabledOnMobileClient, ReplaySource listingReplaySource, boolean isAdult, boolean isStationStartoverEntitled, boolean isStationDrateRenEntitled, boolean isDayPassExpired, boolean isPelveZoChannel, ThirdPartyModel thirdPartyModel, long startTime, long endTime, EstModel estModel, boolean isStationSaveReplayToNdvrAllowed, boolean isGoPlayable, boolean isShowPage, MediaItemDescription mediaItemDescription, String dvrSource, String dvrType, Boolean isSingleDvr, String mergedId, int i, int i2) {
        // Defaults are null for most references and Boolean values, and false for most flags. The
        // exceptions are: true for isGoPlayable, -1L for startTime and endTime,
        // RecordingState.UNDEFINED.getStringKey() for recordingStatus, MediaType.OTHER,
        // VodType.NULL and ReplaySource.CLOUD. ChromeCastSupports, RecordingRestrictionModel and
        // ReplayAvailabilityData are newly constructed on each call, so the five checked
        // references always get non-null defaults. endTime and isShowPage test == 0 with the
        // branches swapped, which selects the same way as the others.
        this(null, (i & 2) != 0 ? null : mediaGroupId, (i & 4) != 0 ? null : stationId, (i & 8) != 0 ? null : listingId,
                (i & 16) != 0 ? null : ndvrRecordingId, (i & 32) != 0 ? null : stationServiceId, (i & 64) != 0 ? null : listingCridId,
                (i & 128) != 0 ? null : videoStream, (i & 256) != 0 ? null : liveVideoStream, (i & 512) != 0 ? null : blackouts, null,
                (i & 2048) != 0 ? null : cpeId, (i & 4096) != 0 ? RecordingState.UNDEFINED.getStringKey() : recordingStatus,
                (i & 8192) != 0 ? null : isReplayEnabledOnMobileClient, (i & 16384) != 0 ? false : isStationNdvrBlackout,
                (i & 32768) != 0 ? null : actionType,
                (i & 65536) != 0 ? MediaType.OTHER : mediaType,
                (i & 131072) != 0 ? new ChromeCastSupports(false, false, false, false, false, false, 63) : chromeCastSupports,
                (i & 262144) != 0 ? new RecordingRestrictionModel(false, false, null, false, false, 24, null) : recordingRestrictionModel,
                (i & 524288) != 0 ? VodType.NULL : vodType,
                (i & 1048576) != 0
                ? new ReplayAvailabilityData() : replayAvailabilityData,
                (i & 2097152) != 0 ? false : isDrateRenDisabledOnMobileClient, (i & 4194304) != 0 ? ReplaySource.CLOUD : listingReplaySource,
                (i & 8388608) != 0 ? false : isAdult, (i & 16777216) != 0 ? false : isStationStartoverEntitled,
                (i & 33554432) != 0 ? false : isStationDrateRenEntitled, (i & 67108864) != 0 ? false : isDayPassExpired,
                (i & 134217728) != 0 ? false : isPelveZoChannel, (i & 268435456) != 0 ? null : thirdPartyModel,
                (i & 536870912) != 0 ? -1L : startTime, (i & 1073741824) == 0 ? endTime : -1L, null,
                (i2 & 1) != 0 ? false : isStationSaveReplayToNdvrAllowed, (i2 & 2) != 0 ? true : isGoPlayable,
                (i2 & 4) == 0 ? isShowPage : false, (i2 & 8) != 0 ? null : mediaItemDescription, null, null,
                null, (i2 & 128) != 0 ? null : mergedId);
        // Flags of arguments that are always replaced by their default.
        int brandingProviderIdBit = i & 1;
        int ldvrRecordingIdBit = i & 1024;
        int estModelBit = i & Integer.MIN_VALUE;
        int dvrSourceBit = i2 & 16;
        int dvrTypeBit = i2 & 32;
        int isSingleDvrBit = i2 & 64;
    }

    /**
     * i = -1 sets all 32 bits and i2 = 255 sets bits 0 to 7, so every argument written here is
     * replaced by its default. For example, startTime and endTime end up -1L rather than the 0
     * passed, isGoPlayable is true although false is passed, and mediaType is MediaType.OTHER
     * rather than null.
     */
    public ActionDetails() {
        this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (Boolean) null, false, (ActionType) null, (MediaType) null, (ChromeCastSupports) null, (RecordingRestrictionModel) null, (VodType) null, (ReplayAvailabilityData) null, false, (ReplaySource) null, false, false, false, false, false, (ThirdPartyModel) null, 0, 0, (EstModel) null, false, false, false, (MediaItemDescription) null, (String) null, (String) null, (Boolean) null, (String) null, -1, 255);
    }

    /**
     * Compares all forty fields in declaration order and returns false at the first difference, so
     * it agrees with hashCode, which folds the same fields.
     */
    @Override
    public boolean equals(Object other) {
        // Same reference skips all forty comparisons.
        if (this == other) return true;
        // Also returns false for null, since instanceof is false for null. Because the class is
        // final, no subclass can make this check asymmetric.
        if (!(other instanceof ActionDetails)) return false;
        ActionDetails actionDetails = (ActionDetails) other;
        // Strings, Boolean objects and model objects go through Intrinsics.areEqual, while
        // primitive flags and longs are compared with !=.
        if (!Intrinsics.areEqual((Object) this.brandingProviderId, (Object) actionDetails.brandingProviderId)) return false;
        if (!Intrinsics.areEqual((Object) this.mediaGroupId, (Object) actionDetails.mediaGroupId)) return false;
        if (!Intrinsics.areEqual((Object) this.stationId, (Object) actionDetails.stationId)) return false;
        if (!Intrinsics.areEqual((Object) this.listingId, (Object) actionDetails.listingId)) return false;
        if (!Intrinsics.areEqual((Object) this.ndvrRecordingId, (Object) actionDetails.ndvrRecordingId)) return false;
        if (!Intrinsics.areEqual((Object) this.stationServiceId, (Object) actionDetails.stationServiceId)) return false;
        if (!Intrinsics.areEqual((Object) this.listingCridId, (Object) actionDetails.listingCridId)) return false;
        if (!Intrinsics.areEqual((Object) this.videoStream, (Object) actionDetails.videoStream)) return false;
        if (!Intrinsics.areEqual((Object) this.liveVideoStream, (Object) actionDetails.liveVideoStream)) return false;
        if (!Intrinsics.areEqual((Object) this.blackouts, (Object) actionDetails.blackouts)) return false;
        if (!Intrinsics.areEqual((Object) this.ldvrRecordingId, (Object) actionDetails.ldvrRecordingId)) return false;
        if (!Intrinsics.areEqual((Object) this.cpeId, (Object) actionDetails.cpeId)) return false;
        if (!Intrinsics.areEqual((Object) this.recordingStatus, (Object) actionDetails.recordingStatus)) return false;
        if (!Intrinsics.areEqual((Object) this.isReplayEnabledOnMobileClient, (Object) actionDetails.isReplayEnabledOnMobileClient)) return false;
        if (this.isStationNdvrBlackout != actionDetails.isStationNdvrBlackout) return false;
        // actionType, mediaType, vodType and listingReplaySource are compared by reference with
        // !=, so they count as equal only when both sides hold the same object or both are null.
        if (this.actionType != actionDetails.actionType) return false;
        if (this.mediaType != actionDetails.mediaType) return false;
        if (!Intrinsics.areEqual((Object) this.chromeCastSupports, (Object) actionDetails.chromeCastSupports)) return false;
        if (!Intrinsics.areEqual((Object) this.recordingRestrictionModel, (Object) actionDetails.recordingRestrictionModel)) return false;
        if (this.vodType != actionDetails.vodType) return false;
        if (!Intrinsics.areEqual((Object) this.replayAvailabilityData, (Object) actionDetails.replayAvailabilityData)) return false;
        if (this.isDrateRenDisabledOnMobileClient != actionDetails.isDrateRenDisabledOnMobileClient) return false;
        if (this.listingReplaySource != actionDetails.listingReplaySource) return false;
        if (this.isAdult != actionDetails.isAdult) return false;
        if (this.isStationStartoverEntitled != actionDetails.isStationStartoverEntitled) return false;
        if (this.isStationDrateRenEntitled != actionDetails.isStationDrateRenEntitled) return false;
        if (this.isDayPassExpired != actionDetails.isDayPassExpired) return false;
        if (this.isPelveZoChannel != actionDetails.isPelveZoChannel) return false;
        if (!Intrinsics.areEqual((Object) this.thirdPartyModel, (Object) actionDetails.thirdPartyModel)) return false;
        // startTime and endTime must match exactly; the default -1L only equals another -1L.
        if (this.startTime != actionDetails.startTime) return false;
        if (this.endTime != actionDetails.endTime) return false;
        if (!Intrinsics.areEqual((Object) this.estModel, (Object) actionDetails.estModel)) return false;
        if (this.isStationSaveReplayToNdvrAllowed != actionDetails.isStationSaveReplayToNdvrAllowed) return false;
        if (this.isGoPlayable != actionDetails.isGoPlayable) return false;
        if (this.isShowPage != actionDetails.isShowPage) return false;
        if (!Intrinsics.areEqual((Object) this.mediaItemDescription, (Object) actionDetails.mediaItemDescription)) return false;
        if (!Intrinsics.areEqual((Object) this.dvrSource, (Object) actionDetails.dvrSource)) return false;
        if (!Intrinsics.areEqual((Object) this.dvrType, (Object) actionDetails.dvrType)) return false;
        if (!Intrinsics.areEqual((Object) this.isSingleDvr, (Object) actionDetails.isSingleDvr)) return false;
        if (!Intrinsics.areEqual((Object) this.mergedId, (Object) actionDetails.mergedId)) return false;
        return true;
    }

    /**
     * Folds the same forty fields that equals compares, in the same order, as h = h * 31 +
     * fieldHash, so instances equal under equals get equal codes. Int overflow wraps silently,
     * which is expected for this arithmetic.
     */
    @Override
    public int hashCode() {
        String str = this.brandingProviderId;
        int i = 0;
        // A null reference contributes 0; with brandingProviderId null the running value here is 0
        // * 31 = 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.mediaGroupId;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.stationId;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.listingId;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.ndvrRecordingId;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.stationServiceId;
        int hashCode6 = (hashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.listingCridId;
        int hashCode7 = (hashCode6 + (str7 == null ? 0 : str7.hashCode())) * 31;
        String str8 = this.videoStream;
        int hashCode8 = (hashCode7 + (str8 == null ? 0 : str8.hashCode())) * 31;
        String str9 = this.liveVideoStream;
        int hashCode9 = (hashCode8 + (str9 == null ? 0 : str9.hashCode())) * 31;
        String str10 = this.blackouts;
        int hashCode10 = (hashCode9 + (str10 == null ? 0 : str10.hashCode())) * 31;
        String str11 = this.ldvrRecordingId;
        int hashCode11 = (hashCode10 + (str11 == null ? 0 : str11.hashCode())) * 31;
        String str12 = this.cpeId;
        int hashCode12 = (hashCode11 + (str12 == null ? 0 : str12.hashCode())) * 31;
        String str13 = this.recordingStatus;
        int hashCode13 = (hashCode12 + (str13 == null ? 0 : str13.hashCode())) * 31;
        Boolean bool = this.isReplayEnabledOnMobileClient;
        // isReplayEnabledOnMobileClient is a Boolean object, so it hashes through Boolean.hashCode
        // (1231 for true, 1237 for false), whereas the primitive flags contribute 1 or 0.
        int hashCode14 = (hashCode13 + (bool == null ? 0 : bool.hashCode())) * 31;
        boolean z = this.isStationNdvrBlackout;
        int i2 = 0;
        if (z) {
            i2 = 1;
        }
        // isStationNdvrBlackout adds 1 when true and 0 when false, the same rule as every later
        // primitive flag.
        int i3 = (hashCode14 + i2) * 31;
        ActionType actionType2 = this.actionType;
        int hashCode15 = (i3 + (actionType2 == null ? 0 : actionType2.hashCode())) * 31;
        MediaType mediaType2 = this.mediaType;
        // chromeCastSupports, recordingRestrictionModel and vodType are dereferenced with no null
        // test, as are replayAvailabilityData and listingReplaySource below. They hold non-null
        // values when the full constructor's checks pass.
        int hashCode16 = ((((((hashCode15 + (mediaType2 == null ? 0 : mediaType2.hashCode())) * 31) + this.chromeCastSupports.hashCode()) * 31) + this.recordingRestrictionModel.hashCode()) * 31) + this.vodType.hashCode();
        int hashCode17 = this.replayAvailabilityData.hashCode();
        int i4 = this.isDrateRenDisabledOnMobileClient ? 1 : 0;
        int hashCode18 = ((((((hashCode16 * 31) + hashCode17) * 31) + i4) * 31) + this.listingReplaySource.hashCode()) * 31;
        int i5 = this.isAdult ? 1 : 0;
        int i6 = (hashCode18 + i5) * 31;
        int i7 = this.isStationStartoverEntitled ? 1 : 0;
        int i8 = (i6 + i7) * 31;
        int i9 = this.isStationDrateRenEntitled ? 1 : 0;
        int i10 = (i8 + i9) * 31;
        int i11 = this.isDayPassExpired ? 1 : 0;
        int i12 = (i10 + i11) * 31;
        int i13 = this.isPelveZoChannel ? 1 : 0;
        int i14 = (i12 + i13) * 31;
        ThirdPartyModel thirdPartyModel2 = this.thirdPartyModel;
        // Long.hashCode xors the upper and lower 32 bits of the value. For the default startTime
        // of -1L that gives 0xFFFFFFFF ^ 0xFFFFFFFF = 0, the same contribution as a null
        // reference.
        int hashCode19 = (((i14 + (thirdPartyModel2 == null ? 0 : thirdPartyModel2.hashCode())) * 31) + Long.hashCode(this.startTime)) * 31;
        int hashCode20 = Long.hashCode(this.endTime);
        EstModel estModel2 = this.estModel;
        int hashCode21 = (((hashCode19 + hashCode20) * 31) + (estModel2 == null ? 0 : estModel2.hashCode())) * 31;
        int i15 = this.isStationSaveReplayToNdvrAllowed ? 1 : 0;
        int i16 = (hashCode21 + i15) * 31;
        int i17 = this.isGoPlayable ? 1 : 0;
        int i18 = (i16 + i17) * 31;
        int i19 = this.isShowPage ? 1 : 0;
        int i20 = (i18 + i19) * 31;
        MediaItemDescription mediaItemDescription2 = this.mediaItemDescription;
        int hashCode22 = (i20 + (mediaItemDescription2 == null ? 0 : mediaItemDescription2.hashCode())) * 31;
        String str14 = this.dvrSource;
        int hashCode23 = (hashCode22 + (str14 == null ? 0 : str14.hashCode())) * 31;
        String str15 = this.dvrType;
        int hashCode24 = (hashCode23 + (str15 == null ? 0 : str15.hashCode())) * 31;
        Boolean bool2 = this.isSingleDvr;
        int hashCode25 = (hashCode24 + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        String str16 = this.mergedId;
        // mergedId is the last term and is added without a further multiplication by 31. i was set
        // to 0 at the start, so a null mergedId adds nothing.
        if (str16 != null) {
            i = str16.hashCode();
        }
        return hashCode25 + i;
    }

    /**
     * Produces ActionDetails(name=value, ...) for all forty fields in declaration order. A null
     * field prints as the text null, and an object field prints through its own toString.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionDetails(brandingProviderId=");
        sb.append(this.brandingProviderId);
        sb.append(", mediaGroupId=");
        sb.append(this.mediaGroupId);
        sb.append(", stationId=");
        sb.append(this.stationId);
        sb.append(", listingId=");
        sb.append(this.listingId);
        sb.append(", ndvrRecordingId=");
        sb.append(this.ndvrRecordingId);
        sb.append(", stationServiceId=");
        sb.append(this.stationServiceId);
        sb.append(", listingCridId=");
        sb.append(this.listingCridId);
        sb.append(", videoStream=");
        sb.append(this.videoStream);
        sb.append(", liveVideoStream=");
        sb.append(this.liveVideoStream);
        sb.append(", blackouts=");
        sb.append(this.blackouts);
        sb.append(", ldvrRecordingId=");
        sb.append(this.ldvrRecordingId);
        sb.append(", cpeId=");
        sb.append(this.cpeId);
        sb.append(", recordingStatus=");
        sb.append(this.recordingStatus);
        sb.append(", isReplayEnabledOnMobileClient=");
        sb.append(this.isReplayEnabledOnMobileClient);
        sb.append(", isStationNdvrBlackout=");
        sb.append(this.isStationNdvrBlackout);
        sb.append(", actionType=");
        // The (Object) casts select StringBuilder.append(Object), which appends String.valueOf of
        // the value.
        sb.append((Object) this.actionType);
        sb.append(", mediaType=");
        sb.append((Object) this.mediaType);
        sb.append(", chromeCastSupports=");
        sb.append((Object) this.chromeCastSupports);
        sb.append(", recordingRestrictionModel=");
        sb.append((Object) this.recordingRestrictionModel);
        sb.append(", vodType=");
        sb.append((Object) this.vodType);
        sb.append(", replayAvailabilityData=");
        sb.append((Object) this.replayAvailabilityData);
        sb.append(", isDrateRenDisabledOnMobileClient=");
        sb.append(this.isDrateRenDisabledOnMobileClient);
        sb.append(", listingReplaySource=");
        sb.append((Object) this.listingReplaySource);
        sb.append(", isAdult=");
        sb.append(this.isAdult);
        sb.append(", isStationStartoverEntitled=");
        sb.append(this.isStationStartoverEntitled);
        sb.append(", isStationDrateRenEntitled=");
        sb.append(this.isStationDrateRenEntitled);
        sb.append(", isDayPassExpired=");
        sb.append(this.isDayPassExpired);
        sb.append(", isPelveZoChannel=");
        sb.append(this.isPelveZoChannel);
        sb.append(", thirdPartyModel=");
        sb.append(this.thirdPartyModel);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", endTime=");
        sb.append(this.endTime);
        sb.append(", estModel=");
        sb.append((Object) this.estModel);
        sb.append(", isStationSaveReplayToNdvrAllowed=");
        sb.append(this.isStationSaveReplayToNdvrAllowed);
        sb.append(", isGoPlayable=");
        sb.append(this.isGoPlayable);
        sb.append(", isShowPage=");
        sb.append(this.isShowPage);
        sb.append(", mediaItemDescription=");
        sb.append((Object) this.mediaItemDescription);
        sb.append(", dvrSource=");
        sb.append(this.dvrSource);
        sb.append(", dvrType=");
        sb.append(this.dvrType);
        sb.append(", isSingleDvr=");
        sb.append((Object) this.isSingleDvr);
        sb.append(", mergedId=");
        sb.append(this.mergedId);
        sb.append(')');
        return sb.toString();
    }
}
