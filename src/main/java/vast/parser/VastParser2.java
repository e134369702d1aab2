/*
 * Reads a VAST ad document from an XML pull parser into a VastAdSet, keeping only inline ads that
 * pass a final check. parse wraps a Reader in a namespace-aware pull parser, calls parseDocument,
 * and turns pull-parser and IO failures into VastParserException. parseDocument runs three nested
 * event loops: one for the root, one for each Ad, and one for each inline Creative. Each inner
 * loop stops on its own closing tag without advancing, so the enclosing loop's next call steps
 * past that tag. Element text is stored in the inherited text field at each TEXT event and read by
 * the end-tag handlers, while the fields document, ad, creative and isInline carry state between
 * the loops and across ads.
 */
package vast.parser;

import android.text.TextUtils;

import com.briridor.virtuososdk.ads.vast.parser.VastParserException;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.util.text.StringHelper;

import java.io.IOException;
import java.io.Reader;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Single-pass parser whose results and progress live in public fields, so one instance handles one
 * document at a time. Each parseDocument call installs a new, empty set in document.
 */
public class VastParser2 extends VastParserBase {

    /***
     * Root of our document model.  After a successful parsing, this document object
     * will contain all the relevant elements of the VAST document.
     */
    public VastAdSet document;

    /**
     * The ad currently being built. It is replaced at each Ad start tag and keeps pointing at the
     * last ad read, whether or not that ad passed the checks and was added to document.
     */
    public Ad ad;
    /**
     * Creative under construction. It is reset to null once an inline creative is stored, so a
     * non-null value at the next Creative start tag means the earlier object was never stored, for
     * example one created while isInline was false.
     */
    public Ad.Creative creative;

    //short note on second level elements.  According to the schema:
    //ad_type=(Inline|Wrapper)
    public boolean isInline;

    /**
     * Parser
     */
    public VastParser2()
    {
        super();
        // No creative is in progress until a Creative start tag is met.
        creative = null;
        // Ads count as inline until a Wrapper start tag is handled. The flag is not reset at each
        // Ad, so after a Wrapper it stays false for later ads until the next InLine start tag.
        isInline = true;
    }

