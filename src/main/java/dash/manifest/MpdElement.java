/*
 * Forms a generic tree of manifest XML elements that can be written back out as XML. parseElement
 * builds a node recursively from a pull parser, keeping the attributes as a ready-rendered string,
 * the last text and the nested elements. Typed subclasses reuse the constructor and override
 * renderAttributes and renderTail to add their own output. renderElement writes tab-indented,
 * CRLF-terminated XML, and the lookup helpers scan direct children for ContentProtection data.
 */
package dash.manifest;

import android.text.TextUtils;
import android.webkit.URLUtil;

import app.util.text.StringHelper;
import app.util2.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MpdElement {
    public final String attributes;
    public List<MpdElement> children;
    public final String rawAttributes;
    public final String elementName;
    public String text;

    /**
     * Null or empty attr1 becomes "" and content is trimmed or becomes "", while attr2 is kept as
     * given. A null child list becomes the shared empty list; any other list is exposed through an
     * unmodifiable view.
     */
    public MpdElement(String name, String attr1, String attr2, String content, List<MpdElement> embedded) {
        this.elementName = name;
        this.attributes = TextUtils.isEmpty(attr1) ? "" : attr1;
        this.rawAttributes = attr2;
        this.text = !TextUtils.isEmpty(content) ? content.trim() : "";
        if (embedded == null) {
            this.children = Collections.emptyList();
        } else {
            this.children = Collections.unmodifiableList(embedded);
        }
    }

    /**
     * Takes the BaseURL's attributes, steps one event to read its text, records a BaseURL node in
     * nodesSinking and returns that text resolved against parentBaseUrl. It expects the text to
     * follow the start tag directly and leaves the closing tag for the caller's loop.
     */
    public static String parseBaseUrl(XmlPullParser xmlParser, String parentBaseUrl, List<MpdElement> nodesSinking) throws XmlPullParserException, IOException {
        String attrs = attributesOf(xmlParser, null);
        xmlParser.next();
        String url = xmlParser.getText();
        nodesSinking.add(new MpdElement("BaseURL", attrs, attrs, url, null));
        return AppUtils.resolveUrlString(parentBaseUrl, url);
    }

    /**
     * Builds ` name="value"` pairs with HTML-encoded values, leaving out the attribute named
     * excluded; a null or empty excluded keeps all of them. For example, id="1" and sourceURL="a"
     * with excluded "sourceURL" give ` id="1"`.
     */
    public static String attributesOf(XmlPullParser xmlParser, String excluded) {
        StringBuffer buf = new StringBuffer();
        int count = xmlParser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String name = xmlParser.getAttributeName(i);
            if (((TextUtils.isEmpty(excluded) || !excluded.equals(name)) ? 0 : 1) == 0) {
                buf.append(" ");
                buf.append(name);
                buf.append("=\"");
                buf.append(TextUtils.htmlEncode(xmlParser.getAttributeValue(i)));
                buf.append("\"");
            }
        }
        return buf.toString();
    }

    /**
     * Recurses on each nested start tag, so the loop stops only at this element's own closing tag.
     * The child list is created only when a child exists, and text keeps just the last text event.
     */
    public static MpdElement parseElement(XmlPullParser xmlParser) throws XmlPullParserException, IOException {
        String type = xmlParser.getName();
        List<MpdElement> seed = null;
        String attrs = attributesOf(xmlParser, null);
        String text = "";
        do {
            xmlParser.next();
            if (AppUtils.isTextEvent(xmlParser)) {
                text = xmlParser.getText();
            } else if (AppUtils.isStartTag(xmlParser)) {
                if (seed == null) {
                    seed = new ArrayList<>();
                }
                seed.add(parseElement(xmlParser));
            }
        } while (!AppUtils.isEndTagNamed(xmlParser, type));
        return new MpdElement(type, attrs, attrs, text, seed);
    }

    public boolean hasContentProtection() {
        for (MpdElement child : this.children) {
            if (child.elementName.equalsIgnoreCase("ContentProtection")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also requires the child's attribute string, lower-cased, to contain the fixed system UUID;
     * only direct children are checked.
     */
    public boolean hasWidevineProtection() {
        for (MpdElement child : this.children) {
            if (child.elementName.equalsIgnoreCase("ContentProtection") && !TextUtils.isEmpty(child.attributes) && child.attributes.toLowerCase(Locale.US).contains("urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")) {
                return true;
            }
        }
        return false;
    }

    public String resolveUrl(String value, String prependix) {
        int idx0;
        return (URLUtil.isValidUrl(value) && (idx0 = value.lastIndexOf("/")) != -1) ? StringHelper.concatStrings(prependix, value.substring(idx0 + 1, value.length())) : value;
    }

    /**
     * Returns the trimmed text of the first cenc:pssh element found under a matching
     * ContentProtection child, or null when there is none.
     */
    public String findPssh() {
        for (MpdElement child : this.children) {
            if (child.elementName.equalsIgnoreCase("ContentProtection") && !TextUtils.isEmpty(child.attributes) && child.attributes.toLowerCase(Locale.US).contains("urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")) {
                for (MpdElement subChild : child.children) {
                    if (subChild.elementName.equalsIgnoreCase("cenc:pssh")) {
                        return subChild.text;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Renders the children at indent 0 without this element's own tags, skipping children named
     * exclusion. Each child applies avoidTails and exclusion to its own children, but deeper
     * levels go through renderIndented and are written in full.
     */
    public String renderChildren(boolean avoidTails, String exclusion) {
        StringBuffer buf = new StringBuffer();
        for (MpdElement child : this.children) {
            if (!TextUtils.isEmpty(exclusion) && child.elementName.equals(exclusion)) {
                continue;
            } else {
                buf.append(child.renderElement(0, avoidTails, exclusion));
            }
        }
        if (!avoidTails) {
            String tail = renderTail(0);
            if (!TextUtils.isEmpty(tail)) {
                buf.append(tail);
            }
        }
        return buf.toString();
    }

    /**
     * Renders the children without tails and without BaseURL elements at the first two levels.
     */
    public String renderBaseUrls() {
        return renderChildren(true, "BaseURL");
    }

    public String renderIndented(int indent) {
        return renderElement(indent, false, null);
    }

    /**
     * Writes the open tag with renderAttributes() then rawAttributes, a text line one tab deeper,
     * the children and tail at indent + 1, and the closing tag. No element is self-closed. At
     * indent 1, a BaseURL with text x becomes "\t<BaseURL>\r\n\t\tx\r\n\t</BaseURL>\r\n".
     */
    public String renderElement(int indent, boolean avoidTails, String exclusion) {
        String next = "";
        for (int i = 0; i < indent; i++) {
            next = StringHelper.concatStrings(next, "\t");
        }
        StringBuffer buf = new StringBuffer();
        buf.append(next);
        buf.append("<");
        buf.append(this.elementName);
        buf.append(renderAttributes());
        if (!TextUtils.isEmpty(this.rawAttributes)) {
            buf.append(this.rawAttributes);
        }
        buf.append(">");
        buf.append("\r\n");
        if (!TextUtils.isEmpty(this.text)) {
            buf.append(next);
            buf.append("\t");
            buf.append(TextUtils.htmlEncode(this.text));
            buf.append("\r\n");
        }
        int nextLevel = indent + 1;
        for (MpdElement child : this.children) {
            if (!TextUtils.isEmpty(exclusion) && child.elementName.equals(exclusion)) {
                continue;
            } else {
                buf.append(child.renderIndented(nextLevel));
            }
        }
        if (!avoidTails) {
            String tail = renderTail(nextLevel);
            if (!TextUtils.isEmpty(tail)) {
                buf.append(tail);
            }
        }
        buf.append(next);
        buf.append("</");
        buf.append(this.elementName);
        buf.append(">");
        buf.append("\r\n");
        return buf.toString();
    }

    /**
     * Walks every descendant breadth-first, using the list as a queue, and rewrites the text of
     * each BaseURL element with resolveUrl; this element itself is not checked.
     */
    public void resolveBaseUrls(String newBaseUrl) {
        LinkedList<MpdElement> discovery = new LinkedList<>();
        discovery.addAll(this.children);
        while (!discovery.isEmpty()) {
            MpdElement current = discovery.remove(0);
            if ("BaseURL".equals(current.elementName)) {
                current.text = resolveUrl(current.text, newBaseUrl);
            }
            List<MpdElement> grandChildren = current.children;
            if (grandChildren != null && grandChildren.size() != 0) {
                discovery.addAll(grandChildren);
            }
        }
    }

    /**
     * Returns nothing by default; subclasses override it to append content after the children, and
     * the renderers skip a null or empty tail.
     */
    public String renderTail(int indent) {
        return null;
    }

    public String renderAttributes() {
        return "";
    }
}
