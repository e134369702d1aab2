// Stand-in for the app's back end on loopback: the back office's country files (under /bo), the
// outage feed (/outage/<language>), the OESP session endpoints (/oesp/.../session), the SSO identity
// provider (/oesp/.../authorization, /web/sso-login) and the operator's account web pages (/web/<page>). Files come from
// its data folder (stubs/backend/data, or -Dbackend.data); ${base} in them is this server's URL, so
// the country settings' OESPBaseURL and service URLs point back here. Sign-in is checked against
// the accounts in data/accounts.json; sessions and refresh tokens live in memory until signed out.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {
    private static final long REFRESH_TOKEN_LIFETIME_SECONDS = 30L * 24 * 60 * 60;

    private final Gson gson = new Gson();
    private final File data;
    private final HttpServer server;
    /** Signed-in sessions by OESP token. */
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** The user name each issued refresh token belongs to. */
    public final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** SSO: the validity token of each authorization state handed out, and the user each login code belongs to. */
    private final Map<String, String> ssoStates = new ConcurrentHashMap<>();
    private final Map<String, String> ssoCodes = new ConcurrentHashMap<>();
    /** Each user's profile settings (terms, recommendations opt-in) and activations (replay, recommendations, sko) by user name. */
    public final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    /** The personalization service, PINs and registered devices. */
    public final ProfileService profileService;
    /** The guide's listings and schedules. */
    public final GuideService guide;
    public final TitleService titles;
    /** The on-demand catalogue's genres and titles by genre. */
    public final CatalogueService catalogue;
    /** The search endpoints (SearchService). */
    public final SearchService search;
    /** The network recorder (networkdvrrecordings). */
    public final RecordingService recordings;
    /** Watchlist, bookmarks, continue watching and purchases. */
    public final MyVideosService myVideos;
    /** The MQTT broker the country settings' MessageBrokerURL (${broker}) names. */
    public final MessageBroker broker = new MessageBroker();
    /** The download backplane (DownloadService). */
    public final DownloadService downloads;
    /** The streams and the licence server (PlaybackService). */
    public final PlaybackService playback;
    /** What was pushed to the account's boxes (SetTopBoxService.servePush). */
    public final java.util.List<String> pushes = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The path of each OESP request, in the order asked. */
    public final java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Rentals each user made elsewhere (on the box, on the web) after data/rentals.json: none unless a test puts some here. */
    public final Map<String, JsonArray> rented = new ConcurrentHashMap<>();

    public BackendServer(int port, File data) throws IOException {
        this.data = data;
        this.guide = new GuideService(data);
        titles = new TitleService(data, this::base);
        catalogue = new CatalogueService(data);
        search = new SearchService(this, data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/bo/", this::serveFile);
        server.createContext("/outage/", this::serveOutage);
        server.createContext("/oesp/", this::serveOesp);
        server.createContext("/goscreen/v1/feeds/rentals", this::serveRentals);
        server.createContext("/goscreen/v1/titlePreferredInstance/", titles::servesStore);
        server.createContext("/goscreen/v1/titleDetails/", titles::servesStore);
        server.createContext("/web/", this::serveWebPage);
        server.createContext("/web/sso-login", this::serveSsoLogin);
        profileService = new ProfileService(this, data);
        server.createContext("/personalization/", profileService::servePersonalization);
        recordings = new RecordingService(data);
        myVideos = MyVideosService.register(server, this, data);
        server.createContext("/replay/", new ReplayService(data)::serve);
        downloads = DownloadService.register(server);
        playback = new PlaybackService(this, data);
        server.createContext("/streams/", playback::serve);
        server.createContext("/picker/", this::servePicker);
    }

    /**
     * GET /picker/.../titleAlsoAvailableOn: TitleService.servesStore. GET /picker/.../mostRelevantEpisode?seriesId=<programme>: a replay catalogue programme's most relevant episode is its
     * latest airing, a linear event of content source 1 (the replay instance GuideService answers by id); else 404.
     */
    private void servePicker(HttpExchange exchange) throws IOException {
        if (titles.servesStore(exchange)) {
            return;
        }
        if (!exchange.getRequestURI().getPath().endsWith("/mostRelevantEpisode")) {
            send(exchange, 404, "");
            return;
        }
        String show = query(exchange).get("seriesId");
        JsonObject replay = new ReplayService(data).catalogue();
        for (JsonElement element : replay.getAsJsonArray("programs")) {
            JsonObject programme = element.getAsJsonObject();
            if (programme.get("id").getAsString().equals(show)) {
                JsonObject source = new JsonObject();
                source.addProperty("eventId", show + "-" + ReplayService.airTime(replay, programme, System.currentTimeMillis()));
                JsonObject content = new JsonObject();
                content.addProperty("rengContentSource", 1);
                content.addProperty("sourceType", "Linear");
                content.add("source", source);
                JsonObject answer = new JsonObject();
                answer.add("content", content);
                send(exchange, 200, gson.toJson(answer));
                return;
            }
        }
        send(exchange, 404, "");
    }

    /** Starts on the port of -Dbackend.port (8080, the app's default back-office port). */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(Integer.getInteger("backend.port", 8080),
                new File(System.getProperty("backend.data", "stubs/backend/data")));
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        broker.stop();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend on " + start().base());
    }

    /**
     * GET /bo/<path>: data/bo/<path>, else the longest tail of the path under data/bo/any (the files
     * every country and language share), e.g. /bo/nl/NL/android/settings.json -> any/settings.json.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/bo/".length());
        File file = new File(data, "bo/" + path);
        String[] segments = path.split("/");
        for (int i = 0; !file.isFile() && i < segments.length; i++) {
            file = new File(data, "bo/any/" + String.join("/", java.util.Arrays.copyOfRange(segments, i, segments.length)));
        }
        if (!file.isFile() || path.contains("..")) {
            send(exchange, 404, "");
            return;
        }
        send(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${base}", base()).replace("${broker}", broker.uri()));
    }

    /** GET /outage/<language>: the notice in data/outage/<language>.json as the feed's headers; none means no outage. */
    private void serveOutage(HttpExchange exchange) throws IOException {
        File file = new File(data, "outage/" + exchange.getRequestURI().getPath().substring("/outage/".length()) + ".json");
        if (file.isFile()) {
            JsonObject notice = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
            exchange.getResponseHeaders().add("X-Amz-Meta-Outagetype", notice.get("type").getAsString());
            exchange.getResponseHeaders().add("X-Amz-Meta-Outagemessage", notice.get("message").getAsString());
            exchange.getResponseHeaders().add("X-Amz-Meta-Outagestart", notice.get("start").getAsString());
            exchange.getResponseHeaders().add("X-Amz-Meta-Outageend", notice.get("end").getAsString());
        }
        send(exchange, 200, "");
    }

    /** The app's OESP URLs: <base>/oesp/v<N>/<country>/<language>/android/<path> (or /oesp/<path>). */
    private void serveOesp(HttpExchange exchange) throws IOException {
        asked.add(exchange.getRequestURI().getPath());
        if (exchange.getRequestURI().getPath().endsWith("/session")) {
            serveSession(exchange);
        } else if (exchange.getRequestURI().getPath().contains("/tokens/refresh/")) {
            serveRefreshToken(exchange);
        } else if (exchange.getRequestURI().getPath().endsWith("/tokens/jwt")) {
            broker.serveToken(exchange, session(exchange));
        } else if (CastService.answers(exchange.getRequestURI().getPath(), exchange.getRequestMethod())) {
            CastService.serveDeviceAuthorization(exchange, session(exchange), sessions);
        } else if (exchange.getRequestURI().getPath().endsWith("/authorization")) {
            serveAuthorization(exchange);
        } else if (exchange.getRequestURI().getPath().endsWith("/purchases/entitlements")) {
            serveRentals(exchange);
        } else if (exchange.getRequestURI().getPath().contains("/search/")) {
            search.serve(exchange);
        } else if (myVideos.serves(exchange.getRequestURI().getPath())) {
            myVideos.serve(exchange);
        } else if (exchange.getRequestURI().getPath().matches(".*/profile/(terms/set|activate/\\w+)")) {
            serveOptIn(exchange);
        } else if (CatalogueService.answers(exchange)) {
            catalogue.serve(exchange);
        } else if (exchange.getRequestURI().getPath().contains("/stations/feeds/") || exchange.getRequestURI().getPath().contains("/jalnero/feeds/")) {
            new HomeService(data).serveFeed(exchange);
        } else if (ProfileService.answers(exchange.getRequestURI().getPath())) {
            profileService.serveOesp(exchange);
        } else if (SetTopBoxService.takesPush(exchange.getRequestURI().getPath(), exchange.getRequestMethod())) {
            SetTopBoxService.servePush(exchange, session(exchange), pushes);
        } else if (SetTopBoxService.answers(exchange.getRequestURI().getPath())) {
            SetTopBoxService.serveProfile(exchange, session(exchange));
        } else if (exchange.getRequestURI().getPath().contains("/networkdvrrecordings")) {
            recordings.serve(exchange, session(exchange));
        } else if (exchange.getRequestURI().getPath().matches(".*/(channels|categories|settings/apps)")) {
            serveOespFile(exchange);
        } else if (guide.handles(exchange.getRequestURI().getPath())) {
            guide.serve(exchange);
        } else if (PlaybackService.answers(exchange.getRequestURI().getPath())) {
            playback.serve(exchange);
        } else if (titles.serves(exchange)) {
            return;
        } else {
            send(exchange, 404, "");
        }
    }

    /**
     * POST .../session[?token=true] signs in: a user name with its password, a user name with a
     * refresh token this server issued, or no user name (anonymous). DELETE signs the session of the
     * X-OESP-Token header out; a GET with it answers that session (401 once signed out; a GET without it is the anonymous sign-in). Failures answer 400 with the OESP error list.
     */
    private void serveSession(HttpExchange exchange) throws IOException {
        String sent = exchange.getRequestHeaders().getFirst("X-OESP-Token");
        if ("GET".equals(exchange.getRequestMethod()) && sent != null) {
            JsonObject known = sessions.get(sent);
            send(exchange, known == null ? 401 : 200, known == null ? "" : gson.toJson(known));
            return;
        }
        if ("DELETE".equals(exchange.getRequestMethod())) {
            JsonObject session = sessions.remove(String.valueOf(sent));
            send(exchange, session == null ? 401 : 204, "");
            return;
        }
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        String username = string(body, "username");
        JsonObject session;
        if (username == null) {
            session = new JsonObject();
        } else {
            JsonObject account = account(username);
            String password = string(body, "password");
            String refreshToken = string(body, "refreshToken");
            if (account == null || password == null && !username.equals(refreshTokens.get(String.valueOf(refreshToken)))) {
                sendError(exchange, password == null ? "refreshTokenExpired" : "invalidCredentials");
                return;
            }
            if (password != null && !password.equals(string(account, "password"))) {
                sendError(exchange, "invalidCredentials");
                return;
            }
            if (account.has("code")) {
                sendError(exchange, string(account, "code"));
                return;
            }
            session = account.deepCopy();
            session.remove("password");
            session.addProperty("userName", username);
            refreshTokens.remove(String.valueOf(refreshToken));
            String newRefreshToken = UUID.randomUUID().toString();
            refreshTokens.put(newRefreshToken, username);
            session.addProperty("refreshToken", newRefreshToken);
            session.addProperty("refreshTokenExpiry", String.valueOf(System.currentTimeMillis() / 1000 + REFRESH_TOKEN_LIFETIME_SECONDS));
            JsonObject profile = profile(account);
            session.add("profileSettings", profile.getAsJsonObject("profileSettings"));
            // the app reads the session's termsAccepted as "the terms step is due" (OptInStatusResolver's step 1): an
            // account with terms (termsVersion) not yet accepted
            JsonObject terms = profile.getAsJsonObject("profileSettings").getAsJsonObject("termsSettings");
            session.addProperty("termsAccepted", terms.has("version") && !terms.get("isOptedIn").getAsBoolean());
        }
        String token = UUID.randomUUID().toString();
        session.addProperty("token", token);
        session.addProperty("sessionId", token);
        sessions.put(token, session);
        send(exchange, 200, gson.toJson(session));
    }

    /**
     * SSO. GET .../authorization: a new state with its validity token, the login page's URI for it and the
     * redirect the page answers with. POST .../authorization with {"authorizationGrant": {code, state,
     * validityToken}}: a code the page issued for that state gives the session request's body (the user
     * name and a new refresh token, which POST .../session takes); anything else answers 400.
     */
    private void serveAuthorization(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            String state = UUID.randomUUID().toString();
            ssoStates.put(state, UUID.randomUUID().toString());
            JsonObject session = new JsonObject();
            session.addProperty("authorizationUri", base() + "/web/sso-login?state=" + state);
            session.addProperty("redirectUri", base() + "/web/sso-done");
            session.addProperty("state", state);
            session.addProperty("validityToken", ssoStates.get(state));
            JsonObject details = new JsonObject();
            details.add("session", session);
            send(exchange, 200, gson.toJson(details));
            return;
        }
        JsonObject grant = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("authorizationGrant");
        String state = string(grant, "state");
        String username = ssoCodes.remove(String.valueOf(string(grant, "code")) + " " + state);
        if (username == null || !String.valueOf(string(grant, "validityToken")).equals(ssoStates.remove(state))) {
            sendError(exchange, "invalidCredentials");
            return;
        }
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(refreshToken, username);
        JsonObject payload = new JsonObject();
        payload.addProperty("username", username);
        payload.addProperty("refreshToken", refreshToken);
        send(exchange, 200, gson.toJson(payload));
    }

    /**
     * The identity provider's login page, GET /web/sso-login?state=<state> (data/web/sso-login.html). Its form
     * POSTs user name and password to the same URL; right ones for a state handed out redirect to the
     * authorization's redirect URI with a one-time code and the state, wrong ones show the page again.
     */
    private void serveSsoLogin(HttpExchange exchange) throws IOException {
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String state = query.startsWith("state=") ? query.substring("state=".length()) : "";
        if ("POST".equals(exchange.getRequestMethod()) && ssoStates.containsKey(state)) {
            Map<String, String> form = new java.util.HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] pair = field.split("=", 2);
                form.put(java.net.URLDecoder.decode(pair[0], "UTF-8"), pair.length < 2 ? "" : java.net.URLDecoder.decode(pair[1], "UTF-8"));
            }
            JsonObject account = account(String.valueOf(form.get("username")));
            if (account != null && !account.has("code") && String.valueOf(form.get("password")).equals(string(account, "password"))) {
                String code = UUID.randomUUID().toString();
                ssoCodes.put(code + " " + state, form.get("username"));
                exchange.getResponseHeaders().add("Location", base() + "/web/sso-done?code=" + code + "&state=" + state);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
        }
        serveWebPage(exchange);
    }

    /**
     * The signed-in user's profile as this server keeps it: "profileSettings" (answered in the session; termsSettings
     * start from the account's termsAccepted and termsVersion) and "activations" (profile/activate/<type> answers).
     */
    private JsonObject profile(JsonObject account) {
        return profiles.computeIfAbsent(string(account, "userName"), user -> {
            JsonObject settings = account.has("profileSettings") ? account.getAsJsonObject("profileSettings").deepCopy() : new JsonObject();
            JsonObject terms = new JsonObject();
            if (account.has("termsVersion")) {
                terms.addProperty("version", string(account, "termsVersion"));
            }
            terms.addProperty("isOptedIn", "true".equals(string(account, "termsAccepted")));
            settings.add("termsSettings", terms);
            JsonObject profile = new JsonObject();
            profile.add("profileSettings", settings);
            profile.add("activations", new JsonObject());
            return profile;
        });
    }

    /**
     * POST .../profile/terms/set ({"version", "isOptedIn"}) stores the X-OESP-Token user's terms answer; PUT
     * .../profile/activate/<replay|recommendations|sko> ({"enabled"}) stores that activation (recommendations also as
     * the profile's recommendations opt-in status). Anonymous or unknown sessions get 401.
     */
    private void serveOptIn(HttpExchange exchange) throws IOException {
        String user = user(exchange);
        if (user == null) {
            send(exchange, 401, "");
            return;
        }
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject profile = profile(account(user));
        JsonObject settings = profile.getAsJsonObject("profileSettings");
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/terms/set")) {
            settings.add("termsSettings", body);
        } else {
            String type = path.substring(path.lastIndexOf('/') + 1);
            boolean enabled = body.get("enabled").getAsBoolean();
            profile.getAsJsonObject("activations").addProperty(type, enabled);
            if (type.equals("recommendations")) {
                JsonObject status = new JsonObject();
                status.addProperty("status", enabled ? "optedIn" : "optedOut");
                status.addProperty("lastUpdated", System.currentTimeMillis());
                if (!settings.has("optInSettings")) {
                    settings.add("optInSettings", new JsonObject());
                }
                settings.getAsJsonObject("optInSettings").add("recommendations", status);
            }
        }
        send(exchange, 204, "");
    }

    /** DELETE .../tokens/refresh/<token> (sign-out) revokes a refresh token this server issued. */
    private void serveRefreshToken(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String token = path.substring(path.lastIndexOf('/') + 1);
        send(exchange, "DELETE".equals(exchange.getRequestMethod()) && refreshTokens.remove(token) != null ? 204 : 404, "");
    }

    /**
     * GET the goScreen /v1/feeds/rentals (and OESP purchases/entitlements): the rentals of the
     * X-OESP-Token session's user in data/rentals.json ({"<userName>": {"programs": [...], "rentals": [...]}}),
     * empty lists for anyone without an entry, and after them the rentals the user made elsewhere (rented).
     */
    private void serveRentals(HttpExchange exchange) throws IOException {
        JsonObject all = gson.fromJson(new String(Files.readAllBytes(new File(data, "rentals.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        String user = user(exchange);
        JsonObject rentals = user != null && all.has(user) ? all.getAsJsonObject(user) : new JsonObject();
        for (String key : new String[]{"programs", "rentals"}) {
            if (!rentals.has(key)) {
                rentals.add(key, new JsonArray());
            }
        }
        if (user != null && rented.containsKey(user)) {
            rentals.getAsJsonArray("rentals").addAll(rented.get(user));
        }
        send(exchange, 200, gson.toJson(rentals));
    }

    /**
     * GET /web/<page>: the operator's account pages (registration, username/password recovery) from
     * data/web/<page>.html; the in-app flow loads them from the country settings' URLs.
     */
    private void serveWebPage(HttpExchange exchange) throws IOException {
        File file = new File(data, "web/" + exchange.getRequestURI().getPath().substring("/web/".length()) + ".html");
        if (!file.isFile() || file.getPath().contains("..")) {
            send(exchange, 404, "");
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "text/html");
        byte[] page = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    JsonObject account(String username) throws IOException {
        JsonArray accounts = gson.fromJson(new String(Files.readAllBytes(new File(data, "accounts.json").toPath()), StandardCharsets.UTF_8), JsonArray.class);
        for (JsonElement account : accounts) {
            if (username.equals(string(account.getAsJsonObject(), "userName"))) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The session the request's X-OESP-Token names, null when it names none. */
    JsonObject session(HttpExchange exchange) {
        return sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-OESP-Token")));
    }

    /** The user of the request's session, null when signed out. */
    String user(HttpExchange exchange) {
        return string(session(exchange), "userName");
    }

    /** The request's JSON body, an empty object when there is none. */
    static JsonObject body(HttpExchange exchange) {
        JsonObject body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    /** The request's query parameters, decoded; a pair without a value is left out. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new java.util.LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** The key's text in the object, null when the object or the value is missing or null. */
    static String string(JsonObject object, String key) {
        return object == null || !object.has(key) || object.get(key).isJsonNull() ? null : object.get(key).getAsString();
    }

    private void sendError(HttpExchange exchange, String code) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("type", "authentication");
        error.addProperty("code", code);
        JsonArray errors = new JsonArray();
        errors.add(error);
        send(exchange, 400, gson.toJson(errors));
    }

    /** When the stand-in last answered (System.nanoTime()): the app is at rest once it has asked nothing for a while. */
    public static volatile long lastAnswer;

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        lastAnswer = System.nanoTime();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, status == 204 || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- line-up, genres and app settings ----
    /** GET .../channels (the line-up, both query forms), .../categories (genres) and .../settings/apps (the app settings after sign-in): data/channels.json, categories.json, settings-apps.json. */
    private void serveOespFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.endsWith("/settings/apps") ? "settings-apps.json" : path.substring(path.lastIndexOf('/') + 1) + ".json";
        send(exchange, 200, new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8).replace("${base}", base()));
    }
}
