// Stand-in for the back end's title and playback services: the OESP media groups (jalnero) and
// media items of data/titles.json (${base} is this server's URL), by id or by parent, and the profile's bookmarks (kept in
// memory, none at the start). Hooked into BackendServer's OESP dispatch.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TitleService {
    /** .../android/<collection>[/<id>] of the title collections. */
    private static final Pattern ITEMS = Pattern.compile(".*/android/(jalnero|mediaitems)(?:/([^/]+))?");

    private final Gson gson = new Gson();
    private final File data;
    /** This server's URL, for ${base} in the data. */
    private final java.util.function.Supplier<String> base;
    /** The bookmarks the app wrote (none until it does). */
    public final JsonArray bookmarks = new JsonArray();
    /** Each title request as <collection>/<id> or <collection>?<query>, in order. */
    public final List<String> asked = new CopyOnWriteArrayList<>();

    TitleService(File data, java.util.function.Supplier<String> base) {
        this.data = data;
        this.base = base;
    }

    /** Answers the OESP paths of titles and bookmarks; false leaves the request to the server. */
    boolean serves(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher items = ITEMS.matcher(path);
        if (items.matches()) {
            asked.add(items.group(2) != null ? items.group(1) + "/" + items.group(2) : items.group(1) + "?" + exchange.getRequestURI().getQuery());
            JsonArray all = titles().getAsJsonArray(items.group(1));
            if (items.group(2) != null) {
                JsonObject item = find(all, items.group(2));
                BackendServer.send(exchange, item == null ? 404 : 200, item == null ? "" : item.toString());
            } else {
                for (String field : new String[] {"parentId", "mediaGroupId", "rootId"}) {
                    all = children(all, field, query(exchange, "by" + Character.toUpperCase(field.charAt(0)) + field.substring(1)));
                }
                // the list is named as the app's response classes name it (JalneRoResponse, MediaItemsResponse)
                BackendServer.send(exchange, 200, list("jalnero".equals(items.group(1)) ? "jalneRo" : "mediaItems", all).toString());
            }
            return true;
        }
        if ("DELETE".equals(exchange.getRequestMethod()) && path.contains("/bookmarks/")) {
            // DELETE .../bookmarks/<listing or media item id> drops that item's bookmark
            String id = path.substring(path.lastIndexOf('/') + 1);
            int before = bookmarks.size();
            synchronized (bookmarks) {
                for (int i = bookmarks.size() - 1; i >= 0; i--) {
                    JsonObject bookmark = bookmarks.get(i).getAsJsonObject();
                    if (id.equals(BackendServer.string(bookmark, "listingId")) || id.equals(BackendServer.string(bookmark, "mediaItemId"))) {
                        bookmarks.remove(i);
                    }
                }
            }
            BackendServer.send(exchange, bookmarks.size() < before ? 204 : 404, "");
            return true;
        }
        if (path.endsWith("/bookmarks")) {
            BackendServer.send(exchange, 200, list("bookmarks", bookmarks).toString());
            return true;
        }
        return false;
    }

    /**
     * For a media item a store sells (its "store" in data/titles.json): the goScreen's titlePreferredInstance/<id>, the
     * store's instance, its titleDetails/<id>, the details with that instance as their one source, and the picker's titleAlsoAvailableOn?titleId=<id>, the store's transaction (TVOD) source, which
     * is never entitled (no purchase is ever made here). Other items: 404. False for any other path.
     */
    boolean servesStore(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean alsoAvailable = path.endsWith("/titleAlsoAvailableOn");
        String id = alsoAvailable ? BackendServer.query(exchange).get("titleId")
                : path.contains("/titlePreferredInstance/") || path.contains("/titleDetails/") ? path.substring(path.lastIndexOf('/') + 1) : null;
        if (id == null) {
            return false;
        }
        JsonObject item = find(titles().getAsJsonArray("mediaitems"), id);
        JsonObject store = item == null ? null : item.getAsJsonObject("store");
        if (store == null) {
            BackendServer.send(exchange, 404, "");
            return true;
        }
        JsonObject source = new JsonObject();
        source.addProperty("titleId", id);
        source.addProperty("brandingProviderId", store.get("brandingProviderId").getAsString());
        source.addProperty("contentId", id);
        source.addProperty("isGoPlayable", true);
        if (path.contains("/titleDetails/")) {
            JsonObject details = new JsonObject();
            details.add("sources", sources(source));
            JsonObject answer = new JsonObject();
            answer.add("programDetails", details);
            BackendServer.send(exchange, 200, answer.toString());
            return true;
        }
        if (!alsoAvailable) {
            BackendServer.send(exchange, 200, source.toString());
            return true;
        }
        source.addProperty("type", "Transaction");
        source.addProperty("entitlementState", "NotEntitled");
        source.addProperty("priceDisplay", store.get("priceDisplay").getAsString());
        source.addProperty("currency", store.get("currency").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("sources", sources(source));
        BackendServer.send(exchange, 200, answer.toString());
        return true;
    }

    /** The one VOD source of a store's title. */
    private static JsonArray sources(JsonObject source) {
        JsonObject available = new JsonObject();
        available.addProperty("sourceType", "VOD");
        available.add("source", source);
        JsonArray sources = new JsonArray();
        sources.add(available);
        return sources;
    }

    private JsonObject titles() throws IOException {
        return gson.fromJson(new String(Files.readAllBytes(new File(data, "titles.json").toPath()), StandardCharsets.UTF_8).replace("${base}", base.get()), JsonObject.class);
    }

    private static JsonObject find(JsonArray all, String id) {
        for (JsonElement item : all) {
            if (id.equals(item.getAsJsonObject().get("id").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The items whose field has the value (all when no value is asked for). */
    private static JsonArray children(JsonArray all, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : all) {
            JsonElement parent = item.getAsJsonObject().get(field);
            if (value == null || parent != null && value.equals(parent.getAsString())) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject list(String name, JsonArray items) {
        JsonObject list = new JsonObject();
        list.addProperty("entryCount", items.size());
        list.addProperty("totalResults", items.size());
        list.add(name, items);
        return list;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }
}
