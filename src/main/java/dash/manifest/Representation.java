/*
 * One Representation from the manifest, carrying the bandwidth, codecs, MIME type, language, id
 * and optional segment base that the Mpd filters use. Rendering omits the segment base once the
 * representation is marked excluded. equals is what retainAll in the filters relies on, and it
 * treats null fields on the receiver as wildcards.
 */
package dash.manifest;

import androidx.annotation.Nullable;

import java.util.List;

public class Representation extends MpdElement {

    @Nullable
    public String baseUrl;

    @Nullable
    public final SegmentBase segmentBase;

    @Nullable
    public final String mimeType;

    @Nullable
    public final String codecs;

    /**
     * The only field equals always compares, and the value the Mpd filters match against the
     * target bitrate.
     */
    public final int bandwidth;

    @Nullable
    public final String language;

    @Nullable
    public final String representationId;

    /**
     * When true, renderTail leaves out the segment base.
     */
    public boolean excluded = false;


    public Representation(@Nullable String attributes,
                          @Nullable String text,
                          @Nullable String baseUrl,
                          @Nullable String mimeType,
                          @Nullable String language,
                          final int bandwidth,
                          @Nullable List<MpdElement> children,
                          @Nullable SegmentBase segmentBase,
                          @Nullable String codecs,
                          @Nullable String representationId) {

        super("Representation", attributes, attributes, text, children);
        this.baseUrl = baseUrl;
        this.mimeType = mimeType;
        this.language = language;
        this.bandwidth = bandwidth;
        this.segmentBase = segmentBase;
        this.codecs = codecs;
        this.representationId = representationId;
    }


    @Override
    public String renderTail(int indent) {
        StringBuffer buf = new StringBuffer();

        if (segmentBase != null && !excluded) {
            buf.append(segmentBase.renderElement(indent, false, null));
        }

        return buf.toString();
    }

    /**
     * The segment base is resolved against the same parentBaseUrl, not against this
     * representation's own resolved baseUrl.
     */
    @Override public void resolveBaseUrls(@Nullable String parentBaseUrl) {
        super.resolveBaseUrls(parentBaseUrl);

        if (this.baseUrl != null) {
            this.baseUrl = resolveUrl(this.baseUrl, parentBaseUrl);
        }

        if (segmentBase != null) {
            segmentBase.resolveBaseUrls(parentBaseUrl);
        }
    }

    /**
     * Bandwidth must match, but any other field that is null on this object matches anything on
     * the other. A receiver with null codecs therefore equals one with "avc1", while the reverse
     * call returns false.
     */
    @Override public boolean equals(Object o) {
        if (o instanceof Representation) {
            Representation rep = (Representation) o;
            if (this.bandwidth == rep.bandwidth) {
                if (codecs == null || codecs.equals(rep.codecs)) {
                    if (baseUrl == null || baseUrl.equals(rep.baseUrl)) {
                        if (mimeType == null || mimeType.equals(rep.mimeType)) {
                            if (language == null || language.equals(rep.language)) {
                                if (representationId == null || representationId.equals(rep.representationId)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
