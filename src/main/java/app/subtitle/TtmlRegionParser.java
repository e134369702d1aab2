/*
 * Node parser that rewrites the region a node refers to in the shared region map before handing
 * the node to TtmlNodeParser. Only nodes without an image are affected; nodes with an image keep
 * their region as parsed.
 */
package app.subtitle;

import subtitles2.SpanFactory;

import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public final class TtmlRegionParser extends TtmlNodeParser {
    public TtmlRegionParser(SpanFactory spanFactory, CueCustomizer cueCustomizer) {
        super(spanFactory, cueCustomizer);
        rf0.Intrinsics.C(spanFactory, "provider");
        rf0.Intrinsics.C(cueCustomizer, "subtitleCustomizer");
    }

    @Override
    public TtmlNode buildNode(XmlPullParser parser, long startTime, long endTime, String regionId, String imageId, String[] styleIds, TtmlStyle style, Map<String, TtmlRegion> regionMap, TtmlNode parent) {
        TtmlRegion updatedRegion;
        rf0.Intrinsics.C(parser, "parser");
        rf0.Intrinsics.C(regionId, "regionId");
        rf0.Intrinsics.C(regionMap, "regionMap");
        // For a known regionId the map entry is replaced by a copy that keeps id, line, line type,
        // anchor, height and the text size fields, with the second and sixth arguments fixed at
        // 0.0f and 1.0f and the last at Integer.MIN_VALUE. The rewrite comes before
        // super.buildNode, so that call sees the copy, and repeating it on the same region yields
        // the same values. An unknown regionId leaves the map unchanged.
        if (imageId == null) {
            TtmlRegion ttmlRegion = regionMap.get(regionId);
            if (ttmlRegion == null) {
                updatedRegion = null;
            } else {
                updatedRegion = new TtmlRegion(ttmlRegion.id, 0.0f, ttmlRegion.line, ttmlRegion.lineType, ttmlRegion.lineAnchor, 1.0f, ttmlRegion.height, ttmlRegion.textSizeType, ttmlRegion.textSize, Integer.MIN_VALUE);
            }
            if (!(updatedRegion == null)) {
                regionMap.put(regionId, updatedRegion);
            }
        }
        TtmlNode buildNode = super.buildNode(parser, startTime, endTime, regionId, imageId, styleIds, style, regionMap, parent);
        rf0.Intrinsics.checkNotNullExpressionValue(buildNode, "super.buildNode(\n                parser,\n                startTime,\n                endTime,\n                regionId,\n                imageId,\n                styleIds,\n                style,\n                regionMap,\n                parent\n        )");
        return buildNode;
    }
}
