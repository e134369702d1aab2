/*
 * Immutable display data for a media item: six strings, series and episode numbers, a
 * channel-visibility flag, a replay icon and optional secondary metadata. Only secondaryMetadata
 * may be null. The mask constructor and copy$default both fill in values and then end in the full
 * constructor, so its null checks run for every instance built through them. equals compares every
 * field, and hashCode mixes the same fields in the same order.
 */
package app.model.media;

import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import java.util.Objects;

import app.actions2.ActionMapper;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class ItemInformation {
    public final String episodeTitle;
    public final long episodeNumber;
    public final boolean isChannelVisible;
    public final String mediaGroupTitle;
    public final ReplayIcon replayIcon;
    public final long seriesNumber;
    public final ActionMapper.ActionItem.TextAction secondaryMetadata;
    public final String secondaryTitle;
    public final String stationTitle;
    public final String synopsis;
    public final String title;

    public ItemInformation() {
        // Mask 2047 is binary 11111111111, so all eleven bits are set. The result has empty
        // strings, zero numbers, isChannelVisible true, ReplayIcon.NONE and no secondary metadata.
        this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 0, 0, false, (ReplayIcon) null, (ActionMapper.ActionItem.TextAction) null, 2047);
    }

    public ItemInformation(String title, String episodeTitle, String secondaryTitle, String stationTitle, String mediaGroupTitle, String synopsis, long seriesNumber, long episodeNumber, boolean isChannelVisible, ReplayIcon replayIcon, ActionMapper.ActionItem.TextAction secondaryMetadata) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(episodeTitle, "episodeTitle");
        Intrinsics.checkNotNullParameter(secondaryTitle, "secondaryTitle");
        Intrinsics.checkNotNullParameter(stationTitle, "stationTitle");
        Intrinsics.checkNotNullParameter(mediaGroupTitle, "mediaGroupTitle");
        Intrinsics.checkNotNullParameter(synopsis, "synopsis");
        // replayIcon must be non-null; ReplayIcon.NONE is the value the mask constructor uses when
        // no icon is given.
        Intrinsics.checkNotNullParameter(replayIcon, "replayIcon");
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.secondaryTitle = secondaryTitle;
        this.stationTitle = stationTitle;
        this.mediaGroupTitle = mediaGroupTitle;
        this.synopsis = synopsis;
        this.seriesNumber = seriesNumber;
        this.episodeNumber = episodeNumber;
        this.isChannelVisible = isChannelVisible;
        this.replayIcon = replayIcon;
        this.secondaryMetadata = secondaryMetadata;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public ItemInformation(String title, String episodeTitle, String secondaryTitle, String stationTitle, String mediaGroupTitle, String synopsis, long seriesNumber, long episodeNumber, boolean isChannelVisible, ReplayIcon replayIcon, ActionMapper.ActionItem.TextAction secondaryMetadata, int mask) {
        // Unlike the other flags, isChannelVisible defaults to true. For example, mask 96 (64 +
        // 32) resets seriesNumber to 0 and synopsis to "" and keeps the other nine arguments.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : episodeTitle, (mask & 4) != 0 ? "" : secondaryTitle, (mask & 8) != 0 ? "" : stationTitle, (mask & 16) != 0 ? "" : mediaGroupTitle, (mask & 32) != 0 ? "" : synopsis, (mask & 64) != 0 ? 0 : seriesNumber, (mask & 128) != 0 ? 0 : episodeNumber, (mask & 256) != 0 ? true : isChannelVisible, (mask & 512) != 0 ? ReplayIcon.NONE : replayIcon, (mask & 1024) != 0 ? null : secondaryMetadata);
    }

    // Set bits of mask take the value from source; title, episodeTitle, secondaryTitle, stationTitle,
    // synopsis and replayIcon, like the other fields, come from the arguments when their bit is not set
    public static ItemInformation copy$default(ItemInformation source, String title, String episodeTitle, String secondaryTitle, String stationTitle, String mediaGroupTitle, String synopsis, long seriesNumber, long episodeNumber, boolean isChannelVisible, ReplayIcon replayIcon, ActionMapper.ActionItem.TextAction secondaryMetadata, int mask) {
        // Each field is chosen separately. For example, mask 2046 sets every bit except bit 1, so
        // the copy keeps all of source's values except title, which comes from the argument.
        String copiedTitle = (mask & 1) != 0 ? source.title : title;
        String copiedEpisodeTitle = (mask & 2) != 0 ? source.episodeTitle : episodeTitle;
        String copiedSecondaryTitle = (mask & 4) != 0 ? source.secondaryTitle : secondaryTitle;
        String copiedStationTitle = (mask & 8) != 0 ? source.stationTitle : stationTitle;
        String copiedMediaGroupTitle = (mask & 16) != 0 ? source.mediaGroupTitle : mediaGroupTitle;
        String copiedSynopsis = (mask & 32) != 0 ? source.synopsis : synopsis;
        long copiedSeriesNumber = (mask & 64) != 0 ? source.seriesNumber : seriesNumber;
        long copiedEpisodeNumber = (mask & 128) != 0 ? source.episodeNumber : episodeNumber;
        boolean copiedChannelVisible = (mask & 256) != 0 ? source.isChannelVisible : isChannelVisible;
        ReplayIcon copiedReplayIcon = (mask & 512) != 0 ? source.replayIcon : replayIcon;
        ActionMapper.ActionItem.TextAction copiedMetadata = (mask & 1024) != 0 ? source.secondaryMetadata : secondaryMetadata;
        // When any bit is set, source has already been read above, so a null source fails there
        // first; this check is what catches a null source when the mask is 0.
        Objects.requireNonNull(source);
        // An argument whose bit is clear and which is null fails here, with its parameter name in
        // the message.
        Intrinsics.checkNotNullParameter(copiedTitle, "title");
        Intrinsics.checkNotNullParameter(copiedEpisodeTitle, "episodeTitle");
        Intrinsics.checkNotNullParameter(copiedSecondaryTitle, "secondaryTitle");
        Intrinsics.checkNotNullParameter(copiedStationTitle, "stationTitle");
        Intrinsics.checkNotNullParameter(copiedMediaGroupTitle, "mediaGroupTitle");
        Intrinsics.checkNotNullParameter(copiedSynopsis, "synopsis");
        Intrinsics.checkNotNullParameter(copiedReplayIcon, "replayIcon");
        return new ItemInformation(copiedTitle, copiedEpisodeTitle, copiedSecondaryTitle, copiedStationTitle, copiedMediaGroupTitle, copiedSynopsis, copiedSeriesNumber, copiedEpisodeNumber, copiedChannelVisible, copiedReplayIcon, copiedMetadata);
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("ItemInformation(title=").append(this.title).append(", episodeTitle=").append(this.episodeTitle).append(", secondaryTitle=").append(this.secondaryTitle).append(", stationTitle=").append(this.stationTitle).append(", mediaGroupTitle=").append(this.mediaGroupTitle).append(", synopsis=").append(this.synopsis).append(", seriesNumber=").append(this.seriesNumber).append(", episodeNumber=").append(this.episodeNumber).append(", isChannelVisible=").append(this.isChannelVisible).append(", replayIcon=").append(this.replayIcon).append(", secondaryMetadata=").append(this.secondaryMetadata).append(')').toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemInformation)) {
            return false;
        }
        ItemInformation other = (ItemInformation) o;
        if (!Intrinsics.areEqual((Object) this.title, (Object) other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.episodeTitle, (Object) other.episodeTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.secondaryTitle, (Object) other.secondaryTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.stationTitle, (Object) other.stationTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.mediaGroupTitle, (Object) other.mediaGroupTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.synopsis, (Object) other.synopsis)) {
            return false;
        }
        if (this.seriesNumber != other.seriesNumber) {
            return false;
        }
        if (this.episodeNumber != other.episodeNumber) {
            return false;
        }
        if (this.isChannelVisible != other.isChannelVisible) {
            return false;
        }
        // replayIcon is compared by reference, while the other object fields go through
        // Intrinsics.areEqual.
        if (this.replayIcon != other.replayIcon) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.secondaryMetadata, (Object) other.secondaryMetadata)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash follows the field order used by equals and multiplies the running result by 31
        // after each field.
        int result = this.title.hashCode() * 31;
        result = StringHelper.hashScaled(this.episodeTitle, result, 31);
        result = StringHelper.hashScaled(this.secondaryTitle, result, 31);
        result = StringHelper.hashScaled(this.stationTitle, result, 31);
        result = StringHelper.hashScaled(this.mediaGroupTitle, result, 31);
        result = StringHelper.hashScaled(this.synopsis, result, 31);
        // Long.hashCode folds the high 32 bits into the low 32 bits, so a small number such as
        // seriesNumber 3 hashes to 3.
        result = (Long.hashCode(this.seriesNumber) + result) * 31;
        result = (Long.hashCode(this.episodeNumber) + result) * 31;
        int visible = this.isChannelVisible ? 1 : 0;
        // The conditional leaves visible as 0 or 1, so the flag adds only 0 or 1 before the next
        // multiply.
        result = (result + (visible != 0 ? 1 : visible)) * 31;
        result = (this.replayIcon.hashCode() + result) * 31;
        ActionMapper.ActionItem.TextAction metadata = this.secondaryMetadata;
        // A null secondaryMetadata adds 0, matching equals, which treats two null values as equal.
        return result + (metadata == null ? 0 : metadata.hashCode());
    }
}
