/*
 * Parses a Smooth Streaming manifest from an XML stream into a SmoothManifest holding StreamIndex,
 * QualityLevel, Chunk and ProtectionInfo objects, and toString serializes the tree back to XML.
 * parse2 walks the root element's children once, in document order. Within each StreamIndex it
 * builds quality levels and chunks, carrying a running start time from chunk to chunk. Missing
 * required attributes, bad numbers and failed structural checks all raise exceptions inside one
 * try block, which logs them and rethrows them as ParserException. copy and clone return a
 * manifest with the scalar fields only.
 */
package app.smooth.manifest;

import com.briridor.virtuososdk.exceptions.UnsupportedException;
import com.briridor.virtuososdk.hssmanifest.impl.ParserException;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.util.text.StringHelper;

public class SmoothManifest implements Cloneable
{
    public int majorVersion;
    public int minorVersion;
    public long duration;
    /**
     * The constructor always overwrites this default; parse2 passes the same 10000000 when
     * TimeScale is absent.
     */
    public long timeScale = 10000000;
    /**
     * Only parse2 fills these lists, in document order; the constructor leaves both empty.
     */
    public List<StreamIndex> streamIndexes = new LinkedList<>();
    public List<ProtectionInfo> protections = new LinkedList<>();

    public SmoothManifest(int majorVersion,int minorVersion, long duration, long timeScale)
    {
        this.majorVersion = majorVersion;
        this.minorVersion =minorVersion;
        this.duration = duration;
        this.timeScale = timeScale;
    }

