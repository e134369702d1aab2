// Stand-in for the operator's network recorder (nDVR) behind the OESP API: /oesp/.../networkdvrrecordings.
// POST books a listing (recordAllEpisodes books every listing of its show), GET lists the bookings (one
// "show" entry per series booking, grouped by show, "single" entries for the rest) with the quota, GET
// .../quota answers the quota, DELETE removes recordings by id or a show's by byMediaGroupIdForShow.
// The listings it can record and the quota come from data/recordings/listings.json (none without it);
// listing times there are minutes from the stand-in's start. Bookings are kept in memory per customer.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RecordingService {
    private final Gson gson = new Gson();
    private final long started = System.currentTimeMillis();
    private final JsonObject data;
    /** Each customer's recordings by recording id (the listing's episode entries, in booking order). */
    public final Map<String, Map<String, JsonObject>> recordings = new ConcurrentHashMap<>();

    public RecordingService(File dataFolder) throws IOException {
        File listings = new File(dataFolder, "recordings/listings.json");
        // a data folder without recordings records nothing
        data = gson.fromJson(listings.isFile() ? new String(Files.readAllBytes(listings.toPath()), StandardCharsets.UTF_8) : "{\"quota\": 0, \"listings\": []}", JsonObject.class);
    }

    /** The customer's recordings by recording id. */
    public Map<String, JsonObject> of(String customer) {
        return recordings.computeIfAbsent(customer, c -> new LinkedHashMap<>());
    }

    /** Serves the signed-in session's customer (its user name); without a session, 401. */
    public void serve(HttpExchange exchange, JsonObject session) throws IOException {
        if (session == null || !session.has("userName")) {
            BackendServer.send(exchange, 401, "");
            return;
        }
        Map<String, JsonObject> booked = of(session.get("userName").getAsString());
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = BackendServer.query(exchange);
        synchronized (booked) {
            if (path.endsWith("/quota")) {
                BackendServer.send(exchange, 200, gson.toJson(quota(booked)));
            } else if ("POST".equals(exchange.getRequestMethod())) {
                book(exchange, booked);
            } else if ("DELETE".equals(exchange.getRequestMethod())) {
                delete(exchange, booked, query);
            } else {
                list(exchange, booked, query);
            }
        }
    }

    /** Books the listing, or with recordAllEpisodes every listing of its show; 404 for an unknown listing, 403 past the quota. */
    private void book(HttpExchange exchange, Map<String, JsonObject> booked) throws IOException {
        JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject listing = listing(request.get("listingId").getAsString());
        if (listing == null) {
            BackendServer.send(exchange, 404, "{\"errors\": [{\"code\": \"notFound\"}]}");
            return;
        }
        boolean series = request.has("recordAllEpisodes") && request.get("recordAllEpisodes").getAsBoolean();
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonElement each : data.getAsJsonArray("listings")) {
            JsonObject other = each.getAsJsonObject();
            boolean same = series ? other.get("showId").equals(listing.get("showId")) : other == listing;
            if (same && !booked.containsKey(recordingId(other))) {
                episodes.add(other);
            }
        }
        double minutes = 0;
        for (JsonObject episode : episodes) {
            minutes += episode.get("duration").getAsDouble();
        }
        if (occupied(booked) + minutes > data.get("quota").getAsDouble()) {
            BackendServer.send(exchange, 403, "{\"errors\": [{\"code\": \"quotaExceeded\"}]}");
            return;
        }
        for (JsonObject episode : episodes) {
            JsonObject recording = recording(episode, series ? "show" : "single");
            if (request.has("retentionLimit") && !request.get("retentionLimit").isJsonNull()) {
                recording.add("retentionPeriod", request.get("retentionLimit"));
            }
            booked.put(recording.get("recordingId").getAsString(), recording);
        }
        BackendServer.send(exchange, 201, "");
    }

    /** Deletes the body's recordingIds, or every recording of the show byMediaGroupIdForShow names; 404 when none was held. */
    private void delete(HttpExchange exchange, Map<String, JsonObject> booked, Map<String, String> query) throws IOException {
        String show = query.get("byMediaGroupIdForShow");
        int before = booked.size();
        if (show != null) {
            booked.values().removeIf(r -> show.equals(r.get("recordingShowId").getAsString()));
        } else {
            JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            if (request != null && request.has("recordingIds")) {
                for (JsonElement id : request.getAsJsonArray("recordingIds")) {
                    booked.remove(id.getAsString());
                }
            }
        }
        BackendServer.send(exchange, booked.size() < before ? 200 : 404, "");
    }

    /**
     * The recordings in booking order: each show booked as a series stands once, as a "show" entry with its
     * episode count and next episode; byListingId / byMediaGroupIdForShow list the episodes themselves;
     * plannedOnly keeps the planned ones, isAdult those of that adult flag; range is 1-based and inclusive.
     */
    private void list(HttpExchange exchange, Map<String, JsonObject> booked, Map<String, String> query) throws IOException {
        List<JsonObject> rows = new ArrayList<>();
        Map<String, JsonObject> shows = new LinkedHashMap<>();
        for (JsonObject recording : booked.values()) {
            JsonObject row = state(recording.deepCopy());
            if ("true".equals(query.get("plannedOnly")) && !"planned".equals(row.get("recordingState").getAsString())) {
                continue;
            }
            if (query.containsKey("isAdult") && Boolean.parseBoolean(query.get("isAdult")) != row.get("is_adult").getAsBoolean()) {
                continue;
            }
            if (query.containsKey("byListingId")) {
                if (query.get("byListingId").equals(row.get("listingId").getAsString())) rows.add(row);
            } else if (query.containsKey("byMediaGroupIdForShow")) {
                if (query.get("byMediaGroupIdForShow").equals(row.get("recordingShowId").getAsString())) rows.add(row);
            } else if ("show".equals(row.get("source").getAsString())) {
                JsonObject show = shows.get(row.get("recordingShowId").getAsString());
                if (show == null) {
                    show = row.deepCopy();
                    show.addProperty("type", "show");
                    show.addProperty("title", row.get("showTitle").getAsString());
                    show.addProperty("numberOfEpisodes", 0);
                    show.addProperty("mostRelevantEpisode:recordingId", row.get("recordingId").getAsString());
                    shows.put(row.get("recordingShowId").getAsString(), show);
                    rows.add(show);
                }
                show.addProperty("numberOfEpisodes", show.get("numberOfEpisodes").getAsInt() + 1);
            } else {
                rows.add(row);
            }
        }
        String[] range = query.getOrDefault("range", "1-" + rows.size()).split("-");
        int from = Math.min(rows.size(), Integer.parseInt(range[0]) - 1);
        int to = Math.min(rows.size(), Integer.parseInt(range[1]));
        JsonObject response = new JsonObject();
        JsonArray page = new JsonArray();
        rows.subList(from, to).forEach(page::add);
        response.add("recordings", page);
        response.addProperty("totalResults", rows.size());
        response.add("quotaResponse", quota(booked));
        BackendServer.send(exchange, 200, gson.toJson(response));
    }

    private JsonObject listing(String id) {
        for (JsonElement each : data.getAsJsonArray("listings")) {
            if (id.equals(each.getAsJsonObject().get("listingId").getAsString())) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static String recordingId(JsonObject listing) {
        return "rec-" + listing.get("listingId").getAsString();
    }

    /** A recording entry for the listing, with its times in milliseconds. */
    private JsonObject recording(JsonObject listing, String source) {
        JsonObject recording = new JsonObject();
        long start = started + 60_000L * listing.get("start").getAsLong();
        long duration = listing.get("duration").getAsLong();
        recording.addProperty("recordingId", recordingId(listing));
        recording.addProperty("listingId", listing.get("listingId").getAsString());
        recording.addProperty("channelId", listing.get("channelId").getAsString());
        recording.addProperty("stationId", listing.get("stationId").getAsString());
        recording.addProperty("recordingShowId", listing.get("showId").getAsString());
        recording.addProperty("mediaGroupId", listing.get("showId").getAsString());
        recording.addProperty("showTitle", listing.get("showTitle").getAsString());
        recording.addProperty("title", listing.get("title").getAsString());
        recording.addProperty("episodeTitle", listing.get("title").getAsString());
        recording.addProperty("episodeNumber", listing.get("episodeNumber").getAsInt());
        recording.addProperty("seasonNumber", listing.get("seasonNumber").getAsInt());
        recording.addProperty("startTime", start);
        recording.addProperty("endTime", start + 60_000L * duration);
        recording.addProperty("duration", duration * 60);
        recording.addProperty("type", "single");
        recording.addProperty("source", source);
        recording.addProperty("is_adult", listing.has("isAdult") && listing.get("isAdult").getAsBoolean());
        return recording;
    }

    /** planned before its start, ongoing until its end, then recorded. */
    private static JsonObject state(JsonObject recording) {
        long now = System.currentTimeMillis();
        String state = now < recording.get("startTime").getAsLong() ? "planned" : now < recording.get("endTime").getAsLong() ? "ongoing" : "recorded";
        recording.addProperty("recordingState", state);
        return recording;
    }

    /** Minutes booked against the quota (every booking counts, planned or recorded). */
    private static double occupied(Map<String, JsonObject> booked) {
        double minutes = 0;
        for (JsonObject recording : booked.values()) {
            minutes += recording.get("duration").getAsDouble() / 60;
        }
        return minutes;
    }

    private JsonObject quota(Map<String, JsonObject> booked) {
        JsonObject quota = new JsonObject();
        double full = data.get("quota").getAsDouble();
        quota.addProperty("quota", full);
        quota.addProperty("occupied", occupied(booked));
        quota.addProperty("quotaPercent", (int) Math.round(100 * occupied(booked) / full));
        return quota;
    }
}
