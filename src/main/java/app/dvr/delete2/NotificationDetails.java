package app.dvr.delete2;

import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Title and season/episode numbers shown in a DVR notification; EpisodeDataLoader fills it from
 * the listing or the recording (blank title and null numbers for adult content).
 */
public final class NotificationDetails {

    public final String title;
    public final Integer seasonNumber;
    public final Integer episodeNumber;

    public NotificationDetails(final String title, final Integer seasonNumber, final Integer episodeNumber) {
        this.title = title;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotificationDetails)) {
            return false;
        }
        NotificationDetails details = (NotificationDetails) other;
        return Intrinsics.areEqual(this.title, details.title) && Intrinsics.areEqual(this.seasonNumber, details.seasonNumber)
                && Intrinsics.areEqual(this.episodeNumber, details.episodeNumber);
    }

    @Override
    public final int hashCode() {
        int result = (this.title == null ? 0 : this.title.hashCode()) * 31;
        result = (result + (this.seasonNumber == null ? 0 : this.seasonNumber.hashCode())) * 31;
        return result + (this.episodeNumber == null ? 0 : this.episodeNumber.hashCode());
    }

    @Override
    public final String toString() {
        return StringHelper.newBuilder("NotificationDetails(title=").append(this.title).append(", seasonNumber=").append(this.seasonNumber)
                .append(", episodeNumber=").append(this.episodeNumber).append(')').toString();
    }
}
