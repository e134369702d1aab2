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
 */
public final class DownloadService {
    /** The registered device ids by user id. */
    final Map<String, Set<String>> devices = new ConcurrentHashMap<>();

    static DownloadService register(HttpServer server) {
        DownloadService service = new DownloadService();
        server.createContext("/backplane/", service::serve);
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
        }
        BackendServer.send(exchange, 200, answer(0, "ok"));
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
