/*
 * Holds one stream of a manifest, audio, video or text, with its attributes and the quality levels
 * and chunks the parser adds to its lists. Each of the three typed constructors rejects any other
 * type. clone rebuilds through the matching constructor, and toString writes a StreamIndex element
 * followed by its quality levels and chunks.
 */
package app.smooth.manifest;

import android.text.TextUtils;

import com.briridor.virtuososdk.hssmanifest.impl.HSSConstants;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.util.text.StringHelper;

public class StreamIndex implements Cloneable
{
    public String type;
    public String name;
    public String url;
    public String language;
    public String subtype;

    public int index;

    /**
     * Set from the QualityLevels attribute; the parser may replace it with the number of
     * QualityLevel elements it counted.
     */
    public int qualityLevelCount;
    /**
     * Taken from the Chunks attribute; nothing keeps it equal to the size of chunks.
     */
    public int chunkCount;
    public int maxWidth ;
    public int maxHeight ;
    public int displayWidth ;
    public int displayHeight ;

    /**
     * Constructors leave both lists empty; the parser appends to them directly.
     */
    public List<QualityLevel> qualityLevels = new LinkedList<>();
    public List<Chunk> chunks = new LinkedList<>();

    public StreamIndex()
    {
    }

    /**
     * A null language becomes an empty string, but name is stored as given. toString reads both
     * lengths, so callers must pass a non-null name.
     */
    public StreamIndex(String type, int streamIndexIndex, String language, String name, int streamIndexChunks, int streamIndexQualityLevels, String streamIndexUrl) {
        this();
        if(!type.equals("audio")) {
            throw new InvalidParameterException(StringHelper.concatThree("Tried to use audio stream index constructor using ", type, " stream index type data."));
        } else {
            language = (language==null)?"":language;
            this.type = type;
            this.index = streamIndexIndex;
            this.language = language;
            this.name = name;
            this.chunkCount = streamIndexChunks;
            this.qualityLevelCount = streamIndexQualityLevels;
            this.url = streamIndexUrl;
            this.maxHeight = 0;
            this.maxWidth = 0;
            this.displayHeight = 0;
            this.displayWidth = 0;
            this.subtype = "";
        }
    }

    public StreamIndex(String type, int streamIndexIndex, String language, String name, String subtype, int streamIndexChunks, int streamIndexQualityLevels, String streamIndexUrl) {
        this();
        if(!type.equals("text")) {
            throw new InvalidParameterException(StringHelper.concatThree("Tried to use text stream index constructor using ", type, " stream index type data."));
        } else {
            // The subtype must be non-empty and contained in HSSConstants.V; otherwise the
            // exception message lists the entries of HSSConstants.V.
            if(!TextUtils.isEmpty( subtype ) && HSSConstants.V.contains(subtype)) {
                this.type = type;
                this.index = streamIndexIndex;
                this.language =  (language==null)?"":language;
                this.name = name;
                this.chunkCount = streamIndexChunks;
                this.qualityLevelCount = streamIndexQualityLevels;
                this.url = streamIndexUrl;
                this.maxHeight = 0;
                this.maxWidth = 0;
                this.displayHeight = 0;
                this.displayWidth = 0;
                this.subtype = subtype;
            } else {
                throw new InvalidParameterException(StringHelper.newBuilder("Segment Subtype not defined as one of: ").append(Arrays.toString(HSSConstants.V.toArray(new String[0]))).toString());
            }
        }
    }


