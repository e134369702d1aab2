// Stand-in for the OESP device authorization a Cast receiver signs in with: POST .../authorization/device with
// {"deviceId"} from a signed-in session answers {"authenticationToken"}, a new token of the same user's session, which
// the receiver can use as its X-OESP-Token (no session: 401).
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

final class CastService {

    static boolean answers(String path, String method) {
        return "POST".equals(method) && path.endsWith("/authorization/device");
    }

    static void serveDeviceAuthorization(HttpExchange exchange, JsonObject session, Map<String, JsonObject> sessions) throws IOException {
        if (session == null || BackendServer.string(BackendServer.body(exchange), "deviceId") == null) {
            BackendServer.send(exchange, session == null ? 401 : 400, "");
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, session);
        JsonObject answer = new JsonObject();
        answer.addProperty("authenticationToken", token);
        BackendServer.send(exchange, 200, answer.toString());
    }
}
