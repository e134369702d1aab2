package app.replaylabel;

import app.details.viewmodel.BroadcastTimeRange;
import app.format.DateTimeFormatting;
import app.metrics.StringCatalog;
import app.util.CommonExtensionsKt;

/**
 * The time label of a replay row: the start and end time while the programme is on air
 * (BroadcastTimeRange.INTERVAL_NOW), otherwise the day (or the air date) with that range. Same
 * patterns as BroadcastTimeRange.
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
        // Day groups of the source tiles (SourceAvailabilityResolver): 1 yesterday, 2 today,
        // 3 tonight (today from 18:00), 5 tomorrow; any other group shows the air date.
        String day = interval == 1 ? CommonExtensionsKt.capitalizeWords(strings.getYesterday())
                : interval == 2 ? strings.getTodayLabel()
                : interval == 3 ? strings.getTitleCardStrings().getTonightAiringLabel()
                : interval == 5 ? strings.getTomorrow()
                : formatting.createFormat(strings.getLatestBroadcastStartNoTime()).format(startTime);
        return strings.getTitleCardStrings().getAiringDateFullText(day, range);
    }
}
