/*
 * Immutable, serializable set of parameters for starting playback: asset type, offline flag, item
 * description, integer playback type, mode and control type, start offset and an origin string.
 * getItemId uses the playback type to pick which sub-description of the item carries the id.
 * Shorter constructors fill defaults through a bitmask constructor. copy replaces fields under a
 * bitmask, and equals, hashCode and toString cover all eight fields.
 */
package playback;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

import java.io.Serializable;
import java.util.Objects;

public final class PlayerParams implements Serializable {
    public final VideoAssetType videoAssetType;
    public final boolean isOffline;
    public final ItemDescription itemDescription;
    /**
     * Selects the id source in getItemId: 0 station, 1 and 3 listing, 4 media item, 5 recording
     * id, 6 local recording id.
     */
    public final int playbackType;
    public final int playbackMode;
    /**
     * Set to -1 whenever the defaulting constructor sees mask bit 0x20.
     */
    public final int playerControlType;
    public final long offset;
    public final String openedFrom;

    public PlayerParams(final VideoAssetType videoAssetType, final boolean isOffline, final ItemDescription itemDescription, final int playbackType, final int playbackMode, final int playerControlType, final long offset, final String openedFrom) {
        // Only these two references are required; openedFrom may be null.
        Intrinsics.checkNotNullParameter(videoAssetType, "videoAssetType");
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        this.videoAssetType = videoAssetType;
        this.isOffline = isOffline;
        this.itemDescription = itemDescription;
        this.playbackType = playbackType;
        this.playbackMode = playbackMode;
        this.playerControlType = playerControlType;
        this.offset = offset;
        this.openedFrom = openedFrom;
    }

    /**
     * Copies the params; each set bit of {@code mask} takes the matching value from {@code playerParams}.
     */
    public static PlayerParams copy(final PlayerParams playerParams, final VideoAssetType videoAssetType, final boolean isOffline, final ItemDescription itemDescription, final int playbackType, final int playbackMode, final int playerControlType, final long offset, final String openedFrom, final int mask) {
        // Bits follow declaration order: 1 videoAssetType, 2 isOffline, 4 itemDescription, 8
        // playbackType, 0x10 playbackMode, 0x20 playerControlType, 0x40 offset, 0x80 openedFrom.
        // Example: mask 0x40 takes only the offset from playerParams.
        ItemDescription itemDescription1 = itemDescription;
        VideoAssetType videoAssetType1;
        if ((mask & 1) != 0) {
            videoAssetType1 = playerParams.videoAssetType;
        } else {
            videoAssetType1 = videoAssetType;
        }
        final boolean isOffline1 = (mask & 2) != 0 ? playerParams.isOffline : isOffline;
        if ((mask & 4) != 0) {
            itemDescription1 = playerParams.itemDescription;
        }
        final int playbackType1 = (mask & 8) != 0 ? playerParams.playbackType : playbackType;
        final int playbackMode1 = (mask & 0x10) != 0 ? playerParams.playbackMode : playbackMode;
        final int playerControlType1 = (mask & 0x20) != 0 ? playerParams.playerControlType : playerControlType;
        final long offset1 = (mask & 0x40) != 0 ? playerParams.offset : offset;
        final String openedFrom1 = (mask & 0x80) != 0 ? playerParams.openedFrom : openedFrom;
        // Rejects a null source even when mask is 0 and none of its fields were read.
        Objects.requireNonNull(playerParams);
        // Repeated because arguments taken from the caller for clear bits may be null.
        Intrinsics.checkNotNullParameter(videoAssetType1, "videoAssetType");
        Intrinsics.checkNotNullParameter(itemDescription1, "itemDescription");
        return new PlayerParams(videoAssetType1, isOffline1, itemDescription1, playbackType1, playbackMode1, playerControlType1, offset1, openedFrom1);
    }

    public final String getItemId() {
        // Each case returns the id only when both the sub-description and its id are non-null.
        // Otherwise break falls through to the empty string below, as does any unlisted type.
        // Example: type 5 with no recording description returns "".
        switch (this.playbackType) {
            default:
                return "";
            case 6: {
                final RecordingDescription recordingDescription = this.itemDescription.getRecordingDescription();
                if (recordingDescription == null) {
                    break;
                }

                final String localRecordingId = recordingDescription.getLocalRecordingId();
                if (localRecordingId == null) {
                    break;
                }

                return localRecordingId;
            }
            case 5: {
                final RecordingDescription recordingDescription2 = this.itemDescription.getRecordingDescription();
                if (recordingDescription2 == null) {
                    break;
                }

                final String recordingId = recordingDescription2.getRecordingId();
                if (recordingId == null) {
                    break;
                }

                return recordingId;
            }
            case 4: {
                final MediaItemDescription mediaItemDescription = this.itemDescription.getMediaItemDescription();
                if (mediaItemDescription == null) {
                    break;
                }

                final String mediaItemId = mediaItemDescription.getMediaItemId();
                if (mediaItemId == null) {
                    break;
                }

                return mediaItemId;
            }
            // Types 3 and 1 share the listing lookup.
            case 3:
            case 1: {
                final ListingDescription listingDescription = this.itemDescription.getListingDescription();
                if (listingDescription == null) {
                    break;
                }

                final String listingId = listingDescription.getListingId();
                if (listingId == null) {
                    break;
                }

                return listingId;
            }
            case 0: {
                final StationDescription stationDescription = this.itemDescription.getStationDescription();
                if (stationDescription == null) {
                    break;
                }

                final String stationId = stationDescription.getStationId();
                if (stationId == null) {
                    break;
                }

                return stationId;
            }
        }
        return "";
    }

