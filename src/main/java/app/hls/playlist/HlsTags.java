package app.hls.playlist;

import java.net.URI;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * One node of a parsed HLS playlist, as PlaylistElementBuilder snapshots it: a media segment or
 * variant with the tag data that applied to it, or a recorded tag (tag name and its line). Which
 * tag data a node holds tells its kind: stream info for a variant, media info for a rendition,
 * i-frame info for an i-frame stream, recorded tags as children.
 */
public class HlsTags implements PlaylistNode {

    public final MediaInfo mediaInfo;
    public final MediaExtra streamInfo;
    public final KeyInfo keyInfo;
    public final IFrameInfo iFrameInfo;
    public final float duration;
    public final URI uri;
    public final String title;
    public final long programDateTime;
    public final String name;
    public final String tag;
    public final List<PlaylistNode> children;

    public HlsTags(MediaInfo mediaInfo, MediaExtra streamInfo, KeyInfo keyInfo, IFrameInfo iFrameInfo, float duration,
                   URI uri, String title, long programDateTime, String name, String tag, List<PlaylistNode> children) {
        this.mediaInfo = mediaInfo;
        this.streamInfo = streamInfo;
        this.keyInfo = keyInfo;
        this.iFrameInfo = iFrameInfo;
        this.duration = duration;
        this.uri = uri;
        this.title = title;
        this.programDateTime = programDateTime;
        this.name = name;
        this.tag = tag;
        this.children = children == null ? Collections.<PlaylistNode>emptyList() : children;
    }

    @Override
    public URI getUri() { return uri; }

    /** A recorded tag's whole line. */
    @Override
    public String getName() { return name; }

    @Override
    public String getTitle() { return title; }

    @Override
    public float getDuration() { return duration; }

    @Override
    public KeyInfo2 getKeyInfo() { return mediaInfo; }

    @Override
    public MediaExtra getByteRange() { return streamInfo; }

    @Override
    public KeyInfo getProgramTime() { return keyInfo; }

    /** A recorded tag's name, e.g. "#EXT-X-MAP". */
    @Override
    public String getTag() { return tag; }

    @Override
    public List<PlaylistNode> getChildren() { return children; }

    @Override
    public IFrameInfo getMediaRange() { return iFrameInfo; }

    /** A rendition (#EXT-X-MEDIA). */
    @Override
    public boolean isIndependent() { return mediaInfo != null; }

    /** The tags recorded before this node include #EXT-X-DISCONTINUITY. */
    @Override
    public boolean isDiscontinuity() {
        for (PlaylistNode child : children) {
            if (child.getTag() != null && child.getTag().startsWith("#EXT-X-DISCONTINUITY")) {
                return true;
            }
        }
        return false;
    }

    /** A variant stream (#EXT-X-STREAM-INF). */
    @Override
    public boolean isEncrypted() { return streamInfo != null; }

    /** The node carries recorded tags. */
    @Override
    public boolean isEndList() { return !children.isEmpty(); }

    /** An i-frame stream (#EXT-X-I-FRAME-STREAM-INF). */
    @Override
    public boolean isLive() { return iFrameInfo != null; }

    @Override
    public Iterator<PlaylistNode> iterator() { return children.iterator(); }

    /** #EXT-X-STREAM-INF: name = CODECS (matched against the codec settings), codecs = AUDIO
     * group, label = SUBTITLES group, group = the tag line. */
    public static class StreamInfo implements MediaExtra {
        public final int programId;
        public final int bandwidth;
        public final String name;
        public final String label;
        public final String codecs;
        public final String group;
        public final String resolution;

        public StreamInfo(int programId, int bandwidth, String codecsAttr, String subtitles, String audio, String line, String resolution) {
            this.programId = programId;
            this.bandwidth = bandwidth;
            this.name = codecsAttr;
            this.label = subtitles;
            this.codecs = audio;
            this.group = line;
            this.resolution = resolution;
        }
    }

    /** #EXT-X-I-FRAME-STREAM-INF; the parser reads no NAME, so name stays null (IFrameStream then says "IFRAME"). */
    public static class IFrameStreamInfo implements IFrameInfo {
        public final int bandwidth;
        public final int averageBandwidth;
        public final String codecs;
        public final String closedCaptions;
        public final String resolution;
        public final String uri;
        public final String line;
        public String name;

        public IFrameStreamInfo(int bandwidth, int averageBandwidth, String codecs, String closedCaptions, String resolution, String uri, String line) {
            this.bandwidth = bandwidth;
            this.averageBandwidth = averageBandwidth;
            this.codecs = codecs;
            this.closedCaptions = closedCaptions;
            this.resolution = resolution;
            this.uri = uri;
            this.line = line;
        }
    }

    /** #EXT-X-MEDIA: trackId = GROUP-ID (what variants name as their audio group), assocValue = NAME,
     * defaultValue = DEFAULT; the parser reads no INSTREAM-ID, so instreamId stays null. */
    public static class MediaTagData implements MediaInfo {
        public final String type;
        public final String trackId;
        public final String groupId;
        public final String assocValue;
        public final String autoSelect;
        public final String defaultValue;
        public final String language;
        public final String uri;
        public final String line;
        public String instreamId;

        public MediaTagData(String type, String groupId, String name, String autoSelect, String defaultValue, String language, String uri, String line) {
            this.type = type;
            this.trackId = groupId;
            this.groupId = groupId;
            this.assocValue = name;
            this.autoSelect = autoSelect;
            this.defaultValue = defaultValue;
            this.language = language;
            this.uri = uri;
            this.line = line;
        }
    }

    /** #EXT-X-KEY: METHOD, URI and IV. */
    public static class Key2 implements KeyInfo {
        public final String keyMethod;
        public final URI keyUri;
        public final String keyIv;
        /** KEYFORMAT, e.g. the Widevine urn:uuid; null when absent. */
        public final String keyFormat;

        public Key2(String keyMethod, URI keyUri, String keyIv, String keyFormat) {
            this.keyMethod = keyMethod;
            this.keyUri = keyUri;
            this.keyIv = keyIv;
            this.keyFormat = keyFormat;
        }
    }
}
