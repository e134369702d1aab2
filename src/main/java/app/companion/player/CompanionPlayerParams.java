/*
 * Immutable launch parameters for a companion playback. They hold a playback type, an
 * opened-from-player flag, station, listing, media item and recording ids, a start time, a
 * pre-padding, EST and provider descriptions, a bookmark position and a player position. The other
 * three constructors delegate to the fourteen-argument one: the mask constructor calls it
 * directly, and the two short ones go through the mask constructor, which swaps each flagged
 * argument for false, null or 0. No constructor checks any argument, so every object field,
 * playbackType included, may be null, and hashCode guards each of them.
 */
package app.companion.player;

import com.ralrevex.orionandroid.model.base.EstDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.player.StartPositionModel;

public final class CompanionPlayerParams {
    public final StartPositionModel bookmarkPosition;
    public final EstDescription estDescription;
    public final String listingCridId;
    public final String listingId;
    public final String mediaItemId;
    public final boolean isOpenedFromPlayer;
    public final Long playerPosition;
    public final CompanionPlaybackType playbackType;
    public final long prePadding;
    public final ProviderDescription providerDescription;
    public final String recordingId;
    public final String stationId;
    public final String stationServiceId;
    public final Long startTime;

    // Set bits of mask replace the matching optional arguments with their defaults.
    public CompanionPlayerParams(CompanionPlaybackType playbackType2, boolean z, String str, String str2, String str3, String str4, String str5, String str6, Long l, long j, EstDescription estDescription2, ProviderDescription providerDescription2, StartPositionModel startPositionModel, Long l2, int mask) {
        // Bit 2 is the flag, bits 4 to 128 are the six id strings in order, 256 is startTime, 512
        // is prePadding, 1024 to 4096 are the EST, provider and bookmark objects, and 8192 is
        // playerPosition. Bit 1 is never read, so playbackType is always taken as given. With mask
        // 512, only prePadding is replaced, by 0.
        this(playbackType2, (mask & 2) != 0 ? false : z, (mask & 4) != 0 ? null : str, (mask & 8) != 0 ? null : str2, (mask & 16) != 0 ? null : str3, (mask & 32) != 0 ? null : str4, (mask & 64) != 0 ? null : str5, (mask & 128) != 0 ? null : str6, (mask & 256) != 0 ? null : l, (mask & 512) != 0 ? 0 : j, (mask & 1024) != 0 ? null : estDescription2, (mask & 2048) != 0 ? null : providerDescription2, (mask & 4096) != 0 ? null : startPositionModel, (mask & 8192) != 0 ? null : l2);
    }

    /**
     * Stores the arguments in parameter order with no checks. This is the only constructor that
     * assigns fields, so a new field only needs to be set here.
     */
    public CompanionPlayerParams(CompanionPlaybackType playbackType2, boolean isOpenedFromPlayer2, String stationId2, String stationServiceId2, String listingId2, String listingCridId2, String mediaItemId2, String recordingId2, Long startTime2, long prePadding2, EstDescription estDescription2, ProviderDescription providerDescription2, StartPositionModel bookmarkPosition2, Long playerPosition2) {
        this.playbackType = playbackType2;
        this.isOpenedFromPlayer = isOpenedFromPlayer2;
        this.stationId = stationId2;
        this.stationServiceId = stationServiceId2;
        this.listingId = listingId2;
        this.listingCridId = listingCridId2;
        this.mediaItemId = mediaItemId2;
        this.recordingId = recordingId2;
        this.startTime = startTime2;
        this.prePadding = prePadding2;
        this.estDescription = estDescription2;
        this.providerDescription = providerDescription2;
        this.bookmarkPosition = bookmarkPosition2;
        this.playerPosition = playerPosition2;
    }

    /**
     * 16382 sets every bit from 2 to 8192, so all thirteen optional values default: the flag
     * becomes false, the ids, times and objects become null, and prePadding becomes 0. Only
     * playbackType is kept.
     */
    public CompanionPlayerParams(CompanionPlaybackType playbackType2) {
        this(playbackType2, false, null, null, null, null, null, null, null, 0, null, null, null, null, 16382);
    }

