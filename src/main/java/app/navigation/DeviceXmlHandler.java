package app.navigation;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a UPnP device description into a Section: friendlyName becomes the title, modelName the
 * key and modelDescription the summary. Only the first value of each element is kept, so embedded
 * devices listed after the root device don't overwrite it.
 */
public final class DeviceXmlHandler extends DefaultHandler {
    public final Section section;
    public final StringBuilder text = new StringBuilder();

    public DeviceXmlHandler(Section section) {
        this.section = section;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = localName == null || localName.length() == 0 ? qName : localName;
        String value = text.toString().trim();
        if ("friendlyName".equals(name) && section.title == null) {
            section.title = value;
        } else if ("modelName".equals(name) && section.key == null) {
            section.key = value;
        } else if ("modelDescription".equals(name) && section.summary == null) {
            section.summary = value;
        }
        text.setLength(0);
    }
}
