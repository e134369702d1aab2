/*
 * Bundles what is known about one recording's status, the station and the available actions into a
 * single immutable value with twenty-seven public final fields, plus value equality, hashing and a
 * labelled dump. The showStateData field nests a RecordingShowData, so equality and hashing chain:
 * comparing two details also compares their show data field by field. The constructor checks five
 * fields for null: recordingState, eventId, seedTitle, assetShowType and itemTrackingInfo.
 * hashCode relies on that check, calling recordingState.hashCode() and the like without guards,
 * while every other reference field may be null.
 */
package app.dvr.recording;

import kotlin.jvm.internal.Intrinsics;

import app.mediagroup2.MediaGroupType;

import app.util.text.StringHelper;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;

public final class RecordingStatusDetails {
    /**
     * The booleans are primitives, so they cannot be null and enter equals and hashCode as plain
     * true or false.
     */
    public final boolean isSingle;
    public final RecordingState recordingState;
    public final RecordingResolution recordingResolution;
    public final String eventId;
    public final boolean isRecordThisEpisode;
    public final boolean isRecordCompleteSeries;
    public final boolean isResumeAvailable;
    public final String cpeId;
    public final String listingId;
    public final boolean isPast;
    public final String channelId;
    public final String recordingId;
    /**
     * Nested per-show settings, possibly null; its own equals and hashCode feed into this class's.
     */
    public final RecordingShowData showStateData;
    public final String seriesId;
    public final boolean isStationEntitled;
    public final boolean isStationEntitledByDayPass;
    public final boolean isStationNdvrBlackout;
    public final boolean isRerun;
    /**
     * Both counts are plain ints with no range check; they go into the hash unchanged, since an
     * int hashes to its own value.
     */
    public final int notPlannedEpisodesInGroupCount;
    public final int plannedEpisodesInGroupCount;
    public final String seedTitle;
    /**
     * seedEpisode and seedSeason are nullable Longs, unlike the non-null seedTitle beside them.
     */
    public final Long seedEpisode;
    public final Long seedSeason;
    /**
     * Both inheritance-parameter objects may be null and are compared through their own equals.
     */
    public final AdvancedInheritanceBookParams singleActionInheritanceParams;
    public final AdvancedInheritanceBookParams groupActionInheritanceParams;
    public final MediaGroupType assetShowType;
    public final RecordingTrackingInfo itemTrackingInfo;

