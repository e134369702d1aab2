package app.dvr.delete2;

/**
 * Title and season/episode numbers of a recording, as RecordingUtils.buildRecordingMessage puts
 * them into a recording notification text; the numbers may be null.
 */
public final class RecordingTitleInfo {
    public final String title;
    public final Long seasonNumber;
    public final Long episodeNumber;

    public RecordingTitleInfo(String title, Long seasonNumber, Long episodeNumber) {
        this.title = title;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
    }
}
