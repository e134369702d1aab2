// Stand-in for the replay catalogue service (the country settings' replayCatalogService url, ${base}/replay):
// channels, genres, networks, programs and mostrelevantinstance, answered from data/replay.json. Each
// programme there airs every day at its time; "daysAgo" says on which day before today (in the data's
// time zone) its replay instance stands, so the catalogue holds only what has been on.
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
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class ReplayService {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int PAGE_SIZE = 20;

    private final Gson gson = new Gson();
    private final File data;

    public ReplayService(File data) {
        this.data = data;
    }

    /** GET /replay/<channels|genres|networks|programs|mostrelevantinstance>?language=...&... */
    public void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String what = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = BackendServer.query(exchange);
        JsonObject replay = catalogue();
        JsonObject answer = new JsonObject();
        switch (what) {
            case "channels":
                answer.add("replayChannels", replay.get("channels"));
                break;
            case "genres":
                answer.add("genres", replay.get("genres"));
                break;
            case "networks":
                answer.add("replayNetworks", replay.get("networks"));
                break;
            case "programs":
                answer = programs(replay, query, System.currentTimeMillis());
                break;
            case "mostrelevantinstance":
                answer = mostRelevant(replay, query, System.currentTimeMillis());
                break;
            default:
                BackendServer.send(exchange, 404, "");
                return;
        }
        BackendServer.send(exchange, 200, gson.toJson(answer));
    }

    public JsonObject catalogue() throws IOException {
        return gson.fromJson(new String(Files.readAllBytes(new File(data, "replay.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** When the programme's replay instance aired: its time on the day daysAgo before the day of now. */
    public static long airTime(JsonObject replay, JsonObject programme, long now) {
        ZoneId zone = ZoneId.of(replay.get("timeZone").getAsString());
        LocalDate day = Instant.ofEpochMilli(now).atZone(zone).toLocalDate().minusDays(programme.get("daysAgo").getAsInt());
        return day.atTime(LocalTime.parse(programme.get("time").getAsString())).atZone(zone).toInstant().toEpochMilli();
    }

    /**
     * The programmes that have aired, filtered by channelId, genreId, dayStart (the day from that instant) and
     * start (aired since), sorted by sort (popularity: the data's order, az: by name, startTime: latest first),
     * one page (1-based) of PAGE_SIZE.
     */
    public static JsonObject programs(JsonObject replay, Map<String, String> query, long now) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : replay.getAsJsonArray("programs")) {
            JsonObject programme = element.getAsJsonObject();
            long aired = airTime(replay, programme, now);
            if (aired > now
                    || (query.containsKey("channelId") && !query.get("channelId").equals(programme.get("channelId").getAsString()))
                    || (query.containsKey("genreId") && !query.get("genreId").equals(programme.get("genreId").getAsString()))
                    || (query.containsKey("dayStart") && (aired < instant(query.get("dayStart")) || aired >= instant(query.get("dayStart")) + DAY))
                    || (query.containsKey("start") && aired < instant(query.get("start")))) {
                continue;
            }
            found.add(programme);
        }
        String sort = query.getOrDefault("sort", "popularity");
        if (sort.equals("az")) {
            found.sort(Comparator.comparing(programme -> programme.get("name").getAsString()));
        } else if (sort.equals("startTime")) {
            found.sort(Comparator.comparingLong((JsonObject programme) -> airTime(replay, programme, now)).reversed());
        }
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        JsonArray programs = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject programme = new JsonObject();
            for (String key : new String[]{"id", "name", "type", "channelId", "image"}) {
                programme.add(key, found.get(i).get(key));
            }
            programme.addProperty("isAdult", false);
            programs.add(programme);
        }
        JsonObject answer = new JsonObject();
        answer.add("replayPrograms", programs);
        answer.add("aspots", new JsonArray());
        answer.addProperty("page", page);
        answer.addProperty("isLastPage", page * PAGE_SIZE >= found.size());
        return answer;
    }

    /** The replay instance of programId (the one aired, on channelId if given), as the one of mostRelevantInstances. */
    public static JsonObject mostRelevant(JsonObject replay, Map<String, String> query, long now) {
        JsonObject instances = new JsonObject();
        instances.add("mostRelevantInstances", new JsonArray());
        for (JsonElement element : replay.getAsJsonArray("programs")) {
            JsonObject programme = element.getAsJsonObject();
            if (programme.get("id").getAsString().equals(query.get("programId"))) {
                long aired = airTime(replay, programme, now);
                JsonObject answer = new JsonObject();
                instances.getAsJsonArray("mostRelevantInstances").add(answer);
                answer.addProperty("eventId", programme.get("id").getAsString() + "-" + aired);
                answer.addProperty("channelId", programme.get("channelId").getAsString());
                answer.addProperty("eventStartTime", Instant.ofEpochMilli(aired).toString());
                answer.addProperty("isAdult", false);
            }
        }
        return instances;
    }

    /** An ISO date-time (2024-05-01T22:00:00.000Z, or with an offset) or milliseconds. */
    private static long instant(String value) {
        return value.matches("\\d+") ? Long.parseLong(value)
                : java.time.OffsetDateTime.parse(value, java.time.format.DateTimeFormatter.ISO_DATE_TIME).toInstant().toEpochMilli();
    }

}
