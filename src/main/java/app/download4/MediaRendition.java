/*
 * Adapts an HLS media tag for subtitles, closed captions, audio or other types to MediaInfo2,
 * copying the tag's fields once at construction and deriving a numeric kind and a composite key
 * from them. When PlaylistSelector.advanceQueue loads a queued rendition, it passes getKind as the
 * load type and getKey as the key.
 */
package app.download4;

import android.text.TextUtils;

import app.hls.playlist.HlsTags;
import app.hls.playlist.KeyInfo2;
import app.hls.resolver.MediaInfo2;

import java.net.URI;

/**
 * 媒体轨道（字幕、音频等）
 */
public class MediaRendition implements MediaInfo2 {

    public final URI uri;
    public final String type;
    public final String trackId;
    public final String groupId;
    public final String instreamId;
    public final String defaultValue;
    public final String language;
    public final String assocValue;

    /**
     * Every field comes from a cast to HlsTags.MediaTagData, so any other KeyInfo2 type throws
     * ClassCastException.
     */
    public MediaRendition(URI uri, KeyInfo2 renditionInfo) {
        this.uri = uri;
        this.type = ((HlsTags.MediaTagData) renditionInfo).type;
        this.trackId = ((HlsTags.MediaTagData) renditionInfo).trackId;
        this.groupId = ((HlsTags.MediaTagData) renditionInfo).groupId;
        this.instreamId = ((HlsTags.MediaTagData) renditionInfo).instreamId;
        this.defaultValue = ((HlsTags.MediaTagData) renditionInfo).defaultValue;
        this.language = ((HlsTags.MediaTagData) renditionInfo).language;
        this.assocValue = ((HlsTags.MediaTagData) renditionInfo).assocValue;
    }

    /**
     * Types are compared ignoring case, so "AUDIO" gives 3; a null or unrecognised type gives 2.
     */
    @Override
    public int getKind() {
        if ("subtitles".equalsIgnoreCase(type)) {
            return 4;
        } else if ("closed-captions".equalsIgnoreCase(type)) {
            return 5;
        } else if ("audio".equalsIgnoreCase(type)) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public String getTrackId() {
        return trackId;
    }

    @Override
    public URI getUri() {
        return uri;
    }

    /**
     * Joins groupId with slashes and spaces removed, then -GID, -LANG, -A and -D, each followed by
     * the track id, language, instream id or default value, or nothing when that value is null or
     * empty. Example: group "aud 1", track "en", language "eng" and the rest empty give
     * "aud1-GIDen-LANGeng-A-D". groupId must be non-null because it is dereferenced directly.
     */
    @Override
    public String getKey() {
        StringBuilder key = new StringBuilder();
        key.append(groupId.replace("/", "").replace(" ","")).append("-GID").append(TextUtils.isEmpty(trackId) ? "" : trackId);
        key.append("-LANG").append(TextUtils.isEmpty(language) ? "" : language);
        key.append("-A").append(TextUtils.isEmpty(instreamId) ? "" : instreamId);
        key.append("-D").append(TextUtils.isEmpty(defaultValue) ? "" : defaultValue);

        return key.toString();
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public String getType() {
        return type;
    }
}
