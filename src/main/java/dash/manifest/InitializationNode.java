/*
 * Models the Initialization element of a segment base: its sourceURL, an optional byte range
 * stored as start and length, and the base URL used to resolve it. parseInitialization reads it
 * from the pull parser and keeps the other attributes and nested elements for re-rendering.
 * renderAttributes writes sourceURL and range back in XML form.
 */
package dash.manifest;

import android.text.TextUtils;

import app.util2.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class InitializationNode extends MpdElement {
    public String baseUrl;
    public String sourceUrl;
    public final long rangeLength;
    public final long rangeStart;

    public InitializationNode(String attributes, String text, List<MpdElement> children, String baseUrl, String sourceUrl, long rangeStart, long rangeLength) {
        super("Initialization", attributes, attributes, text, children);
        this.baseUrl = baseUrl;
        this.sourceUrl = sourceUrl;
        this.rangeStart = rangeStart;
        this.rangeLength = rangeLength;
    }

    /**
     * sourceURL is left out of the stored attribute string because renderAttributes writes it
     * itself. The range "0-499" gives start 0 and length 500. "500-" splits to one part, so start
     * is 500 and length stays -1. With no range, start is 0 and length is -1. A non-numeric bound
     * throws NumberFormatException.
     */
    public static InitializationNode parseInitialization(XmlPullParser xmlParser, String baseUrl) throws XmlPullParserException, IOException {
        String text;
        String attributes = MpdElement.attributesOf(xmlParser, "sourceURL");
        String sourceUrl = xmlParser.getAttributeValue(null, "sourceURL");
        long rangeStart = 0;
        long rangeLength = -1;
        String rangeString = xmlParser.getAttributeValue(null, "range");
        if (rangeString != null) {
            String[] rangeData = rangeString.split("-");
            rangeStart = Long.parseLong(rangeData[0].trim());
            if (rangeData.length == 2) {
                rangeLength = (Long.parseLong(rangeData[1].trim()) - rangeStart) + 1;
            }
        }
        ArrayList<MpdElement> children = new ArrayList<>();
        String text2 = null;
        // Consumes events up to and including the closing Initialization tag. Nested start tags
        // are parsed as generic elements, and text2 keeps the most recent text event because other
        // events leave it unchanged.
        do {
            xmlParser.next();
            if (AppUtils.isTextEvent(xmlParser)) {
                text = xmlParser.getText();
            } else {
                if (AppUtils.isStartTag(xmlParser)) {
                    children.add(MpdElement.parseElement(xmlParser));
                }
                text = text2;
            }
            text2 = text;
        } while (!AppUtils.isEndTagNamed(xmlParser, "Initialization"));
        return new InitializationNode(attributes, text2, children, baseUrl, sourceUrl, rangeStart, rangeLength);
    }

    @Override // dash.manifest.MpdElement
    public String renderAttributes() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(this.sourceUrl)) {
            buffer.append(" sourceURL=\"");
            buffer.append(TextUtils.htmlEncode(this.sourceUrl));
            buffer.append("\" ");
        }
        // Written when either value is positive; the end is printed as start + length - 1 when the
        // length is known, and a lone start is written open-ended ("500-").
        if (this.rangeStart > 0 || this.rangeLength > 0) {
            buffer.append(" range=\"");
            buffer.append(this.rangeStart);
            buffer.append("-");
            if (this.rangeLength >= 0) {
                buffer.append((this.rangeStart + this.rangeLength) - 1);
            }
            buffer.append("\" ");
        }
        return buffer.toString();
    }

    /**
     * Combines baseUrl with sourceUrl through AppUtils.resolveUrlString to give the initialization
     * address.
     */
    public String resolvedUrl() {
        return AppUtils.resolveUrlString(this.baseUrl, this.sourceUrl);
    }
}
