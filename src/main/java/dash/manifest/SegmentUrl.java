/*
 * Models one SegmentURL entry of a segment list: its media path, an optional byte range kept as
 * start and length, and the base URL used to resolve it. renderAttributes writes media and
 * mediaRange as XML attributes ahead of the stored attribute string. resolvedUrl combines the base
 * URL and media.
 */
package dash.manifest;

import android.text.TextUtils;

import app.util2.AppUtils;

import java.util.List;

public class SegmentUrl extends MpdElement {
    /**
     * Left mutable because MpdParser overwrites it with a representation's own BaseURL when that
     * representation shares the set's SegmentList.
     */
    public String baseUrl;
    public String media;
    public final long rangeLength;
    public final long rangeStart;

    public SegmentUrl(String attributes, String text, List<MpdElement> children, String baseUrl, String media, long rangeStart, long rangeLength) {
        super("SegmentURL", attributes, attributes, text, children);
        this.baseUrl = baseUrl;
        this.media = media;
        this.rangeStart = rangeStart;
        this.rangeLength = rangeLength;
    }

    @Override // dash.manifest.MpdElement
    public String renderAttributes() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(this.media)) {
            buffer.append(" media=\"");
            buffer.append(TextUtils.htmlEncode(this.media));
            buffer.append("\" ");
        }
        // Written only when some range is set. The end is inclusive: start 100 with length 50
        // gives mediaRange="100-149"; a lone start is written open-ended ("100-").
        if (this.rangeStart > 0 || this.rangeLength > 0) {
            buffer.append(" mediaRange=\"");
            buffer.append(this.rangeStart);
            buffer.append("-");
            if (this.rangeLength >= 0) {
                buffer.append((this.rangeStart + this.rangeLength) - 1);
            }
            buffer.append("\" ");
        }
        return buffer.toString();
    }

    public String resolvedUrl() {
        return AppUtils.resolveUrlString(this.baseUrl, this.media);
    }
}
