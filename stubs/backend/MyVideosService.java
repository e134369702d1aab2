// Stand-in for the my-videos back ends on loopback, state in memory per user of the X-OESP-Token session:
// OESP watchlists/later (the watch-later list: GET; POST .../entries, a listing entry filled with the listing's details
// from data/myvideos/listings.json, one naming a media group of data/titles.json held as that group; DELETE
// .../entries/<content id>; the app's client takes 200 only), OESP purchases/ppv (none unless a test's own call sets
// them), and the country settings'
// continueWatching service (GET /continuewatching/profiles/<p>/continue-watching, POST .../delete with the titleIds
// and showIds to drop).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MyVideosService {
    private final Gson gson = new Gson();
    private final BackendServer backend;
    private final File data;
    /** Each user's watch-later entries ({"id", and the "listing", "mediaGroup" or "mediaItem" the app sent}). */
    public final Map<String, JsonArray> watchlists = new ConcurrentHashMap<>();
    /** Each user's continue-watching items (objects with a "titleId" or "showId"). */
    public final Map<String, JsonArray> continueWatching = new ConcurrentHashMap<>();
    /** Each user's pay-per-view purchases: none unless a test puts some here. */
    public final Map<String, JsonArray> purchases = new ConcurrentHashMap<>();

    private MyVideosService(BackendServer backend, File data) {
        this.backend = backend;
        this.data = data;
    }

    static MyVideosService register(HttpServer server, BackendServer backend, File data) {
        MyVideosService service = new MyVideosService(backend, data);
        server.createContext("/continuewatching/", service::serveContinueWatching);
        return service;
    }

    /** The OESP paths this service answers. */
    boolean serves(String path) {
        return path.contains("/watchlists/later") || path.endsWith("/purchases/ppv");
    }

    void serve(HttpExchange exchange) throws IOException {
        String user = backend.user(exchange);
        if (user == null) {
            BackendServer.send(exchange, 401, "");
            return;
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        if (path.endsWith("/purchases/ppv")) {
            answer.add("purchases", list(purchases, user));
        } else if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject entry = BackendServer.body(exchange);
            entry.addProperty("id", UUID.randomUUID().toString());
            // a listing entry carries the listing's details, as the schedule in data/myvideos/listings.json holds them
            File schedule = new File(data, "myvideos/listings.json");
            JsonObject listings = schedule.isFile() ? gson.fromJson(new String(Files.readAllBytes(schedule.toPath()), StandardCharsets.UTF_8), JsonObject.class) : new JsonObject();
            if (entry.has("listing") && listings.has(contentId(entry))) {
                entry.add("listing", listings.get(contentId(entry)));
            }
            // an entry naming a media group (the card sends a film's group id as a mediaItem) is held as that media group,
            // with its details as data/titles.json holds them: the app's watchlist reads such entries through it
            JsonObject group = group(contentId(entry));
            if (group != null) {
                entry.remove("mediaItem");
                entry.add("mediaGroup", group);
            }
            list(watchlists, user).add(entry);
            BackendServer.send(exchange, 200, gson.toJson(entry));
            return;
        } else if ("DELETE".equals(exchange.getRequestMethod())) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            JsonArray list = list(watchlists, user);
            for (int i = list.size() - 1; i >= 0; i--) {
                if (id.equals(contentId(list.get(i).getAsJsonObject())) || id.equals(list.get(i).getAsJsonObject().get("id").getAsString())) {
                    list.remove(i);
                }
            }
            BackendServer.send(exchange, 200, "");
            return;
        } else {
            answer.add("entries", list(watchlists, user));
        }
        BackendServer.send(exchange, 200, gson.toJson(answer));
    }

    /** GET the profile's list (at most ?limit items), POST .../delete drops the items of the titleIds and showIds sent. */
    private void serveContinueWatching(HttpExchange exchange) throws IOException {
        String user = backend.user(exchange);
        if (user == null) {
            BackendServer.send(exchange, 401, "");
            return;
        }
        JsonArray list = list(continueWatching, user);
        if (exchange.getRequestURI().getPath().endsWith("/delete")) {
            JsonObject sent = BackendServer.body(exchange);
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject item = list.get(i).getAsJsonObject();
                if (contains(sent.getAsJsonArray("titleIds"), item.get("titleId")) || contains(sent.getAsJsonArray("showIds"), item.get("showId"))) {
                    list.remove(i);
                }
            }
            BackendServer.send(exchange, 204, "");
            return;
        }
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        int limit = query.matches(".*(^|&)limit=\\d+.*") ? Integer.parseInt(query.replaceAll(".*(^|&)limit=(\\d+).*", "$2")) : list.size();
        JsonArray page = new JsonArray();
        for (int i = 0; i < Math.min(limit, list.size()); i++) {
            page.add(list.get(i));
        }
        BackendServer.send(exchange, 200, gson.toJson(page));
    }

    private static boolean contains(JsonArray ids, JsonElement id) {
        return ids != null && id != null && ids.contains(id);
    }

    private static String contentId(JsonObject entry) {
        for (String kind : new String[]{"listing", "mediaGroup", "mediaItem"}) {
            if (entry.has(kind)) {
                return entry.getAsJsonObject(kind).get("id").getAsString();
            }
        }
        return null;
    }

    /** The media group of data/titles.json with this id; null if it holds none. */
    private JsonObject group(String id) throws IOException {
        JsonObject titles = gson.fromJson(new String(Files.readAllBytes(new File(data, "titles.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement group : titles.getAsJsonArray("jalnero")) {
            if (group.getAsJsonObject().get("id").getAsString().equals(id)) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray list(Map<String, JsonArray> lists, String user) {
        return lists.computeIfAbsent(user, u -> new JsonArray());
    }

}
