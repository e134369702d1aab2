package app.subtitle;

import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import subtitles2.SpanFactory;

/**
 * The TTML reader's node step: buildNode makes the node of the element the parser stands on, with
 * the times, region, image and styles read for it. The span factory and cue customizer are kept for
 * the cues built from the nodes.
 */
public class TtmlNodeParser {
    public final SpanFactory spanFactory;
    public final CueCustomizer cueCustomizer;

    public TtmlNodeParser(SpanFactory spanFactory, CueCustomizer cueCustomizer) {
        this.spanFactory = spanFactory;
        this.cueCustomizer = cueCustomizer;
    }

    public TtmlNode buildNode(XmlPullParser parser, long startTime, long endTime, String regionId, String imageId,
            String[] styleIds, TtmlStyle style, Map<String, TtmlRegion> regionMap, TtmlNode parent) {
        return new TtmlNode(parser.getName(), startTime, endTime, style, styleIds, regionId, imageId, parent);
    }
}
