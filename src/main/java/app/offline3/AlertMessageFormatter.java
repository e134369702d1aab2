/*
 * Builds an alert message from two format strings loaded once from resources. One takes a
 * description and a maximum; the other takes only the maximum.
 */
package app.offline3;

import android.content.res.Resources;

import app.query.util.StringUtils;

public class AlertMessageFormatter {
    public final String emptyFormat;
    public final String format;

    public AlertMessageFormatter(Resources resources, int formatResId, int emptyFormatResId) {
        this.format = resources.getString(formatResId);
        this.emptyFormat = resources.getString(emptyFormatResId);
    }

    public String formatMessage(String desc, String max) {
        // An empty description switches to the format that takes only the maximum.
        if (!StringUtils.isEmptyValue(desc)) {
            return String.format(format, desc, max);
        }
        return String.format(emptyFormat, max);
    }
}
