/*
 * Turns a DASH manifest stream into an Mpd tree in one forward pass of a pull parser, using nested
 * loops for MPD, Period, AdaptationSet and Representation that each run until their own closing
 * tag. At each level the base URL starts as the parent's, and only the first BaseURL child
 * resolves it further. Segment info parsed at period or set level is passed down as the parent of
 * lower levels and adopted by representations that declare none. Unrecognised elements are kept as
 * generic MpdElement children for re-rendering. After the pass, missing period durations and the
 * total duration are derived from the period timeline, and gaps that cannot be filled raise
 * ParserException.
 */
package dash.manifest;

import android.text.TextUtils;

import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.briridor.dash.mpd.ParserException;
import com.briridor.virtuososdk.client.MimeTypeSettings;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;

import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MpdParser extends DefaultHandler {
    public final MimeTypeSettings mimeTypeSettings;
    public final XmlPullParserFactory pullParserFactory;

    /**
     * Creates one pull-parser factory per instance, reused by every parse call. A factory failure
     * is rethrown unchecked, so construction never throws a checked exception.
     */
    public MpdParser(MimeTypeSettings ts) {
        this.mimeTypeSettings = ts;
        try {
            this.pullParserFactory = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException xpe) {
            throw new RuntimeException("Couldn't create XmlPullParserFactory instance", xpe);
        }
    }

    /**
     * Expects the parser to be on the MPD start tag, as parse leaves it, and reads until the
     * closing MPD tag.
     */
    public Mpd parsePresentation(XmlPullParser xmlParser, String manifestUrl) throws XmlPullParserException, IOException, ParseException {
        MimeTypeSettings ts = this.mimeTypeSettings;
        String mpdBaseUrl = manifestUrl;
        String mpdText = null;
        String mpdAttributes = MpdElement.attributesOf(xmlParser, null);
        // -1 marks an absent mediaPresentationDuration throughout this method.
        long presentationDuration = AppUtils.getDurationAttribute(xmlParser, "mediaPresentationDuration", -1);
        String mpdType = xmlParser.getAttributeValue(null, "type");
        // A static manifest starts its first period at 0 and a dynamic one at -1. The value then
        // tracks where the next period begins and is the default for a Period without a start
        // attribute.
        long nextStart = ("dynamic".equals(mpdType)) ? -1 : 0;
        ArrayList<Period> periods = new ArrayList<>();
        ArrayList<MpdElement> mpdChildren = new ArrayList<>();
        // Only the first BaseURL directly under MPD changes mpdBaseUrl and is recorded as a child.
        boolean mpdBaseUrlParsed = false;
        // Holds the index of the first period that leaves the next start unknown, or -1 otherwise;
        // it decides whether the fill-in pass after the loop runs.
        int nextStartOffsetUnknownIdx = -1;
        do {
            xmlParser.next();
            if (AppUtils.isStartTagNamed(xmlParser, "BaseURL")) {
                if (!mpdBaseUrlParsed) {
                    mpdBaseUrl = MpdElement.parseBaseUrl(xmlParser, mpdBaseUrl, mpdChildren);
                    mpdBaseUrlParsed = true;
                }
            } else if (AppUtils.isStartTagNamed(xmlParser, "Period")) {
                String periodBaseUrl = mpdBaseUrl;
                String attributes = MpdElement.attributesOf(xmlParser, null);
                // A missing start falls back to the end of the previous period, so a first period
                // of duration 30000 makes the second start at 30000.
                long startOffset = AppUtils.getDurationAttribute(xmlParser, "start", nextStart);
                long duration = AppUtils.getDurationAttribute(xmlParser, "duration", -1);
                ArrayList<MpdElement> periodChildren = new ArrayList<>();
                ArrayList<AdaptationSetNode> adaptationSets = new ArrayList<>();
                String periodText = null;
                SegmentBase periodSegmentBase = null;
                boolean periodBaseUrlParsed = false;
                do {
                    xmlParser.next();
                    // Because the tests are negated, non-BaseURL events go through the
                    // AdaptationSet and other branches, and a period-level BaseURL is handled by
                    // the final else-if.
                    if (!AppUtils.isStartTagNamed(xmlParser, "BaseURL")) {
                        if (!AppUtils.isStartTagNamed(xmlParser, "AdaptationSet")) {
                            if (AppUtils.isStartTagNamed(xmlParser, "SegmentBase")) {
                                // Period-level segment info has no parent, and a later element of
                                // the same kind replaces it. It becomes the starting segment info
                                // of each AdaptationSet that follows.
                                periodSegmentBase = SingleSegmentBase.parseSingleSegmentBase(xmlParser, periodBaseUrl, null);
                            } else if (AppUtils.isStartTagNamed(xmlParser, "SegmentList")) {
                                periodSegmentBase = SegmentList.parseSegmentList(xmlParser, periodBaseUrl, null);
                            } else if (AppUtils.isStartTagNamed(xmlParser, "SegmentTemplate")) {
                                periodSegmentBase = SegmentTemplate.parseSegmentTemplate(xmlParser, periodBaseUrl, null);
                            } else if (AppUtils.isTextEvent(xmlParser)) {
                                periodText = xmlParser.getText();
                            } else if (AppUtils.isStartTag(xmlParser)) {
                                periodChildren.add(MpdElement.parseElement(xmlParser));
                            }
                        } else {
                            String asAttributes = MpdElement.attributesOf(xmlParser, null);
                            // An explicit contentType attribute maps audio to 3, video to 2 and
                            // text to 5, the same codes detectContentType returns. -1 defers to
                            // mime-type detection once the set has been read.
                            int contentType = -1;
                            String contentType1 = xmlParser.getAttributeValue(null, "contentType");
                            if (!TextUtils.isEmpty(contentType1)) {
                                if (contentType1.startsWith("audio")) {
                                    contentType = 3;
                                } else if (contentType1.startsWith("video")) {
                                    contentType = 2;
                                } else if (contentType1.startsWith("text")) {
                                    contentType = 5;
                                }
                            }
                            String language = xmlParser.getAttributeValue(null, "lang");
                            String mimeType = xmlParser.getAttributeValue(null, "mimeType");
                            String id = xmlParser.getAttributeValue(null, "id");
                            String group = xmlParser.getAttributeValue(null, "group");
                            ArrayList<MpdElement> asChildren = new ArrayList<>();
                            ArrayList<Representation> representations = new ArrayList<>();
                            String asText = null;
                            // The set inherits the period's resolved base URL and segment info
                            // until its own children override them.
                            String asBaseUrl = periodBaseUrl;
                            boolean asBaseUrlParsed = false;
                            SegmentBase asSegmentInfo = periodSegmentBase;
                            do {
                                xmlParser.next();
                                if (AppUtils.isStartTagNamed(xmlParser, "BaseURL")) {
                                    if (!asBaseUrlParsed) {
                                        asBaseUrl = MpdElement.parseBaseUrl(xmlParser, asBaseUrl, asChildren);
                                        asBaseUrlParsed = true;
                                    }
                                } else if (AppUtils.isStartTagNamed(xmlParser, "Representation")) {
                                    String representationAttributes = MpdElement.attributesOf(xmlParser, null);
                                    // -1 when the bandwidth attribute is absent.
                                    int bandwidth = AppUtils.getIntAttribute(xmlParser, "bandwidth", -1);
                                    String rMimeType = xmlParser.getAttributeValue(null, "mimeType");
                                    // A representation without its own mimeType or lang inherits
                                    // the value read from the AdaptationSet tag.
                                    if (rMimeType == null) {
                                        rMimeType = mimeType;
                                    }
                                    String rLanguage = xmlParser.getAttributeValue(null, "lang");
                                    if (rLanguage == null) {
                                        rLanguage = language;
                                    }
                                    String rId = xmlParser.getAttributeValue(null, "id");
                                    String codecs = xmlParser.getAttributeValue(null, "codecs");
                                    ArrayList<MpdElement> rChildren = new ArrayList<>();
                                    SegmentBase rSegmentInfo = null;
                                    // The representation's base URL starts as the set's and is
                                    // resolved further only by its first BaseURL child.
                                    String rBaseUrl = asBaseUrl;
                                    boolean rBaseUrlParsed = false;
                                    String rText = null;
                                    do {
                                        xmlParser.next();
                                        if (AppUtils.isStartTagNamed(xmlParser, "BaseURL")) {
                                            if (!rBaseUrlParsed) {
                                                rBaseUrl = MpdElement.parseBaseUrl(xmlParser, rBaseUrl, rChildren);
                                                rBaseUrlParsed = true;
                                            }
                                        } else if (AppUtils.isStartTagNamed(xmlParser, "SegmentBase")) {
                                            // Representation-level segment info is parsed with the
                                            // set's current segment info as parent. That parent
                                            // must be null or of the same kind, otherwise the cast
                                            // throws ClassCastException.
                                            rSegmentInfo = SingleSegmentBase.parseSingleSegmentBase(xmlParser, rBaseUrl, (SingleSegmentBase) asSegmentInfo);
                                        } else if (AppUtils.isStartTagNamed(xmlParser, "SegmentList")) {
                                            rSegmentInfo = SegmentList.parseSegmentList(xmlParser, rBaseUrl, (SegmentList) asSegmentInfo);
                                        } else if (AppUtils.isStartTagNamed(xmlParser, "SegmentTemplate")) {
                                            rSegmentInfo = SegmentTemplate.parseSegmentTemplate(xmlParser, rBaseUrl, (SegmentTemplate) asSegmentInfo);
                                        } else if (AppUtils.isTextEvent(xmlParser)) {
                                            rText = xmlParser.getText();
                                        } else if (AppUtils.isStartTag(xmlParser)) {
                                            rChildren.add(MpdElement.parseElement(xmlParser));
                                        }
                                    } while (!AppUtils.isEndTagNamed(xmlParser, "Representation"));
                                    // A representation with no segment info of its own adopts the
                                    // set's object itself, not a copy. When the representation had
                                    // its own BaseURL, that URL is written into the shared object,
                                    // so every representation sharing it sees the value written
                                    // last.
                                    if (rSegmentInfo == null) {
                                        if (asSegmentInfo != null) {
                                            if (asSegmentInfo instanceof SingleSegmentBase) {
                                                if (rBaseUrlParsed) {
                                                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                                                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "updating baseurl for segment");
                                                    }
                                                    ((SingleSegmentBase) asSegmentInfo).initializationUrl = rBaseUrl;
                                                }
                                            } else if (asSegmentInfo instanceof SegmentList) {
                                                if (rBaseUrlParsed) {
                                                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                                                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "updating baseurl for segment lists");
                                                    }
                                                    SegmentList sl = (SegmentList) asSegmentInfo;
                                                    int s = sl.segmentUrls.size();
                                                    sl.mediaTemplate = rBaseUrl;
                                                    for (int x = 0; x < s; x++) {
                                                        sl.segmentUrls.get(x).baseUrl = rBaseUrl;
                                                    }
                                                }
                                            } else {
                                                // Any other kind is cast to SegmentTemplate, and its
                                                // mediaTemplate is set to rBaseUrl whether or not
                                                // the representation had its own BaseURL.
                                                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                                                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Segment is not a Single Segment or Segment List");
                                                }
                                                ((SegmentTemplate) asSegmentInfo).mediaTemplate = rBaseUrl;
                                            }
                                            rSegmentInfo = asSegmentInfo;
                                        } else {
                                            // With no segment info at any level, a
                                            // SingleSegmentBase is built around the
                                            // representation's base URL.
                                            rSegmentInfo = new SingleSegmentBase(null, null, null, 1L, 0L, null, rBaseUrl, 0L, -1L);
                                        }
                                    }
                                    representations.add(new Representation(representationAttributes, rText, rBaseUrl, rMimeType, rLanguage, bandwidth, rChildren, rSegmentInfo, rId, codecs));
                                } else {
                                    // Set-level segment info replaces the inherited value, with
                                    // the old one as its parent. Representations already parsed
                                    // keep what they had, so element order inside the set affects
                                    // the result.
                                    if (AppUtils.isStartTagNamed(xmlParser, "SegmentBase")) {
                                        asSegmentInfo = SingleSegmentBase.parseSingleSegmentBase(xmlParser, asBaseUrl, (SingleSegmentBase) asSegmentInfo);
                                    } else if (AppUtils.isStartTagNamed(xmlParser, "SegmentList")) {
                                        asSegmentInfo = SegmentList.parseSegmentList(xmlParser, asBaseUrl, (SegmentList) asSegmentInfo);
                                    } else if (AppUtils.isStartTagNamed(xmlParser, "SegmentTemplate")) {
                                        asSegmentInfo = SegmentTemplate.parseSegmentTemplate(xmlParser, asBaseUrl, (SegmentTemplate) asSegmentInfo);
                                    } else if (AppUtils.isTextEvent(xmlParser)) {
                                        asText = xmlParser.getText();
                                    } else if (AppUtils.isStartTag(xmlParser)) {
                                        asChildren.add(MpdElement.parseElement(xmlParser));
                                    }
                                }
                            } while (!AppUtils.isEndTagNamed(xmlParser, "AdaptationSet"));
                            // With no contentType attribute, the set's mimeType is tried first,
                            // then the first representation's mimeType if it is non-empty and
                            // different. For example, a set without mimeType whose first
                            // representation has video/mp4 gets contentType 2 and mimeType
                            // video/mp4. The set's mimeType is replaced whenever this second
                            // attempt runs, whatever it detects.
                            if (contentType == -1) {
                                contentType = AdaptationSetNode.detectContentType(mimeType, ts);
                                if (contentType == -1 && representations.size() > 0) {
                                    String cmt = representations.get(0).mimeType;
                                    if (!TextUtils.isEmpty(cmt) && !cmt.equals(mimeType)) {
                                        contentType = AdaptationSetNode.detectContentType(cmt, ts);
                                        mimeType = cmt;
                                    }
                                }
                            }
                            adaptationSets.add(new AdaptationSetNode(asAttributes, asText, asBaseUrl, contentType, language, mimeType, id, group, asChildren, representations, asSegmentInfo));
                        }
                    } else if (!periodBaseUrlParsed) {
                        periodBaseUrl = MpdElement.parseBaseUrl(xmlParser, periodBaseUrl, periodChildren);
                        periodBaseUrlParsed = true;
                    }
                } while (!AppUtils.isEndTagNamed(xmlParser, "Period"));
                Period period = new Period(attributes, periodText, periodBaseUrl, startOffset, duration, periodChildren, adaptationSets, periodSegmentBase);
                // A known duration moves nextStart to this period's end, so start 30000 with
                // duration 15000 gives 45000. An unknown duration makes the next start unknown
                // too.
                if (period.duration == -1) {
                    nextStart = -1;
                } else {
                    nextStart = period.startOffset + period.duration;
                }
                // Records the first period that leaves nextStart unknown, which is the one just
                // built since it has not yet been added.
                if (nextStart == -1 && nextStartOffsetUnknownIdx < 0) {
                    nextStartOffsetUnknownIdx = periods.size();
                }
                periods.add(period);
            } else if (AppUtils.isTextEvent(xmlParser)) {
                mpdText = xmlParser.getText();
            } else if (AppUtils.isStartTag(xmlParser)) {
                mpdChildren.add(MpdElement.parseElement(xmlParser));
            }
        } while (!AppUtils.isEndTagNamed(xmlParser, "MPD"));
        // A manifest without any Period is rejected.
        if (periods.isEmpty()) {
            throw new ParserException("No periods found.");
        }
        if (nextStartOffsetUnknownIdx >= 0) {
            // A single period with unknown duration takes the whole presentation duration, or
            // parsing fails.
            if (periods.size() == 1) {
                if (presentationDuration != -1) {
                    periods.get(0).duration = presentationDuration;
                } else {
                    throw new ParserException(StringHelper.concatInt("Unable to determine start of period ", nextStartOffsetUnknownIdx));
                }
            } else {
                // With several periods, each unknown duration becomes the next period's start
                // minus its own. A last period without a duration gets the presentation duration
                // minus the running total of earlier durations. For example, with starts 0 and
                // 10000, both durations unknown and a total of 25000, the first gets 10000 and the
                // last 25000 - 10000 = 15000. An unknown next start, a non-positive result or a
                // missing total throws ParserException.
                long nextPeriodStartDelta = 0;
                for (int i = 0; i < periods.size(); i++) {
                    Period period2 = periods.get(i);
                    if (period2.duration == -1) {
                        if (i + 1 < periods.size()) {
                            long nextPeriodStartDelta2 = periods.get(i + 1).startOffset;
                            if (nextPeriodStartDelta2 == -1) {
                                throw new ParserException(StringHelper.newBuilder("Unable to determine start of period ").append(Integer.toString(i + 1)).toString());
                            }
                            period2.duration = nextPeriodStartDelta2 - period2.startOffset;
                            if (period2.duration <= 0) {
                                throw new ParserException(StringHelper.newBuilder("Unable to determine duration of period ").append(Integer.toString(i)).toString());
                            }
                        } else if (presentationDuration != -1) {
                            period2.duration = presentationDuration - nextPeriodStartDelta;
                        } else {
                            throw new ParserException(StringHelper.newBuilder("Unable to determine duration of period, total duration not set ").append(Integer.toString(i)).toString());
                        }
                    }
                    nextPeriodStartDelta += period2.duration;
                }
            }
        }
        // Without mediaPresentationDuration the total is derived. For several periods it runs from
        // the first start to the last end, so a first start of 0 and a last start of 20000 with
        // duration 5000 give 25000. A single period uses its own duration and fails when that is
        // unknown.
        if (presentationDuration == -1) {
            if (periods.size() != 1) {
                Period lastPeriod = periods.get(periods.size() - 1);
                long lastPeriodEndTimeMs = lastPeriod.startOffset + lastPeriod.duration;
                long firstPeriodStartTimeMs = periods.get(0).startOffset;
                presentationDuration = lastPeriodEndTimeMs - firstPeriodStartTimeMs;
            } else if (periods.get(0).duration == -1) {
                throw new ParserException("Unable to determine duration of manifest");
            } else {
                presentationDuration = periods.get(0).duration;
            }
        }
        return new Mpd(mpdAttributes, mpdText, presentationDuration, mpdBaseUrl, manifestUrl, mpdChildren, periods);
    }

    /**
     * Creates a fresh parser per call and passes a null encoding so the parser detects it from the
     * stream. A first event that is not an MPD start tag (XmlPullParser.START_TAG, value 2) is
     * rejected. Pull-parser and ParseException errors are wrapped in ParserException, while
     * IOException passes through unchanged.
     */
    public Mpd parse(String baseUrl, InputStream inputStream) throws IOException, ParserException {
        try {
            XmlPullParser xmlParser = this.pullParserFactory.newPullParser();
            xmlParser.setInput(inputStream, null);
            if (xmlParser.next() != 2 || !"MPD".equals(xmlParser.getName())) {
                throw new ParserException("inputStream does not contain a valid media presentation description");
            }
            return parsePresentation(xmlParser, baseUrl);
        } catch (XmlPullParserException xppe) {
            throw new ParserException(xppe);
        } catch (ParseException ppe) {
            throw new ParserException(ppe);
        }
    }
}
