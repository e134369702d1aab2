// Stand-in for the personalization service and the OESP PIN and device endpoints, part of the back-end stand-in
// (BackendServer). The personalization service (${base}/personalization, the country settings' personalizationService
// url) keeps each customer's profiles (the shared profile first), answers the colours and genres the app offers and
// resets the master PIN. OESP profile/parental|adult/verifypin check a PIN against the one held for the signed-in
// account (its "pin" in data/accounts.json, else 1234), three wrong entries lock it for ten minutes,
// profile/credential/set replaces it and profile/credential answers the lock state. OESP devices and devices/status keep the account's registered devices up
// to the limit in data/devices.json; settings/pin/ratinggroups answers the age rating groups, profile/parental/set keeps
// the rating codes the account leaves unrestricted; learn-actions keeps the
// learn actions (watch, add to watchlist ...) each user reports. All state lives in memory.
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
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileService {
    static final int PIN_ATTEMPTS = 3;
    static final long PIN_LOCK_MILLIS = 10 * 60 * 1000L;

    private final Gson gson = new Gson();
    private final BackendServer backend;
    private final File data;
    /** Each customer's profiles by the customer key in the URL, the shared profile first. */
    public final Map<String, JsonArray> profiles = new ConcurrentHashMap<>();
    /** The PIN each user holds, the wrong entries since the last right one and the lock's end (ms). */
    public final Map<String, String> pins = new ConcurrentHashMap<>();
    public final Map<String, Integer> wrongPins = new ConcurrentHashMap<>();
    public final Map<String, Long> pinLockEnds = new ConcurrentHashMap<>();
    /** Each user's registered devices. */
    public final Map<String, JsonArray> devices = new ConcurrentHashMap<>();
    /** Each user's parental settings as the app last set them (profile/parental/set). */
    public final Map<String, JsonObject> parentalSettings = new ConcurrentHashMap<>();
    /** The learn actions each user reported, in the order they came. */
    public final Map<String, JsonArray> learnActions = new ConcurrentHashMap<>();

    ProfileService(BackendServer backend, File data) {
        this.backend = backend;
        this.data = data;
    }

    /**
     * The personalization service: GET v1/customer/<id> (the customer of that id, with the signed-in account's status,
     * country and the city its account names), GET/POST v1/customer/<id>/profiles (list, create {name, colour, options} ->
     * {profileId}), PUT/DELETE v1/customer/<id>/profiles/<profileId>, POST v1/customer/<id>/resetPin (a new PIN,
     * answered as {pin}), GET v1/customer/<id>/devices, GET v2/commons/availableColours|availableGenres.
     */
    void servePersonalization(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String[] parts = path.substring("/personalization/".length()).split("/");
        if (path.endsWith("/commons/availableColours") || path.endsWith("/commons/availableGenres")) {
            BackendServer.send(exchange, 200, read(path.endsWith("Colours") ? "colours.json" : "genres.json"));
            return;
        }
        if (parts.length < 3 || !parts[1].equals("customer")) {
            BackendServer.send(exchange, 404, "");
            return;
        }
        String customer = parts[2];
        String user = backend.user(exchange);
        if (user == null) {
            BackendServer.send(exchange, 401, "");
            return;
        }
        JsonArray list = profiles.computeIfAbsent(customer, key -> {
            JsonArray shared = new JsonArray();
            shared.add(profile(customer, "shared", user, "navy", true));
            return shared;
        });
        if (parts.length == 3 && method.equals("GET")) {
            JsonObject account = backend.account(user);
            JsonObject answer = new JsonObject();
            answer.addProperty("customerId", customer);
            answer.addProperty("customerStatus", "ACTIVE");
            answer.addProperty("countryId", BackendServer.string(account, "location"));
            answer.addProperty("cityId", BackendServer.string(account, "cityId"));
            BackendServer.send(exchange, 200, gson.toJson(answer));
        } else if (parts.length == 4 && parts[3].equals("resetPin")) {
            String pin = String.format("%04d", new java.util.Random().nextInt(10000));
            pins.put(user, pin);
            wrongPins.remove(user);
            pinLockEnds.remove(user);
            JsonObject answer = new JsonObject();
            answer.addProperty("pin", pin);
            BackendServer.send(exchange, 200, gson.toJson(answer));
        } else if (parts.length == 4 && parts[3].equals("devices")) {
            BackendServer.send(exchange, 200, gson.toJson(devices(user)));
        } else if (parts.length == 4 && parts[3].equals("profiles") && method.equals("POST")) {
            JsonObject body = BackendServer.body(exchange);
            JsonObject created = profile(customer, UUID.randomUUID().toString(), BackendServer.string(body, "name"), BackendServer.string(body, "colour"), false);
            if (body.has("options")) {
                created.add("options", body.get("options"));
            }
            list.add(created);
            JsonObject answer = new JsonObject();
            answer.addProperty("profileId", BackendServer.string(created, "profileId"));
            BackendServer.send(exchange, 201, gson.toJson(answer));
        } else if (parts.length == 4 && parts[3].equals("profiles")) {
            BackendServer.send(exchange, 200, gson.toJson(list));
        } else if (parts.length == 5 && parts[3].equals("profiles")) {
            JsonObject found = null;
            for (JsonElement each : list) {
                if (parts[4].equals(BackendServer.string(each.getAsJsonObject(), "profileId"))) {
                    found = each.getAsJsonObject();
                }
            }
            if (found == null || method.equals("DELETE") && found.get("shared").getAsBoolean()) {
                BackendServer.send(exchange, found == null ? 404 : 403, "");
                return;
            }
            if (method.equals("DELETE")) {
                list.remove(found);
            } else {
                for (Map.Entry<String, JsonElement> field : BackendServer.body(exchange).entrySet()) {
                    found.add(field.getKey(), field.getValue());
                }
            }
            BackendServer.send(exchange, 204, "");
        } else {
            BackendServer.send(exchange, 404, "");
        }
    }

    /** Whether this class answers the OESP path: profile/(parental|adult)/verifypin, profile/credential[/set], profile/parental/set, devices[/...], settings/pin/ratinggroups. */
    static boolean answers(String path) {
        return path.matches(".*/profile/(parental|adult)/verifypin|.*/profile/credential(/set)?|.*/profile/parental/set|.*/devices(/[^/]+)?|.*/settings/pin/ratinggroups|.*/learn-actions");
    }

    /**
     * POST .../profile/(parental|adult)/verifypin {"credential"}: 204 for the account's PIN; a wrong one answers 400
     * [{"reason": "invalid", "retries": attempts left, "allowed": attempts in all}], and the third wrong entry locks
     * the PIN (400 "locked" with no retries, also while locked). POST .../profile/credential/set {"credential"}: the
     * account's new PIN (204). GET .../profile/credential: the PIN's lockoutStatus and
     * lockoutEndTime. GET .../devices/status: the devices, counts, limit and allowed actions; PUT .../devices/<id>
     * and POST .../devices (the device in the body) register (400 "deviceLimitReached" at the limit), DELETE .../devices/<id> deregisters. GET .../settings/pin/ratinggroups: data/ratinggroups.json.
     * POST .../profile/parental/set: the parental settings in the body are kept for the user (204).
     * POST .../learn-actions: the learn action in the body is kept for the user (204).
     */
    void serveOesp(HttpExchange exchange) throws IOException {
        String user = backend.user(exchange);
        String path = exchange.getRequestURI().getPath();
        if (user == null) {
            BackendServer.send(exchange, 401, "");
        } else if (path.endsWith("/learn-actions")) {
            learnActions.computeIfAbsent(user, key -> new JsonArray()).add(BackendServer.body(exchange));
            BackendServer.send(exchange, 204, "");
        } else if (path.endsWith("/ratinggroups")) {
            BackendServer.send(exchange, 200, read("ratinggroups.json"));
        } else if (path.endsWith("/verifypin")) {
            verifyPin(exchange, user, BackendServer.string(BackendServer.body(exchange), "credential"));
        } else if (path.endsWith("/profile/parental/set")) {
            parentalSettings.put(user, BackendServer.body(exchange));
            BackendServer.send(exchange, 204, "");
        } else if (path.endsWith("/profile/credential/set")) {
            pins.put(user, BackendServer.string(BackendServer.body(exchange), "credential"));
            BackendServer.send(exchange, 204, "");
        } else if (path.endsWith("/profile/credential")) {
            JsonObject status = new JsonObject();
            long end = pinLockEnds.getOrDefault(user, 0L);
            status.addProperty("lockoutStatus", end > System.currentTimeMillis() ? "LOCKED" : "UNLOCKED");
            status.addProperty("lockoutEndTime", end);
            JsonObject answer = new JsonObject();
            answer.add("norvaRen", status);
            answer.add("adultPin", status);
            BackendServer.send(exchange, 200, gson.toJson(answer));
        } else if (path.endsWith("/devices/status") || path.endsWith("/devices") && exchange.getRequestMethod().equals("GET")) {
            BackendServer.send(exchange, 200, gson.toJson(status(user)));
        } else {
            JsonObject device = BackendServer.body(exchange);
            String id = path.endsWith("/devices") ? BackendServer.string(device, "deviceId") : path.substring(path.lastIndexOf('/') + 1);
            JsonArray registered = devices(user);
            JsonObject found = null;
            for (JsonElement each : registered) {
                if (id.equals(BackendServer.string(each.getAsJsonObject(), "deviceId"))) {
                    found = each.getAsJsonObject();
                }
            }
            if (exchange.getRequestMethod().equals("DELETE")) {
                registered.remove(found);
                BackendServer.send(exchange, found == null ? 404 : 204, "");
            } else if (found == null && registered.size() >= limit()) {
                sendError(exchange, "deviceLimitReached", 0, 0);
            } else {
                device.addProperty("deviceId", id);
                device.addProperty("deviceStatus", "registered");
                device.addProperty("registered", System.currentTimeMillis());
                registered.remove(found);
                registered.add(device);
                BackendServer.send(exchange, 204, "");
            }
        }
    }

    private void verifyPin(HttpExchange exchange, String user, String credential) throws IOException {
        if (pinLockEnds.getOrDefault(user, 0L) > System.currentTimeMillis()) {
            sendError(exchange, "locked", 0, PIN_ATTEMPTS);
            return;
        }
        if (pin(user).equals(credential)) {
            wrongPins.remove(user);
            BackendServer.send(exchange, 204, "");
            return;
        }
        int wrong = wrongPins.merge(user, 1, Integer::sum);
        if (wrong >= PIN_ATTEMPTS) {
            wrongPins.remove(user);
            pinLockEnds.put(user, System.currentTimeMillis() + PIN_LOCK_MILLIS);
            sendError(exchange, "locked", 0, PIN_ATTEMPTS);
        } else {
            sendError(exchange, "invalid", PIN_ATTEMPTS - wrong, PIN_ATTEMPTS);
        }
    }

    private String pin(String user) throws IOException {
        if (!pins.containsKey(user)) {
            String held = BackendServer.string(backend.account(user), "pin");
            pins.put(user, held == null ? "1234" : held);
        }
        return pins.get(user);
    }

    private JsonObject status(String user) throws IOException {
        JsonArray registered = devices(user);
        int limit = limit();
        JsonObject status = new JsonObject();
        status.addProperty("status", registered.size() < limit ? "canRegister" : "deviceLimitReached");
        status.addProperty("maxRegisteredDevices", limit);
        status.addProperty("currentRegisteredDevices", registered.size());
        JsonArray actions = new JsonArray();
        for (String[] action : new String[][]{{"add", String.valueOf(limit - registered.size())}, {"delete", "1"}, {"replace", "1"}}) {
            // each action is an object of its own name and value, as the app's registration parser reads it
            JsonObject entry = new JsonObject();
            entry.addProperty(action[0], action[1]);
            actions.add(entry);
        }
        status.add("allowedActions", actions);
        status.add("devices", registered);
        return status;
    }

    private JsonArray devices(String user) throws IOException {
        if (!devices.containsKey(user)) {
            JsonObject all = gson.fromJson(read("devices.json"), JsonObject.class);
            devices.put(user, all.has(user) ? all.getAsJsonArray(user).deepCopy() : new JsonArray());
        }
        return devices.get(user);
    }

    private int limit() throws IOException {
        return gson.fromJson(read("devices.json"), JsonObject.class).get("maxRegisteredDevices").getAsInt();
    }

    private static JsonObject profile(String customer, String id, String name, String colour, boolean shared) {
        JsonObject profile = new JsonObject();
        profile.addProperty("profileId", id);
        profile.addProperty("customerId", customer);
        profile.addProperty("name", name);
        profile.addProperty("colour", colour);
        profile.addProperty("shared", shared);
        profile.add("favoriteChannels", new JsonArray());
        return profile;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private void sendError(HttpExchange exchange, String reason, int retries, int allowed) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("type", "authorization");
        error.addProperty("reason", reason);
        error.addProperty("code", reason);
        error.addProperty("retries", retries);
        error.addProperty("allowed", allowed);
        JsonArray errors = new JsonArray();
        errors.add(error);
        BackendServer.send(exchange, 400, gson.toJson(errors));
    }
}
