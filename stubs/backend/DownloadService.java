package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Back-end stand-in: the download backplane the download SDK signs its requests to (the app settings'
 * briridorConfiguration.backplaneUrl, ${base}/backplane). POST .../Analytics/client/register registers
 * (or, with action "deregister", removes) the request header's device for its user;
 * .../client/deregisterDevice removes it; the other client requests (sync, validate, permission
 * checks, events) answer success. Each answer carries a response_header with code 0 and the server
 * time in seconds; a request without a user id is refused with code -5.
 * GET /vod/<name>.mpd answers a clear DASH manifest of a short title (a video and an audio track of three
 * 2-second segments each: the download engine takes a period only with both) and /vod/<name>/init.mp4,
 * /vod/<name>/<n>.m4s and the same under /vod/<name>/audio/ its segment files (4 KiB each, made from the path), for
 * the downloads; each of those requests is recorded.
 */
public final class DownloadService {
    /** The registered device ids by user id. */
    final Map<String, Set<String>> devices = new ConcurrentHashMap<>();
    /** Each /vod/ request as its path, in order. */
    public final java.util.List<String> fetched = new java.util.concurrent.CopyOnWriteArrayList<>();

    static DownloadService register(HttpServer server) {
        DownloadService service = new DownloadService();
        server.createContext("/backplane/", service::serve);
        server.createContext("/vod/", service::serveVod);
        return service;
    }

    /** The devices registered for a user (empty when none). */
    public Set<String> devicesOf(String user) {
        return devices.getOrDefault(user, Set.of());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject body;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        JsonObject header = body.has("request_header") ? body.getAsJsonObject("request_header") : new JsonObject();
        String user = header.has("user_id") ? header.get("user_id").getAsString() : "";
        String device = header.has("device_id") ? header.get("device_id").getAsString() : "";
        if (user.isEmpty()) {
            BackendServer.send(exchange, 200, answer(-5, "no user"));
            return;
        }
        boolean deregister = path.endsWith("/client/deregisterDevice")
                || (path.endsWith("/client/register") && body.has("action") && "deregister".equals(body.get("action").getAsString()));
        if (deregister) {
            devicesOf(user).remove(device);
        } else if (path.endsWith("/client/register")) {
            devices.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet()).add(device);
            // the registered device is enabled for downloads
            JsonObject registered = JsonParser.parseString(answer(0, "ok")).getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("device_id", device);
            info.addProperty("download_enabled", true);
            registered.add("device_information", info);
            BackendServer.send(exchange, 200, registered.toString());
            return;
        }
        BackendServer.send(exchange, 200, answer(0, "ok"));
    }

    private void serveVod(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        fetched.add(path);
        if (path.matches("/vod/\\w+\\.mpd")) {
            String name = path.substring("/vod/".length(), path.length() - ".mpd".length());
            BackendServer.send(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT6S\" minBufferTime=\"PT2S\""
                    + " profiles=\"urn:mpeg:dash:profile:isoff-live:2011\">\n"
                    + " <Period id=\"0\" start=\"PT0S\">\n"
                    + "  <AdaptationSet mimeType=\"video/mp4\" contentType=\"video\" segmentAlignment=\"true\">\n"
                    + "   <SegmentTemplate timescale=\"1000\" duration=\"2000\" startNumber=\"1\" initialization=\"" + name + "/init.mp4\" media=\"" + name + "/$Number$.m4s\"/>\n"
                    + "   <Representation id=\"video\" codecs=\"avc1.42c01e\" width=\"640\" height=\"360\" bandwidth=\"500000\"/>\n"
                    + "  </AdaptationSet>\n"
                    + "  <AdaptationSet mimeType=\"audio/mp4\" contentType=\"audio\" segmentAlignment=\"true\">\n"
                    + "   <SegmentTemplate timescale=\"1000\" duration=\"2000\" startNumber=\"1\" initialization=\"" + name + "/audio/init.mp4\" media=\"" + name + "/audio/$Number$.m4s\"/>\n"
                    + "   <Representation id=\"audio\" codecs=\"mp4a.40.2\" audioSamplingRate=\"48000\" bandwidth=\"64000\"/>\n"
                    + "  </AdaptationSet>\n"
                    + " </Period>\n"
                    + "</MPD>\n");
        } else if (path.matches("/vod/\\w+/(audio/)?(init\\.mp4|[1-3]\\.m4s)")) {
            byte[] body = new byte[4096];
            byte[] seed = path.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < body.length; i++) {
                body[i] = seed[i % seed.length];
            }
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, body.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else {
            BackendServer.send(exchange, 404, "");
        }
    }

    private static String answer(int code, String text) {
        JsonObject header = new JsonObject();
        header.addProperty("response_code", code);
        header.addProperty("response_string", text);
        header.addProperty("timestamp", System.currentTimeMillis() / 1000);
        JsonObject answer = new JsonObject();
        answer.add("response_header", header);
        return answer.toString();
    }
}
