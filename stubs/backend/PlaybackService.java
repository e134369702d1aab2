// Stand-in for the CDN and the DRM licence server: GET /streams/<name>.mpd answers a clear DASH
// manifest of that stream (an hour of 2-second video segments), and the OESP licence request
// (.../license/eme) is always refused with the licence server's error, so no key is ever handed
// out. Each request is recorded. Hooked into BackendServer by one createContext.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaybackService {
    /** Each stream and licence request as its path, in order. */
    public final List<String> asked = new CopyOnWriteArrayList<>();

    /** Whether the path is the licence server's (the OESP dispatch hands those here). */
    static boolean answers(String path) {
        return path.endsWith("/license/eme");
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        asked.add(path);
        if (answers(path)) {
            exchange.getRequestBody().readAllBytes();
            BackendServer.send(exchange, 403, "[{\"type\":\"state\",\"code\":\"license\",\"reason\":\"invalid\"}]");
        } else if (path.matches("/streams/\\w+\\.mpd")) {
            String name = path.substring("/streams/".length(), path.length() - ".mpd".length());
            BackendServer.send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT1H\" minBufferTime=\"PT2S\""
                    + " profiles=\"urn:mpeg:dash:profile:isoff-live:2011\">\n"
                    + " <Period id=\"0\" start=\"PT0S\">\n"
                    + "  <AdaptationSet mimeType=\"video/mp4\" contentType=\"video\" segmentAlignment=\"true\">\n"
                    + "   <SegmentTemplate timescale=\"1000\" duration=\"2000\" startNumber=\"1\" initialization=\"" + name + "/init.mp4\" media=\"" + name + "/$Number$.m4s\"/>\n"
                    + "   <Representation id=\"video\" codecs=\"avc1.42c01e\" width=\"640\" height=\"360\" bandwidth=\"500000\"/>\n"
                    + "  </AdaptationSet>\n"
                    + " </Period>\n"
                    + "</MPD>\n");
        } else {
            BackendServer.send(exchange, 404, "");
        }
    }
}
