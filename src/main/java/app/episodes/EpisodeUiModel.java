/*
 * Holds one episode's display data in final fields: description, information, image and stream
 * models, actions, bookmarks keyed by action type, and several flags. The full constructor rejects
 * null for nine reference arguments; a mask constructor supplies defaults, including an asset id
 * derived from the description, and copy$default builds a changed copy from a mask. equals,
 * hashCode and toString all cover the same 17 fields in the same order.
 */
package app.episodes;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

import java.util.Map;

import app.actions4.ActionType;
import app.actions4.Actions;
import app.bookmarks.model.Bookmark;
import app.kotlin.collections.EmptyMap;
import app.kotlin.internal.Intrinsics;
import app.model.media.ItemImageModel;
import app.model.media.ItemInformation;
import app.model.media.ItemStreamInformation;
import app.model.media.RecordingStatusInformation;
import app.util.text.StringHelper;

public final class EpisodeUiModel {
    public final Actions actions;
    public final Map<ActionType, Bookmark> bookmarks;
    /**
     * Gets the media item, recording or listing id of itemDescription only when the mask
     * constructor supplies the default; direct construction and copies keep whatever value is
     * passed.
     */
    public final String assetId;
    public final ItemDescription itemDescription;
    public final ItemInformation itemInformation;
    public final long duration;
    public final boolean isAdult;
    /**
     * The only boolean whose mask default is true; isAdult and isPlayable default to false.
     */
    public final boolean isGoPlayable;
    public final String mergedId;
    public final PaddingModel paddingModel;
    public final RecordingStatusInformation recordingStatusInformation;
    /**
     * Nullable, and compared by identity in equals.
     */
    public final ReplaySource replaySource;
    /**
     * Plain int defaulting to 0, compared and hashed as a raw value.
     */
    public final int type;
    public final ItemStreamInformation streamModel;
    public final ItemImageModel imageModel;
    public final String shareLink;
    /**
     * Independent of isGoPlayable and defaulting to false when the mask supplies it.
     */
    public final boolean isPlayable;

    /**
     * Nine reference arguments are checked for null here; replaySource, assetId and mergedId may
     * be null.
     */
    public EpisodeUiModel(boolean z, ItemDescription itemDescription, ItemInformation itemInformation, ItemImageModel itemImageModel, ItemStreamInformation itemStreamInformation, Actions actions, PaddingModel paddingModel, ReplaySource replaySource, Map<ActionType, Bookmark> map, String str, long j, int i, RecordingStatusInformation recordingStatusInformation, boolean z2, String str2, String str3, boolean z3) {
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        Intrinsics.checkNotNullParameter(itemInformation, "itemInformation");
        Intrinsics.checkNotNullParameter(itemImageModel, "imageModel");
        Intrinsics.checkNotNullParameter(itemStreamInformation, "streamModel");
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(paddingModel, "paddingModel");
        Intrinsics.checkNotNullParameter(map, "bookmarks");
        Intrinsics.checkNotNullParameter(str, "shareLink");
        Intrinsics.checkNotNullParameter(recordingStatusInformation, "recordingStatusInformation");
        this.isAdult = z;
        this.itemDescription = itemDescription;
        this.itemInformation = itemInformation;
        this.imageModel = itemImageModel;
        this.streamModel = itemStreamInformation;
        this.actions = actions;
        this.paddingModel = paddingModel;
        this.replaySource = replaySource;
        this.bookmarks = map;
        this.shareLink = str;
        this.duration = j;
        this.type = i;
        this.recordingStatusInformation = recordingStatusInformation;
        this.isGoPlayable = z2;
        this.assetId = str2;
        this.mergedId = str3;
        this.isPlayable = z3;
    }

