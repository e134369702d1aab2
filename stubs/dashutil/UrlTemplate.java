// Stand-in for the SDK-bundled ExoPlayer 1.x DASH UrlTemplate (renamed package dashutil, not
// served; ExoPlayer 2's UrlTemplate keeps its pieces private): a SegmentTemplate media or
// initialization URL split into literal pieces and identifiers (1 RepresentationID, 2 Number,
// 3 Bandwidth, 4 Time, each with its printf format tag), as SegmentTemplate.parseUrlTemplate
// builds it.
package dashutil;

import com.google.android.exoplayer2.util.UriUtil;

import java.util.Locale;

public final class UrlTemplate {

    public final String[] pieces;
    public final int[] identifiers;
    public final String[] formatTags;
    public final int identifierCount;

    public UrlTemplate(String[] pieces, int[] identifiers, String[] formatTags, int identifierCount) {
        this.pieces = pieces;
        this.identifiers = identifiers;
        this.formatTags = formatTags;
        this.identifierCount = identifierCount;
    }

    /** The URL with each identifier replaced by its value. */
    public String buildUrl(String representationId, int segmentNumber, int bandwidth, long time) {
        StringBuilder url = new StringBuilder();
        for (int i = 0; i < identifierCount; i++) {
            url.append(pieces[i]);
            switch (identifiers[i]) {
                case 1:
                    url.append(representationId);
                    break;
                case 2:
                    url.append(String.format(Locale.US, formatTags[i], segmentNumber));
                    break;
                case 3:
                    url.append(String.format(Locale.US, formatTags[i], bandwidth));
                    break;
                case 4:
                    url.append(String.format(Locale.US, formatTags[i], time));
                    break;
                default:
                    break;
            }
        }
        url.append(pieces[identifierCount]);
        return url.toString();
    }

    /**
     * Resolves the template against a base URL through its leading literal part (an empty one,
     * as in "$Number$.m4s", becomes the base URL's directory).
     */
    public void resolve(String baseUrl) {
        if (baseUrl == null) return;
        pieces[0] = pieces[0].isEmpty()
                ? baseUrl.substring(0, baseUrl.lastIndexOf('/') + 1)
                : UriUtil.resolve(baseUrl, pieces[0]);
    }
}
