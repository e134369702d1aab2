/*
 * Represents one AdaptationSet of a DASH manifest, which MpdParser builds from the set's resolved
 * base URL, content type code, representations and the segment info those representations may
 * inherit. When the set is rendered, MpdElement.renderElement writes the generic children first.
 * It then calls renderTail here, which appends the segment info and each representation.
 */
package dash.manifest;

import android.text.TextUtils;

import app.util2.AppUtils;

import com.briridor.virtuososdk.client.MimeTypeSettings;

import java.util.List;

public class AdaptationSetNode extends MpdElement {
    public final String group;
    public final String language;
    public final String mimeType;
    public final int contentType;
    public final String id;
    public String baseUrl;
    public int selected;
    public final List<Representation> representations;
    public final SegmentBase segmentInfo;

    public AdaptationSetNode(String attributes, String text, String baseUrl, int contentType, String language, String mimeType, String id, String group, List<MpdElement> children, List<Representation> representations, SegmentBase segmentInfo) {
        super("AdaptationSet", attributes, attributes, text, children);
        this.contentType = contentType;
        this.baseUrl = baseUrl;
        this.representations = representations;
        this.language = language;
        this.mimeType = mimeType;
        this.id = id;
        this.group = group;
        this.segmentInfo = segmentInfo;
    }

    /**
     * Returns 3 for an audio type, 2 for video and 5 for subtitles, tested in that order, so a
     * string that passes both the audio and video tests yields 3. Each test also succeeds when
     * ts.Z with the listed arguments returns true. Null or empty input and anything unmatched give
     * -1, which MpdParser takes as a cue to try another mime type.
     */
    public static int detectContentType(String mimeType, MimeTypeSettings ts) {
        if (TextUtils.isEmpty(mimeType)) {
            return -1;
        }
        if (mimeType.startsWith("audio") || ts.Z(8, 3, mimeType)) {
            return 3;
        }
        if (mimeType.startsWith("video") || ts.Z(8, 2, mimeType)) {
            return 2;
        }
        if (AppUtils.isSubtitleMimeType(mimeType) || ts.Z(8, 4, mimeType) || ts.Z(8, 5, mimeType)) {
            return 5;
        }
        return -1;
    }

    @Override // dash.manifest.MpdElement
    public String renderTail(int indent) {
        StringBuffer buf = new StringBuffer();
        SegmentBase segmentBase = this.segmentInfo;
        if (segmentBase != null) {
            buf.append(segmentBase.renderElement(indent, false, null));
        }
        // Each representation whose segment info equals the set's own is flagged excluded before
        // it is rendered. The flag is only set here, never cleared, so rendering changes the
        // representations as a side effect.
        for (Representation rep : this.representations) {
            SegmentBase segmentBase2 = this.segmentInfo;
            if (!(segmentBase2 == null || rep.segmentBase == null || !segmentBase2.equals(rep.segmentBase))) {
                rep.excluded = true;
            }
            buf.append(rep.renderElement(indent, false, null));
        }
        return buf.toString();
    }

    /**
     * Rewrites BaseURL descendants through the base walk first, then maps the set's own baseUrl
     * with resolveUrl; a null baseUrl is left untouched.
     */
    @Override // dash.manifest.MpdElement
    public void resolveBaseUrls(String localBaseUrl) {
        super.resolveBaseUrls(localBaseUrl);
        if (this.baseUrl != null) {
            this.baseUrl = resolveUrl(this.baseUrl, localBaseUrl);
        }
    }

    /**
     * Two sets are equal when id, group, baseUrl, language and mimeType all match, with null
     * matching only null. Content type, representations and segment info are not compared.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof AdaptationSetNode)) {
            return false;
        }
        AdaptationSetNode map = (AdaptationSetNode) obj;
        if (!sameValue(this.id, map.id) || !sameValue(this.group, map.group) || !sameValue(this.baseUrl, map.baseUrl) || !sameValue(this.language, map.language) || !sameValue(this.mimeType, map.mimeType)) {
            return false;
        }
        return true;
    }

    public boolean sameValue(String value1, String value2) {
        return value1 == null ? value2 == null : value1.equals(value2);
    }
}