    /**
     * A null playlist throws NullPointerException before the try block, so it is not wrapped in
     * ParserException; baseUrl is joined to every chunk url with a slash.
     */
    public static SmoothManifest parse2(InputStream playlist, String baseUrl) throws ParserException {
        Objects.requireNonNull(playlist, "playlist");

        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // keep external entities out of the manifest where the parser supports it
        try {
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // the platform parser does not offer these features
        }
        // Every failure from here on ends in the catch below, including NumberFormatException and
        // a NullPointerException from a missing required attribute.
        try {
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            Document doc = dBuilder.parse(playlist);
            Node manifestNode = doc.getDocumentElement();

            NamedNodeMap manifestAttributes = manifestNode.getAttributes();

            Node timeScaleNode = manifestAttributes.getNamedItem("TimeScale");
            // TimeScale is optional, while MajorVersion, MinorVersion and Duration are required: a
            // missing one makes getNamedItem return null, so getNodeValue throws.
            long timeScale = timeScaleNode != null ? Long.parseLong(timeScaleNode.getNodeValue()) : 10000000L;
            int majorVersion = Integer.parseInt(manifestAttributes.getNamedItem("MajorVersion").getNodeValue());
            int minorVersion = Integer.parseInt(manifestAttributes.getNamedItem("MinorVersion").getNodeValue());
            long duration = Long.parseLong(manifestAttributes.getNamedItem("Duration").getNodeValue());

            // The manifest is built before any child is read, so a later failure discards it along
            // with the thrown exception.
            SmoothManifest manifest = new SmoothManifest(majorVersion, minorVersion, duration, timeScale);

            NodeList manifestChildren = manifestNode.getChildNodes();

            StreamIndex streamIndex;
            // getChildNodes also counts whitespace text and comment nodes, so this fires only for
            // a root with no children at all; a root holding only whitespace passes and yields a
            // manifest with no stream indexes.
            if(manifestChildren.getLength() == 0)
            {
                throw new UnsupportedException("No StreamIndex elements found.");
            }

            for(int i = 0; i < manifestChildren.getLength(); i++) {
                Node node = manifestChildren.item(i);

                // Children other than StreamIndex and Protection, such as whitespace text, are
                // skipped.
                if (node.getNodeName().equals("StreamIndex")) {
                    NamedNodeMap streamIndexAttrs = node.getAttributes();

                    // Type, Chunks and Url are required; the other attributes fall back to empty
                    // strings or zero.
                    String streamIndexType = streamIndexAttrs.getNamedItem("Type").getNodeValue();
                    Node nameNode = streamIndexAttrs.getNamedItem("Name");
                    String streamIndexName = nameNode != null ? nameNode.getNodeValue() : "";
                    Node languageNode = streamIndexAttrs.getNamedItem("Language");
                    String streamIndexLanguage = languageNode != null ? languageNode.getNodeValue() : "";
                    Node subtypeNode = streamIndexAttrs.getNamedItem("Subtype");
                    // Subtype defaults to null rather than empty, so a text stream without it
                    // fails the subtype check in the text constructor.
                    String streamIndexSubtype = subtypeNode != null ? subtypeNode.getNodeValue() : null;
                    Node indexNode = streamIndexAttrs.getNamedItem("Index");
                    int streamIndexIndex = indexNode != null ? Integer.parseInt(indexNode.getNodeValue()) : 0;
                    int streamIndexChunks =Integer.parseInt( streamIndexAttrs.getNamedItem("Chunks").getNodeValue() );

                    Node qualityLevelsNode = streamIndexAttrs.getNamedItem("QualityLevels");
                    int streamIndexQualityLevels = qualityLevelsNode != null ? Integer.parseInt(qualityLevelsNode.getNodeValue()) : 0;
                    Node maxWidthNode = streamIndexAttrs.getNamedItem("MaxWidth");
                    int streamIndexMaxWidth = maxWidthNode != null ? Integer.parseInt(maxWidthNode.getNodeValue()) : 0;
                    Node maxHeightNode = streamIndexAttrs.getNamedItem("MaxHeight");
                    int streamIndexMaxHeight = maxHeightNode != null ? Integer.parseInt(maxHeightNode.getNodeValue()) : 0;
                    Node displayWidthNode = streamIndexAttrs.getNamedItem("DisplayWidth");
                    int streamIndexDisplayWidth = displayWidthNode != null ? Integer.parseInt(displayWidthNode.getNodeValue()) : 0;
                    Node displayHeightNode = streamIndexAttrs.getNamedItem("DisplayHeight");
                    int streamIndexDisplayHeight = displayHeightNode != null ? Integer.parseInt(displayHeightNode.getNodeValue()) : 0;

                    String streamIndexUrl = streamIndexAttrs.getNamedItem("Url").getNodeValue();

                    // The type picks the constructor: video gets no language, only video keeps the
                    // size attributes, and text also gets the subtype.
                    if(streamIndexType.equals("audio")) {
                        streamIndex = new StreamIndex(streamIndexType, streamIndexIndex, streamIndexLanguage, streamIndexName, streamIndexChunks, streamIndexQualityLevels, streamIndexUrl);
                    } else if(streamIndexType.equals("video")) {
                        streamIndex = new StreamIndex(streamIndexType, streamIndexIndex, streamIndexName, streamIndexMaxWidth, streamIndexMaxHeight, streamIndexDisplayWidth, streamIndexDisplayHeight, streamIndexChunks, streamIndexQualityLevels, streamIndexUrl);
                    } else {
                        // Any Type other than audio, video or text is rejected here, before any
                        // child is read.
                        if(!streamIndexType.equals("text")) {
                            throw new InvalidParameterException("Unsupported StreamIndex type: " + streamIndexType);
                        }

                        streamIndex = new StreamIndex(streamIndexType, streamIndexIndex, streamIndexLanguage, streamIndexName,  streamIndexSubtype, streamIndexChunks, streamIndexQualityLevels, streamIndexUrl);
                    }

                    // Quality levels and chunks may be interleaved; both are collected in document
                    // order into the stream index's lists.
                    NodeList streamIndexChildren = node.getChildNodes();
                    QualityLevel qualityLevel;

                    // The same whitespace rule as for the root applies: only a StreamIndex with no
                    // child nodes at all is rejected, while one holding only whitespace or only
                    // chunks passes.
                    if(streamIndexChildren.getLength() == 0) {
                        throw new InvalidParameterException("No QualityLevel elements found.");
                    }

                    // Counts QualityLevel elements; the count is used below only when the
                    // QualityLevels attribute is missing or zero.
                    int qualityLevelCounter = 0;
                    // start time of the next chunk: taken from t when present, else advanced by d
                    long startTime =0L;
                    // Holds the t value of the previous chunk, or -1 when it had none; it catches
                    // a chunk without its own t that follows a chunk that had t but no d.
                    long prevTime =-1L;
                    for(int j = 0; j < streamIndexChildren.getLength(); ++j) {
                        Node streamIndexChild = streamIndexChildren.item(j);

                        if(streamIndexChild.getNodeName().equals("QualityLevel")) {
                            ++qualityLevelCounter;
                            NamedNodeMap qualityLevelAttrs = streamIndexChild.getAttributes();

                            Node qlIndexNode = qualityLevelAttrs.getNamedItem("Index");
                            int qualityLevelIndex = qlIndexNode != null ? Integer.parseInt(qlIndexNode.getNodeValue()) : 0;
                            long qualityLevelBitrate =Long.parseLong( qualityLevelAttrs.getNamedItem("Bitrate").getNodeValue() );
                            Node fourCCNode = qualityLevelAttrs.getNamedItem("FourCC");
                            String qualityLevelFourCC = fourCCNode != null ? fourCCNode.getNodeValue() : "";
                            Node qlMaxWidthNode = qualityLevelAttrs.getNamedItem("MaxWidth");
                            int qualityLevelMaxWidth = qlMaxWidthNode != null ? Integer.parseInt(qlMaxWidthNode.getNodeValue()) : 0;
                            Node qlMaxHeightNode = qualityLevelAttrs.getNamedItem("MaxHeight");
                            int qualityLevelMaxHeight = qlMaxHeightNode != null ? Integer.parseInt(qlMaxHeightNode.getNodeValue()) : 0;
                            Node widthNode = qualityLevelAttrs.getNamedItem("Width");
                            int qualityLevelWidth = widthNode != null ? Integer.parseInt(widthNode.getNodeValue()) : 0;
                            Node heightNode = qualityLevelAttrs.getNamedItem("Height");
                            int qualityLevelHeight = heightNode != null ? Integer.parseInt(heightNode.getNodeValue()) : 0;
                            Node codecPrivateDataNode = qualityLevelAttrs.getNamedItem("CodecPrivateData");
                            String qualityLevelCodecPrivateData = codecPrivateDataNode != null ? codecPrivateDataNode.getNodeValue() : "";
                            Node samplingRateNode = qualityLevelAttrs.getNamedItem("SamplingRate");
                            int qualityLevelSamplingRate = samplingRateNode != null ? Integer.parseInt(samplingRateNode.getNodeValue()) : 0;
                            Node channelsNode = qualityLevelAttrs.getNamedItem("Channels");
                            int qualityLevelChannels = channelsNode != null ? Integer.parseInt(channelsNode.getNodeValue()) : 0;
                            Node bitsPerSampleNode = qualityLevelAttrs.getNamedItem("BitsPerSample");
                            int qualityLevelBitsPerSample = bitsPerSampleNode != null ? Integer.parseInt(bitsPerSampleNode.getNodeValue()) : 0;
                            Node packetSizeNode = qualityLevelAttrs.getNamedItem("PacketSize");
                            int qualityLevelPacketSize = packetSizeNode != null ? Integer.parseInt(packetSizeNode.getNodeValue()) : 0;
                            Node audioTagNode = qualityLevelAttrs.getNamedItem("AudioTag");
                            int qualityLevelAudioTag = audioTagNode != null ? Integer.parseInt(audioTagNode.getNodeValue()) : 0;
                            Node waveFormatExNode = qualityLevelAttrs.getNamedItem("WaveFormatEx");
                            String qualityLevelWaveFormatEx = waveFormatExNode != null ? waveFormatExNode.getNodeValue() : "";

                            // Every attribute is parsed whatever the stream type, so an unparsable
                            // number in an attribute the type never uses still aborts the parse.
                            if(streamIndexType.equals("audio")) {
                                qualityLevel = new QualityLevel(streamIndexType, qualityLevelIndex, qualityLevelBitrate, qualityLevelFourCC, qualityLevelSamplingRate, qualityLevelChannels, qualityLevelBitsPerSample, qualityLevelPacketSize, qualityLevelAudioTag, qualityLevelCodecPrivateData, qualityLevelWaveFormatEx);
                            } else if(streamIndexType.equals("video")) {
                                qualityLevel = new QualityLevel(streamIndexType, qualityLevelIndex, qualityLevelBitrate, qualityLevelFourCC, qualityLevelMaxWidth, qualityLevelMaxHeight, qualityLevelWidth, qualityLevelHeight, qualityLevelCodecPrivateData);
                            } else if(streamIndexType.equals("text")) {
                                qualityLevel = new QualityLevel(streamIndexType, qualityLevelIndex, qualityLevelBitrate, qualityLevelFourCC);
                            } else {
                                qualityLevel = null;
                            }

                            streamIndex.qualityLevels.add(qualityLevel);
                        } else if(streamIndexChild.getNodeName().equals("c")) {
                            NamedNodeMap chunkNode = streamIndexChild.getAttributes();
                            // n, t and d are each optional and stay -1 when absent.
                            long chunkNumber = -1;
                            long chunkDuration=-1;

                            Node nNode = chunkNode.getNamedItem("n");
                            if (nNode != null)
                            {
                                String chunkNumberString = nNode.getNodeValue();
                                chunkNumber = Long.parseLong(chunkNumberString);
                            }

                            // Trace for chunks t=0 d=20000000, then d=20000000, then d=10000000:
                            // start times are 0, 20000000 and 40000000, and time is 0, -1 and -1.
                            long chunkTime =-1L;
                            Node tNode = chunkNode.getNamedItem("t");
                            if (tNode != null)
                            {
                                String chunkTimeString = tNode.getNodeValue();
                                chunkTime = Long.parseLong(chunkTimeString);
                                // An explicit t replaces the running start time.
                                startTime=chunkTime;
                            }
                            Node dNode = chunkNode.getNamedItem("d");
                            if (dNode != null)
                            {
                                String chunkDurationString = dNode.getNodeValue();
                                chunkDuration = Long.parseLong(chunkDurationString);
                            }
                            if(chunkTime==-1 && chunkDuration==-1)
                                throw new InvalidParameterException("No d or t found in chunk.");
                            // Trace: a chunk with t=0 and no d leaves both startTime and prevTime
                            // at 0. A following chunk with no t, or with t=0 again, then meets
                            // startTime==prevTime and throws. With t and a non-zero d, startTime
                            // moves past prevTime and the check passes.
                            if(prevTime>-1 && startTime==prevTime)
                                    throw new InvalidParameterException("No t found in chunk. Previous chunk had t but no d");

                            // The Url attribute is appended unchanged, so every chunk of one
                            // stream index gets the same url string.
                            String chunkUrl = baseUrl+ '/' +streamIndexUrl;
                            Chunk chunk = new Chunk(chunkNumber, chunkDuration ,chunkUrl, startTime,chunkTime );
                            // Replaces the trackType of 2 that the constructor set from a null
                            // media type.
                            chunk.setMediaType(streamIndex.type);
                            streamIndex.chunks.add(chunk);
                            // A chunk without t sets prevTime to -1, which turns off the check
                            // above for the next chunk.
                            prevTime = chunkTime;
                            // a missing duration counts as zero
                            startTime += chunkDuration==-1L?0:chunkDuration;
                        }
                    }

                    // A non-zero QualityLevels attribute wins: with the attribute missing and
                    // three QualityLevel elements the count is 3, and with the attribute at 4 and
                    // three elements it is 4. chunkCount is not recomputed and keeps the Chunks
                    // attribute.
                    int qualityLevelCount = streamIndexQualityLevels;

                    if (qualityLevelCount == 0 && qualityLevelCounter > 0)
                        qualityLevelCount = qualityLevelCounter;

                    streamIndex.qualityLevelCount = qualityLevelCount;
                    manifest.streamIndexes.add(streamIndex);
                } else {
                    // Each ProtectionHeader child becomes a ProtectionInfo with its required
                    // SystemID and its full text content, surrounding whitespace included.
                    if (node.getNodeName().equals("Protection")) {
                        NodeList protectionNodes = node.getChildNodes();

                        boolean found = false;
                        for(int k = 0; k < protectionNodes.getLength(); ++k) {
                            Node protectionNode = protectionNodes.item(k);

                            if(protectionNode.getNodeName().equals("ProtectionHeader")) {
                                NamedNodeMap protectionAttrs = protectionNode.getAttributes();
                                String protectionSystemId = protectionAttrs.getNamedItem("SystemID").getNodeValue();
                                // getTextContent returns the concatenated text of the header,
                                // stored as a string without decoding.
                                String protectionData = protectionNode.getTextContent();
                                ProtectionInfo protectionInfo = new ProtectionInfo(protectionSystemId, protectionData);
                                manifest.protections.add(protectionInfo);
                                found = true;
                            }
                        }

                        // A Protection element with no ProtectionHeader child aborts the parse.
                        if(!found) {
                            throw new InvalidParameterException("Did not find ProtectionHeaderin Protection element.");
                        }
                    }
                }
            }
            return manifest;
        }  catch (Exception e) {
            CnCLogger logger = CnCLogger.Log;
            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
            if (logger.r(level)) {
                logger.D(level, ParserLog.class.getName(), "Exception Handled, logged for tracking.", e);
            }
            e.getMessage();
            throw new ParserException(e);
        }
    }

