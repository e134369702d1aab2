package programme.tiles;

/** Column positions of WatchTvLiveRepository's listing query, as RowLoader reads them. */
public final class ColumnIndexes {
    public final int stationId, id, title, startTime, endTime, startTimeFormatted, endTimeFormatted, adult, vodAdult,
            repeatable, empty, category, replaySource, drateRenVodStartOffset, drateRenVodEndOffset, hasReminder;

    public ColumnIndexes(int stationId, int id, int title, int startTime, int endTime, int startTimeFormatted,
            int endTimeFormatted, int adult, int vodAdult, int repeatable, int empty, int category, int replaySource,
            int drateRenVodStartOffset, int drateRenVodEndOffset, int hasReminder) {
        this.stationId = stationId;
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeFormatted = startTimeFormatted;
        this.endTimeFormatted = endTimeFormatted;
        this.adult = adult;
        this.vodAdult = vodAdult;
        this.repeatable = repeatable;
        this.empty = empty;
        this.category = category;
        this.replaySource = replaySource;
        this.drateRenVodStartOffset = drateRenVodStartOffset;
        this.drateRenVodEndOffset = drateRenVodEndOffset;
        this.hasReminder = hasReminder;
    }
}
