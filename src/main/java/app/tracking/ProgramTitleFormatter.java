/*
 * Builds a display title for a program item. The constructor copies times and titles from a
 * ProgramItem and decides catch-up availability through the injected ClockService; toString then
 * picks a format. Catch-up programs show only the station title, timed programs join the station
 * with the title and formatted start, and the rest show the title, with the secondary title added
 * for episodes.
 */
package app.tracking;

import com.ralrevex.orionandroid.model.model.MediaType;

import java.text.Format;

import di.inject.DependencyResolver;
import app.format.DateTimeFormatting;
import app.media.model.ProgramItem;
import time.ClockService;
import app.query.util.StringUtils;

public final class ProgramTitleFormatter {
    public final ff0.c_2<ClockService> catchUpPolicy = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final ff0.c_2<DateTimeFormatting> timeFormatter = DependencyResolver.inject(DateTimeFormatting.class, null, null, 6);

    public Long startTime;
    public Long endTime;
    public String stationTitle;
    public String displayTitle;
    public String mediaTypeName;
    public String secondaryTitle;
    public boolean catchUpAvailable;

    public ProgramTitleFormatter(ProgramItem item) {
        stationTitle = item.getStationTitle();
        startTime = item.getStartTime();
        endTime = item.getEndTime();
        // hasEndTime is checked first, so isWithin is never called with a missing or non-positive
        // end time.
        catchUpAvailable = hasEndTime() && catchUpPolicy.getValue().isWithin(startTime, endTime);

        // The group title is used only when the channel title is empty and the group title is not;
        // a non-empty channel title always yields item.getTitle().
        displayTitle = (StringUtils.isEmptyValue(item.getChannelTitle()))
                ? (StringUtils.isEmptyValue(item.getMediaGroupTitle()))
                ? item.getTitle()
                : item.getMediaGroupTitle()
                : item.getTitle();

        // Lower-cased so toString can compare it with the lower-cased EPISODE value whatever case
        // the media type uses.
        mediaTypeName = StringUtils.isEmptyValue(item.getMediaType())
                ? ""
                : item.getMediaType().toString().toLowerCase();

        secondaryTitle = item.getSecondaryTitle();
    }

    /**
     * Zero or negative end times count as absent.
     */
    public boolean hasEndTime() {
        return endTime != null && endTime > 0;
    }

    /**
     * Segments are joined with '/'. Example: ("One","News") gives "One/News"; ("One", empty) gives
     * "One"; (empty, anything) gives null.
     */
    public String joinTitles(String title1, String title2) {
        if (StringUtils.isEmptyValue(title1) || StringUtils.isEmptyValue(title2)) {
            return StringUtils.isEmptyValue(title1)
                    ? null
                    : title1;
        }

        return String.format("%s/%s", title1, title2);
    }

    @Override
    public String toString() {
        String title;

        if (catchUpAvailable) {
            title = stationTitle;
        } else if (hasEndTime()) {
            String dateTime = "";
            // With an empty displayTitle, dateTime stays empty and joinTitles returns the station
            // title alone; otherwise the result is e.g. "One/News/<formatted start>".
            boolean startTimeExists = startTime != null && !StringUtils.isEmptyValue(displayTitle);
            if (startTimeExists) {
                DateTimeFormatting formatting = timeFormatter.getValue();
                Format dateFormat = formatting.systemDateFormat;
                dateTime = String.format("%s/%s", displayTitle,
                        (dateFormat == null ? formatting.createSystemDateFormat() : dateFormat).format(startTime));
            }
            title = joinTitles(stationTitle, dateTime);
        } else {
            if (MediaType.EPISODE.value().toLowerCase().equals(mediaTypeName)) {
                title = joinTitles(displayTitle, secondaryTitle);
            } else {
                title = joinTitles(displayTitle, null);
            }
        }
        return StringUtils.hasLength(title) ? title : "";
    }
}
