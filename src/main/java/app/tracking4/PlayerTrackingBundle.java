/*
 * Immutable record of a playback event holding three flags, two long counters, a required
 * outputType and eighteen optional strings. The constructor takes an extra int mask whose bits
 * force chosen optional arguments to null, so a caller can leave any of them unset while still
 * passing placeholders. toString, hashCode and equals cover the same twenty-four fields in
 * constructor order, and a field added to one of them belongs in all three so that equal bundles
 * keep hashing alike.
 */
package app.tracking4;

import app.kotlin.internal.Intrinsics;
import recording.input.PlaybackRequest;

public final class PlayerTrackingBundle implements PlaybackRequest {
    /**
     * Fields are declared alphabetically, but the constructor and the three overrides use another
     * order, so match fields by name, not by position.
     */
    public final long collectionSize;
    public final String cpeId;
    public final long duration;
    public final String downloadState;
    public final boolean isLinear;
    public final boolean isReplay;
    public final boolean isVod;
    public final String listingId;
    public final String mediaGroupId;
    public final String mediaGroupName;
    public final String mediaItemId;
    public final String mediaItemName;
    public final String openedFrom;
    public final String outputType;
    public final String parentId;
    public final String playbackState;
    public final String powerStatus;
    public final String programId;
    public final String programTitle;
    public final String providerId;
    public final String secondaryTitle;
    public final String stationId;
    public final String stationTitle;
    public final String studioName;

    /**
     * Takes twenty-four values plus defaults. The three flags, the two longs and outputType are
     * stored as given, while each string from programTitle on is stored only when its bit in
     * defaults is clear.
     */
    public PlayerTrackingBundle(boolean isLinear, boolean isReplay, boolean isVod, long duration, long collectionSize, String outputType, String programTitle, String mediaItemId, String secondaryTitle, String providerId, String mediaGroupName, String mediaItemName, String stationId, String stationTitle, String studioName, String listingId, String playbackState, String mediaGroupId, String programId, String parentId, String downloadState, String openedFrom, String cpeId, String powerStatus, int defaults) {
        // outputType must be non-null, because hashCode calls outputType.hashCode() with no null
        // guard.
        Intrinsics.checkNotNullParameter(outputType, "outputType");
        this.isLinear = isLinear;
        this.isReplay = isReplay;
        this.isVod = isVod;
        this.duration = duration;
        this.collectionSize = collectionSize;
        this.outputType = outputType;
        // a set bit in defaults leaves the matching optional field null
        this.programTitle = (defaults & 0x40) != 0 ? null : programTitle;
        // Each mask bit is 1 shifted left by the parameter's zero-based position: programTitle is
        // parameter 6 (0x40), mediaItemId 7 (0x80), up to powerStatus 23 (0x800000). Bits 0 to 5
        // are never read. Example: defaults 0x240 nulls programTitle and providerId whatever was
        // passed.
        this.mediaItemId = (defaults & 0x80) != 0 ? null : mediaItemId;
        this.secondaryTitle = (defaults & 0x100) != 0 ? null : secondaryTitle;
        this.providerId = (defaults & 0x200) != 0 ? null : providerId;
        this.mediaGroupName = (defaults & 0x400) != 0 ? null : mediaGroupName;
        this.mediaItemName = (defaults & 0x800) != 0 ? null : mediaItemName;
        this.stationId = (defaults & 0x1000) != 0 ? null : stationId;
        this.stationTitle = (defaults & 0x2000) != 0 ? null : stationTitle;
        this.studioName = (defaults & 0x4000) != 0 ? null : studioName;
        this.listingId = (defaults & 0x8000) != 0 ? null : listingId;
        this.playbackState = (defaults & 0x10000) != 0 ? null : playbackState;
        this.mediaGroupId = (defaults & 0x20000) != 0 ? null : mediaGroupId;
        this.programId = (defaults & 0x40000) != 0 ? null : programId;
        this.parentId = (defaults & 0x80000) != 0 ? null : parentId;
        this.downloadState = (defaults & 0x100000) != 0 ? null : downloadState;
        this.openedFrom = (defaults & 0x200000) != 0 ? null : openedFrom;
        this.cpeId = (defaults & 0x400000) != 0 ? null : cpeId;
        // 0x800000 is the highest bit read, so higher bits of defaults have no effect.
        this.powerStatus = (defaults & 0x800000) != 0 ? null : powerStatus;
    }

