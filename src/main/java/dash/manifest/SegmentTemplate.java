/*
 * Models a DASH SegmentTemplate element: it parses the element from an XmlPullParser into URL
 * templates, timing values and an optional segment timeline, and turns them back into segment URLs
 * and attribute text. parseSegmentTemplate takes each missing attribute, the Initialization node
 * and the timeline from a parent template, and splits the media and initialization strings into
 * UrlTemplate pieces through parseUrlTemplate. Segment numbering starts at startNumber2. With a
 * timeline, its entry count sets the segment count and its entry times feed the URLs; without one,
 * both come from duration and timescale. URLs are built through mediaTemplate2.buildUrl and
 * resolved against the inherited mediaTemplate value.
 */
package dash.manifest;

import android.text.TextUtils;

import app.util2.AppUtils;
import dashutil.UrlTemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * DASH segment template: a multiple segment base with a media url template
 * and an optional initialization url template.
 */
public class SegmentTemplate extends MultipleSegmentBase {

  // uri used to request media segments.
  public final UrlTemplate mediaTemplate2;

  // Optional, uri used to request the initialization data. Used instead of the parent's.
  public final UrlTemplate initializationTemplate;

  /**
   * Passes "SegmentTemplate" as the element name, so the superclass can tell this element kind
   * apart from others built on MultipleSegmentBase.
   */
  public SegmentTemplate(
    String url, String tag, String content, List<MpdElement> children,
    long timescale, long presentOfs, InitializationNode initial,
    int startNumOfs, long duration, List<SegmentTime> segments,
    UrlTemplate mediaTemplate, UrlTemplate initializationTemplate, String baseUrl
  ) {

    super("SegmentTemplate", url, tag, content, children,
          timescale, presentOfs, initial, startNumOfs, duration, segments, baseUrl);
    this.mediaTemplate2 = mediaTemplate;
    this.initializationTemplate = initializationTemplate;

  }

  /**
   * Reads the current SegmentTemplate start tag and everything up to its end tag. Each attribute
   * the element lacks takes the parent's value when a parent is given, and otherwise a fixed
   * default: timescale 1, offset 0, duration -1, startNumber 1.
   */
  public static SegmentBase parseSegmentTemplate
      (XmlPullParser xpp, String baseUrl, SegmentTemplate parent)
      throws XmlPullParserException, IOException {
    String url = MpdElement.attributesOf(xpp, null);
    String raw = "";
    String content = null;

    // Keep every attribute except the url templates as raw text.
    for (int i = 0; i < xpp.getAttributeCount(); i++) {
      // Both template attributes are left out of the raw text because they are kept as UrlTemplate
      // objects and written back by renderAttributes, so copying them would repeat them.
      String attr = xpp.getAttributeName(i);
      boolean isspecial = false;
      for (String test: new String[] { "media", "initialization", }) {
        if (!TextUtils.isEmpty(test) && test.equals(attr)) {
          isspecial = true;
          break;
        }
      }
      if (!isspecial) {
        // Each kept attribute is added with a leading space and an HTML-encoded value, so raw can
        // be placed straight after a tag name.
        raw += " " + attr + "=\"" + TextUtils.htmlEncode(xpp.getAttributeValue(i)) + "\"";
      }
    }

    List<MpdElement> children = new ArrayList<>();

    long timescale = AppUtils.getLongAttribute(xpp, "timescale", parent != null ?
        parent.timescale : 1L);
    long presentOfs = AppUtils.getLongAttribute(xpp, "presentationTimeOffset",
        parent != null ? parent.presentationTimeOffset : 0L);
    long duration = AppUtils.getLongAttribute(xpp, "duration",
        parent != null ? parent.duration : -1L);
    int startNumOfs = AppUtils.getIntAttribute(xpp, "startNumber",
        parent != null ? parent.startNumber2 : 1);
    UrlTemplate mediaTemplate =
        parseUrlTemplate(xpp, "media", parent != null ?
        parent.mediaTemplate2 : null);
    UrlTemplate initializationTemplate = parseUrlTemplate(xpp, "initialization",
                                                          parent != null ?
        parent.initializationTemplate : null);

    // Starts from the parent's Initialization node, so a child Initialization element replaces it
    // and its absence keeps it.
    InitializationNode initial = parent != null ? parent.initialization : null;
    List<SegmentTime> segments = null;

    // Reads events until the matching end tag. Only the last text event is kept as content. Start
    // tags other than Initialization and SegmentTimeline are parsed as generic child elements.
    do {
      xpp.next();
      if (AppUtils.isStartTagNamed(xpp, "Initialization")) {
        initial = InitializationNode.parseInitialization(xpp, baseUrl);
      }
      else if (AppUtils.isStartTagNamed(xpp, "SegmentTimeline")) {
        // The parsed timeline also receives the children list, so the timeline can add elements to
        // it.
        segments = parseSegmentTimeline(xpp, children);
      }
      else if (AppUtils.isTextEvent(xpp)) {
        content = xpp.getText();
      }
      else if (AppUtils.isStartTag(xpp)) {
        children.add(MpdElement.parseElement(xpp));
      }
    } while (!AppUtils.isEndTagNamed(xpp, "SegmentTemplate"));

    // Fall back to the parent's initialization and timeline.
    if (parent != null) {
      if (initial == null) {
        initial = parent.initialization;
      }
      // A template with no SegmentTimeline of its own shares the parent's list and does not copy
      // it.
      if (segments == null) {
        segments = parent.segmentTimes;
      }
    }

    return new SegmentTemplate(url, raw, content, children,
                               timescale, presentOfs, initial, startNumOfs,
                               duration, segments, mediaTemplate,
                               initializationTemplate, baseUrl);

  }

