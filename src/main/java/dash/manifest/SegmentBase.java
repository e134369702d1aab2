/*
 * Shared base for the segment index types: timescale, presentation time offset and an optional
 * Initialization element. Rendering emits the initialization, and subclasses supply segment
 * numbering, counts and URLs through the abstract methods.
 */
package dash.manifest;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class SegmentBase extends MpdElement {

    public final long presentationTimeOffset;
    public final long timescale;

    @Nullable
    public final InitializationNode initialization;

    /**
     * Neither mediaUrl nor startNumber is set by this constructor.
     */
    public String mediaUrl;
    public int startNumber;

    public SegmentBase(@Nullable String elementName,
                       @Nullable String attributes,
                       @Nullable String lowerCasedAttributes,
                       @Nullable String text,
                       @Nullable List<MpdElement> children,
                       final long timescale,
                       final long presentationTimeOffset,
                       @Nullable InitializationNode initialization) {
        super(elementName, attributes, lowerCasedAttributes, text, children);
        this.timescale = timescale;
        this.presentationTimeOffset = presentationTimeOffset;
        this.initialization = initialization;
    }

    @Override
    public String renderTail(int indent) {
        final StringBuffer buf = new StringBuffer();
        if (initialization != null) {
            buf.append(initialization.renderElement(indent, false, null));
        }
        return buf.toString();
    }

    public String getInitializationUrl() {
        // Returns null when there is no initialization or its sourceUrl is null or empty;
        // otherwise returns its resolved URL.
        return (this.initialization == null || TextUtils.isEmpty(initialization.sourceUrl)) ? null : initialization.resolvedUrl();
    }

    public abstract String getMediaTemplate();

    public abstract int getStartNumber();

    public abstract int getSegmentCount(long periodDuration);

    public abstract int getLastSegmentNumber(long periodDuration);

    public abstract String getSegmentUrl(int segmentNumber);

    public abstract List<String> listSegmentUrls(long periodDuration);

    /**
     * Returns null by default for any index; SegmentList overrides this to look up its list.
     */
    public SegmentUrl getSegmentUrlItem(int index) {
        return null;
    }
}
