package app.subtitle;

/**
 * An element of a parsed TTML document: its tag, the time it shows, its style, region and image,
 * and the element it stands in.
 */
public final class TtmlNode {
    public final String tag;
    public final long startTimeUs;
    public final long endTimeUs;
    public final TtmlStyle style;
    public final String[] styleIds;
    public final String regionId;
    public final String imageId;
    public final TtmlNode parent;

    public TtmlNode(String tag, long startTimeUs, long endTimeUs, TtmlStyle style, String[] styleIds, String regionId,
            String imageId, TtmlNode parent) {
        this.tag = tag;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.style = style;
        this.styleIds = styleIds;
        this.regionId = regionId;
        this.imageId = imageId;
        this.parent = parent;
    }
}
