package app.hls.resolver;

import java.net.URI;

/**
 * An alternative rendition of an HLS master playlist (#EXT-X-MEDIA).
 */
public interface MediaInfo2 {
    int getKind();

    String getTrackId();

    URI getUri();

    String getKey();

    String getLanguage();

    String getType();
}
