// Stand-in for the OESP on-demand catalogue the movies and series grid calls: the genres of a feed
// (.../jalnero/feeds/<feed>/categories), the on-demand providers (.../providers) and the media groups of one
// genre or provider (byProviderId=<provider>), a page at a time
// (.../jalnero/feeds/<feed>?byCategoryIds=<genre>&range=<from>-<to>, by name with sort=title|ASC), answered from
// data/catalogue.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CatalogueService {
    private final Gson gson = new Gson();
    private final File data;
    /** Each catalogue request as its path and query, in order. */
    public final List<String> asked = new CopyOnWriteArrayList<>();

    CatalogueService(File data) {
        this.data = data;
    }

    /** Whether the request is a feed's genres or a feed's titles of one genre. */
    static boolean answers(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        return path.matches(".*/jalnero/feeds/[^/]*/?categories") || path.matches(".*/oesp/.*/providers")
                || path.matches(".*/jalnero(/feeds/[^/]+)?") && query != null && (query.contains("byCategoryIds=") || query.contains("byProviderId="));
    }

    void serve(HttpExchange exchange) throws IOException {
        asked.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
        JsonObject catalogue = gson.fromJson(new String(Files.readAllBytes(new File(data, "catalogue.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject answer = new JsonObject();
        if (exchange.getRequestURI().getPath().endsWith("/categories")) {
            answer.add("categories", catalogue.getAsJsonArray("categories"));
        } else if (exchange.getRequestURI().getPath().endsWith("/providers")) {
            // byProviderType=COD|ProviderGroup keeps the providers of those types
            String types = BackendServer.query(exchange).get("byProviderType");
            JsonArray providers = new JsonArray();
            for (JsonElement provider : catalogue.getAsJsonArray("providers")) {
                if (types == null || Arrays.asList(types.split("\\|")).contains(provider.getAsJsonObject().get("providerType").getAsString())) {
                    providers.add(provider);
                }
            }
            answer.add("providers", providers);
        } else {
            Map<String, String> query = BackendServer.query(exchange);
            JsonArray all = new JsonArray();
            if (query.containsKey("byProviderId")) {
                // a provider's titles, of every genre
                for (Map.Entry<String, JsonElement> genre : catalogue.getAsJsonObject("titles").entrySet()) {
                    for (JsonElement title : genre.getValue().getAsJsonArray()) {
                        if (title.getAsJsonObject().has("providerId") && title.getAsJsonObject().get("providerId").getAsString().equals(query.get("byProviderId"))) {
                            all.add(title);
                        }
                    }
                }
            } else if (catalogue.getAsJsonObject("titles").has(query.get("byCategoryIds"))) {
                all = catalogue.getAsJsonObject("titles").getAsJsonArray(query.get("byCategoryIds"));
            }
            // sort=title|ASC (or |DESC) orders the genre's titles by name; other sorts keep the data's order
            String sort = query.getOrDefault("sort", "");
            if (sort.startsWith("title|")) {
                List<JsonElement> titles = new ArrayList<>();
                all.forEach(titles::add);
                titles.sort(Comparator.comparing(title -> title.getAsJsonObject().get("title").getAsString()));
                if (sort.endsWith("|DESC")) {
                    Collections.reverse(titles);
                }
                all = new JsonArray();
                titles.forEach(all::add);
            }
            // range is 1-based and inclusive, as the app asks for it ("1-20")
            String[] range = query.getOrDefault("range", "1-" + all.size()).split("-");
            int from = Integer.parseInt(range[0]) - 1;
            int to = Math.min(Integer.parseInt(range[1]), all.size());
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < to; i++) {
                page.add(all.get(i));
            }
            answer.addProperty("totalResults", all.size());
            answer.addProperty("entryCount", page.size());
            answer.add("jalneRo", page);
        }
        BackendServer.send(exchange, 200, gson.toJson(answer));
    }
}
