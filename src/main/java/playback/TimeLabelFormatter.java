/*
 * Subclass of BroadcastTimeRange that writes the start time in the configured date format,
 * followed by the inherited end-time text.
 */
package playback;

import app.details.viewmodel.BroadcastTimeRange;
import textutil.TextExtensions;

public class TimeLabelFormatter extends BroadcastTimeRange {

    public TimeLabelFormatter() {
        super(0, 0, false);
    }

    @Override
    public void appendTimeRange(
            StringBuilder stringBuilder,
            Long startTime,
            Long endTime) {
        // The date format is chosen by the time format type read from timeSettings.
        stringBuilder.append(TextExtensions.toDisplayString(timeFormatProvider.getValue().getDateFormat(timeSettings.getValue().getTimeFormatType()).format(startTime)));
        stringBuilder.append(formatEndTime(endTime));
    }
}