    // listingId2 is kept as the listing id; the last string is kept as the listing CRID id.
    public CompanionPlayerParams(CompanionPlaybackType playbackType2, boolean isOpenedFromPlayer2, String stationId2, String stationServiceId2, String listingId2, String listingCridId2) {
        // 16320 sets bits 64 to 8192. This keeps the flag, both station ids, the listing id and the
        // CRID id, and defaults mediaItemId through playerPosition.
        this(playbackType2, isOpenedFromPlayer2, stationId2, stationServiceId2, listingId2, listingCridId2, null, null, null, 0, null, null, null, null, 16320);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompanionPlayerParams)) {
            return false;
        }
        CompanionPlayerParams that = (CompanionPlayerParams) other;
        if (this.playbackType != that.playbackType) {
            return false;
        }
        if (this.isOpenedFromPlayer != that.isOpenedFromPlayer) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.stationId, (Object) that.stationId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.stationServiceId, (Object) that.stationServiceId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.listingId, (Object) that.listingId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.listingCridId, (Object) that.listingCridId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.mediaItemId, (Object) that.mediaItemId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.recordingId, (Object) that.recordingId)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.startTime, (Object) that.startTime)) {
            return false;
        }
        // prePadding is a primitive long compared by value, while startTime and playerPosition are
        // Long objects compared with areEqual.
        if (this.prePadding != that.prePadding) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.estDescription, (Object) that.estDescription)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.providerDescription, (Object) that.providerDescription)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.bookmarkPosition, (Object) that.bookmarkPosition)) {
            return false;
        }
        if (!rf0.Intrinsics.areEqual((Object) this.playerPosition, (Object) that.playerPosition)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.playbackType == null ? 0 : this.playbackType.hashCode();
        int result2 = (((result * 31) + (this.isOpenedFromPlayer ? 1 : 0)) * 31) + (this.stationId == null ? 0 : this.stationId.hashCode());
        // One fold with multiplier 31 over the fields in constructor order. Every object field
        // adds 0 when null, and prePadding adds Long.hashCode, which XORs its high and low 32
        // bits. For a model from the one-argument constructor every other term is 0, so the result
        // is playbackType's hash times 31 to the 13th, wrapped to int.
        int result3 = ((((((((((result2 * 31 + (this.stationServiceId == null ? 0 : this.stationServiceId.hashCode())) * 31 + (this.listingId == null ? 0 : this.listingId.hashCode())) * 31 + (this.listingCridId == null ? 0 : this.listingCridId.hashCode())) * 31 + (this.mediaItemId == null ? 0 : this.mediaItemId.hashCode())) * 31 + (this.recordingId == null ? 0 : this.recordingId.hashCode())) * 31 + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31 + Long.hashCode(this.prePadding)) * 31 + (this.estDescription == null ? 0 : this.estDescription.hashCode())) * 31 + (this.providerDescription == null ? 0 : this.providerDescription.hashCode())) * 31 + (this.bookmarkPosition == null ? 0 : this.bookmarkPosition.hashCode())) * 31;
        if (this.playerPosition != null) {
            return result3 + this.playerPosition.hashCode();
        }
        return result3;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CompanionPlayerParams(playbackType=");
        sb.append((Object) this.playbackType);
        sb.append(", isOpenedFromPlayer=");
        sb.append(this.isOpenedFromPlayer);
        sb.append(", stationId=");
        sb.append((Object) this.stationId);
        sb.append(", stationServiceId=");
        sb.append((Object) this.stationServiceId);
        sb.append(", listingId=");
        sb.append((Object) this.listingId);
        sb.append(", listingCridId=");
        // Some values are appended as Object and some as String. Both overloads print a null as
        // the text null.
        sb.append(this.listingCridId);
        sb.append(", mediaItemId=");
        sb.append(this.mediaItemId);
        sb.append(", recordingId=");
        sb.append((Object) this.recordingId);
        sb.append(", startTime=");
        sb.append(this.startTime);
        sb.append(", prePadding=");
        sb.append(this.prePadding);
        sb.append(", estDescription=");
        sb.append((Object) this.estDescription);
        sb.append(", providerDescription=");
        sb.append((Object) this.providerDescription);
        sb.append(", bookmarkPosition=");
        sb.append((Object) this.bookmarkPosition);
        sb.append(", playerPosition=");
        sb.append(this.playerPosition);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Eight values, used here only for the playbackType field. It is a separate enum from
     * PlaybackType: it has BACK_TO_LIVE and EST, which PlaybackType lacks, and it lacks
     * REVIEW_BUFFER. equals compares it with !=, which is value equality for an enum.
     */
    public enum CompanionPlaybackType {
        LIVE,
        STARTOVER,
        BACK_TO_LIVE,
        REPLAY,
        VOD,
        NDVR,
        LDVR,
        EST
    }
}
