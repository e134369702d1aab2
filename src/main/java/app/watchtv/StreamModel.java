/*
 * Immutable description of a stream for one station: scrub, live and start-over flags, a
 * PlaybackPosition, a PermissionModel and a list of ad ranges. The mask constructor substitutes
 * defaults for chosen arguments, and the no-argument constructor uses it to build an all-default
 * instance. equals, hashCode and toString cover all seven fields.
 */
package app.watchtv;

import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.permission.PermissionModel;

import java.util.List;
import kotlin.collections.EmptyList;

public final class StreamModel {
    public final String stationId;
    public final boolean isScrubAvailable;
    public final boolean isLive;
    public final boolean isStartOverAvailable;
    public final PlaybackPosition playbackPosition;
    public final PermissionModel permissionModel;
    /**
     * Holds the very list passed in, so later changes the caller makes to it show through here.
     */
    public final List<Range<Long>> adsRangeList;

    public StreamModel(String stationId, boolean isScrubAvailable, boolean isLive, boolean isStartOverAvailable, PlaybackPosition playbackPosition, PermissionModel permissionModel, List<? extends Range<Long>> adsRangeList) {
        rf0.Intrinsics.C(stationId, "stationId");
        rf0.Intrinsics.C(playbackPosition, "playbackPosition");
        rf0.Intrinsics.C(permissionModel, "permissionModel");
        rf0.Intrinsics.C(adsRangeList, "adsRangeList");
        this.stationId = stationId;
        this.isScrubAvailable = isScrubAvailable;
        this.isLive = isLive;
        this.isStartOverAvailable = isStartOverAvailable;
        this.playbackPosition = playbackPosition;
        this.permissionModel = permissionModel;
        // This cast is unchecked: a list typed with a Range subtype is kept as List<Range<Long>>,
        // so its elements should only be read through it.
        this.adsRangeList = (List<Range<Long>>)adsRangeList;
    }

    // each set bit in mask replaces the matching argument with its default value
    public StreamModel(String stationId,
                       boolean isScrubAvailable,
                       boolean isLive,
                       boolean isStartOverAvailable,
                       PlaybackPosition playbackPosition,
                       PermissionModel permissionModel,
                       List adsRangeList,
                       int mask) {
        // The defaults are an empty station id, false for the three flags, a fully zeroed
        // PlaybackPosition (mask 15), a new PermissionModel and Kotlin's EmptyList. Example: mask
        // 0x41 replaces only stationId and adsRangeList.
        this(((mask & 0x1) != 0) ? "" : stationId,
                ((mask & 0x2) != 0) ? false : isScrubAvailable,
                ((mask & 0x4) != 0) ? false : isLive,
                ((mask & 0x8) != 0) ? false : isStartOverAvailable,
                ((mask & 0x10) != 0) ? new PlaybackPosition(0L, 0L, 0L, 0L, 15) : playbackPosition,
                ((mask & 0x20) != 0)
                        ? new PermissionModel()
                        : permissionModel,
                ((mask & 0x40) != 0) ? (List) EmptyList.INSTANCE : adsRangeList);
    }

    public StreamModel() {
        // 127 is 0x7F, which sets all seven bits, so every null and false argument is replaced by
        // its default and no field stays null.
        this(null, false, false, false, null, null, null, 127);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StreamModel)) {
            return false;
        } else {
            StreamModel that = (StreamModel)other;
            if (!rf0.Intrinsics.areEqual(this.stationId, that.stationId)) {
                return false;
            } else if (this.isScrubAvailable != that.isScrubAvailable) {
                return false;
            } else if (this.isLive != that.isLive) {
                return false;
            } else if (this.isStartOverAvailable != that.isStartOverAvailable) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.playbackPosition, that.playbackPosition)) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(this.permissionModel, that.permissionModel)) {
                return false;
            } else {
                return rf0.Intrinsics.areEqual(this.adsRangeList, that.adsRangeList);
            }
        }
    }

    @Override
    public int hashCode() {
        // Calls hashCode on each object field directly, so every one must be non-null; the default
        // instance meets that.
        int result = this.stationId.hashCode();
        result = 31 * result + (this.isScrubAvailable ? 1 : 0);
        result = 31 * result + (this.isLive ? 1 : 0);
        result = 31 * result + (this.isStartOverAvailable ? 1 : 0);
        result = 31 * result + this.playbackPosition.hashCode();
        result = 31 * result + this.permissionModel.hashCode();
        // Combines the same seven fields that equals uses with the 31 multiplier, counting
        // booleans as 1 or 0.
        return 31 * result + this.adsRangeList.hashCode();
    }

    @Override
    public String toString() {
        return  (new StringBuilder())
                .append("StreamModel(stationId=")
                .append(this.stationId)
                .append(", isScrubAvailable=")
                .append(this.isScrubAvailable)
                .append(", isLive=")
                .append(this.isLive)
                .append(", isStartOverAvailable=")
                .append(this.isStartOverAvailable)
                .append(", playbackPosition=")
                .append(this.playbackPosition)
                .append(", permissionModel=")
                .append(this.permissionModel)
                .append(", adsRangeList=")
                .append(this.adsRangeList)
                .append(')')
                .toString();
    }
}
