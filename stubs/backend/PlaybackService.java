// Stand-in for the CDN and the DRM licence server: GET /streams/<name>.mpd answers a clear DASH
// manifest of that stream (an hour of 2-second video segments), and the OESP licence server
// (.../license/token, the stream token a protected stream needs, and .../license/eme, its key) always
// refuses with its error, so no token or key is ever handed out. A station's entitlements
// (.../stations/<id>/entitlements) are granted to a signed-in session for the streamable stations
// of data/channels.json. POST .../playback/clearstreams (the player's end of a stream: its watch state) is
// taken and its body kept; an on-demand item's end (mediaId, vodOffset) becomes its bookmark in TitleService.
// Each request is recorded. Hooked into BackendServer by one createContext and one OESP dispatch branch.
package backend;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlaybackService {
    /** Each stream and licence request as its path, in order. */
    public final List<String> asked = new CopyOnWriteArrayList<>();
    /** The bodies of the clear-stream posts, in order. */
    public final List<String> cleared = new CopyOnWriteArrayList<>();

    private final BackendServer server;
    private final File data;

    PlaybackService(BackendServer server, File data) {
        this.server = server;
        this.data = data;
    }

    /** Whether the OESP path is the licence server's or a station's entitlements (the OESP dispatch hands those here). */
    static boolean answers(String path) {
        return path.endsWith("/license/eme") || path.endsWith("/license/token") || path.matches(".*/stations/[^/]+/entitlements")
                || path.endsWith("/playback/clearstreams");
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        asked.add(path);
        if (path.endsWith("/playback/clearstreams")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            cleared.add(body);
            JsonObject report = new Gson().fromJson(body, JsonObject.class);
            if (report != null && report.has("mediaId") && report.has("vodOffset")) {
                // the end of an on-demand stream is the item's new bookmark (the title stand-in's list)
                JsonObject bookmark = new JsonObject();
                bookmark.addProperty("mediaItemId", report.get("mediaId").getAsString());
                bookmark.addProperty("offset", report.get("vodOffset").getAsLong());
                bookmark.addProperty("watched", true);
                bookmark.addProperty("completed", false);
                bookmark.addProperty("playState", "stopped");
                bookmark.addProperty("lastUpdated", System.currentTimeMillis());
                synchronized (server.titles.bookmarks) {
                    for (int i = server.titles.bookmarks.size() - 1; i >= 0; i--) {
                        JsonElement held = server.titles.bookmarks.get(i).getAsJsonObject().get("mediaItemId");
                        if (held != null && held.getAsString().equals(bookmark.get("mediaItemId").getAsString())) {
                            server.titles.bookmarks.remove(i);
                        }
                    }
                    server.titles.bookmarks.add(bookmark);
                }
            }
            BackendServer.send(exchange, 200, "");
        } else if (path.endsWith("/entitlements")) {
            String station = path.substring(0, path.length() - "/entitlements".length());
            station = station.substring(station.lastIndexOf('/') + 1);
            if (server.session(exchange) == null) {
                BackendServer.send(exchange, 401, "");
                return;
            }
            JsonObject entitlements = new JsonObject();
            entitlements.addProperty("id", station);
            entitlements.addProperty("entitled", streamable(station));
            entitlements.add("products", new com.google.gson.JsonArray());
            entitlements.add("entitledProviderContentIds", new com.google.gson.JsonArray());
            BackendServer.send(exchange, 200, entitlements.toString());
        } else if (answers(path)) {
            exchange.getRequestBody().readAllBytes();
            BackendServer.send(exchange, 400, "[{\"type\":\"state\",\"code\":\"license\",\"reason\":\"invalid\"}]");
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

    /** Whether data/channels.json has the station on a streamable channel. */
    private boolean streamable(String stationId) throws IOException {
        JsonObject channels = new Gson().fromJson(new String(Files.readAllBytes(new File(data, "channels.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement channel : channels.getAsJsonArray("channels")) {
            for (JsonElement schedule : channel.getAsJsonObject().getAsJsonArray("stationSchedules")) {
                if (stationId.equals(schedule.getAsJsonObject().getAsJsonObject("station").get("id").getAsString())) {
                    return channel.getAsJsonObject().get("isStreamable").getAsBoolean();
                }
            }
        }
        return false;
    }
}
