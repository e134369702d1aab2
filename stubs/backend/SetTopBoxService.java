// Stand-in for the OESP set-top box profile: GET .../settopboxes/profile answers the signed-in user's boxes, the
// "settopboxes" list of their entry in data/accounts.json (none: an empty list), as {"boxes": [...]}.
// POST .../settopboxes/play or .../settopboxes/tune (push to TV) takes {"type", "contentId", "smartCardId"} for one of the
// signed-in user's boxes (another box: 404) and keeps it, with the path's last segment, in the server's pushes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class SetTopBoxService {

    static boolean answers(String path) {
        return path.endsWith("/settopboxes/profile");
    }

    static boolean takesPush(String path, String method) {
        return "POST".equals(method) && path.matches(".*/settopboxes/(play|tune)");
    }

    /** A push to one of the signed-in user's boxes is kept in pushes as "<play|tune> <type> <contentId> <smartCardId>". */
    static void servePush(HttpExchange exchange, JsonObject session, java.util.List<String> pushes) throws IOException {
        if (session == null) {
            BackendServer.send(exchange, 401, "");
            return;
        }
        JsonObject push = BackendServer.body(exchange);
        String box = BackendServer.string(push, "smartCardId");
        for (com.google.gson.JsonElement owned : session.has("settopboxes") ? session.getAsJsonArray("settopboxes") : new JsonArray()) {
            if (box != null && box.equals(BackendServer.string(owned.getAsJsonObject(), "smartCardId"))) {
                String path = exchange.getRequestURI().getPath();
                pushes.add(path.substring(path.lastIndexOf('/') + 1) + " " + BackendServer.string(push, "type") + " "
                        + BackendServer.string(push, "contentId") + " " + box);
                BackendServer.send(exchange, 200, "");
                return;
            }
        }
        BackendServer.send(exchange, 404, "");
    }

    /** session: the X-OESP-Token user's account entry, null when signed out (401). */
    static void serveProfile(HttpExchange exchange, JsonObject session) throws IOException {
        if (session == null) {
            BackendServer.send(exchange, 401, "");
            return;
        }
        JsonObject profile = new JsonObject();
        profile.add("boxes", session.has("settopboxes") ? session.getAsJsonArray("settopboxes") : new JsonArray());
        BackendServer.send(exchange, 200, profile.toString());
    }
}