  // Identifier codes: 1 RepresentationID, 2 Number, 3 Bandwidth, 4 Time.
  public static UrlTemplate parseUrlTemplate
      (XmlPullParser xpp, String name, UrlTemplate defaultValue) {
    String template = xpp.getAttributeValue(null, name);
    if (template != null) {
      String[] tokens = new String[5];
      int[] identifiers = new int[4];
      String[] formatTags = new String[4];
      tokens[0] = "";
      int lastTokenStart = 0;
      int tokenIndex = 0;
      while (lastTokenStart < template.length()) {
        // Text before the next '$' is added to the current piece, then the loop goes around again
        // with the index on that '$'.
        int identifierIndex = template.indexOf("$", lastTokenStart);
        if (identifierIndex == -1) {
          tokens[tokenIndex] += template.substring(lastTokenStart);
          lastTokenStart = template.length();
        }
        else if (identifierIndex != lastTokenStart) {
          tokens[tokenIndex] += template.substring(lastTokenStart, identifierIndex);
          lastTokenStart = identifierIndex;
        }
        else if (template.startsWith("$$", lastTokenStart)) {
          tokens[tokenIndex] += "$";
          lastTokenStart += 2;
        }
        else {
          // A lone '$' opens an identifier, and there must be a closing '$'. Without one the
          // template cannot be read, so an IllegalArgumentException is thrown.
          int secondIdentifierIndex = template.indexOf("$", ++lastTokenStart);
          if (secondIdentifierIndex == -1) {
            throw new IllegalArgumentException("Invalid template: " + template);
          }
          // When all four identifier slots are full, the arrays double in size, for example from 4
          // to 8, with tokens at 9, so tokens keeps its extra trailing slot.
          if (tokenIndex == identifiers.length) {
            identifiers = Arrays.copyOf(identifiers, tokenIndex * 2);
            formatTags = Arrays.copyOf(formatTags, tokenIndex * 2);
            tokens = Arrays.copyOf(tokens, tokenIndex * 2 + 1);
          }
          String identifier = template.substring(lastTokenStart, secondIdentifierIndex);
          // RepresentationID takes no format tag, so its formatTags slot stays null.
          if (identifier.equals("RepresentationID")) {
            identifiers[tokenIndex] = 1;
          }
          else {
            int formatTagIndex = identifier.indexOf("%0");
            // Without a "%0" width, a number is written with no padding. "Time%010" becomes
            // identifier "Time" with tag "%010d", because a 'd' is added to the end.
            String formatTag = "%01d";
            if (formatTagIndex != -1) {
              formatTag = identifier.substring(formatTagIndex);
              // Ensure the format tag ends with 'd'.
              if (!formatTag.endsWith("d")) {
                formatTag += "d";
              }
              identifier = identifier.substring(0, formatTagIndex);
            }
            if (identifier.equals("Number")) {
              identifiers[tokenIndex] = 2;
            }
            else if (identifier.equals("Bandwidth")) {
              identifiers[tokenIndex] = 3;
            }
            else if (identifier.equals("Time")) {
              identifiers[tokenIndex] = 4;
            }
            else {
              throw new IllegalArgumentException("Invalid template: " + template);
            }
            formatTags[tokenIndex] = formatTag;
          }
          // Opens an empty piece for the text after this identifier. tokenIndex then equals the
          // number of identifiers read so far.
          tokens[++tokenIndex] = "";
          lastTokenStart = secondIdentifierIndex + 1;
        }
      }
      return new UrlTemplate(tokens, identifiers, formatTags, tokenIndex);
    }
    return defaultValue;
  }