    /**
     * Assigns every argument as given; the five null checks below are the only input validation.
     */
    public RecordingStatusDetails(boolean isSingle, RecordingState recordingState,
            RecordingResolution recordingResolution, String eventId, boolean isRecordThisEpisode,
            boolean isRecordCompleteSeries, boolean isResumeAvailable, String cpeId, String listingId,
            boolean isPast, String channelId, String recordingId, RecordingShowData showStateData,
            String seriesId, boolean isStationEntitled, boolean isStationEntitledByDayPass,
            boolean isStationNdvrBlackout, boolean isRerun, int notPlannedEpisodesInGroupCount,
            int plannedEpisodesInGroupCount, String seedTitle, Long seedEpisode, Long seedSeason,
            AdvancedInheritanceBookParams singleActionInheritanceParams,
            AdvancedInheritanceBookParams groupActionInheritanceParams, MediaGroupType assetShowType,
            RecordingTrackingInfo itemTrackingInfo) {
        // The checks run before any assignment, so a null in any of the five throws and no partly
        // built object escapes. Without them, hashCode would fail later with a
        // NullPointerException, because it calls recordingState.hashCode() and the like directly.
        Intrinsics.checkNotNullParameter(recordingState, "recordingState");
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(seedTitle, "seedTitle");
        Intrinsics.checkNotNullParameter(assetShowType, "assetShowType");
        Intrinsics.checkNotNullParameter(itemTrackingInfo, "itemTrackingInfo");
        this.isSingle = isSingle;
        this.recordingState = recordingState;
        this.recordingResolution = recordingResolution;
        this.eventId = eventId;
        this.isRecordThisEpisode = isRecordThisEpisode;
        this.isRecordCompleteSeries = isRecordCompleteSeries;
        this.isResumeAvailable = isResumeAvailable;
        this.cpeId = cpeId;
        this.listingId = listingId;
        this.isPast = isPast;
        this.channelId = channelId;
        this.recordingId = recordingId;
        this.showStateData = showStateData;
        this.seriesId = seriesId;
        this.isStationEntitled = isStationEntitled;
        this.isStationEntitledByDayPass = isStationEntitledByDayPass;
        this.isStationNdvrBlackout = isStationNdvrBlackout;
        this.isRerun = isRerun;
        this.notPlannedEpisodesInGroupCount = notPlannedEpisodesInGroupCount;
        this.plannedEpisodesInGroupCount = plannedEpisodesInGroupCount;
        this.seedTitle = seedTitle;
        this.seedEpisode = seedEpisode;
        this.seedSeason = seedSeason;
        this.singleActionInheritanceParams = singleActionInheritanceParams;
        this.groupActionInheritanceParams = groupActionInheritanceParams;
        this.assetShowType = assetShowType;
        this.itemTrackingInfo = itemTrackingInfo;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordingStatusDetails)) {
            return false;
        }
        RecordingStatusDetails other = (RecordingStatusDetails) o;
        if (isSingle != other.isSingle) {
            return false;
        }
        // recordingState, recordingResolution and assetShowType are compared by reference with !=
        // rather than by equals, so two distinct instances with the same value count as different.
        if (recordingState != other.recordingState) {
            return false;
        }
        if (recordingResolution != other.recordingResolution) {
            return false;
        }
        if (!Intrinsics.areEqual(eventId, other.eventId)) {
            return false;
        }
        if (isRecordThisEpisode != other.isRecordThisEpisode) {
            return false;
        }
        if (isRecordCompleteSeries != other.isRecordCompleteSeries) {
            return false;
        }
        if (isResumeAvailable != other.isResumeAvailable) {
            return false;
        }
        if (!Intrinsics.areEqual(cpeId, other.cpeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(listingId, other.listingId)) {
            return false;
        }
        if (isPast != other.isPast) {
            return false;
        }
        if (!Intrinsics.areEqual(channelId, other.channelId)) {
            return false;
        }
        if (!Intrinsics.areEqual(recordingId, other.recordingId)) {
            return false;
        }
        // Delegates to RecordingShowData.equals, which compares its thirteen fields; a null on
        // both sides counts as equal.
        if (!Intrinsics.areEqual(showStateData, other.showStateData)) {
            return false;
        }
        if (!Intrinsics.areEqual(seriesId, other.seriesId)) {
            return false;
        }
        if (isStationEntitled != other.isStationEntitled) {
            return false;
        }
        if (isStationEntitledByDayPass != other.isStationEntitledByDayPass) {
            return false;
        }
        if (isStationNdvrBlackout != other.isStationNdvrBlackout) {
            return false;
        }
        if (isRerun != other.isRerun) {
            return false;
        }
        if (notPlannedEpisodesInGroupCount != other.notPlannedEpisodesInGroupCount) {
            return false;
        }
        if (plannedEpisodesInGroupCount != other.plannedEpisodesInGroupCount) {
            return false;
        }
        if (!Intrinsics.areEqual(seedTitle, other.seedTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(seedEpisode, other.seedEpisode)) {
            return false;
        }
        if (!Intrinsics.areEqual(seedSeason, other.seedSeason)) {
            return false;
        }
        if (!Intrinsics.areEqual(singleActionInheritanceParams, other.singleActionInheritanceParams)) {
            return false;
        }
        if (!Intrinsics.areEqual(groupActionInheritanceParams, other.groupActionInheritanceParams)) {
            return false;
        }
        if (assetShowType != other.assetShowType) {
            return false;
        }
        if (!Intrinsics.areEqual(itemTrackingInfo, other.itemTrackingInfo)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes all twenty-seven fields with multiplier 31 in the same order equals checks them; true
     * adds 1, and false or null adds 0. Equal objects hash alike as long as the field types keep
     * the equals and hashCode contract.
     */
    @Override
    public int hashCode() {
        // Seeds the hash from isSingle: 31 when it is true, 0 when false.
        int result = (isSingle ? 1 : 0) * 31;
        result = (recordingState.hashCode() + result) * 31;
        result = (result + (recordingResolution == null ? 0 : recordingResolution.hashCode())) * 31;
        // The eventId step goes through a helper that is given the running result and the
        // multiplier 31, in place of the inline null-guarded form used for the nullable fields.
        result = StringHelper.hashScaled(eventId, result, 31);
        result = (result + (isRecordThisEpisode ? 1 : 0)) * 31;
        result = (result + (isRecordCompleteSeries ? 1 : 0)) * 31;
        result = (result + (isResumeAvailable ? 1 : 0)) * 31;
        result = (result + (cpeId == null ? 0 : cpeId.hashCode())) * 31;
        result = (result + (listingId == null ? 0 : listingId.hashCode())) * 31;
        result = (result + (isPast ? 1 : 0)) * 31;
        result = (result + (channelId == null ? 0 : channelId.hashCode())) * 31;
        result = (result + (recordingId == null ? 0 : recordingId.hashCode())) * 31;
        result = (result + (showStateData == null ? 0 : showStateData.hashCode())) * 31;
        result = (result + (seriesId == null ? 0 : seriesId.hashCode())) * 31;
        result = (result + (isStationEntitled ? 1 : 0)) * 31;
        result = (result + (isStationEntitledByDayPass ? 1 : 0)) * 31;
        result = (result + (isStationNdvrBlackout ? 1 : 0)) * 31;
        // Folds four steps into one expression. With running value r, isRerun true, 2 not-planned
        // and 3 planned episodes, it yields (((r + 1) * 31 + 2) * 31 + 3) * 31.
        result = (((result + (isRerun ? 1 : 0)) * 31 + notPlannedEpisodesInGroupCount) * 31
                + plannedEpisodesInGroupCount) * 31;
        result = StringHelper.hashScaled(seedTitle, result, 31);
        result = (result + (seedEpisode == null ? 0 : seedEpisode.hashCode())) * 31;
        result = (result + (seedSeason == null ? 0 : seedSeason.hashCode())) * 31;
        result = (result + (singleActionInheritanceParams == null ? 0 : singleActionInheritanceParams.hashCode())) * 31;
        result = (result + (groupActionInheritanceParams == null ? 0 : groupActionInheritanceParams.hashCode())) * 31;
        result = (assetShowType.hashCode() + result) * 31;
        // itemTrackingInfo is added last with no trailing multiply, matching how RecordingShowData
        // ends; int overflow along the way just wraps.
        return itemTrackingInfo.hashCode() + result;
    }

    /**
     * Prints every field under the label LdvrRecordingStatusDetails. showStateData is rendered
     * through RecordingShowData.toString, so the dump contains the nested LdvrShowData text.
     */
    @Override
    public String toString() {
        return StringHelper.newBuilder("LdvrRecordingStatusDetails(isSingle=").append(isSingle)
                .append(", recordingState=").append(recordingState)
                .append(", recordingResolution=").append(recordingResolution).append(", eventId=").append(eventId)
                .append(", isRecordThisEpisode=").append(isRecordThisEpisode)
                .append(", isRecordCompleteSeries=").append(isRecordCompleteSeries)
                .append(", isResumeAvailable=").append(isResumeAvailable).append(", cpeId=").append(cpeId)
                .append(", listingId=").append(listingId).append(", isPast=").append(isPast)
                .append(", channelId=").append(channelId).append(", recordingId=").append(recordingId)
                .append(", showStateData=").append(showStateData).append(", seriesId=").append(seriesId)
                .append(", isStationEntitled=").append(isStationEntitled)
                .append(", isStationEntitledByDayPass=").append(isStationEntitledByDayPass)
                .append(", isStationNdvrBlackout=").append(isStationNdvrBlackout).append(", isRerun=").append(isRerun)
                .append(", notPlannedEpisodesInGroupCount=").append(notPlannedEpisodesInGroupCount)
                .append(", plannedEpisodesInGroupCount=").append(plannedEpisodesInGroupCount)
                .append(", seedTitle=").append(seedTitle).append(", seedEpisode=").append(seedEpisode)
                .append(", seedSeason=").append(seedSeason)
                .append(", singleActionInheritanceParams=").append(singleActionInheritanceParams)
                .append(", groupActionInheritanceParams=").append(groupActionInheritanceParams)
                .append(", assetShowType=").append(assetShowType)
                .append(", itemTrackingInfo=").append(itemTrackingInfo).append(')').toString();
    }
}
