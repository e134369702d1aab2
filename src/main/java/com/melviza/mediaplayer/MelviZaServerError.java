/*
 * Parses an XML error reply into a numeric code, an ID and a message. It walks the pull-parser
 * events, remembers the name of the element that is currently open, and assigns the text of
 * ErrorCode, ErrorMsg and ErrorId elements to the matching fields. Missing elements leave the
 * field defaults in place, and a malformed document returns null instead of a partial object.
 */
package com.melviza.mediaplayer;

import com.melviza.playready.Guid;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class MelviZaServerError {
    /**
     * Stays -1 when no ErrorCode element is present or its text is not a valid int.
     */
    private int mCode = -1;
    private Guid mID;
    private String mMessage = "";

    public static MelviZaServerError parse(String strXML) {
        try {
            // getBytes uses the platform default charset. Passing a null encoding to setInput
            // leaves detection to the parser.
            ByteArrayInputStream is = new ByteArrayInputStream(strXML.getBytes());
            
            MelviZaServerError error = new MelviZaServerError();
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(is, null);

            int eventType = parser.getEventType();
            String descriptor = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // descriptor keeps the last start tag name until the next end tag, so
                        // TEXT events inside that element are matched against it.
                        descriptor = parser.getName();
                        break;
                    case XmlPullParser.END_TAG:
                        // Clearing the name after each end tag means text that follows a closed
                        // element, such as whitespace between siblings, is ignored.
                        descriptor = null;
                        break;
                    case XmlPullParser.TEXT:
                        if (descriptor == null) {
                            break;
                        }
                        if (descriptor.equals("ErrorCode")) {
                            try {
                                // Text that is not numeric is ignored and mCode keeps its value.
                                // If an element appears more than once, the last text seen wins.
                                error.mCode = Integer.parseInt(parser.getText());
                            } catch (Exception e) {
								
							}
                        }
                        else if (descriptor.equals("ErrorMsg")) {
                            error.mMessage = parser.getText();
                        }
                        else if (descriptor.equals("ErrorId")) {
                            error.mID = new Guid(parser.getText());
                        }
                        break;
                }
                eventType = parser.next();
            }

            return error;
        }
        catch (XmlPullParserException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // mID prints as "null" when no ErrorId element was present.
        return "MelviZaServerError: code=" + mCode + ", ID=" + mID + ", ErrorMsg=[" + mMessage + "]";
    }

}
