package xmlparser;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class SaxParserHolder {
  public static SaxParserHolder instance;
  public SAXParser parser;

  /**
   * Builds one SAX parser with external general and parameter entities turned off.
   */
  public SaxParserHolder() {
    SAXParserFactory spf = SAXParserFactory.newInstance();
    // Keep external entities from being resolved while parsing.
    try {
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException e) {
      return;
    } catch (SAXException e) {
      return;
    }
    // Runs only when the feature calls succeeded, so no parser is built without them.
    try {
      this.parser = spf.newSAXParser();
    } catch (ParserConfigurationException e) {
    } catch (SAXException e) {
    }
  }
}
