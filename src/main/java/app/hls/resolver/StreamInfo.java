package app.hls.resolver;

import java.net.URI;

/**
 * A variant stream of an HLS master playlist (#EXT-X-STREAM-INF).
 */
public interface StreamInfo {
    int getBandwidth();

    String getCodecs();

    String getName();

    URI getUri();

    String getLabel();

    String getGroup();
}