    /**
     * Each mask value in i2 swaps one argument for its default, 1 for isAdult, 2 for
     * itemDescription, doubling up to 65536 for isPlayable; e.g. i2 = 512 | 1024 keeps every
     * passed value except that shareLink becomes "" and duration 0. A null passed for a non-null
     * field without its bit still reaches the checks in the main constructor and throws there.
     */
    public EpisodeUiModel(boolean z, ItemDescription itemDescription, ItemInformation itemInformation, ItemImageModel itemImageModel, ItemStreamInformation itemStreamInformation, Actions actions, PaddingModel paddingModel, ReplaySource replaySource, Map map, String str, long j, int i, RecordingStatusInformation recordingStatusInformation, boolean z2, String str2, String str3, boolean z3, int i2) {
        // The assetId default reads the passed itemDescription, or a fresh ItemDescription when
        // bit 2 is set, rather than the default object already built for that argument.
        this((i2 & 1) != 0 ? false : z, (i2 & 2) != 0 ? new ItemDescription() : itemDescription, (i2 & 4) != 0 ? new ItemInformation(null, null, null, null, null, null, 0L, 0L, false, null, null, 2047) : itemInformation, (i2 & 8) != 0 ? new ItemImageModel(false, null, null, null, null, null, 63) : itemImageModel, (i2 & 16) != 0 ? new ItemStreamInformation(null, null, 3) : itemStreamInformation, (i2 & 32) != 0 ? new Actions(false, false, false, false, false, false, false, false, false, false, false, false, null, false, null, null, null, null, null, null, null, null, null, null, null, 33554431) : actions, (i2 & 64) != 0 ? new PaddingModel() : paddingModel, (i2 & 128) != 0 ? null : replaySource, (i2 & 256) != 0 ? EmptyMap.INSTANCE : map, (i2 & 512) != 0 ? "" : str, (i2 & 1024) != 0 ? 0L : j, (i2 & 2048) != 0 ? 0 : i, (i2 & 4096) != 0 ? new RecordingStatusInformation(null, null, 3) : recordingStatusInformation, (i2 & 8192) != 0 ? true : z2, (i2 & 16384) != 0 ? assetIdOf((i2 & 2) != 0 ? new ItemDescription() : itemDescription) : str2, (i2 & 32768) != 0 ? null : str3, (i2 & 65536) != 0 ? false : z3);
    }

    // Media item id, else recording id, else listing id of the description
    private static String assetIdOf(ItemDescription itemDescription) {
        String id;
        MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
        if (mediaItemDescription == null) {
            id = null;
        } else {
            id = mediaItemDescription.getMediaItemId();
        }
        // A present media item description with a null id still falls through to the recording id,
        // and likewise to the listing id.
        if (id == null) {
            RecordingDescription recordingDescription = itemDescription.getRecordingDescription();
            if (recordingDescription == null) {
                id = null;
            } else {
                id = recordingDescription.getRecordingId();
            }
            if (id == null) {
                ListingDescription listingDescription = itemDescription.getListingDescription();
                if (listingDescription == null) {
                    id = null;
                } else {
                    id = listingDescription.getListingId();
                }
            }
        }
        // Null when all three descriptions are absent or carry null ids.
        return id;
    }

    /**
     * Passes mask 131071, all 17 bits set, so every field takes its default: isGoPlayable true,
     * shareLink "", EmptyMap bookmarks, duration 0 and assetId from a fresh ItemDescription.
     */
    public EpisodeUiModel() {
        this(false, null, null, null, null, null, null, null, null, null, 0L, 0, null, false, null, null, false, 131071);
    }