    /**
     * Set bits of {@code mask} replace the matching arguments with their defaults; {@code openedFrom} is always null.
     */
    public PlayerParams(final VideoAssetType videoAssetType, final boolean isOffline, final ItemDescription itemDescription, final int playbackType, final int playbackMode, final int playerControlType, final long offset, final String openedFrom, final int mask) {
        // Bit mapping: 2 sets isOffline to false, 4 a new empty ItemDescription, 0x10 playbackMode
        // to 0, 0x20 playerControlType to -1, and 0x40 offset to 0. Bits 1 and 8 are ignored, so
        // videoAssetType and playbackType are always taken as given.
        this(videoAssetType, (mask & 2) != 0 ? false : isOffline,
                (mask & 4) != 0 ? new ItemDescription()
                        : itemDescription, playbackType, (mask & 0x10) != 0 ? 0 : playbackMode,
                (mask & 0x20) != 0 ? -1 : playerControlType, (mask & 0x40) != 0 ? 0L : offset, null);
        final int openedFromMask = mask & 0x80;
    }

    public PlayerParams(final VideoAssetType videoAssetType, final boolean isOffline, final ItemDescription itemDescription, final int playbackType) {
        // 240 is 0x80|0x40|0x20|0x10, so playbackMode becomes 0, offset 0, and playerControlType
        // -1 rather than the 0 passed here.
        this(videoAssetType, isOffline, itemDescription, playbackType, 0, 0, 0L, null, 240);
    }

    public PlayerParams(final VideoAssetType videoAssetType, final boolean isOffline, final ItemDescription itemDescription, final int playbackType, final int playbackMode) {
        // 224 is 0x80|0x40|0x20: the given playbackMode is kept, offset becomes 0 and
        // playerControlType becomes -1.
        this(videoAssetType, isOffline, itemDescription, playbackType, playbackMode, 0, 0L, null, 224);
    }

    public PlayerParams(final VideoAssetType videoAssetType, final boolean isOffline, final ItemDescription itemDescription, final int playbackType, final int playbackMode, final int playerControlType, final long offset) {
        // 128 sets only bit 0x80, so every passed value is kept and openedFrom is null.
        this(videoAssetType, isOffline, itemDescription, playbackType, playbackMode, playerControlType, offset, null, 128);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerParams)) {
            return false;
        }

        final PlayerParams playerParams = (PlayerParams) o;
        // Primitives compare by value and the two nullable-aware references by
        // Intrinsics.areEqual, over the same fields that hashCode folds.
        return this.videoAssetType == playerParams.videoAssetType && this.isOffline == playerParams.isOffline && Intrinsics.areEqual(this.itemDescription, playerParams.itemDescription) && this.playbackType == playerParams.playbackType && this.playbackMode == playerParams.playbackMode && this.playerControlType == playerParams.playerControlType && this.offset == playerParams.offset && Intrinsics.areEqual(this.openedFrom, playerParams.openedFrom);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Long.hashCode mixes the high
        // and low halves of offset, and a null openedFrom adds 0.
        final int hashCode = this.videoAssetType.hashCode() * 31;
        final int n2 = this.isOffline ? 1 : 0;
        final int n3 = (hashCode + n2) * 31;
        final int n4 = ((((this.itemDescription.hashCode() + n3) * 31 + this.playbackType) * 31 + this.playbackMode) * 31 + this.playerControlType) * 31;
        final int n5 = (Long.hashCode(this.offset) + n4) * 31;

        int hashCode3;
        if (this.openedFrom == null) {
            hashCode3 = 0;
        } else {
            hashCode3 = this.openedFrom.hashCode();
        }

        return n5 + hashCode3;
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order, ending with openedFrom and a
        // closing parenthesis.
        return StringHelper.appendStringChar(StringHelper.newBuilder("PlayerParams(videoAssetType=").append(this.videoAssetType).append(", isOffline=").append(this.isOffline)
                .append(", itemDescription=").append(this.itemDescription).append(", playbackType=").append(this.playbackType).append(", playbackMode=")
                .append(this.playbackMode).append(", playerControlType=").append(this.playerControlType).append(", offset=").append(this.offset)
                .append(", openedFrom="), this.openedFrom, ')');
    }
}
