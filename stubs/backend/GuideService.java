// Stand-in for the OESP guide endpoints (programschedules, listings) the TV guide and Watch TV screens
// call. The schedule is data/schedule.json: each station's day of programmes (start time and title),
// repeated every day in the schedule's time zone; the listings it answers are the ones of that
// schedule that overlap the time asked, so what is on now follows the request's time.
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
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GuideService {
    private static final long HOUR = 60L * 60 * 1000;
    private static final Pattern SCHEDULE = Pattern.compile(".*/programschedules/(\\d{8})/([1-4])");

    private final Gson gson = new Gson();
    private final File data;

    public GuideService(File data) {
        this.data = data;
    }

    /** Whether the OESP path is one of this service's. */
    public boolean handles(String path) {
        return SCHEDULE.matcher(path).matches() || path.matches(".*/listings");
    }

    public void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher schedule = SCHEDULE.matcher(path);
        if (schedule.matches()) {
            BackendServer.send(exchange, 200, gson.toJson(programSchedule(schedule.group(1), Integer.parseInt(schedule.group(2)))));
        } else if ("POST".equals(exchange.getRequestMethod())) {
            BackendServer.send(exchange, 200, gson.toJson(listingsById(BackendServer.body(exchange))));
        } else {
            BackendServer.send(exchange, 200, gson.toJson(listings(BackendServer.query(exchange))));
        }
    }

    /**
     * GET .../programschedules/<yyyyMMdd>/<n>: the n-th six-hour window (1 = 00:00-06:00) of that day in the
     * schedule's time zone, each station with the listings that overlap it (compact keys: i id, t title, s/e
     * start/end in ms, c genre, r replay).
     */
    public JsonObject programSchedule(String date, int window) throws IOException {
        JsonObject schedule = schedule();
        ZoneId zone = ZoneId.of(schedule.get("timeZone").getAsString());
        long from = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE).atStartOfDay(zone).toInstant().toEpochMilli() + (window - 1) * 6 * HOUR;
        long to = from + 6 * HOUR;
        JsonArray stations = new JsonArray();
        for (Map.Entry<String, List<Programme>> station : programmes(schedule, from, to).entrySet()) {
            JsonArray listings = new JsonArray();
            for (Programme programme : station.getValue()) {
                JsonObject listing = new JsonObject();
                listing.addProperty("i", programme.id(station.getKey()));
                listing.addProperty("t", programme.title);
                listing.addProperty("s", programme.start);
                listing.addProperty("e", programme.end);
                listing.addProperty("c", programme.genre);
                listing.addProperty("r", programme.end <= System.currentTimeMillis());
                listings.add(listing);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("stationId", station.getKey());
            entry.add("listings", listings);
            stations.add(entry);
        }
        JsonObject response = new JsonObject();
        response.addProperty("periodStartTime", from);
        response.addProperty("periodEndTime", to);
        response.add("stations", stations);
        return response;
    }

    /**
     * GET .../listings?byStationId=<id>&byStartTime=~<to>&byEndTime=<from>~: the listings of that station
     * (all stations without one) that start before <to> and end after <from>, in the OESP listing form.
     */
    public JsonObject listings(Map<String, String> query) throws IOException {
        long to = bound(query.get("byStartTime"), Long.MAX_VALUE);
        long from = bound(query.get("byEndTime"), Long.MIN_VALUE);
        if (from == Long.MIN_VALUE && to == Long.MAX_VALUE) {
            from = to = System.currentTimeMillis();
        }
        JsonArray listings = new JsonArray();
        for (Map.Entry<String, List<Programme>> station : programmes(schedule(), from, to).entrySet()) {
            if (query.containsKey("byStationId") && !query.get("byStationId").equals(station.getKey())) {
                continue;
            }
            for (Programme programme : station.getValue()) {
                JsonObject program = new JsonObject();
                program.addProperty("id", programme.title.toLowerCase().replace(' ', '-'));
                program.addProperty("title", programme.title);
                JsonArray categories = new JsonArray();
                JsonObject category = new JsonObject();
                category.addProperty("id", programme.genre);
                category.addProperty("title", programme.genre);
                categories.add(category);
                program.add("categories", categories);
                JsonObject listing = new JsonObject();
                listing.addProperty("id", programme.id(station.getKey()));
                listing.addProperty("stationId", station.getKey());
                listing.addProperty("startTime", programme.start);
                listing.addProperty("endTime", programme.end);
                listing.add("program", program);
                listings.add(listing);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("entryCount", listings.size());
        response.addProperty("totalResults", listings.size());
        response.add("listings", listings);
        return response;
    }

    /**
     * POST .../listings ({"ids": [...]}): the listings of those ids, a schedule's (<station>-<start>) or a replay
     * instance's (<programme>-<aired>, as ReplayService's mostrelevantinstance names it; an hour long, replayable).
     */
    public JsonObject listingsById(JsonObject body) throws IOException {
        JsonArray listings = new JsonArray();
        for (JsonElement id : body.has("ids") ? body.getAsJsonArray("ids") : new JsonArray()) {
            String wanted = id.getAsString();
            String suffix = wanted.substring(wanted.lastIndexOf('-') + 1);
            if (!suffix.matches("\\d+")) {
                continue;
            }
            long start = Long.parseLong(suffix);
            for (JsonElement listing : listings(Map.of("byStartTime", "~" + start, "byEndTime", start + "~")).getAsJsonArray("listings")) {
                if (listing.getAsJsonObject().get("id").getAsString().equals(wanted)) {
                    listings.add(listing);
                }
            }
            JsonObject replay = new ReplayService(data).catalogue();
            for (JsonElement element : replay.getAsJsonArray("programs")) {
                JsonObject programme = element.getAsJsonObject();
                if (wanted.equals(programme.get("id").getAsString() + "-" + start) && ReplayService.airTime(replay, programme, System.currentTimeMillis()) == start) {
                    JsonObject program = new JsonObject();
                    program.addProperty("id", programme.get("id").getAsString());
                    program.addProperty("title", programme.get("name").getAsString());
                    JsonObject listing = new JsonObject();
                    listing.addProperty("id", wanted);
                    listing.addProperty("stationId", programme.get("channelId").getAsString());
                    listing.addProperty("startTime", start);
                    listing.addProperty("endTime", start + HOUR);
                    listing.addProperty("replayEnabledOnMobileClients", true);
                    listing.add("program", program);
                    listings.add(listing);
                }
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("entryCount", listings.size());
        response.addProperty("totalResults", listings.size());
        response.add("listings", listings);
        return response;
    }

    /** The "a~" / "~b" bound of a range parameter, or the default when it has none. */
    private static long bound(String range, long none) {
        String value = range == null ? "" : range.replace("~", "");
        return value.isEmpty() ? none : Long.parseLong(value);
    }

    /** Each station's programmes that overlap [from, to] (one instant when from == to), in time order. */
    public static Map<String, List<Programme>> programmes(JsonObject schedule, long from, long to) {
        ZoneId zone = ZoneId.of(schedule.get("timeZone").getAsString());
        Map<String, List<Programme>> result = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> station : schedule.getAsJsonObject("stations").entrySet()) {
            JsonArray day = station.getValue().getAsJsonArray();
            List<Programme> on = new ArrayList<>();
            LocalDate date = java.time.Instant.ofEpochMilli(from).atZone(zone).toLocalDate().minusDays(1);
            LocalDate last = java.time.Instant.ofEpochMilli(to).atZone(zone).toLocalDate();
            for (; !date.isAfter(last); date = date.plusDays(1)) {
                for (int i = 0; i < day.size(); i++) {
                    JsonObject slot = day.get(i).getAsJsonObject();
                    long start = startOf(date, slot, zone);
                    long end = i + 1 < day.size() ? startOf(date, day.get(i + 1).getAsJsonObject(), zone)
                            : date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli();
                    if (start <= to && end > from && (from != to || start <= from)) {
                        on.add(new Programme(slot.get("title").getAsString(), slot.get("genre").getAsString(), start, end));
                    }
                }
            }
            result.put(station.getKey(), on);
        }
        return result;
    }

    private static long startOf(LocalDate date, JsonObject slot, ZoneId zone) {
        return date.atTime(LocalTime.parse(slot.get("start").getAsString())).atZone(zone).toInstant().toEpochMilli();
    }

    public JsonObject schedule() throws IOException {
        return gson.fromJson(new String(Files.readAllBytes(new File(data, "schedule.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** One programme of the schedule on one day. */
    public static final class Programme {
        public final String title;
        public final String genre;
        public final long start;
        public final long end;

        Programme(String title, String genre, long start, long end) {
            this.title = title;
            this.genre = genre;
            this.start = start;
            this.end = end;
        }

        String id(String stationId) {
            return stationId + "-" + start;
        }
    }
}
