// Stand-in for the OESP search endpoints on loopback (.../search/content, .../search/recent[/entries/<id>],
// .../search/popular). It matches the query text (q) against its catalogue: the listings and titles of
// data/search/catalogue.json and the channels of data/channels.json (type linear, by their station's id). Each search
// that finds something puts its best match (else its first) at the head of the X-OESP-Token user's recent searches and
// counts it for the popular searches; state lives in memory.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SearchService {
    private final Gson gson = new Gson();
    private final BackendServer backend;
    private final File data;
    /** Each user's recent searches (search entries: documentType and content), latest first. */
    public final Map<String, List<JsonObject>> recent = new ConcurrentHashMap<>();
    /** How often each entry was the found item of a search, by catalogue and id. */
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> found = new ConcurrentHashMap<>();

    public SearchService(BackendServer backend, File data) {
        this.backend = backend;
        this.data = data;
    }

    public void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String user = backend.user(exchange);
        if (path.endsWith("/search/content")) {
            BackendServer.send(exchange, 200, gson.toJson(search(user, BackendServer.query(exchange).getOrDefault("q", ""))));
        } else if (path.endsWith("/search/recent") && "DELETE".equals(exchange.getRequestMethod())) {
            recent.remove(user);
            BackendServer.send(exchange, 204, "");
        } else if (path.contains("/search/recent/entries/") && "DELETE".equals(exchange.getRequestMethod())) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            recent.getOrDefault(user, new ArrayList<>()).removeIf(entry -> id.equals(entry.getAsJsonObject("content").get("id").getAsString()));
            BackendServer.send(exchange, 204, "");
        } else if (path.endsWith("/search/recent")) {
            BackendServer.send(exchange, 200, entries(recent.getOrDefault(user, new ArrayList<>()), number(BackendServer.query(exchange).get("numItems"))));
        } else if (path.endsWith("/search/popular")) {
            List<String> keys = new ArrayList<>(counts.keySet());
            keys.sort((a, b) -> counts.get(b) - counts.get(a));
            List<JsonObject> popular = new ArrayList<>();
            keys.forEach(key -> popular.add(found.get(key)));
            BackendServer.send(exchange, 200, entries(popular, number(BackendServer.query(exchange).get("numItems"))));
        } else {
            BackendServer.send(exchange, 404, "");
        }
    }

    /**
     * The catalogues' entries whose titles hold every word of the query (any case), as the paged lists of the
     * search's answer. The best match is the one entry whose title is the query, else the first that starts with it.
     */
    JsonObject search(String user, String q) throws IOException {
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        JsonObject catalogue = read("search/catalogue.json");
        Map<String, JsonArray> sources = new LinkedHashMap<>();
        sources.put("providers", providers());
        sources.put("tvPrograms", catalogue.getAsJsonArray("listings"));
        sources.put("solroLin", catalogue.getAsJsonArray("titles"));
        JsonObject answer = new JsonObject();
        JsonObject best = null;
        String bestCatalogue = null;
        JsonObject first = null;
        String firstCatalogue = null;
        for (Map.Entry<String, JsonArray> source : sources.entrySet()) {
            JsonArray matches = new JsonArray();
            for (JsonElement element : source.getValue()) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                String title = item.get("title").getAsString().toLowerCase(Locale.ROOT);
                boolean all = q.trim().length() > 0;
                for (String word : words) {
                    all &= title.contains(word);
                }
                if (!all) {
                    continue;
                }
                item.add("images", new JsonArray());
                matches.add(item);
                if (first == null) {
                    first = item;
                    firstCatalogue = source.getKey();
                }
                if (title.equals(q.toLowerCase(Locale.ROOT).trim()) && (best == null || !best.get("title").getAsString().equalsIgnoreCase(q.trim()))
                        || best == null && title.startsWith(q.toLowerCase(Locale.ROOT).trim())) {
                    best = item;
                    bestCatalogue = source.getKey();
                }
            }
            JsonObject page = new JsonObject();
            page.add("entries", matches);
            page.addProperty("entryCount", matches.size());
            page.addProperty("totalResults", matches.size());
            answer.add(source.getKey(), page);
        }
        if (best != null) {
            best.addProperty("isBestMatch", true);
        }
        JsonObject searched = best != null ? best : first;
        if (searched != null && user != null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("documentType", best != null ? bestCatalogue : firstCatalogue);
            JsonObject content = searched.deepCopy();
            content.remove("isBestMatch");
            entry.add("content", content);
            String key = entry.get("documentType").getAsString() + "/" + content.get("id").getAsString();
            List<JsonObject> list = recent.computeIfAbsent(user, u -> new java.util.concurrent.CopyOnWriteArrayList<>());
            list.removeIf(e -> key.equals(e.get("documentType").getAsString() + "/" + e.getAsJsonObject("content").get("id").getAsString()));
            list.add(0, entry);
            counts.merge(key, 1, Integer::sum);
            found.put(key, entry);
        }
        return answer;
    }

    /** The channels of data/channels.json as search providers, each with its station's id. */
    private JsonArray providers() throws IOException {
        JsonArray providers = new JsonArray();
        for (JsonElement channel : read("channels.json").getAsJsonArray("channels")) {
            JsonObject provider = new JsonObject();
            // a channel is found by its station, whose id the guide and the player take
            provider.addProperty("id", channel.getAsJsonObject().getAsJsonArray("stationSchedules").get(0).getAsJsonObject().getAsJsonObject("station").get("id").getAsString());
            provider.addProperty("title", channel.getAsJsonObject().get("title").getAsString());
            provider.addProperty("type", "linear");
            providers.add(provider);
        }
        return providers;
    }

    private String entries(List<JsonObject> list, int numItems) {
        JsonArray entries = new JsonArray();
        for (int i = 0; i < list.size() && i < numItems; i++) {
            entries.add(list.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("entries", entries);
        return gson.toJson(answer);
    }

    private JsonObject read(String name) throws IOException {
        return gson.fromJson(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static int number(String value) {
        return value == null ? Integer.MAX_VALUE : Integer.parseInt(value);
    }

}