    /**
     * Both copy and clone only read the super.clone result and build a new manifest from the four
     * scalar fields, so the result's stream index and protection lists start empty.
     */
    public SmoothManifest copy() throws CloneNotSupportedException {
        SmoothManifest manifest = (SmoothManifest) super.clone();

        manifest = new SmoothManifest(manifest.majorVersion, manifest.minorVersion, manifest.duration, manifest.timeScale);

        return manifest;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        SmoothManifest manifest = (SmoothManifest) super.clone();

        manifest = new SmoothManifest(manifest.majorVersion, manifest.minorVersion, manifest.duration, manifest.timeScale);

        return manifest;
    }

    /**
     * Stream indexes are written first and protections after them, whatever their order in the
     * parsed input; attribute values and protection data are appended without XML escaping.
     */
    public String toString()
    {
        StringBuilder sb = StringHelper.newBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<SmoothStreamingMedia")
                .append(" MajorVersion=\"").append(majorVersion)
                .append("\" MinorVersion=\"").append(minorVersion)
                .append("\" Duration=\"").append(duration)
                .append("\" TimeScale=\"").append(timeScale).append("\">\n");

        for (StreamIndex index : streamIndexes)
            sb.append(index.toString());
        for (ProtectionInfo info : protections)
            sb.append(info.toString());

        return sb.append("</SmoothStreamingMedia>").toString();
    }

}
