/*
 * Immutable value for one offline playback entry: a numeric type, an item id and a video model,
 * all set once in the constructor. equals, hashCode and toString each use all three fields, so two
 * items match only when type, id and model all compare equal, and the hash follows the same
 * fields.
 */
package app.playback3;

import app.util.text.StringHelper;
import app.playback8.VideoModel;

public final class OfflinePlaybackItem {
    public final int type;
    public final String itemId;
    public final VideoModel videoModel;

    public OfflinePlaybackItem(int type, String id, VideoModel videoModel) {
        // Both id and videoModel go through Intrinsics.C with their parameter names before any
        // field is assigned.
        rf0.Intrinsics.C(id, "id");
        rf0.Intrinsics.C(videoModel, "videoModel");
        this.type = type;
        this.itemId = id;
        this.videoModel = videoModel;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OfflinePlaybackItem)) {
            return false;
        } else {
            OfflinePlaybackItem otherItem = (OfflinePlaybackItem) other;
            if (type != otherItem.type) {
                return false;
            } else if (!rf0.Intrinsics.areEqual(itemId, otherItem.itemId)) {
                return false;
            } else {
                return rf0.Intrinsics.areEqual(videoModel, otherItem.videoModel);
            }
        }
    }

    @Override
    public int hashCode() {
        // The type times 31 is passed to StringHelper.hashScaled along with the id, and the
        // model's hash is added to that result.
        int result = type * 31;
        result = (StringHelper.hashScaled(itemId, result, 31)) + videoModel.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("OfflinePlaybackItem(type=").append(type).append(", id=").append(itemId).append(", videoModel=").append(videoModel).append(')').toString();
    }
}
