/*
 * A SegmentList segment index made of explicit SegmentURL entries, each with an optional byte
 * range. parseSegmentList reads one SegmentList element and falls back to a parent SegmentList for
 * missing attributes, the initialization, the timeline and the URL list. Segment numbers run from
 * startNumber2 upward and map onto list positions by subtracting startNumber2. The period duration
 * arguments are ignored because the list length alone fixes the count.
 */
package dash.manifest;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util2.AppUtils;

public class SegmentList extends MultipleSegmentBase {

    @Nullable
    public final List<SegmentUrl> segmentUrls;

    public SegmentList(@Nullable String attributes,
                       @Nullable String text,
                       @Nullable List<MpdElement> children,
                       final long timescale,
                       final long presentationTimeOffset,
                       @Nullable InitializationNode initialization,
                       final int startNumber,
                       final long duration,
                       @Nullable List<SegmentTime> segmentTimes,
                       @Nullable List<SegmentUrl> segmentUrls,
                       @Nullable String mediaTemplate) {
        super("SegmentList", attributes, attributes, text, children, timescale, presentationTimeOffset, initialization, startNumber, duration, segmentTimes, mediaTemplate);
        this.segmentUrls = segmentUrls;
    }


    /**
     * The parser must be on the SegmentList start tag and is left on its end tag. Defaults without
     * a parent are timescale 1, offset 0, duration -1 and start number 1. The baseUrl is passed
     * through as the media template.
     */
    public static SegmentBase parseSegmentList(final XmlPullParser parser, @Nullable String baseUrl, @Nullable SegmentList parentBase)
    throws XmlPullParserException, IOException {
        final String attrs = attributesOf(parser, null);

        final long timescale = AppUtils.getLongAttribute(parser, "timescale", (parentBase != null ? parentBase.timescale : 1));
        final long presentationTimeOffset = AppUtils.getLongAttribute(parser, "presentationTimeOffset",
                (parentBase != null ? parentBase.presentationTimeOffset : 0));
        final long duration = AppUtils.getLongAttribute(parser, "duration", (parentBase != null ? parentBase.duration : -1));
        final int startNumber = AppUtils.getIntAttribute(parser, "startNumber", (parentBase != null ? parentBase.startNumber2 : 1));

        final List<MpdElement> children = new ArrayList<MpdElement>();
        InitializationNode initialization = null;
        if (parentBase != null) {
            initialization = parentBase.initialization;
        }
        List<SegmentTime> timeline = null;
        String text = null;
        List<SegmentUrl> segmentUrls = null;

        do {
            parser.next();
            if (AppUtils.isStartTagNamed(parser, "Initialization")) {
                initialization = InitializationNode.parseInitialization(parser, baseUrl);
            } else if (AppUtils.isStartTagNamed(parser, "SegmentURL")) {
                if (segmentUrls == null) {
                    segmentUrls = new ArrayList<SegmentUrl>();
                }

                // Its own attributes and nested content are gathered per SegmentURL, while the
                // "media" and "mediaRange" values are read separately.
                final String elAttrs = attributesOf(parser, "media");
                final List<MpdElement> c = new ArrayList<MpdElement>();
                long start = 0;
                long size = -1;

                final String mediaUrl = parser.getAttributeValue(null, "media");
                final String range = parser.getAttributeValue(null, "mediaRange");
                // The range is inclusive: "100-199" gives start 100 and size 100. A range with no
                // end part, such as "100", keeps size -1.
                if (range != null) {
                    final String[] parts = range.split("-");
                    start = Long.parseLong(parts[0]);
                    if (parts.length == 2) {
                        size = Long.parseLong(parts[1]) - start + 1;
                    }
                }

                String txt = null;
                // Collects the last text event and any nested elements until the SegmentURL end
                // tag.
                do {
                    parser.next();
                    if (AppUtils.isTextEvent(parser)) {
                        txt = parser.getText();
                    } else if (AppUtils.isStartTag(parser)) {
                        c.add(MpdElement.parseElement(parser));
                    }
                } while (!AppUtils.isEndTagNamed(parser, "SegmentURL"));

                segmentUrls.add(new SegmentUrl(elAttrs, txt, c, baseUrl, mediaUrl, start, size));

            } else if (AppUtils.isStartTagNamed(parser, "SegmentTimeline")) {
                // The timeline's raw S elements are added to this list's children so they are
                // rendered again.
                timeline = SegmentList.parseSegmentTimeline(parser, children);
            } else if (AppUtils.isTextEvent(parser)) {
                text = parser.getText();
            } else if (AppUtils.isStartTag(parser)) {
                // Unrecognized elements are kept as generic children.
                children.add(MpdElement.parseElement(parser));
            }
        } while (!AppUtils.isEndTagNamed(parser, "SegmentList"));

        // The timeline and URL list fall back to the parent's only when this element has none of
        // its own, not merged with them.
        return new SegmentList(attrs, text, children, timescale, presentationTimeOffset, initialization != null ? initialization : (parentBase != null ? parentBase.initialization : null),
                startNumber, duration, timeline != null ? timeline : (parentBase != null ? parentBase.segmentTimes : null), segmentUrls != null ? segmentUrls : (parentBase != null ? parentBase.segmentUrls : null), baseUrl);
    }

    @Override
    public String renderTail(int indent) {
        StringBuffer buf = new StringBuffer();
        // Initialization comes first, followed by each segment URL in list order.
        String s = super.renderTail(indent);
        if (!TextUtils.isEmpty(s)) {
            buf.append(s);
        }

        if (segmentUrls != null) {
            for (final SegmentUrl segmentUrl : segmentUrls) {
                buf.append(segmentUrl.renderElement(indent, false, null));
            }
        }

        return buf.toString();
    }

    @Override
    public int getLastSegmentNumber(long periodDuration) {
        // With 10 URLs and startNumber2 = 1, the last number is 10; segmentUrls must be non-null.
        return segmentUrls.size() + startNumber2 - 1;
    }

    @Override
    public int getSegmentCount(long periodDuration) {
        return segmentUrls.size();
    }

    @Override
    public String getSegmentUrl(int segmentNumber) {
        // Takes a segment number, not an index, so number 5 with startNumber2 = 3 reads list index
        // 2.
        final SegmentUrl segmentUrl = segmentUrls.get(segmentNumber - startNumber2);
        return segmentUrl.resolvedUrl();
    }

    @Override
    public SegmentUrl getSegmentUrlItem(int index) {
        // Unlike getSegmentUrl, this takes a zero-based index and returns null when it is out of
        // range or the list is null.
        return (segmentUrls == null || segmentUrls.size() <= index || index < 0) ? null : segmentUrls.get(index);
    }

    @Override
    public int getStartNumber() {
        return startNumber2;
    }

    @Override
    public List<String> listSegmentUrls(long periodDuration) {
        final ArrayList<String> out = new ArrayList<String>();
        // Walks the segment numbers from startNumber2 to the last one, which visits every URL in
        // list order.
        for (int i = startNumber2, len = segmentUrls.size(), l = i + len - 1; i <= l; i++) {
            final SegmentUrl u = segmentUrls.get(i - startNumber2);
            out.add(u.resolvedUrl());
        }
        return out;
    }


}
