package vast.parser;

import com.briridor.virtuososdk.ads.vast.parser.VastParserException;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.util.text.StringHelper;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads an ad response that is either a VAST document or a VMAP document whose ad breaks carry
 * inline VAST data (vmap:VASTAdData). The VAST parts are parsed by VastParser2.
 */
public class VastParser {

    public VastDocument parse(Reader reader) throws VastParserException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xml = factory.newPullParser();
            xml.setInput(reader);
            return parseDocument(xml);
        } catch (XmlPullParserException e) {
            throw new VastParserException(StringHelper.newBuilder("Line ").append(e.getLineNumber()).append(" column ").append(e.getColumnNumber()).toString(), e);
        } catch (IOException e) {
            throw new VastParserException("IO Error", e);
        }
    }

    public VastDocument parseDocument(XmlPullParser xml) throws XmlPullParserException, IOException {
        VastDocument document = new VastDocument();
        VastDocument.VastAdBreak adBreak = null;
        Ad.Tracking tracking = null;
        String text = null;
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            String name = xml.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("VAST".equalsIgnoreCase(name)) {
                    // a plain VAST response, or the VAST data of the current break
                    VastAdSet adSet = new VastParser2().parseDocument(xml);
                    if (adBreak != null) adBreak.details.adSet = adSet;
                    else document.adSet = adSet;
                } else if ("AdBreak".equalsIgnoreCase(name)) {
                    adBreak = new VastDocument.VastAdBreak();
                    adBreak.timeOffset = xml.getAttributeValue("", "timeOffset");
                    adBreak.breakType = xml.getAttributeValue("", "breakType");
                    adBreak.breakId = xml.getAttributeValue("", "breakId");
                    adBreak.repeatAfter = xml.getAttributeValue("", "repeatAfter");
                } else if ("AdSource".equalsIgnoreCase(name) && adBreak != null) {
                    adBreak.details.sourceId = xml.getAttributeValue("", "id");
                    adBreak.details.allowMulti = Boolean.parseBoolean(xml.getAttributeValue("", "allowMultipleAds"));
                    adBreak.details.followRedirects = Boolean.parseBoolean(xml.getAttributeValue("", "followRedirects"));
                } else if ("Tracking".equalsIgnoreCase(name) && adBreak != null) {
                    tracking = new Ad.Tracking();
                    tracking.event = xml.getAttributeValue("", "event");
                } else if ("AdTagURI".equalsIgnoreCase(name)) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "VMAP AdTagURI not supported");
                }
                text = null;
            } else if (event == XmlPullParser.TEXT) {
                text = xml.getText();
            } else if (event == XmlPullParser.END_TAG) {
                if ("Tracking".equalsIgnoreCase(name) && tracking != null) {
                    tracking.url = text == null ? null : text.trim();
                    adBreak.trackings.add(tracking);
                    tracking = null;
                } else if ("AdBreak".equalsIgnoreCase(name) && adBreak != null) {
                    document.adBreaks.add(adBreak);
                    adBreak = null;
                }
            }
        }
        return document;
    }
}
