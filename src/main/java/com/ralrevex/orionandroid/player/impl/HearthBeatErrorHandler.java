package com.ralrevex.orionandroid.player.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrevex.orionandroid.componentprovider.gson.IGsonFactory;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;
import com.ralrevex.orionandroid.player.model.PlayerErrors;

import java.io.Reader;
import java.net.HttpURLConnection;

/**
 * Reads a heartbeat's answer for HeartbeatTask. A 200 body is a JSON object whose token the task
 * verifies (and whose interval it checks); any other body is a JSON array of errors like the
 * license server's, and its first entry is thrown as a HeartbeatException. Gson reads the body, so
 * an I/O failure arrives as the JsonIOException the task unwraps.
 */
public class HearthBeatErrorHandler {

    private final HeartbeatTask heartbeatTask;
    private final Counter counter;

    public HearthBeatErrorHandler(HeartbeatTask heartbeatTask, Counter counter) {
        this.heartbeatTask = heartbeatTask;
        this.counter = counter;
    }

    public void processResponse(int responseCode, Reader reader) throws PlaybackException, HeartbeatException {
        JsonElement body = IGsonFactory.Impl.get().getInstance().fromJson(reader, JsonElement.class);
        if (responseCode == HttpURLConnection.HTTP_OK) {
            JsonObject response = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            JsonElement token = response.get(Constants.TOKEN);
            heartbeatTask.verifyToken(token == null || token.isJsonNull() ? "" : token.getAsString());
            JsonElement interval = response.get(Constants.INTERVAL);
            heartbeatTask.verifyInterval(interval == null || interval.isJsonNull() ? null : interval.getAsLong());
            return;
        }
        // A body without an error entry carries only the HTTP code.
        JsonArray errors = body != null && body.isJsonArray() ? body.getAsJsonArray() : null;
        if (errors == null || errors.size() == 0 || !errors.get(0).isJsonObject()
                || !errors.get(0).getAsJsonObject().has("code")) {
            throw new HeartbeatException(responseCode);
        }
        String code = errors.get(0).getAsJsonObject().get("code").getAsString();
        throw new HeartbeatException(new PlayerErrorMetadata(PlayerErrors.safeValueOf(code), responseCode));
    }

    /**
     * The heartbeat sequence number: every run takes the next one for its request token.
     */
    public static class Counter {

        private int count;

        public synchronized int increment() {
            return ++count;
        }
    }
}
