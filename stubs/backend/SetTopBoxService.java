// Stand-in for the OESP set-top box profile: GET .../settopboxes/profile answers the signed-in user's boxes, the
// "settopboxes" list of their entry in data/accounts.json (none: an empty list), as {"boxes": [...]}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class SetTopBoxService {

    static boolean answers(String path) {
        return path.endsWith("/settopboxes/profile");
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
