package app.hls.resolver;

import java.net.URI;

/**
 * An I-frame stream of an HLS master playlist (#EXT-X-I-FRAME-STREAM-INF).
 */
public interface IFrameInfo {
    String getName();

    URI getUri();
}
