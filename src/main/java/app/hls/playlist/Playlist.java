/*
 * Parses an M3U8 playlist from a stream into an unmodifiable list of PlaylistNode entries plus
 * playlist-wide values: version, type, target duration, media sequence, media time offset, end
 * flag and the raw text. parse reads the input once and sends each trimmed line through an ordered
 * chain of prefix tests. Playlist-wide tags only set local variables, while per-node data such as
 * EXTINF duration, program date-time, stream info and unrecognised tags builds up in one shared
 * PlaylistElementBuilder. A node is built and the builder reset at each URI line and at EXT-X-MAP,
 * EXT-X-I-FRAME-STREAM-INF and EXT-X-MEDIA lines, so gathered data lands on the next of those. The
 * latest EXT-X-KEY is held outside the builder and applied to every later URI line until another
 * key line replaces it.
 */
package app.hls.playlist;

import android.text.TextUtils;

import app.util2.AppUtils;

import com.briridor.virtuososdk.hlsm3u8.impl.ParseException;
import com.briridor.virtuososdk.hlsm3u8.impl.PlaylistType;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;

public final class Playlist implements Iterable<PlaylistNode> {


    /**
     * Nodes in input order, one for each URI, EXT-X-MAP, EXT-X-I-FRAME-STREAM-INF and EXT-X-MEDIA
     * line when built by parse; iteration reads this list directly.
     */
    public final List<PlaylistNode> elements;


    /**
     * True when an EXT-X-ENDLIST line appears anywhere in the input.
     */
    public final boolean endSet;


    /**
     * Whole-number target duration, or -1 when the playlist has no EXT-X-TARGETDURATION tag.
     */
    public final int targetDuration;


    /**
     * Media sequence number from EXT-X-MEDIA-SEQUENCE, or -1 when that tag is absent; unlike the
     * other fields it is not final and can be changed after parsing.
     */
    public int mediaSequenceNumber;


    /**
     * Text after "#EXT-X-PLAYLIST-TYPE:", kept without validation; "VOD" when the tag is missing.
     */
    public final String type;


    /**
     * Text after "#EXT-X-VERSION:", kept as a string; "3" when the tag is missing.
     */
    public final String version;


    /**
     * Offset taken from the last EXT-X-MEDIA-TIME line, or 0 when there is none.
     */
    public final float mediaTime;


    /**
     * Every input line, trimmed and joined with CRLF, including blank and comment lines; leading
     * blank lines are dropped.
     */
    public final String text;


    /**
     * Stores the given list reference as it is, so a caller passing a modifiable list can still
     * change the elements afterwards; only a null list is rejected.
     */
    public Playlist(List<PlaylistNode> elements, boolean ended, int targetDuration, int mediaSequenceNumber, String type, String version, float mediaTime, String rawText) {
        super();
        if(elements == null) {
            throw new NullPointerException("elements");
        }
        this.targetDuration = targetDuration;
        this.elements = elements;
        this.endSet = ended;
        this.mediaSequenceNumber = mediaSequenceNumber;
        this.version = version;
        this.type = type;
        this.mediaTime = mediaTime;
        this.text = rawText;

    }