  @Override
  public String renderAttributes() {

    StringBuffer sb = new StringBuffer();
    String initial = getInitializationUrl();

    if (!TextUtils.isEmpty(initial)) {
      sb.append(" initialization=\"")
                .append(TextUtils.htmlEncode(initial))
                .append("\" ");
    }

    if (mediaTemplate2 != null) {
      StringBuffer media = new StringBuffer();
      for (int i = 0; i < mediaTemplate2.identifierCount; ++i) {
        media.append(mediaTemplate2.pieces[i]);
        if (mediaTemplate2.identifiers[i] == 1) {
          media.append("$")
                  .append("RepresentationID")
                  .append("$");
        }
        else if (mediaTemplate2.identifiers[i] == 2) {
          media.append("$")
                  .append("Number")
                  .append("$");
        }
        else if (mediaTemplate2.identifiers[i] == 3) {
          media.append("$")
                  .append("Bandwidth")
                  .append("$");
        }
        else if (mediaTemplate2.identifiers[i] == 4) {
          media.append("$")
                  .append("Time")
                  .append("$");
        }
      }
      // Adds the trailing piece at index identifierCount, which comes after the last identifier.
      String url = media
          .append(mediaTemplate2.pieces[mediaTemplate2.identifierCount])
          .toString();
      if (!TextUtils.isEmpty(url)) {
        url = AppUtils.resolveUrlString(mediaTemplate, url);
        sb.append(" media=\"");
        sb.append(TextUtils.htmlEncode(url));
        sb.append("\" ");
      }
    }

    return sb.toString();

  }

  @Override
  public void resolveBaseUrls(String baseUrl) {
    // The superclass resolves first, then both templates resolve against the same base URL.
    super.resolveBaseUrls(baseUrl);
    if (initializationTemplate != null) {
      initializationTemplate.resolve(baseUrl);
    }
    if (mediaTemplate2 != null) {
      mediaTemplate2.resolve(baseUrl);
    }
  }

  @Override
  public int getLastSegmentNumber(long periodDurationUs) {
    // With 3 segments and startNumber2 equal to 1, the last number is 3.
    return getSegmentCount(periodDurationUs) + startNumber2 - 1;
  }

  @Override
  public int getSegmentCount(long periodDurationUs) {
    if (segmentTimes != null)
      return segmentTimes.size();

    // Changes the segment duration from timescale units to microseconds. Duration 4000 at
    // timescale 1000 gives 4,000,000 µs, so a 10,000,000 µs period gives (10,000,000 + 3,999,999)
    // / 4,000,000 = 3 segments.
    long durationUs = duration * 1000000L / timescale;
    // Round up so a partial last segment is counted.
    return (int) ((periodDurationUs + durationUs - 1L) / durationUs);
  }

  @Override
  public String getSegmentUrl(int sequence) {
    long time;
    if (segmentTimes != null) {
      // Timeline entries are indexed from the start number, so sequence must lie between
      // startNumber2 and startNumber2 + size - 1.
      time = segmentTimes.get(sequence - startNumber2).time;
    }
    else {
      // Widening to long before multiplying keeps large sequence offsets from overflowing int.
      // With startNumber2 1, sequence 3 and duration 4000, time is 8000.
      time = (long) (sequence - startNumber2) * duration;
    }
    return mediaTemplate2.buildUrl(mediaTemplate, sequence, startNumber, time);
  }

  @Override
  public int getStartNumber() {
    return startNumber2;
  }

  @Override
  public String getInitializationUrl() {
    if (initializationTemplate != null) {
      // The initialization template is filled with number 0 and time 0.
      String url = initializationTemplate.
          buildUrl(mediaTemplate, 0, startNumber, 0);
      return AppUtils.resolveUrlString(mediaTemplate, url);
    }
    return super.getInitializationUrl();
  }

  @Override
  public List<String> listSegmentUrls(long periodDurationUs) {
    List<String> urls = new ArrayList<>();
    // Numbers run from startNumber2 for getSegmentCount segments, and each URL is resolved against
    // mediaTemplate.
    for (int n = startNumber2,
        ln = n + getSegmentCount(periodDurationUs);
        n < ln; ++n)
        urls.add(AppUtils.resolveUrlString(mediaTemplate, getSegmentUrl(n)));
    return urls;
  }
}