    @Override
    public String toString() {
        // Lists every field in constructor order; string concatenation prints a null field as the
        // text null.
        return "PlayerTrackingBundle(isLinear=" + this.isLinear + ", isReplay=" + this.isReplay + ", isVod=" + this.isVod + ", duration=" + this.duration + ", collectionSize=" + this.collectionSize + ", outputType=" + this.outputType + ", programTitle=" + this.programTitle + ", mediaItemId=" + this.mediaItemId + ", secondaryTitle=" + this.secondaryTitle + ", providerId=" + this.providerId + ", mediaGroupName=" + this.mediaGroupName + ", mediaItemName=" + this.mediaItemName + ", stationId=" + this.stationId + ", stationTitle=" + this.stationTitle + ", studioName=" + this.studioName + ", listingId=" + this.listingId + ", playbackState=" + this.playbackState + ", mediaGroupId=" + this.mediaGroupId + ", programId=" + this.programId + ", parentId=" + this.parentId + ", downloadState=" + this.downloadState + ", openedFrom=" + this.openedFrom + ", cpeId=" + this.cpeId + ", powerStatus=" + this.powerStatus + ')';
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order with multiplier 31: each boolean adds 1 or 0, each
        // long adds Long.hashCode, and each optional string adds its hash, or 0 when null.
        // Example: with all flags false, both longs 0 and every optional string null, the result
        // is outputType's hash times 31 to the eighteenth power.
        int result = (this.isLinear ? 1 : 0) * 31;
        result = (result + (this.isReplay ? 1 : 0)) * 31;
        result = (result + (this.isVod ? 1 : 0)) * 31;
        // Long.hashCode xors the upper and lower 32 bits, so a duration of 5 contributes 5 and a
        // duration of 2 to the 32nd power contributes 1.
        result = (result + Long.hashCode(this.duration)) * 31;
        result = (result + Long.hashCode(this.collectionSize)) * 31;
        result = (result + this.outputType.hashCode()) * 31;
        result = (result + (this.programTitle == null ? 0 : this.programTitle.hashCode())) * 31;
        result = (result + (this.mediaItemId == null ? 0 : this.mediaItemId.hashCode())) * 31;
        result = (result + (this.secondaryTitle == null ? 0 : this.secondaryTitle.hashCode())) * 31;
        result = (result + (this.providerId == null ? 0 : this.providerId.hashCode())) * 31;
        result = (result + (this.mediaGroupName == null ? 0 : this.mediaGroupName.hashCode())) * 31;
        result = (result + (this.mediaItemName == null ? 0 : this.mediaItemName.hashCode())) * 31;
        result = (result + (this.stationId == null ? 0 : this.stationId.hashCode())) * 31;
        result = (result + (this.stationTitle == null ? 0 : this.stationTitle.hashCode())) * 31;
        result = (result + (this.studioName == null ? 0 : this.studioName.hashCode())) * 31;
        result = (result + (this.listingId == null ? 0 : this.listingId.hashCode())) * 31;
        result = (result + (this.playbackState == null ? 0 : this.playbackState.hashCode())) * 31;
        result = (result + (this.mediaGroupId == null ? 0 : this.mediaGroupId.hashCode())) * 31;
        result = (result + (this.programId == null ? 0 : this.programId.hashCode())) * 31;
        result = (result + (this.parentId == null ? 0 : this.parentId.hashCode())) * 31;
        result = (result + (this.downloadState == null ? 0 : this.downloadState.hashCode())) * 31;
        result = (result + (this.openedFrom == null ? 0 : this.openedFrom.hashCode())) * 31;
        result = (result + (this.cpeId == null ? 0 : this.cpeId.hashCode())) * 31;
        // The last field is added without a further multiply.
        return result + (this.powerStatus != null ? this.powerStatus.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the primitives with != first and then the strings with Intrinsics.areEqual,
        // returning false at the first difference; these are the same twenty-four fields that feed
        // hashCode.
        if (this == other) {
            return true;
        }
        if (!(other instanceof  PlayerTrackingBundle)) {
            return false;
        }
         PlayerTrackingBundle playerTrackingBundle = ( PlayerTrackingBundle) other;
        if (this.isLinear != playerTrackingBundle.isLinear) {
            return false;
        }
        if (this.isReplay != playerTrackingBundle.isReplay) {
            return false;
        }
        if (this.isVod != playerTrackingBundle.isVod) {
            return false;
        }
        // The long counters must match exactly.
        if (this.duration != playerTrackingBundle.duration) {
            return false;
        }
        if (this.collectionSize != playerTrackingBundle.collectionSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outputType, playerTrackingBundle.outputType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.programTitle, playerTrackingBundle.programTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaItemId, playerTrackingBundle.mediaItemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.secondaryTitle, playerTrackingBundle.secondaryTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.providerId, playerTrackingBundle.providerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaGroupName, playerTrackingBundle.mediaGroupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaItemName, playerTrackingBundle.mediaItemName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stationId, playerTrackingBundle.stationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stationTitle, playerTrackingBundle.stationTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.studioName, playerTrackingBundle.studioName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.listingId, playerTrackingBundle.listingId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playbackState, playerTrackingBundle.playbackState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaGroupId, playerTrackingBundle.mediaGroupId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.programId, playerTrackingBundle.programId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentId, playerTrackingBundle.parentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadState, playerTrackingBundle.downloadState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.openedFrom, playerTrackingBundle.openedFrom)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cpeId, playerTrackingBundle.cpeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.powerStatus, playerTrackingBundle.powerStatus)) {
            return false;
        }
        // Reached only when all twenty-four fields match.
        return true;
    }
}
