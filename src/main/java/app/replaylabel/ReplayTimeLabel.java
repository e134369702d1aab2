package app.replaylabel;

import app.details.viewmodel.BroadcastTimeRange;
import app.format.DateTimeFormatting;
import app.metrics.StringCatalog;

/**
 * The time label of a replay row: the start and end time while the programme is on air
 * (BroadcastTimeRange.INTERVAL_NOW), otherwise the air date with that range. Same patterns as
 * BroadcastTimeRange.
 */
public final class ReplayTimeLabel {
    public final StringCatalog strings;
    public final DateTimeFormatting formatting;

    public ReplayTimeLabel(StringCatalog strings, DateTimeFormatting formatting) {
        this.strings = strings;
        this.formatting = formatting;
    }

    public String format(int interval, long startTime, long endTime) {
        String range = formatting.createFormat(strings.getLatestBroadcastStartTime()).format(startTime)
                + " - " + formatting.createFormat(strings.getLatestBroadcastEndTime()).format(endTime);
        if (interval == BroadcastTimeRange.INTERVAL_NOW) {
            return range;
        }
        return strings.getTitleCardStrings().getAiringDateFullText(
                formatting.createFormat(strings.getLatestBroadcastStartNoTime()).format(startTime), range);
    }
}
