/*
 * Maps a watch-TV item to a ProgramTile, using text from the string catalog in place of adult or
 * missing program titles. It turns null fields into empty strings or 0, and builds the time label
 * by formatting the start and end times with the injected date formatter.
 */
package app.programs;

import com.ralrevex.orionandroid.model.programmetile.ProgramTile;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;

import app.format.DateFormatter;
import app.functional2.Mapper;
import app.metrics.StringCatalog;
import runtime.Checks;

public final class WatchTvItemProgramTileMapper implements Mapper<WatchTvItem, ProgramTile> {
    public final StringCatalog resourceDependencies;
    public final DateFormatter timeFormat;

    public WatchTvItemProgramTileMapper(StringCatalog resourceDependencies, DateFormatter timeFormat) {
        Checks.checkParameterNotNull(resourceDependencies, "resourceDependencies");
        Checks.checkParameterNotNull(timeFormat, "timeFormat");
        this.resourceDependencies = resourceDependencies;
        this.timeFormat = timeFormat;
    }

    @Override
    public ProgramTile invoke(WatchTvItem watchTvItem) {
        Checks.checkParameterNotNull(watchTvItem, "watchTvItem");
        String listingId = watchTvItem.getListingIdAsString();
        if (listingId == null) {
            listingId = "";
        }
        boolean adult = watchTvItem.isAdult();
        String currentProgramTitle = watchTvItem.getCurrentProgramTitle();
        String title;
        // Adult status takes priority over any real title. Only non-adult items with a null or
        // empty title get the remote no-program-data text.
        if (adult) {
            title = this.resourceDependencies.getAdultTitle();
        } else if (currentProgramTitle == null || currentProgramTitle.length() == 0) {
            title = this.resourceDependencies.getRemoteNoProgramData();
        } else {
            title = currentProgramTitle;
        }
        String recordingStatus = watchTvItem.getRecordingStatus();
        // A null status and an empty status both end up as the empty string passed to the tile.
        if (recordingStatus == null || recordingStatus.length() == 0) {
            recordingStatus = "";
        }
        Long start = watchTvItem.getStartTime();
        // Null times become 0, and that 0 is what gets formatted into the label too.
        long startTime = start == null ? 0L : start.longValue();
        Long end = watchTvItem.getEndTime();
        long endTime = end == null ? 0L : end.longValue();
        // The label is the two formatted times joined with " - ", for example start and end
        // rendered as "<start> - <end>".
        String isoTime = this.timeFormat.formatMillis(startTime) + " - " + this.timeFormat.formatMillis(endTime);

        boolean hasReminder = watchTvItem.isHasReminder();
        // The replay icon is taken from the item directly rather than computed from times, unlike
        // the cursor-based mapper.
        return new ProgramTile(listingId, title, startTime, endTime,
                watchTvItem.getReplayIcon(), recordingStatus, hasReminder, isoTime);
    }
}