    /**
     * Reads the whole stream and returns a new Playlist, throwing ParseException for malformed
     * tags; on normal return the scanner, and with it the given stream, is closed.
     */
    public static Playlist parse(final InputStream playlist) throws ParseException{
        if(playlist == null) {
            throw new NullPointerException("playlist");
        }


        final PlaylistType playlistType = PlaylistType.M3U8;
        final PlaylistTagParser tagParsing = new PlaylistTagParser(playlistType);
        // Stays true until the first "#EXT" line, which is treated as the header whatever tag it
        // holds; URI lines seen before that are also checked as a header.
        boolean first = true;
        // Defaults returned when the playlist has no EXT-X-VERSION or EXT-X-PLAYLIST-TYPE tag.
        String version = "3", type = "VOD", rawText = null;
        // Zero-based index of the current input line, counting blank and comment lines, and passed
        // to every ParseException.
        int lineNumber = 0;
        // the latest #EXT-X-KEY applies to the following segments
        KeyInfo keyInfo = null;
        // Overwritten by each EXT-X-MEDIA-TIME line, so the last one wins.
        float playlistTimeOffset = 0.0f;
        // Collects the raw text that is returned as Playlist.text.
        final StringBuilder sb = new StringBuilder(500);
        boolean endSet = false;
        // -1 means no EXT-X-TARGETDURATION has been seen yet; the duplicate check below depends on
        // this sentinel, and mediaSequenceNumber uses the same scheme.
        int targetDuration = -1;


        // One builder is reused for the whole parse; its fields build up until a node is built,
        // and then reset clears them.
        final PlaylistElementBuilder elementBuilder = new PlaylistElementBuilder();
        final Scanner scanner = new Scanner(new InputStreamReader(playlist));
        // Built nodes in input order, wrapped as unmodifiable when the parse ends.
        final List<PlaylistNode> pendingElements = new ArrayList<PlaylistNode>(10);
        int mediaSequenceNumber = -1;
        while (scanner.hasNextLine()) {
            // Lines are trimmed first, so indented tags and URIs are matched and stored without
            // surrounding whitespace.
            final String tline = scanner.nextLine().trim();

            // A separator is added only once something has been appended, so for the lines "",
            // "#EXTM3U", "" the text becomes "#EXTM3U\r\n": leading blanks vanish but later ones
            // stay.
            if (sb.length() > 0) {
                sb.append("\r\n");
            }
            sb.append(tline);
            // Blank lines only reach the raw text and the line count.
            if (tline.length() > 0) {
                if (tline.startsWith("#EXT")) {
                    // The first tag line is validated as the header and always recorded under
                    // "#EXTM3U", even if it carries another tag, so that tag's own branch below is
                    // not run.
                    if (first) {
                        tagParsing.validateHeader(lineNumber, tline);

                        tagParsing.recordTag(elementBuilder, "#EXTM3U", tline);
                        first = false;
                    } else if (tline.startsWith("#EXTINF")) {
                        // Supported formatting:
                        // #EXTINF:<duration integer|float>,
                        // #EXTINF:<duration integer|float>,<title String>
                        Matcher matcher = HlsPatterns.extInfPattern.matcher(tline);
                        String duration, title = "";
                        // groupCount reports the pattern's groups, not what this line matched, so
                        // a title is read from group 2 whenever the pattern defines one, and it
                        // can be null if that group did not take part in the match.
                        if ((!matcher.find()) || (matcher.groupCount() < 1)) {
                            throw new ParseException(tline, lineNumber,
                                    "EXTINF must specify at least the duration");
                        }
                        duration = matcher.group(1);
                        if (matcher.groupCount() > 1) {
                            title = matcher.group(2);
                        }
                        try {
                            // Duration and title stay on the builder until the next node is built,
                            // so they belong to the following URI line, or to whichever map,
                            // I-frame or media line comes first.
                            final float thisDuration = Float.valueOf(duration);
                            elementBuilder.duration = thisDuration;
                            elementBuilder.title = title;
                        } catch (NumberFormatException e) {
                            throw new ParseException(tline, lineNumber, e);
                        }
                        tagParsing.recordTag(elementBuilder, "#EXTINF", tline);
                    } else if (tline.startsWith("#EXT-X-MAP")) {
                        // A map line becomes a node of its own right away; its URI comes from the
                        // pattern's second group.
                        Matcher matcher = HlsPatterns.uriPattern.matcher(tline);

                        String uri;
                        if ((!matcher.find()) || (matcher.groupCount() < 2)) {
                            throw new ParseException(tline, lineNumber,
                                    "EXT-X-MAP must specify URI");
                        }
                        uri = matcher.group(2);
                        tagParsing.recordTag(elementBuilder, "#EXT-X-MAP", tline);
                        try {
                            // The URI goes straight to URI.create without the brace escaping that
                            // parseUri applies, and any failure here becomes a ParseException.
                            elementBuilder.uri = URI.create(uri);
                        } catch (Exception e) {
                            throw new ParseException(tline, lineNumber, e);
                        }
                        // Building here uses up whatever the builder has gathered, so an EXTINF or
                        // unknown tag placed before this line ends up on the map node instead of
                        // the next segment.
                        pendingElements.add(elementBuilder.build());
                        elementBuilder.reset();
                    } else if (tline.startsWith("#EXT-X-VERSION")) {
                        // For "#EXT-X-VERSION:6" this stores "6"; the value is not checked to be
                        // numeric.
                        version = tline.substring("#EXT-X-VERSION:".length());
                        tagParsing.recordTag(elementBuilder, "#EXT-X-VERSION", tline);
                    } else if (tline.startsWith("#EXT-X-PLAYLIST-TYPE")) {
                        // Stored as written, e.g. "EVENT" from "#EXT-X-PLAYLIST-TYPE:EVENT".
                        type = tline.substring("#EXT-X-PLAYLIST-TYPE:".length());
                        tagParsing.recordTag(elementBuilder, "#EXT-X-PLAYLIST-TYPE", tline);
                    } else if (tline.startsWith("#EXT-X-ENDLIST")) {
                        // Only the flag is set; the tag is neither recorded nor added as a node.
                        endSet = true;
                    } else if (tline.startsWith("#EXT-X-TARGETDURATION")) {
                        // A second target-duration tag is an error, and the scanner is closed
                        // before this throw.
                        if (targetDuration != -1) {
                            scanner.close();
                            throw new ParseException(tline, lineNumber,
                                    "#EXT-X-TARGETDURATION duplicated");
                        }
                        // The parsed value is narrowed to int.
                        targetDuration = (int) tagParsing.parseNumericTag(tline, lineNumber,
                                HlsPatterns.targetDurationPattern, "#EXT-X-TARGETDURATION");
                        tagParsing.recordTag(elementBuilder, "#EXT-X-TARGETDURATION", tline);
                    } else if (tline.startsWith("#EXT-X-MEDIA-SEQUENCE")) {
                        // Same duplicate rule as the target duration: a second
                        // EXT-X-MEDIA-SEQUENCE line throws instead of overwriting.
                        if (mediaSequenceNumber != -1) {
                            scanner.close();
                            throw new ParseException(tline, lineNumber,
                                    "#EXT-X-MEDIA-SEQUENCE duplicated");
                        }
                        mediaSequenceNumber = (int) tagParsing.parseNumericTag(tline, lineNumber,
                                HlsPatterns.mediaSequencePattern, "#EXT-X-MEDIA-SEQUENCE");
                        tagParsing.recordTag(elementBuilder, "#EXT-X-MEDIA-SEQUENCE", tline);
                    } else if (tline.startsWith("#EXT-X-PROGRAM-DATE-TIME")) {
                        Matcher matcher = HlsPatterns.programDateTimePattern.matcher(tline);
                        String time = "";
                        // matches() requires the whole line to fit the pattern, so trailing text
                        // after the date-time is rejected even when find succeeds.
                        if ((!matcher.find()) || (!matcher.matches()) || (matcher.groupCount() < 1)) {
                            throw new ParseException(tline, lineNumber,
                                    " must specify date-time");
                        }

                        final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);

                        System.out.println(sdf1.format(new Date()));

                        time = matcher.group(1);




                        // -1 marks that no format has parsed yet and is checked after the loop.
                        long thisDate = -1l;
                        java.text.ParseException pe = null;
                        // Formats are tried in the order of HlsPatterns.placeholders and the first
                        // that parses wins; a format failing with java.text.ParseException leaves
                        // that exception in pe, while any other exception is ignored and the next
                        // format is tried.
                        for (String placeholder : HlsPatterns.placeholders) {
                            try {
                                final SimpleDateFormat sdf = new SimpleDateFormat(placeholder, Locale.US);
                                System.out.println("trying format " + sdf.format(new Date()));
                                thisDate = sdf.parse(time).getTime();
                                break;
                            } catch (java.text.ParseException e) {
                                pe = e;
                            } catch (Exception e) {

                            }
                        }

                        // When no format parsed, the last java.text.ParseException becomes the
                        // cause; pe is still null if every failure was of another kind.
                        if (thisDate == -1) {
                            throw new ParseException(tline, lineNumber, pe);

                        }
                        // Milliseconds since the epoch, held on the builder so it goes to the next
                        // node built; the tag line itself is not recorded.
                        elementBuilder.programDateTime = thisDate;
                    } else if (tline.startsWith("#EXT-X-KEY") && !tline.contains("faxs://")) {
                        try {
                            // keyInfo is a local variable, not a builder field, so reset does not
                            // clear it; it stays in force for every later URI line until another
                            // key line replaces it.
                            keyInfo = tagParsing.parseKey(tline, lineNumber);
                            // The tag is recorded only when the parsed key carries a URI.
                            if (keyInfo != null && ((HlsTags.Key2) keyInfo).keyUri != null) {
                                tagParsing.recordTag(elementBuilder, "#EXT-X-KEY", tline);
                            }
                        } catch (ParseException e) {
                            // When parseKey fails with an IllegalArgumentException cause, keyInfo
                            // keeps the previous key because the assignment never ran; any other
                            // parse failure ends the parse.
                            if (e.getCause() instanceof IllegalArgumentException) {
                                // the tag is still saved when the key line has an invalid argument
                                tagParsing.recordTag(elementBuilder, "#EXT-X-KEY", tline);
                            } else {
                                throw e;
                            }
                        }


                    } else if (tline.startsWith("#EXT-X-STREAM-INF")) {
                        // Attribute names are looked up in lowercase below.
                        Map<String, String> tags = AppUtils.parseStreamInfo(tline);
                        if (tags==null)  {
                            throw new ParseException(tline, lineNumber,
                                    "Invalid EXT_X_STREAM_INF line");
                        }


                        // Both bandwidth and program-id must be non-empty before they are
                        // converted.
                        if (TextUtils.isEmpty(tags.get("bandwidth")) || TextUtils.isEmpty((tags.get("program-id")))) {
                            throw new ParseException(tline, lineNumber,
                                    "EXT_X_STREAM_INF must specify at least bandwidth and program id");

                        }

                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))


                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "PlaylistParser Parsed stream info line with ProgramID(" + tags.get("program-id") + ") Bandwidth(" + tags.get("bandwidth") + ") Codecs(" + tags.get("codecs") + ") Resolution(" + tags.get("resolution") + ") Subtitles(" + tags.get("subtitles") + ")");
                        try {
                            // Both values must be whole numbers: a bandwidth of "1280000" gives
                            // 1280000, while "1.5e6" raises NumberFormatException, which is
                            // rethrown as ParseException.
                            int id = Integer.valueOf(tags.get("program-id"));
                            int bw = Integer.valueOf(tags.get("bandwidth"));
                            String codecsAttr = tags.get("codecs");
                            String subs = tags.get("subtitles");
                            String audio = tags.get("audio");

                            String resolution = tags.get("resolution");

                            MediaExtra eInfo = new HlsTags.StreamInfo(id, bw, codecsAttr, subs, audio, tline, resolution);
                            // Unlike the I-frame and media branches, no node is built here; the
                            // stream info waits on the builder for the variant URI line that
                            // follows.
                            elementBuilder.streamInfo = eInfo;

                        } catch (NumberFormatException e) {
                            throw new ParseException(tline, lineNumber, e);
                        }


                    } else if (tline.startsWith("#EXT-X-I-FRAME-STREAM-INF")) {
                        // Each capture group whose text is a known attribute name is paired with
                        // the group after it, which holds the value.
                        Matcher matcher = HlsPatterns.unusedPattern.matcher(tline);


                        Map<String, String> iFrame = null;

                        if (matcher.find() && matcher.matches()) {
                            iFrame = new HashMap<String, String>();
                            // The loop stops before the last group, so group(i + 1) is always in
                            // range.
                            for (int i = 0; i < matcher.groupCount(); i++) {
                                if (matcher.group(i) == null) {
                                    continue;
                                }
                                try {
                                    String s = null;
                                    int v = -1;
                                    // Names are compared in lowercase: v 1 keeps the trimmed value
                                    // as it is, v 2 also strips double quotes, and any other name
                                    // leaves v at -1 and is skipped.
                                    switch (matcher.group(i).toLowerCase(Locale.US)) {
                                        case "bandwidth":
                                        case "average-bandwidth":
                                        case "resolution":
                                            v = 1;
                                            break;
                                        case "closed-captions":
                                        case "uri":
                                        case "codecs":
                                            v = 2;
                                            break;

                                    }
                                    switch (v) {
                                        case 1:
                                            // For example, a group "RESOLUTION" followed by a
                                            // group " 640x360" stores resolution=640x360.
                                            s = matcher.group(i + 1).trim();
                                            iFrame.put(matcher.group(i).toLowerCase(Locale.US), s);
                                            break;
                                        case 2:
                                            // Quoted attributes (closed captions, uri and codecs) drop their quotes
                                            s = matcher.group(i + 1).trim().replaceAll("\"", "");
                                            iFrame.put(matcher.group(i).toLowerCase(Locale.US), s);
                                            break;
                                        default:
                                            break;
                                    }
                                } catch (Exception e) {
                                    // Any failure while reading a pair, such as a null value
                                    // group, discards the whole map, so the line is rejected
                                    // below.
                                    iFrame = null;
                                    break;
                                }

                            }

                        }

                        // iFrame is also null when the pattern does not match the full line.
                        if (iFrame == null) {
                            throw new ParseException(tline, lineNumber,
                                    "Invalid EXT_X_I_FRAME_STREAM_INF line");
                        }
                        // bandwidth and uri are required; average-bandwidth, codecs, resolution
                        // and closed-captions are optional.
                        if (TextUtils.isEmpty(iFrame.get("bandwidth")) || TextUtils.isEmpty(iFrame.get("uri"))) {
                            throw new ParseException(tline, lineNumber,
                                    "EXT_X_I_FRAME_STREAM_INF must specify at least bandwidth and uri");

                        }

                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))

                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "PlaylistParser Parsed iframe line with Bandwidth(" + iFrame.get("bandwidth") + ") Avg Bandwidth(" + iFrame.get("average-bandwidth") + ") Codecs(" + iFrame.get("codecs") + ") Resolution(" + iFrame.get("resolution") + ") CC(" + iFrame.get("closed-captions") + ") uri(" + iFrame.get("uri") + ")");
                        try {
                            int bw = Integer.parseInt(iFrame.get("bandwidth"));
                            // average-bandwidth defaults to 0 when absent; a value that is present
                            // but not numeric is a ParseException, the same as for bandwidth.
                            int bwav = iFrame.containsKey("average-bandwidth") ? Integer.parseInt(iFrame.get("average-bandwidth")) : 0;
                            String codecsAttr = iFrame.get("codecs");
                            String closedCaptions = iFrame.get("closed-captions");
                            String resolution = iFrame.get("resolution");


                            String uri = iFrame.get("uri");

                            IFrameInfo eInfo = new HlsTags.IFrameStreamInfo(bw, bwav, codecsAttr, closedCaptions, resolution, uri, tline);
                            elementBuilder.iFrameInfo = eInfo;
                            // The I-frame URI becomes the node's URI through parseUri, which
                            // escapes braces before giving up.
                            elementBuilder.uri = elementBuilder.parseUri(uri);

                        } catch (NumberFormatException e) {
                            throw new ParseException(tline, lineNumber, e);
                        }
                        // Each I-frame line becomes its own node immediately and takes along
                        // anything gathered on the builder before it.
                        pendingElements.add(elementBuilder.build());
                        elementBuilder.reset();
                    }  else
                        if (tline.startsWith("#EXT-X-MEDIA-TIME")) {


                            // This test must come before the "#EXT-X-MEDIA" branch, which would
                            // otherwise also catch "#EXT-X-MEDIA-TIME" lines;
                            // "#EXT-X-MEDIA-SEQUENCE" is caught earlier for the same reason.
                            Matcher matcher = HlsPatterns.mediaTimePattern.matcher(tline);
                            float time = 0;
                            if ((!matcher.find()) || (matcher.groupCount() < 1)) {
                                throw new ParseException(tline, lineNumber,
                                        "#EXT-X-MEDIA-TIME must specify float value");
                            }
                            try {
                                // Replaces any earlier offset, so only the last EXT-X-MEDIA-TIME
                                // line affects the result.
                                time = Float.valueOf(matcher.group(1));
                                playlistTimeOffset = time;
                            } catch (NumberFormatException e) {
                                throw new ParseException(tline, lineNumber, e);
                            }
                            tagParsing.recordTag(elementBuilder, "#EXT-X-MEDIA-TIME", tline);


                        } else
                        if (tline.startsWith("#EXT-X-MEDIA")) {
                            // Reached only by EXT-X-MEDIA lines, since the longer tags that share
                            // this prefix are matched above.
                            Map<String,String> tags = AppUtils.parseMediaAttributes(tline);

                            // type, group-id and name must all be present and non-empty.
                            if(TextUtils.isEmpty(tags.get("type")) || TextUtils.isEmpty(tags.get("group-id")) || TextUtils.isEmpty(tags.get("name"))){
                                throw new ParseException(tline, lineNumber,
                                        "EXT_X_MEDIA must specify at least type,group and name");

                            }
                            String type2= tags.get("type");
                            // The type is compared exactly as returned: "subtitles" needs a uri
                            // and forbids instream-id, "closed_captions" forbids a uri and needs
                            // instream-id, and any other type, such as audio, only forbids
                            // instream-id.
                            switch (type2){
                                case "subtitles":
                                    if(TextUtils.isEmpty(tags.get("uri"))){
                                        throw new ParseException(tline, lineNumber,
                                                "EXT_X_MEDIA must specify uri for subtitles");


                                    } else if(!TextUtils.isEmpty(tags.get("instream-id"))){
                                        throw new ParseException(tline, lineNumber,
                                                "EXT_X_MEDIA must not set instream_id for " + type2);
                                    }
                                    break;
                                case "closed_captions":
                                    if(!TextUtils.isEmpty(tags.get("uri"))){
                                        throw new ParseException(tline, lineNumber,
                                                "EXT_X_MEDIA must not specify uri for closed-captions");
                                    }
                                    if(TextUtils.isEmpty(tags.get("instream-id"))){
                                        throw new ParseException(tline, lineNumber,
                                                "EXT_X_MEDIA must specify instream_id for closed-captions");
                                    }
                                    break;
                                default:
                                    if(!TextUtils.isEmpty(tags.get("instream-id"))){
                                        throw new ParseException(tline, lineNumber,
                                                "EXT_X_MEDIA must not set instream_id for " + type2);
                                    }
                                    break;
                            }

                            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Parsed media info line with Type(" + tags.get("type") + ") Group-ID(" + tags.get("group-id") + ") Language(" + tags.get("language") + ") URI(" + tags.get("uri") + ")");
                            try {
                                String audioType= tags.get("type");
                                String audioGroupId = tags.get("group-id");
                                String assocLang = tags.get("name");
                                String autoSelect = tags.get("autoselect");
                                String onByDefault = tags.get("default");
                                String langCode = tags.get("language");

                                String audioUri = tags.get("uri");

                                MediaInfo eInfo = new HlsTags.MediaTagData(audioType, audioGroupId, assocLang, autoSelect, onByDefault, langCode, audioUri, tline);
                                elementBuilder.mediaInfo = eInfo;
                                // A missing uri is allowed, because parseUri returns null for it,
                                // and the node then has no URI.
                                elementBuilder.uri = elementBuilder.parseUri(audioUri);
                            } catch (NumberFormatException e) {
                                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Caught exception.  Throwing new parse exception.", e);
                                throw new ParseException(tline, lineNumber, e);
                            }
                            // Each rendition line becomes its own node, carrying its MediaTagData.
                            pendingElements.add(elementBuilder.build());
                            elementBuilder.reset();

                        }

                        else {
                        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Unknown: '" + tline + "'");
                        // Unknown tags will go like this:
                        // Tag-name:tag attributes as a string
                        int tok = tline.indexOf(":");
                        // Tags are split at the first colon: "#EXT-X-FOO:A=1,B=2" gives token
                        // "#EXT-X-FOO" and attributes "A=1,B=2", while "#EXT-X-FOO:" gives null
                        // attributes.
                        if (tok > -1) {
                            String attrib = null;
                            if ((tok + 1) < tline.length()) {
                                attrib = tline.substring(tok + 1);

                            }
                            // These tag nodes are collected on the builder and become children of
                            // the next node built.
                            elementBuilder.addTag(tline.substring(0, tok), attrib);

                        } else {
                            // With no colon, the whole line is the token and the attributes are
                            // null.
                            elementBuilder.addTag(tline, null);

                        }
                    }
                } else if (tline.startsWith("#")) {
                    // Plain comments are only logged; they still appear in the raw text.
                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "----- Comment: " + tline);
                } else {
                    // A URI that appears before any tag line is passed to header validation.
                    if (first) {
                        tagParsing.validateHeader(lineNumber, tline);
                    }
                    // Each segment takes the key that is in force at this point.
                    elementBuilder.keyInfo = keyInfo;
                    // The tag parser's parseUri receives lineNumber for its errors, unlike the
                    // builder's own parseUri.
                    elementBuilder.uri = tagParsing.parseUri(tline, lineNumber);
                    // Building here uses up the gathered EXTINF, date-time, stream info and
                    // unknown tags, and reset clears them for the next segment.
                    pendingElements.add(elementBuilder.build());
                    elementBuilder.reset();

                }

            }
            // Incremented after every line, so lineNumber is zero-based for the line being
            // handled.
            lineNumber++;
        }
        // Closing the scanner also closes the InputStreamReader and the given stream.
        scanner.close();
        rawText = sb.toString();
        // Fields still at their defaults show that the matching tags were absent.
        return new Playlist(Collections.unmodifiableList(pendingElements), endSet, targetDuration, mediaSequenceNumber, type, version, playlistTimeOffset, rawText);
    }


    /**
     * Returns an iterator over the list of elements.
     *
     * @return an iterator over the list of elements.
     */
    @Override
    public Iterator<PlaylistNode> iterator() {
        // For a playlist from parse the list is unmodifiable, so remove on this iterator throws
        // UnsupportedOperationException.
        return this.elements.iterator();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints every field except text, with elements rendered through the list's own toString.
        return new StringBuilder("PlayListImpl{").append("elements=") //$NON-NLS-1$
                .append(this.elements).append(", endSet=") //$NON-NLS-1$
                .append(this.endSet).append(", targetDuration=") //$NON-NLS-1$
                .append(this.targetDuration).append(", mediaSequenceNumber=") //$NON-NLS-1$
                .append(this.mediaSequenceNumber).append(", type=") //$NON-NLS-1$
                .append(this.type).append(", mediaTime=") //$NON-NLS-1$
                .append(this.mediaTime).append(", version=") //$NON-NLS-1$
                .append(this.version).append('}').toString();
    }
}