    /**
     * Language is set to an empty string because toString reads its length.
     */
    public StreamIndex(String type, int streamIndexIndex, String name, int streamIndexMaxWidth, int streamIndexMaxHeight, int streamIndexDisplayWidth, int streamIndexDisplayHeight, int streamIndexChunks, int streamIndexQualityLevels, String streamIndexUrl) {
        this();

        if(!type.equals("video")) {
            throw new InvalidParameterException(StringHelper.concatThree("Tried to use video stream index constructor using ", type, " stream index type data."));
        } else {
            this.type = type;
            this.index = streamIndexIndex;
            this.name = name;
            this.maxWidth = streamIndexMaxWidth;
            this.maxHeight = streamIndexMaxHeight;
            this.displayWidth = streamIndexDisplayWidth;
            this.displayHeight = streamIndexDisplayHeight;
            this.chunkCount = streamIndexChunks;
            this.qualityLevelCount = streamIndexQualityLevels;
            this.url = streamIndexUrl;
            this.language = "";
            this.subtype = "";
        }
    }

    /**
     * Only scalar fields carry over: the new object comes from the typed constructor, so its
     * qualityLevels and chunks lists are empty, and a type other than audio, video or text yields
     * null. A text clone repeats the subtype check.
     */
    @Override
    public StreamIndex clone() throws CloneNotSupportedException {
        StreamIndex streamIndex  = (StreamIndex) super.clone();
        if(streamIndex.type.equals("audio")) {
            streamIndex = new StreamIndex(streamIndex.type, streamIndex.index, streamIndex.language, streamIndex.name, streamIndex.chunkCount, streamIndex.qualityLevelCount, streamIndex.url);
        } else if(streamIndex.type.equals("video")) {
            streamIndex = new StreamIndex(streamIndex.type, streamIndex.index, streamIndex.name, streamIndex.maxWidth, streamIndex.maxHeight, streamIndex.displayWidth, streamIndex.displayHeight, streamIndex.chunkCount, streamIndex.qualityLevelCount, streamIndex.url);
        } else if(streamIndex.type.equals("text")) {
            streamIndex = new StreamIndex(streamIndex.type, streamIndex.index, streamIndex.language, streamIndex.name, streamIndex.subtype, streamIndex.chunkCount, streamIndex.qualityLevelCount, streamIndex.url);
        } else {
            streamIndex = null;
        }


        return streamIndex;
    }

    /**
     * Language, name and subtype are written only when non-empty, and the four size attributes
     * only for video and only when above zero. For example, a video index with maxWidth 1280 and
     * maxHeight 0 gets MaxWidth but no MaxHeight. Chunks and QualityLevels always appear, taken
     * from the count fields.
     */
    public String toString()
    {
        StringBuilder sb = StringHelper.newBuilderTwo("<StreamIndex ","Type=\"");
        StringHelper.appendThree(sb, type, "\" ", "Index=\"");
        sb.append(index)
                .append("\" ");

        // language must be non-null here; all three typed constructors ensure that, but the
        // no-argument one does not.
        if ( language.length() > 0 )
            sb.append("Language=\"").append(language).append("\" ");
        if ( name.length() > 0 )
            sb.append("Name=\"").append(name).append("\" ");

        sb.append("Chunks=\"").append(chunkCount).append("\" ");
        sb.append("QualityLevels=\"").append(qualityLevelCount).append("\" ");

        if (!TextUtils.isEmpty(subtype) )
            sb.append("Subtype=\"").append(subtype).append("\" ");

        if ( type.equals( "video" )) {
            if ( maxWidth > 0 ) {
                sb.append("MaxWidth=\"").append(maxWidth).append("\" ");
            }
            if ( maxHeight > 0 ) {
                sb.append("MaxHeight=\"").append(maxHeight).append("\" ");
            }
            if ( displayWidth > 0 ) {
                sb.append("DisplayWidth=\"").append(displayWidth).append("\" ");
            }
            if ( displayHeight > 0 ) {
                sb.append("DisplayHeight=\"").append(displayHeight).append("\" ");
            }
        }

        // Children follow in list order: all quality levels first, then all chunks, each rendered
        // by its own toString.
        sb.append("Url=\"").append(url).append("\" >\n");
        for (QualityLevel ql:qualityLevels)
            sb.append(ql.toString());
        for (Chunk c:chunks)
            sb.append(c.toString());

        return sb.append("</StreamIndex>").toString();
    }
}
