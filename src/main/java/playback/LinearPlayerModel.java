/*
 * Immutable, serializable value object that groups a required playback item with a title, a
 * programme tile source, a programme item and three boolean flags. Instances are never changed in
 * place. The static copy builds a new instance with chosen fields replaced. equals, hashCode and
 * toString all cover the same seven fields, so two models with equal contents compare and hash
 * alike.
 */
package playback;

import kotlin.jvm.internal.Intrinsics;
import app.playback3.PlaybackItem;
import app.util.text.StringHelper;
import app.media.model.ProgramItem;
import app.watchtv.ProgrammeTileSource;

import java.io.Serializable;

public final class LinearPlayerModel implements Serializable {
    /**
     * This is the only field rejected when null, both by the constructor and by copy; every other
     * reference field may be null.
     */
    public final PlaybackItem playbackItem;
    public final boolean isLocationCheckSkipAvailability;
    public final String playbackTitle;
    public final ProgrammeTileSource zapping;
    public final boolean isControlsReady;
    public final boolean outOfCountry3GStreamingAllowed;
    public final ProgramItem titleCardDetailsModel;

    public LinearPlayerModel(PlaybackItem playbackItem, boolean isLocationCheckSkipAvailability, String playbackTitle,
            ProgrammeTileSource zapping, boolean isControlsReady, boolean outOfCountry3GStreamingAllowed,
            ProgramItem titleCardDetailsModel) {
        // Throws, naming the parameter, when playbackItem is null, so hashCode can later call
        // playbackItem.hashCode without a null check.
        Intrinsics.checkNotNullParameter(playbackItem, "playbackItem");
        this.playbackItem = playbackItem;
        this.isLocationCheckSkipAvailability = isLocationCheckSkipAvailability;
        this.playbackTitle = playbackTitle;
        this.zapping = zapping;
        this.isControlsReady = isControlsReady;
        this.outOfCountry3GStreamingAllowed = outOfCountry3GStreamingAllowed;
        this.titleCardDetailsModel = titleCardDetailsModel;
    }

    /**
     * Copies the model; each set bit of {@code mask} takes the matching value from {@code model}.
     */
    public static LinearPlayerModel copy(LinearPlayerModel model, PlaybackItem playbackItem,
            boolean isLocationCheckSkipAvailability, String playbackTitle, ProgrammeTileSource zapping,
            boolean isControlsReady, boolean outOfCountry3GStreamingAllowed, ProgramItem titleCardDetailsModel,
            int mask) {
        // Bits follow declaration order: 1 playbackItem, 2 isLocationCheckSkipAvailability, 4
        // playbackTitle, 8 zapping, 0x10 isControlsReady, 0x20 outOfCountry3GStreamingAllowed,
        // 0x40 titleCardDetailsModel. Example: mask 0x7F returns a copy equal to model whatever
        // the other arguments are, while mask 0 never reads model.
        PlaybackItem playbackItem1;
        if ((mask & 1) != 0) {
            playbackItem1 = model.playbackItem;
        } else {
            playbackItem1 = playbackItem;
        }
        boolean isLocationCheckSkipAvailability1 = (mask & 2) != 0 ? model.isLocationCheckSkipAvailability
                : isLocationCheckSkipAvailability;
        String playbackTitle1 = (mask & 4) != 0 ? model.playbackTitle : playbackTitle;
        ProgrammeTileSource zapping1 = (mask & 8) != 0 ? model.zapping : zapping;
        boolean isControlsReady1 = (mask & 0x10) != 0 ? model.isControlsReady : isControlsReady;
        boolean outOfCountry3GStreamingAllowed1 = (mask & 0x20) != 0 ? model.outOfCountry3GStreamingAllowed
                : outOfCountry3GStreamingAllowed;
        ProgramItem titleCardDetailsModel1 = (mask & 0x40) != 0 ? model.titleCardDetailsModel : titleCardDetailsModel;
        // Checked again because, with bit 1 clear, the caller's argument is used and may be null.
        Intrinsics.checkNotNullParameter(playbackItem1, "playbackItem");
        return new LinearPlayerModel(playbackItem1, isLocationCheckSkipAvailability1, playbackTitle1, zapping1,
                isControlsReady1, outOfCountry3GStreamingAllowed1, titleCardDetailsModel1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LinearPlayerModel)) {
            return false;
        }
        LinearPlayerModel other = (LinearPlayerModel) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals on the
        // first value; fields are compared in declaration order and the first mismatch returns
        // false.
        if (!Intrinsics.areEqual(playbackItem, other.playbackItem)) {
            return false;
        }
        if (isLocationCheckSkipAvailability != other.isLocationCheckSkipAvailability) {
            return false;
        }
        if (!Intrinsics.areEqual(playbackTitle, other.playbackTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(zapping, other.zapping)) {
            return false;
        }
        if (isControlsReady != other.isControlsReady) {
            return false;
        }
        if (outOfCountry3GStreamingAllowed != other.outOfCountry3GStreamingAllowed) {
            return false;
        }
        if (!Intrinsics.areEqual(titleCardDetailsModel, other.titleCardDetailsModel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, null references adding 0 and
        // booleans adding 1 or 0. It must use exactly the fields compared in equals so that equal
        // models hash alike. Int overflow simply wraps.
        int hash = playbackItem.hashCode() * 31;
        hash = (hash + (isLocationCheckSkipAvailability ? 1 : 0)) * 31;
        hash = (hash + (playbackTitle == null ? 0 : playbackTitle.hashCode())) * 31;
        hash = (hash + (zapping == null ? 0 : zapping.hashCode())) * 31;
        hash = (hash + (isControlsReady ? 1 : 0)) * 31;
        hash = (hash + (outOfCountry3GStreamingAllowed ? 1 : 0)) * 31;
        return hash + (titleCardDetailsModel != null ? titleCardDetailsModel.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order, closed by a parenthesis.
        return StringHelper.newBuilder("LinearPlayerModel(playbackItem=").append(playbackItem)
                .append(", isLocationCheckSkipAvailability=").append(isLocationCheckSkipAvailability)
                .append(", playbackTitle=").append((Object) playbackTitle).append(", zapping=").append(zapping)
                .append(", isControlsReady=").append(isControlsReady)
                .append(", outOfCountry3GStreamingAllowed=").append(outOfCountry3GStreamingAllowed)
                .append(", titleCardDetailsModel=").append(titleCardDetailsModel).append(')').toString();
    }
}
