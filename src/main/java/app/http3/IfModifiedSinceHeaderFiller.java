/*
 * Stores a conditional-request value on a DataSourceRequest under the If-Modified-Since-value key,
 * choosing between a tag, a URL or a formatted timestamp.
 */
package app.http3;

import app.format.DateTimeFormatting;
import by.eltafen.android.xcore.source.DataSourceRequest;
import requests.Navigator;

public final class IfModifiedSinceHeaderFiller implements Navigator {

    public final DateTimeFormatting timeFormatter;

    public IfModifiedSinceHeaderFiller(DateTimeFormatting timeFormatter) {
        this.timeFormatter = timeFormatter;
    }

    /**
     * Precedence is tagToCheck, then url, then lastModified. For example, an empty tag with url
     * "abc" stores "abc", and the timestamp is formatted only when both strings are null or empty.
     * A null request leaves everything untouched and skips the format call too.
     */
    @Override
    public void fill(DataSourceRequest request, String tagToCheck, String url, long lastModified) {
        if (tagToCheck != null && tagToCheck.length() != 0) {
            if (request != null) {
                request.setKey("If-Modified-Since-value");
                request.extras.putString("If-Modified-Since-value", tagToCheck);
            }
        } else if (url != null && url.length() != 0) {
            if (request != null) {
                request.setKey("If-Modified-Since-value");
                request.extras.putString("If-Modified-Since-value", url);
            }
        } else if (request != null) {
            String formatted = timeFormatter.formatGmtDate(lastModified);
            request.setKey("If-Modified-Since-value");
            request.extras.putString("If-Modified-Since-value", formatted);
        }
    }
}