    /**
     * Parse the entire document
     */
    public VastAdSet parseDocument(XmlPullParser xml) throws XmlPullParserException, IOException {

        //standard pull parsing returns a series of events.  The type of the initial event
        //is XmlPullParser.START_DOCUMENT.
        //create our root document object
        parser = xml;
        // document is replaced on every call, and a set returned by an earlier call is left as it
        // was. Tag names are compared ignoring case throughout, so <ad> and <AD> are handled like
        // <Ad>.
        document = new VastAdSet();

        // Starts from the parser's current event, normally START_DOCUMENT right after setInput, so
        // the loop can inspect that event before calling next.
        int event = parser.getEventType();

        //Helper variables to determine when we are at the end of a document element.  Using this
        //to avoid while(true) statements
        boolean adEnded = false;
        // Set by the closing VAST tag. The loop then stops without calling next, so parsing ends
        // there even if more content follows, including a second VAST element.
        boolean rootEnded = false;

        // Decides whether the current ad goes into document. The ad loop sets it true at every
        // event, so when that loop ends only the two validation checks after it can turn it false.
        boolean add = false;

        //number of VAST root elements seen so far
        int vasts = 0;

        // Root loop: handles VAST and Ad start tags at the top level and records text. Any other
        // start tag is only logged, and its children are visited by this same loop.
        while(event != XmlPullParser.END_DOCUMENT && !rootEnded) {
            // name is null for TEXT and other non-tag events. Every comparison puts the literal
            // first, so equalsIgnoreCase simply returns false for a null name.
            String name = parser.getName();

            switch(event) {

                case XmlPullParser.START_TAG:
                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,StringHelper.concatStrings("Start tag ", name));

                    // Ad start: the whole ad, including its creatives, is read by the nested loops
                    // below before control returns to this loop.
                    if("Ad".equalsIgnoreCase(name)) {
                        //check attributes first
                        //The schema defines that an ad requires the id attribute, but
                        //if our parsing is lenient it may not be present
                        if(vasts < 1) CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"VAST Document missed root tag");
                        // A new Ad is created before its attributes are read. Attributes other
                        // than id and sequence are skipped, and a missing id leaves ad.id unset.
                        ad = new Ad();
                        for(int i=0; i < parser.getAttributeCount(); i++) {
                            String attrName = parser.getAttributeName(i);
                            if("id".equalsIgnoreCase(attrName)) {
                                ad.id = parser.getAttributeValue(i);
                                continue;
                            }
                            if("sequence".equalsIgnoreCase(attrName)) {
                                try {
                                    ad.sequence = Integer.parseInt(parser.getAttributeValue(i));
                                }
                                catch (NumberFormatException e)
                                {
                                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Ad sequence not integer");
                                    // Falls back to one past the number of ads already stored.
                                    // With two ads in document, a sequence of "first" becomes 3.
                                    ad.sequence = document.ads.size()+1;
                                }
                                continue;
                            }
                        }

                        //move to the first child and get start parsing the element's children(s)
                        //until the element is closed
                        event = parser.next();
                        event = parser.getEventType();
                        add = true; //logic in end tag handling.
                        // Set by Wrapper or Extensions start tags and local to this ad. While it
                        // is set, start tags that match none of the branches checked before it are
                        // ignored, and end tags other than Ad, Wrapper and Extensions are skipped.
                        boolean inExtensions = false;
                        //impression waiting for its closing tag
                        Ad.Impression impression = null;
                        // Start tags minus end tags seen by the ad loop. A value below zero ends
                        // the ad. The start tag of an inline Creative is counted here, but its end
                        // tag is consumed by the creative loop and is never subtracted.
                        int adDepth = 0;
                        // Ad loop: runs until the closing Ad tag or a negative adDepth sets
                        // adEnded. Each branch below handles one element of the ad.
                        while (event != XmlPullParser.END_DOCUMENT && !adEnded) {
                            name = parser.getName();

                            switch(event) {
                                case XmlPullParser.START_TAG:
                                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,StringHelper.concatStrings("Ad Start tag ", name));
                                    // Incremented before the name checks, so every start tag,
                                    // handled or not, counts toward adDepth.
                                    adDepth++;

                                    // A later InLine in the same ad replaces ad.inLine and
                                    // discards everything collected under the earlier one.
                                    if("InLine".equalsIgnoreCase(name)) {
                                        //ad_type children of ad element.  for this implementation, they
                                        //must be "InLine" only.
                                        ad.inLine = new Ad.InLineAd();
                                        add = true;
                                        isInline = true;
                                    }
                                    else if ("Wrapper".equalsIgnoreCase(name)) {
                                        //The Wrapper element is also a child of ad, but not currently supported
                                        //by this implementation
                                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Wrapper not implemented");
                                        // While inExtensions is set, a Creative start tag reaches
                                        // the inExtensions branch first and is ignored. isInline
                                        // stays false after the wrapper closes, so any Creative
                                        // handled later, before the next InLine start tag, is
                                        // created but its children are not read.
                                        isInline = false;
                                        inExtensions = true;
                                        add = true;
                                    }
                                    else if("AdSystem".equalsIgnoreCase(name)) {
                                        // Nothing is read from the AdSystem or Error start tags.
                                        // Their values come from text at the matching end tags.
                                        add = true;
                                    }
                                    else if ("Error".equalsIgnoreCase(name)) {
                                        add = true;
                                    }
                                    else if ("Extensions".equalsIgnoreCase(name)) {
                                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Extensions not currently supported");
                                        // Extensions share the inExtensions flag with Wrapper, so
                                        // the closing tag of either one clears it.
                                        inExtensions = true;
                                        add = true;
                                    }
                                    else if (inExtensions) {
                                        //do nothing, we don't know how to handle these
                                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,StringHelper.concatStrings("Ignoring ", name));
                                        add = true;
                                    }
                                    else if ("Impression".equalsIgnoreCase(name)) {
                                        // A second Impression opened before the first closes
                                        // replaces it, and the earlier object is never added to
                                        // the ad.
                                        if (impression != null) {
                                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Opening embedded impression tag");
                                        }
                                        impression = new Ad.Impression();
                                        // With namespace processing on, an unprefixed attribute is
                                        // looked up under the empty namespace. A missing id leaves
                                        // impression.id null.
                                        impression.id = parser.getAttributeValue("", "id");
                                        add = true;
                                    }
                                    else if ("Pricing".equalsIgnoreCase(name)) {
                                        //Not supported, but has simple attributes
                                        //throw away for now
                                        for(int i=0; i < parser.getAttributeCount(); i++) {
                                            String attrName = parser.getAttributeName(i);
                                            if("model".equalsIgnoreCase(attrName))
                                            {
                                                parser.getAttributeValue(i);
                                                // Throws NullPointerException when a Pricing element
                                                // carrying a model or currency attribute comes
                                                // before any InLine start tag in this ad.
                                                Objects.requireNonNull(ad.inLine);
                                            }
                                            else if("currency".equalsIgnoreCase(attrName))
                                            {
                                                parser.getAttributeValue(i);
                                                Objects.requireNonNull(ad.inLine);
                                            }
                                        }
                                        add = true;
                                    }
                                    else if ("Creative".equalsIgnoreCase(name)) {

                                        //create a creative and work that.  We are inside the Creatives element
                                        //because the subsequent elements are for the ad, and not the creative
                                        if(creative != null)
                                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Overwriting existing creative object");
                                        // The new creative replaces any earlier one still held in
                                        // the field. Only an inline creative is read and stored
                                        // below.
                                        creative = new Ad.Creative();
                                        // For a non-inline ad the creative stays in the field
                                        // unstored, and its children go through the ad loop like
                                        // any other element.
                                        if(isInline) {
                                            for(int i=0; i < parser.getAttributeCount(); i++) {
                                                String attrName = parser.getAttributeName(i);
                                                if("id".equalsIgnoreCase(attrName)) {
                                                    creative.id = parser.getAttributeValue(i);
                                                    continue;
                                                }
                                                if("sequence".equalsIgnoreCase(attrName)) {
                                                    try {
                                                        creative.sequence = Integer.parseInt(parser.getAttributeValue(i));
                                                    }
                                                    catch (NumberFormatException e)
                                                    {
                                                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Creative sequence not integer");
                                                        // Like the ad fallback, this uses the number of ads
                                                        // already stored, not the number of creatives. With
                                                        // no ads stored yet, a bad sequence becomes 1.
                                                        creative.sequence = document.ads.size()+1;
                                                    }
                                                    continue;
                                                }
                                            }


                                            // Steps onto the first child of Creative, so the
                                            // Creative start tag lies outside depth, and the
                                            // creative loop will see the Creative end tag itself.
                                            event = parser.next();
                                            event = parser.getEventType();

                                            //now block through the elements and get the creative data
                                            boolean creativeEnded = false;

                                            // Each of these holds one element between its start
                                            // and end tags and is set back to null once stored.
                                            // They live only for this creative.
                                            Ad.Tracking tracking = null;
                                            Ad.CompanionAds.Companion companion = null;
                                            Ad.Linear.ClickTracking clickTracking = null;
                                            Ad.Linear.CustomClick customClick = null;
                                            Ad.Linear.MediaFile mediaFile = null;
                                            // Set between the CreativeExtensions tags. Start tags
                                            // met in the meantime are ignored unless they match
                                            // Linear, Companion, CompanionAds or NonLinearAds,
                                            // which are checked first.
                                            boolean creativeExtSection = false;
                                            // Start tags minus end tags inside the creative. A
                                            // negative value ends the creative loop even without a
                                            // Creative close.
                                            int depth = 0;

                                            // Creative loop: every start, end and text event up to
                                            // the closing Creative tag is handled here, so the ad
                                            // loop never sees the creative's children.
                                            while (event != XmlPullParser.END_DOCUMENT && !creativeEnded) {
                                                name = parser.getName();
                                                switch(event) {
                                                    case XmlPullParser.START_TAG:
                                                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,StringHelper.concatStrings("Creative Start tag ", name));
                                                        // Counted before the name checks, so ignored and
                                                        // unknown elements are balanced by their end tags
                                                        // just like handled ones.
                                                        depth++;
                                                        if("Linear".equalsIgnoreCase(name))
                                                        {
                                                            // A second Linear in the same creative replaces the
                                                            // first, together with the media files and tracking
                                                            // events already attached to it.
                                                            creative.linear = new Ad.Linear();
                                                            // skipoffset is stored as raw text. A missing
                                                            // attribute leaves it null.
                                                            creative.linear.skipOffset = parser.getAttributeValue("","skipoffset");
                                                        }
                                                        else if ("Companion".equalsIgnoreCase(name)) {
                                                            //companions can be declared inside either linear or nonlinear creatives.
                                                            if (companion != null) {
                                                                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Overwriting another companionad tag");
                                                            }
                                                            // A companion is attached at its end tag only if
                                                            // CompanionAds has been opened in this creative.
                                                            companion = new Ad.CompanionAds.Companion();
                                                        }
                                                        else if ("CompanionAds".equalsIgnoreCase(name)) {
                                                            // Replaces any companions collected under an earlier
                                                            // CompanionAds in this creative.
                                                            creative.companionAds = new Ad.CompanionAds();
                                                        }
                                                        else if ("NonLinearAds".equalsIgnoreCase(name)) {

                                                            //non linear ads are not supported.  However we walk into the tag
                                                            //so that its companion ads are still read
                                                        }
                                                        else if ("CreativeExtensions".equalsIgnoreCase(name)) {
                                                            //Extensions not supported, but since we walk in, we will need
                                                            //to know when to exit this section
                                                            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"Creative extensions not supported");
                                                            creativeExtSection = true;
                                                        }
                                                        else if (creativeExtSection) {
                                                            //do nothing, we don't know how to handle these
                                                            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,StringHelper.concatStrings("Ignoring ", name));
                                                            //eventually, we need to "eat" all of these elements
                                                        }
                                                        else if ("Duration".equalsIgnoreCase(name) ||
                                                                "TrackingEvents".equalsIgnoreCase(name)) {
                                                            //ignore
                                                        }
                                                        else if ("Tracking".equalsIgnoreCase(name)) {
                                                            //warn we're overwriting a tracking object
                                                            if (tracking != null) {
                                                                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Overwriting another tracking tag");
                                                            }
                                                            // A tracking element gets its parent only at its end
                                                            // tag, by checking which of creative.linear and
                                                            // companion is set at that point. Attributes other
                                                            // than event and offset are skipped.
                                                            tracking = new Ad.Tracking();
                                                            for(int i=0; i < parser.getAttributeCount(); i++) {
                                                                String attrName = parser.getAttributeName(i);
                                                                if("event".equalsIgnoreCase(attrName)) {
                                                                    tracking.event = parser.getAttributeValue(i);
                                                                    continue;
                                                                }
                                                                if("offset".equalsIgnoreCase(attrName)) {
                                                                    tracking.offset = parser.getAttributeValue(i);
                                                                    continue;

                                                                }
                                                            }
                                                        }
                                                        else if ("VideoClicks".equalsIgnoreCase(name)) {
                                                            // Requires a Linear opened earlier in this creative.
                                                            // Without one, creative.linear is null and this line
                                                            // throws NullPointerException, which parse does not
                                                            // catch.
                                                            creative.linear.videoClicks = new Ad.Linear.VideoClicks();
                                                        }
                                                        else if ("ClickThrough".equalsIgnoreCase(name)) {
                                                            //the id is read but not kept
                                                            parser.getAttributeValue("","id");
                                                            // Throws NullPointerException if no VideoClicks
                                                            // start tag came before this ClickThrough in the
                                                            // current Linear.
                                                            Objects.requireNonNull(creative.linear.videoClicks);
                                                        }
                                                        else if ("ClickTracking".equalsIgnoreCase(name)) {
                                                            // The id attribute is read but not stored on the
                                                            // object. The element is added to the linear's click
                                                            // trackings at its end tag.
                                                            clickTracking = new Ad.Linear.ClickTracking();
                                                            parser.getAttributeValue("","id");
                                                        }
                                                        else if ("CustomClick".equalsIgnoreCase(name)) {
                                                            // As with ClickTracking, the id is read but not
                                                            // stored, and the object is added at its end tag.
                                                            customClick = new Ad.Linear.CustomClick();
                                                            parser.getAttributeValue("","id");
                                                        }
                                                        else if ("MediaFiles".equalsIgnoreCase(name)) {
                                                            //container only, each MediaFile is handled on its own
                                                        }
                                                        else if ("MediaFile".equalsIgnoreCase(name)) {
                                                            // Attributes are matched by name ignoring case,
                                                            // numeric ones pass through the inherited
                                                            // parseInteger, and attributes not listed are
                                                            // skipped.
                                                            mediaFile = new Ad.Linear.MediaFile();
                                                            for(int i=0; i < parser.getAttributeCount(); i++) {
                                                                String attrName = parser.getAttributeName(i);
                                                                if ("id".equalsIgnoreCase(attrName)) {
                                                                    mediaFile.id = parser.getAttributeValue(i);
                                                                    continue;
                                                                }
                                                                if ("delivery".equalsIgnoreCase(attrName)) {
                                                                    mediaFile.delivery = parser.getAttributeValue(i);
                                                                    continue;
                                                                }
                                                                if ("type".equalsIgnoreCase(attrName)) {
                                                                    mediaFile.type = parser.getAttributeValue(i);
                                                                    continue;
                                                                }
                                                                if ("bitrate".equalsIgnoreCase(attrName)) {
                                                                    mediaFile.bitrate = parseInteger(parser.getAttributeValue(i));
                                                                    continue;
                                                                }
                                                                if ("width".equalsIgnoreCase(attrName)) {
                                                                    mediaFile.width = parseInteger(parser.getAttributeValue(i));
                                                                    continue;
                                                                }
                                                                if ("height".equalsIgnoreCase(attrName)) {
                                                                    mediaFile.height = parseInteger(parser.getAttributeValue(i));
                                                                    continue;
                                                                }
                                                                if ("minBitrate".equalsIgnoreCase(attrName)) {
                                                                    //these are not currently parsed out
                                                                    parseInteger(parser.getAttributeValue(i));
                                                                    continue;
                                                                }
                                                                if ("maxBitrate".equalsIgnoreCase(attrName)) {
                                                                    parseInteger(parser.getAttributeValue(i));

                                                                    continue;
                                                                }
                                                                if ("scalable".equalsIgnoreCase(attrName)) {
                                                                    // scalable is true only when parseInteger yields
                                                                    // exactly 1. Any other result gives false.
                                                                    mediaFile.scalable = parseInteger(parser.getAttributeValue(i)) == 1;
                                                                    continue;
                                                                }
                                                                if ("maintainAspectRatio".equalsIgnoreCase(attrName)) {
                                                                    parseInteger(parser.getAttributeValue(i));
                                                                    continue;
                                                                }
                                                                if ("codec".equalsIgnoreCase(attrName)) {
                                                                    mediaFile.codec = parser.getAttributeValue(i);
                                                                    continue;
                                                                }
                                                            }//end media file attribute steps
                                                        }
                                                        else if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                                                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,StringHelper.concatStrings("Unhandled creative start tag: ", name));
                                                        break;
                                                    case XmlPullParser.END_TAG:
                                                        if("Creative".equalsIgnoreCase(name)) {
                                                            // The loop ends without advancing, so the ad loop's
                                                            // next call moves past this end tag.
                                                            creativeEnded = true;
                                                        }
                                                        else if ("CreativeExtensions".equalsIgnoreCase(name)) {
                                                            creativeExtSection = false;
                                                        }
                                                        else if (creativeExtSection) {
                                                            //do nothing, we don't know how to handle these
                                                        }
                                                        else if ("Duration".equalsIgnoreCase(name)) {
                                                            // text holds the content of the most recent TEXT
                                                            // event. For <Duration>00:01:30</Duration> that is
                                                            // 00:01:30. This branch also requires
                                                            // creative.linear to exist.
                                                            creative.linear.durationText = text;
                                                            if (TextUtils.isEmpty(creative.linear.durationText))
                                                            {
                                                                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Duration empty");
                                                                // Empty or missing text counts as 0, unlike text
                                                                // with the wrong number of parts, which gives -1.
                                                                creative.linear.duration = 0;
                                                            }
                                                            else{
                                                                //expected format is hours:minutes:seconds
                                                                String[] time = creative.linear.durationText.split(":");
                                                                // Exactly three colon-separated parts are needed.
                                                                // Each part is weighted by TIME_MULTIPLIERS at the
                                                                // same index. A part that is not an integer adds
                                                                // nothing, except that a fraction on the seconds part
                                                                // is dropped: "00:00:30.5" counts 30 seconds.
                                                                // "00:30" has two parts and gives -1.
                                                                if (time.length == 3)
                                                                {
                                                                    // Reset before summing, so the three weighted parts
                                                                    // replace any value set by an earlier Duration.
                                                                    creative.linear.duration = 0;
                                                                    for(int j=0; j < 3; j++) {
                                                                        try {
                                                                            // For "01:02:03" the sum is TIME_MULTIPLIERS[0]*1 +
                                                                            // TIME_MULTIPLIERS[1]*2 + TIME_MULTIPLIERS[2]*3. A
                                                                            // dot in the hours or minutes part makes that part
                                                                            // fail to parse.
                                                                            int rawTime = Integer.parseInt(j == 2 ? time[j].split("\\.", 2)[0] : time[j]);
                                                                            creative.linear.duration += (TIME_MULTIPLIERS[j] * rawTime);
                                                                        } catch (NumberFormatException e) {
                                                                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, StringHelper.newBuilder("Could not parse time from ").append(time[j]).toString());
                                                                        }
                                                                    }
                                                                }
                                                                else {
                                                                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,StringHelper.newBuilder("Could not parse duration ").append(creative.linear.durationText).toString());
                                                                    // -1 marks text with other than three parts, such as
                                                                    // "90" or "1:2:3:4". An empty Duration gives 0
                                                                    // instead.
                                                                    creative.linear.duration = -1;
                                                                }
                                                            }
                                                        }
                                                        else if ("Tracking".equalsIgnoreCase(name)) {
                                                            if(tracking != null) {
                                                                // The raw element text goes through the inherited
                                                                // decodeUrl, and the result becomes the tracking URL
                                                                // before the object is attached.
                                                                tracking.url = decodeUrl(text);
                                                                if (creative != null){
                                                                    if(creative.linear != null) {
                                                                        // Linear is checked first, so in a creative that has
                                                                        // a Linear, tracking inside a companion also goes to
                                                                        // the linear's events. With neither set, the
                                                                        // tracking is not stored anywhere.
                                                                        creative.linear.trackingEvents.add(tracking);
                                                                    }
                                                                    else if (companion != null) {
                                                                        companion.trackingEvents.add(tracking);
                                                                    }
                                                                }
                                                                // Cleared even when no parent was found, so the next
                                                                // Tracking start tag does not report an overwrite.
                                                                tracking = null;
                                                            }
                                                        }
                                                        else if("Companion".equalsIgnoreCase(name)) {
                                                            //attach the finished companion to the creative's companion ads
                                                            if (creative != null && creative.companionAds != null && companion != null) {
                                                                // Without CompanionAds the companion is neither
                                                                // stored nor cleared, so the next Companion start
                                                                // tag replaces it.
                                                                creative.companionAds.companions.add(companion);
                                                                companion = null;
                                                            }
                                                        }
                                                        else if ("ClickThrough".equalsIgnoreCase(name)) {
                                                            //the click through url is not kept
                                                            Objects.requireNonNull(creative.linear.videoClicks);
                                                        }
                                                        else if ("ClickTracking".equalsIgnoreCase(name)) {
                                                            if (clickTracking != null) {
                                                                //the url is decoded but not kept
                                                                decodeUrl(text);
                                                                // creative.linear and its videoClicks are both
                                                                // dereferenced without a check, so a ClickTracking
                                                                // outside VideoClicks throws NullPointerException.
                                                                creative.linear.videoClicks.clickTrackings.add(clickTracking);
                                                                clickTracking = null;
                                                            }
                                                        }
                                                        else if ("CustomClick".equalsIgnoreCase(name)) {
                                                            if (customClick != null) {
                                                                //the url is decoded but not kept
                                                                decodeUrl(text);
                                                                // Same requirement as ClickTracking: Linear and
                                                                // VideoClicks must have been opened first.
                                                                creative.linear.videoClicks.customClicks.add(customClick);
                                                                customClick = null;
                                                            }
                                                        }
                                                        else if ("MediaFile".equalsIgnoreCase(name)) {
                                                            if(mediaFile != null) {
                                                                // The media file is stored on the linear only at its
                                                                // end tag. Its URL is the decoded element text, and
                                                                // its attributes were read at the start tag.
                                                                mediaFile.url = decodeUrl(text);
                                                                creative.linear.mediaFiles.add(mediaFile);
                                                                mediaFile = null;
                                                            }
                                                        }
                                                        // Runs after every end-tag branch, including the one
                                                        // for Creative. At a balanced Creative close, depth
                                                        // goes from 0 to -1 and the check below also fires,
                                                        // setting a flag that is already true.
                                                        depth--;
                                                        //ensure we don't have malformed XML
                                                        if (depth < 0) {
                                                            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"Missed Creative close");
                                                            creativeEnded = true;
                                                        }
                                                        break;
                                                    case XmlPullParser.TEXT:
                                                        // Every text event overwrites the shared text field.
                                                        // For <MediaFile>url</MediaFile> the field holds url
                                                        // when the MediaFile end tag arrives, because no
                                                        // event comes between them.
                                                        text = parser.getText();
                                                        break;
                                                }

                                                // Not advancing once the creative has ended leaves
                                                // the parser on the closing tag for the ad loop's
                                                // own next call.
                                                if (!creativeEnded) event = parser.next();
                                            }//end creative steps

                                            // Requires ad.inLine to be set. isInline starts true,
                                            // so a Creative in an ad without an InLine start tag
                                            // reaches this line with ad.inLine null. The creative
                                            // is stored even if it has no Linear.
                                            ad.inLine.creatives.add(creative);
                                            // Clearing the field lets the next Creative start
                                            // without reporting an overwrite of an object that was
                                            // already stored.
                                            creative = null;
                                        }
                                        add = true;
                                    }
                                    else if ("Creatives".equalsIgnoreCase(name)) {
                                        //container only, each Creative is handled on its own
                                        add = true;
                                    }
                                    else {
                                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,StringHelper.concatStrings("Unhandled start tag: ", name));
                                        add = true;
                                    }
                                    break;

                                case XmlPullParser.END_TAG:
                                    if("Ad".equalsIgnoreCase(name)) {
                                        // Ends the ad loop. The root loop then steps past this
                                        // tag.
                                        adEnded = true;
                                    }
                                    else if ("Wrapper".equalsIgnoreCase(name) || "Extensions".equalsIgnoreCase(name)) {
                                        // Either closing tag clears the shared flag, even when a
                                        // Wrapper is still open around a closing Extensions.
                                        inExtensions = false;
                                    }
                                    else if (inExtensions) {
                                        //do nothing, we don't know how to handle these
                                        //eventually, we need to "eat" all of these elements

                                    }
                                    else if ("AdSystem".equalsIgnoreCase(name)) {
                                        // AdSystem is checked after inExtensions, so an AdSystem
                                        // closed inside Wrapper or Extensions is not stored.
                                        ad.adSystem = text;
                                    }
                                    else if ("Error".equalsIgnoreCase(name)) {
                                        // Error, AdTitle and Description write into ad.inLine, so
                                        // each needs an InLine start tag earlier in this ad,
                                        // otherwise a NullPointerException follows.
                                        ad.inLine.error = decodeUrl(text);
                                    }
                                    else if ("AdTitle".equalsIgnoreCase(name)) {
                                        ad.inLine.adTitle = text;
                                    }
                                    else if ("Description".equalsIgnoreCase(name)) {
                                        ad.inLine.description = text;
                                    }
                                    else if ("Advertiser".equalsIgnoreCase(name)) {
                                        //the advertiser is not kept
                                        Objects.requireNonNull(ad.inLine);
                                    }
                                    else if ("Pricing".equalsIgnoreCase(name)) {
                                        //the pricing is not kept
                                        Objects.requireNonNull(ad.inLine);
                                    }
                                    else if ("Impression".equalsIgnoreCase(name)) {
                                        // Only an impression opened in this ad is stored, with its
                                        // decoded text as URL. The ad needs at least one stored
                                        // impression to pass the check after the loop.
                                        if (impression != null) {
                                            impression.url = decodeUrl(text);
                                            ad.inLine.impressions.add(impression);
                                            impression = null;
                                        }
                                    }
                                    else if ("Survey".equalsIgnoreCase(name)) {
                                        //the survey url is not kept
                                        decodeUrl(text);
                                        Objects.requireNonNull(ad.inLine);
                                    }
                                    //ensure we don't have malformed XML
                                    if (--adDepth < 0) {
                                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"Missed Ad close");
                                        adEnded = true;
                                    }
                                    add = true;
                                    break;

                                case XmlPullParser.TEXT:
                                    // Text in the ad loop feeds the same field the end tags read,
                                    // such as AdTitle or Impression.
                                    text = parser.getText();
                                    add = true;
                                    break;

                                default:
                                    add = true;
                                    break;
                            }

                            // Not advancing after the ad has ended leaves the closing tag for the
                            // root loop's next call.
                            if (!adEnded) event = parser.next();
                        }

                        //need to clean up some ad logic conditions
                        if(ad.inLine == null) {
                            // Only ads with an InLine element are kept, so an ad that has only a
                            // Wrapper is never added.
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Vast ad missing valid second level");
                            add = false;
                        }
                        else if (ad.inLine.adTitle == null || ad.inLine.creatives.size() == 0 || ad.inLine.impressions.size() == 0) {
                            // An inline ad also needs an AdTitle, at least one stored creative and
                            // at least one stored impression. An ad with a title and a creative
                            // but no Impression is dropped.
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a,"Vast Inline element missing required fields");
                            add = false;
                        }
                        //We included the ad element logic here because the ad occurs inside the parser as we're
                        //looking into sub tags for ad type data
                        if(add) document.ads.add(ad);

                        // Reset so that the next Ad gets a working ad loop. Left true, the next
                        // ad's loop would not run at all, and that ad would be checked empty.
                        adEnded = false;

                    }
                    else if("VAST".equalsIgnoreCase(name)) {
                        // VAST roots are counted only so that an Ad met before any VAST start tag
                        // can be reported.
                        vasts++;
                        for(int i=0; i < parser.getAttributeCount(); i++) {
                            String attrName = parser.getAttributeName(i);
                            if("version".equalsIgnoreCase(attrName)) {
                                //the version is read but not kept
                                parser.getAttributeValue(i);
                                // Stops scanning attributes once version is found.
                                break;
                            }
                        }
                    }
                    else {
                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,StringHelper.concatStrings("Unhandled start tag: ", name));
                    }
                    break;

                case XmlPullParser.END_TAG:
                    if("VAST".equalsIgnoreCase(name)) {
                        // The first VAST close ends parsing, and nothing after it is read.
                        rootEnded = true;
                    }
                    break;

                case XmlPullParser.TEXT:
                    // Records top-level text in the shared field, like the inner loops do.
                    text = parser.getText();
                    break;
            }

            if (!rootEnded) event = parser.next();
        }

        // The same object that the document field holds.
        return document;
    }

    @Override
    public VastAdSet parse(Reader reader) throws VastParserException {
        try
        {
            // A new factory and parser are created on each call. With namespace processing on,
            // unprefixed attributes sit in the empty namespace that the getAttributeValue("", ...)
            // lookups in parseDocument use.
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            pullParserFactory.setNamespaceAware(true);
            XmlPullParser xml = pullParserFactory.newPullParser();
            xml.setInput(reader);
            // The result is not used directly because parseDocument also stores it in document,
            // which is returned below. Runtime exceptions such as NullPointerException pass
            // through uncaught.
            parseDocument(xml);
        } catch (XmlPullParserException e) {
            throw new VastParserException(StringHelper.newBuilder("Line ").append(e.getLineNumber()).append(" column ").append(e.getColumnNumber()).toString(), e);
        } catch (IOException e) {
            // Read failures from the Reader are wrapped the same way, with a fixed message and the
            // IOException as cause.
            throw new VastParserException("IO Error", e);
        }
        return document;
    }

}