    /**
     * Here a set mask bit keeps the original's field rather than the passed argument; e.g. i2 =
     * 65535 copies every field except isPlayable, which comes from z3. assetId is never
     * recomputed, so a copy with a new itemDescription and bit 16384 set keeps the old asset id.
     */
    public static EpisodeUiModel copy$default(EpisodeUiModel episodeUiModel, boolean z, ItemDescription itemDescription, ItemInformation itemInformation, ItemImageModel itemImageModel, ItemStreamInformation itemStreamInformation, Actions actions, PaddingModel paddingModel, ReplaySource replaySource, Map map, String str, long j, int i, RecordingStatusInformation recordingStatusInformation, boolean z2, String str2, String str3, boolean z3, int i2) {
        boolean z4 = (i2 & 1) != 0 ? episodeUiModel.isAdult : z;
        ItemDescription itemDescription2 = (i2 & 2) != 0 ? episodeUiModel.itemDescription : itemDescription;
        ItemInformation itemInformation2 = (i2 & 4) != 0 ? episodeUiModel.itemInformation : itemInformation;
        ItemImageModel itemImageModel2 = (i2 & 8) != 0 ? episodeUiModel.imageModel : itemImageModel;
        ItemStreamInformation itemStreamInformation2 = (i2 & 16) != 0 ? episodeUiModel.streamModel : itemStreamInformation;
        Actions actions2 = (i2 & 32) != 0 ? episodeUiModel.actions : actions;
        PaddingModel paddingModel2 = (i2 & 64) != 0 ? episodeUiModel.paddingModel : paddingModel;
        ReplaySource replaySource2 = (i2 & 128) != 0 ? episodeUiModel.replaySource : replaySource;
        Map map2 = (i2 & 256) != 0 ? episodeUiModel.bookmarks : map;
        String str4 = (i2 & 512) != 0 ? episodeUiModel.shareLink : str;
        long j2 = (i2 & 1024) != 0 ? episodeUiModel.duration : j;
        int i3 = (i2 & 2048) != 0 ? episodeUiModel.type : i;
        RecordingStatusInformation recordingStatusInformation2 = (i2 & 4096) != 0 ? episodeUiModel.recordingStatusInformation : recordingStatusInformation;
        boolean z5 = (i2 & 8192) != 0 ? episodeUiModel.isGoPlayable : z2;
        String str5 = (i2 & 16384) != 0 ? episodeUiModel.assetId : str2;
        String str6 = (i2 & 32768) != 0 ? episodeUiModel.mergedId : str3;
        boolean z6 = (i2 & 65536) != 0 ? episodeUiModel.isPlayable : z3;
        // The null checks run again on the merged values, so passing null for a non-null field
        // with its bit clear throws.
        Intrinsics.checkNotNullParameter(itemDescription2, "itemDescription");
        Intrinsics.checkNotNullParameter(itemInformation2, "itemInformation");
        Intrinsics.checkNotNullParameter(itemImageModel2, "imageModel");
        Intrinsics.checkNotNullParameter(itemStreamInformation2, "streamModel");
        Intrinsics.checkNotNullParameter(actions2, "actions");
        Intrinsics.checkNotNullParameter(paddingModel2, "paddingModel");
        Intrinsics.checkNotNullParameter(map2, "bookmarks");
        Intrinsics.checkNotNullParameter(str4, "shareLink");
        Intrinsics.checkNotNullParameter(recordingStatusInformation2, "recordingStatusInformation");
        return new EpisodeUiModel(z4, itemDescription2, itemInformation2, itemImageModel2, itemStreamInformation2, actions2, paddingModel2, replaySource2, map2, str4, j2, i3, recordingStatusInformation2, z5, str5, str6, z6);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares fields in constructor order and returns false at the first difference.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeUiModel)) {
            return false;
        }
        EpisodeUiModel episodeUiModel = (EpisodeUiModel) obj;
        if (this.isAdult != episodeUiModel.isAdult) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemDescription, episodeUiModel.itemDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemInformation, episodeUiModel.itemInformation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageModel, episodeUiModel.imageModel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.streamModel, episodeUiModel.streamModel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.actions, episodeUiModel.actions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paddingModel, episodeUiModel.paddingModel)) {
            return false;
        }
        // Identity comparison, unlike the equals-style checks used for the other object fields.
        if (this.replaySource != episodeUiModel.replaySource) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookmarks, episodeUiModel.bookmarks)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shareLink, episodeUiModel.shareLink)) {
            return false;
        }
        if (this.duration != episodeUiModel.duration) {
            return false;
        }
        if (this.type != episodeUiModel.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recordingStatusInformation, episodeUiModel.recordingStatusInformation)) {
            return false;
        }
        if (this.isGoPlayable != episodeUiModel.isGoPlayable) {
            return false;
        }
        if (!Intrinsics.areEqual(this.assetId, episodeUiModel.assetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mergedId, episodeUiModel.mergedId)) {
            return false;
        }
        return this.isPlayable == episodeUiModel.isPlayable;
    }

    @Override
    public int hashCode() {
        // Folds the 17 fields with multiplier 31 in equals order; booleans add 1 or 0, the
        // nullable replaySource, assetId and mergedId add 0 when null, and the other object fields
        // are dereferenced directly, relying on the constructor checks.
        int i = (this.isAdult ? 1 : 0) * 31;
        int i2 = (this.itemDescription.hashCode() + i) * 31;
        int i3 = (this.itemInformation.hashCode() + i2) * 31;
        int i4 = (this.imageModel.hashCode() + i3) * 31;
        int i5 = (this.streamModel.hashCode() + i4) * 31;
        int i6 = (this.actions.hashCode() + i5) * 31;
        int i7 = (this.paddingModel.hashCode() + i6) * 31;
        ReplaySource replaySource = this.replaySource;
        int i8 = (i7 + (replaySource == null ? 0 : replaySource.hashCode())) * 31;
        int i9 = (this.bookmarks.hashCode() + i8) * 31;
        // shareLink's contribution and the following multiply come from StringHelper.hashScaled
        // with i9 and 31.
        int id = StringHelper.hashScaled(this.shareLink, i9, 31);
        // duration goes through Long.hashCode, while type is added as its raw int.
        int i10 = ((Long.hashCode(this.duration) + id) * 31 + this.type) * 31;
        int i11 = (this.recordingStatusInformation.hashCode() + i10) * 31;
        int i12 = (i11 + (this.isGoPlayable ? 1 : 0)) * 31;
        String str = this.assetId;
        int i13 = (i12 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.mergedId;
        int i14 = (i13 + (str2 == null ? 0 : str2.hashCode())) * 31;
        return i14 + (this.isPlayable ? 1 : 0);
    }

    @Override
    public String toString() {
        // Output starts with Episode( instead of the class name and labels replaySource as
        // listingReplaySource, which matters when searching logs.
        StringBuilder sb = StringHelper.newBuilder("Episode(isAdult=");
        sb.append(this.isAdult);
        sb.append(", itemDescription=");
        sb.append(this.itemDescription);
        sb.append(", itemInformation=");
        sb.append(this.itemInformation);
        sb.append(", imageModel=");
        sb.append(this.imageModel);
        sb.append(", streamModel=");
        sb.append(this.streamModel);
        sb.append(", actions=");
        sb.append(this.actions);
        sb.append(", paddingModel=");
        sb.append(this.paddingModel);
        sb.append(", listingReplaySource=");
        sb.append(this.replaySource);
        sb.append(", bookmarks=");
        sb.append(this.bookmarks);
        sb.append(", shareLink=");
        sb.append(this.shareLink);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", recordingStatusInformation=");
        sb.append(this.recordingStatusInformation);
        sb.append(", isGoPlayable=");
        sb.append(this.isGoPlayable);
        sb.append(", assetId=");
        sb.append((Object) this.assetId);
        sb.append(", mergedId=");
        sb.append((Object) this.mergedId);
        sb.append(", isPlayable=");
        // The closing ')' is passed together with the last flag to StringHelper.appendBooleanChar,
        // whose result is returned.
        return StringHelper.appendBooleanChar(sb, this.isPlayable, ')');
    }
}
