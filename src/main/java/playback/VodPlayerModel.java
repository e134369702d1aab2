/*
 * Immutable, serializable value object grouping a required playback item with programme details, a
 * replay result, recommendations and three flags. A bitmask constructor fills in defaults. copy
 * replaces fields from an existing model under a bitmask. equals, hashCode and toString all cover
 * the same seven fields, so equal contents compare and hash alike.
 */
package playback;

import replay.ReplayResult;
import com.ralrevex.orionandroid.model.tilelines.GeneralRecommendationModel;
import kotlin.jvm.internal.Intrinsics;
import app.playback3.PlaybackItem;
import app.util.text.StringHelper;
import app.media.model.ProgramItem;

import java.io.Serializable;

public final class VodPlayerModel implements Serializable {
    /**
     * This is the only field rejected when null; the others may be null.
     */
    public final PlaybackItem playbackItem;
    public final ProgramItem titleCardDetailsModel;
    public final ReplayResult bingeViewingItem;
    public final boolean outOfCountry3GStreamingAllowed;
    public final boolean isEpisodesExist;
    public final boolean isControlsReady;
    public final GeneralRecommendationModel recommendations;

    public VodPlayerModel(PlaybackItem playbackItem, ProgramItem titleCardDetailsModel, ReplayResult bingeViewingItem,
            boolean outOfCountry3GStreamingAllowed, boolean isEpisodesExist, boolean isControlsReady,
            GeneralRecommendationModel recommendations) {
        Intrinsics.checkNotNullParameter(playbackItem, "playbackItem");
        this.playbackItem = playbackItem;
        this.titleCardDetailsModel = titleCardDetailsModel;
        this.bingeViewingItem = bingeViewingItem;
        this.outOfCountry3GStreamingAllowed = outOfCountry3GStreamingAllowed;
        this.isEpisodesExist = isEpisodesExist;
        this.isControlsReady = isControlsReady;
        this.recommendations = recommendations;
    }

    /**
     * Copies the model; each set bit of {@code mask} takes the matching value from {@code model}.
     */
    public static VodPlayerModel copy(VodPlayerModel model, PlaybackItem playbackItem, ProgramItem titleCardDetailsModel,
            ReplayResult bingeViewingItem, boolean outOfCountry3GStreamingAllowed, boolean isEpisodesExist,
            boolean isControlsReady, GeneralRecommendationModel recommendations, int mask) {
        // Bits follow declaration order: 1 playbackItem, 2 titleCardDetailsModel, 4
        // bingeViewingItem, 8 outOfCountry3GStreamingAllowed, 0x10 isEpisodesExist, 0x20
        // isControlsReady, 0x40 recommendations. Example: mask 0x20 copies only isControlsReady
        // from model and takes every other value from the arguments.
        PlaybackItem playbackItem1;
        if ((mask & 1) != 0) {
            playbackItem1 = model.playbackItem;
        } else {
            playbackItem1 = playbackItem;
        }
        ProgramItem titleCardDetailsModel1 = (mask & 2) != 0 ? model.titleCardDetailsModel : titleCardDetailsModel;
        ReplayResult bingeViewingItem1 = (mask & 4) != 0 ? model.bingeViewingItem : bingeViewingItem;
        boolean outOfCountry3GStreamingAllowed1 = (mask & 8) != 0 ? model.outOfCountry3GStreamingAllowed
                : outOfCountry3GStreamingAllowed;
        boolean isEpisodesExist1 = (mask & 0x10) != 0 ? model.isEpisodesExist : isEpisodesExist;
        boolean isControlsReady1 = (mask & 0x20) != 0 ? model.isControlsReady : isControlsReady;
        GeneralRecommendationModel recommendations1 = (mask & 0x40) != 0 ? model.recommendations : recommendations;
        // Needed because, with bit 1 clear, the caller's argument is used and may be null.
        Intrinsics.checkNotNullParameter(playbackItem1, "playbackItem");
        return new VodPlayerModel(playbackItem1, titleCardDetailsModel1, bingeViewingItem1,
                outOfCountry3GStreamingAllowed1, isEpisodesExist1, isControlsReady1, recommendations1);
    }

    /**
     * Set bits of {@code mask} replace the matching arguments with their defaults; {@code recommendations} is always null.
     */
    public VodPlayerModel(PlaybackItem playbackItem, ProgramItem titleCardDetailsModel, ReplayResult bingeViewingItem,
            boolean outOfCountry3GStreamingAllowed, boolean isEpisodesExist, boolean isControlsReady,
            GeneralRecommendationModel recommendations, int mask) {
        // Bits 2 and 4 give null, bit 8 sets outOfCountry3GStreamingAllowed to true, and bits 0x10
        // and 0x20 give false. Bit 1 is ignored, so playbackItem must still be non-null. Example:
        // mask 0x3E keeps only playbackItem, with flags true, false, false.
        this(playbackItem, (mask & 2) != 0 ? null : titleCardDetailsModel, (mask & 4) != 0 ? null : bingeViewingItem,
                (mask & 8) != 0 ? true : outOfCountry3GStreamingAllowed, (mask & 0x10) != 0 ? false : isEpisodesExist,
                (mask & 0x20) != 0 ? false : isControlsReady, null);
        int recommendationsMask = mask & 0x40;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VodPlayerModel)) {
            return false;
        }
        VodPlayerModel other = (VodPlayerModel) o;
        // Fields are compared in declaration order, references with Intrinsics.areEqual so two
        // nulls count as equal, and the first mismatch returns false.
        if (!Intrinsics.areEqual(playbackItem, other.playbackItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(titleCardDetailsModel, other.titleCardDetailsModel)) {
            return false;
        }
        if (!Intrinsics.areEqual(bingeViewingItem, other.bingeViewingItem)) {
            return false;
        }
        if (outOfCountry3GStreamingAllowed != other.outOfCountry3GStreamingAllowed) {
            return false;
        }
        if (isEpisodesExist != other.isEpisodesExist) {
            return false;
        }
        if (isControlsReady != other.isControlsReady) {
            return false;
        }
        if (!Intrinsics.areEqual(recommendations, other.recommendations)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds, with multiplier 31, the same fields equals compares, nulls adding 0 and booleans
        // 1 or 0, so equal models hash alike; overflow wraps.
        int hash = playbackItem.hashCode() * 31;
        hash = (hash + (titleCardDetailsModel == null ? 0 : titleCardDetailsModel.hashCode())) * 31;
        hash = (hash + (bingeViewingItem == null ? 0 : bingeViewingItem.hashCode())) * 31;
        hash = (hash + (outOfCountry3GStreamingAllowed ? 1 : 0)) * 31;
        hash = (hash + (isEpisodesExist ? 1 : 0)) * 31;
        hash = (hash + (isControlsReady ? 1 : 0)) * 31;
        return hash + (recommendations != null ? recommendations.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order, closed by a parenthesis.
        return StringHelper.newBuilder("VodPlayerModel(playbackItem=").append(playbackItem)
                .append(", titleCardDetailsModel=").append(titleCardDetailsModel)
                .append(", bingeViewingItem=").append(bingeViewingItem)
                .append(", outOfCountry3GStreamingAllowed=").append(outOfCountry3GStreamingAllowed)
                .append(", isEpisodesExist=").append(isEpisodesExist).append(", isControlsReady=").append(isControlsReady)
                .append(", recommendations=").append(recommendations).append(')').toString();
    }
}
