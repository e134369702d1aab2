/*
 * Common base for segment indices described by a start number, a fixed segment duration, an
 * optional timeline of start times and a media template. parseSegmentTimeline expands a
 * SegmentTimeline into one SegmentTime per segment. It also stores the raw S elements as a child
 * of the caller's element so they can be rendered again. resolveBaseUrls extends the parent
 * class's resolution to the media template.
 */
package dash.manifest;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util2.AppUtils;

public abstract class MultipleSegmentBase extends SegmentBase {

    /**
     * Set from the startNumber argument and kept apart from the inherited mutable startNumber,
     * which this constructor leaves untouched.
     */
    public final int startNumber2;
    public final long duration;
    @Nullable
    public String mediaTemplate;
    @Nullable
    public final List<SegmentTime> segmentTimes;


    public MultipleSegmentBase(@Nullable String elementName,
                               @Nullable String attributes,
                               @Nullable String lowerCasedAttributes,
                               @Nullable String text,
                               @Nullable List<MpdElement> children,
                               final long timescale,
                               final long presentationTimeOffset,
                               @Nullable InitializationNode initialization,
                               final int startNumber,
                               final long duration,
                               @Nullable List<SegmentTime> segmentTimes,
                               @Nullable String mediaTemplate) {
        super(elementName, attributes, lowerCasedAttributes, text, children, timescale, presentationTimeOffset, initialization);
        this.startNumber2 = startNumber;
        this.duration = duration;
        this.segmentTimes = segmentTimes;
        this.mediaTemplate = mediaTemplate;
    }



    /**
     * The parser must be on the SegmentTimeline start tag; it reads up to and including the
     * matching end tag. Other element types inside are skipped.
     */
    public static List<SegmentTime> parseSegmentTimeline(final XmlPullParser parser, List<MpdElement> parentChildren)
    throws XmlPullParserException, IOException {
        final String elName = parser.getName();
        final String elAttr = attributesOf(parser, null);

        final List<MpdElement> children = new ArrayList<MpdElement>();
        final List<SegmentTime> segmentTimes = new ArrayList<SegmentTime>();
        // Running start time; an S without "t" continues from where the previous one ended.
        long startTime = 0;

        long duration;
        int repeatCount;
        long openDuration = 0;
        do {
            parser.next();
            if (AppUtils.isStartTagNamed(parser, "S")) {
                final long nextStartTime = AppUtils.getLongAttribute(parser, "t", startTime);
                // Fills in an open-ended repeat (r < 0) from the previous S up to this S's start.
                // For example, S t=0 d=10 r=-1 followed by S t=40 yields 0 from the first S, then
                // 10, 20 and 30 here, then 40. A final open-ended S adds only its single entry.
                for (; openDuration > 0 && startTime < nextStartTime; startTime += openDuration) {
                    segmentTimes.add(new SegmentTime(startTime));
                }
                startTime = nextStartTime;

                // A missing "d" gives -1, so repeated entries would step backwards.
                duration = AppUtils.getLongAttribute(parser, "d", -1);
                repeatCount = AppUtils.getIntAttribute(parser, "r", 0);
                openDuration = repeatCount < 0 ? duration : 0;
                // "r" counts extra repeats, so r=2 yields three segments; a negative r yields one
                // segment here and relies on the fill loop above.
                repeatCount = repeatCount < 0 ? 1 : repeatCount + 1;

                final String orig = attributesOf(parser, null);
                final MpdElement el = new MpdElement("S", orig, orig, null, null);
                children.add(el);

                for (int i = 0; i < repeatCount; i++) {
                    segmentTimes.add(new SegmentTime(startTime));
                    startTime += duration;
                }

            }
        } while (!AppUtils.isEndTagNamed(parser, "SegmentTimeline"));

        // The rebuilt element uses the same string as both raw and lower-cased attributes.
        parentChildren.add(new MpdElement(elName, elAttr, elAttr, null, children));

        return segmentTimes;

    }

    @Override
    public void resolveBaseUrls(@Nullable String parentBaseUrl) {
        super.resolveBaseUrls(parentBaseUrl);

        // The template is resolved against the parent URL passed in, after the base class has done
        // its own resolution.
        this.mediaTemplate = resolveUrl(this.mediaTemplate, parentBaseUrl);
    }

    @Override
    public String getMediaTemplate() {
        return mediaTemplate;
    }
}
