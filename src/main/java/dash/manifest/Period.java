/*
 * A single manifest Period: its base URL, start offset, duration, adaptation sets and an optional
 * segment base. When rendered, it emits the segment base before the adaptation sets. It resolves
 * only its own base URL against the parent's.
 */
package dash.manifest;

import androidx.annotation.Nullable;

import java.util.List;

public class Period extends MpdElement {

    @Nullable
    public String baseUrl;

    @Nullable
    public final List<AdaptationSetNode> adaptationSets;

    @Nullable
    public final SegmentBase segmentBase;

    public final long startOffset;

    /**
     * Not final, unlike startOffset, so it can be changed after parsing.
     */
    public long duration;

    public Period(@Nullable String attributes,
                  @Nullable String text,
                  @Nullable String baseUrl,
                  final long startOffset,
                  final long duration,
                  @Nullable List<MpdElement> children,
                  @Nullable List<AdaptationSetNode> adaptationSets,
                  @Nullable SegmentBase segmentBase) {
        super("Period", attributes, attributes, text, children);
        this.baseUrl = baseUrl;
        this.adaptationSets = adaptationSets;
        this.segmentBase = segmentBase;
        this.startOffset = startOffset;
        this.duration = duration;
    }


    @Override
    public String renderTail(int indent) {
        StringBuffer buf = new StringBuffer();

        // adaptationSets is iterated without a null check, so it must be non-null when rendering.
        if (segmentBase != null) {
            buf.append(segmentBase.renderElement(indent, false, null));
        }

        for (AdaptationSetNode child : adaptationSets) {
            buf.append(child.renderElement(indent, false, null));
        }

        return buf.toString();
    }

    @Override public void resolveBaseUrls(@Nullable String parentBaseUrl) {
        super.resolveBaseUrls(parentBaseUrl);

        // Resolves only this period's URL; adaptation sets and the segment base are not visited
        // here.
        if (this.baseUrl != null) {
            this.baseUrl = resolveUrl(this.baseUrl, parentBaseUrl);
        }
    }

    /**
     * Multiplies the stored duration by 1000, so 30 gives 30000.
     */
    public long getDurationMs() {
        return duration * 1000;
    }
}
