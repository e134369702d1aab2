/*
 * Models a DASH SegmentBase element whose media is one addressable resource. It parses the
 * element's timescale, presentation offset, index byte range and Initialization node, taking the
 * parent's value for anything missing. It presents the result as a one-segment sequence numbered
 * 0, and every URL getter returns initializationUrl. That field holds the base URL given at parse
 * time until resolveBaseUrls replaces it with its resolved form, so URLs read before that call are
 * unresolved.
 */
package dash.manifest;

import app.util2.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A {@link SegmentBase} that consists of a single segment.
 */
public class SingleSegmentBase extends SegmentBase {

  public String initializationUrl; // must be resolved to the base url
  /**
   * First byte of the index range: 0 unless set by the parent or by indexRange.
   */
  public final long indexStart;
  /**
   * Index length in bytes: -1 when neither the parent nor indexRange supplies an end.
   */
  public final long indexLength;

  public SingleSegmentBase(
      String url, String content, List<MpdElement> children,
      long timescale, long presentOfs, InitializationNode initialization,
      String initializationUrl, long indexStart, long indexLength) {
    // The url argument is passed as both of the first two superclass values.
    super("SegmentBase", url, url, content, children,
          timescale, presentOfs, initialization);
    this.initializationUrl = initializationUrl;
    this.indexStart = indexStart;
    this.indexLength = indexLength;
  }

  /**
   * Parses the current SegmentBase element up to its end tag. The base URL given here becomes
   * initializationUrl.
   */
  public static SegmentBase parseSingleSegmentBase
      (XmlPullParser xpp, String baseUrl, SingleSegmentBase parent)
      throws XmlPullParserException, IOException {

    String url = MpdElement.attributesOf(xpp, null);
    List<MpdElement> children = new ArrayList<>();

    long timescale = AppUtils.getLongAttribute(xpp, "timescale",
        parent != null ? parent.timescale : 1L);
    long presentOfs = AppUtils.getLongAttribute(xpp, "presentationTimeOffset",
        parent != null ? parent.presentationTimeOffset : 0L);
    long indexStart = parent != null ? parent.indexStart : 0L;
    long indexLength = parent != null ? parent.indexLength : -1L;
    String indexRangeText = xpp.getAttributeValue(null, "indexRange");
    if (indexRangeText != null) {
      // "100-499" gives start 100 and length 499 - 100 + 1 = 400. A range with no end, such as
      // "100", changes only the start.
      String[] indexRange = indexRangeText.split("-");
      indexStart = Long.parseLong(indexRange[0].trim());
      if (indexRange.length == 2) {
        indexLength = Long.parseLong(indexRange[1].trim()) - indexStart + 1;
      }
    }

    InitializationNode initialization = null;
    String content = null;
    if (parent != null)
      initialization = parent.initialization;

    // Reads events until the matching end tag, keeping only the last text event as content and
    // parsing other start tags as generic children.
    do {
      xpp.next();
      if (AppUtils.isStartTagNamed(xpp, "Initialization")) {
        initialization = InitializationNode.parseInitialization(xpp, baseUrl);
      }
      else if (AppUtils.isTextEvent(xpp)) {
        content = xpp.getText();
      }
      else if (AppUtils.isStartTag(xpp)) {
        children.add(MpdElement.parseElement(xpp));
      }
    } while (!AppUtils.isEndTagNamed(xpp, "SegmentBase"));

    return new SingleSegmentBase(url, content, children, timescale, presentOfs,
                                 initialization, baseUrl, indexStart, indexLength);

  }

  @Override
  public void resolveBaseUrls(String baseUrl) {
    super.resolveBaseUrls(baseUrl);

    if (initializationUrl != null) {
      initializationUrl = resolveUrl(initializationUrl, baseUrl);
    }

  }

  @Override
  public String getMediaTemplate() {
    return initializationUrl;
  }

  @Override
  public String getSegmentUrl(int periodDurationUs) {
    return initializationUrl;
  }

  @Override
  public List<String> listSegmentUrls(long periodDurationUs) {
    // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from it.
    String[] just = new String[] {
        initializationUrl
    };
    return Arrays.asList(just);
  }

  @Override
  public int getStartNumber() {
    return 0;
  }

  @Override
  public int getLastSegmentNumber(long durationUs) {
    return 0;
  }

  @Override
  public int getSegmentCount(long durationUs) {
    return 1;
  }

}
