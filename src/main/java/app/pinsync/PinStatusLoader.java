package app.pinsync;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.account.ApiUrls;
import app.task.Scheduler;
import app.session2.TaskListener;
import app.settings.SettingsStore;
import auth.SessionDataSource;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import processor.Processor;

/**
 * Reloads the lock state of the password and the PINs (OESP profile/credential) into SettingsStore,
 * under the keys of the Credentials columns ("norvaRen_time", "norvaRen_status", "password_time",
 * ...), where the PIN screens read it back. The listener is called on the main thread.
 */
public final class PinStatusLoader {
    /** The credential kinds of the response, in Credentials' order. */
    private static final String[] KINDS = {"password", "adultPin", "norvaRen", "profilePin"};

    private PinStatusLoader() {
    }

    public static void loadPinStatus(TaskListener listener, SettingsStore settingsStore, ApiUrls apiUrls) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Scheduler.Executors2.cachedPool.execute(() -> {
            try {
                DataSourceRequest request = new DataSourceRequest(apiUrls.getCredentialUrl());
                // The lock state changes on the server with every wrong entry, so it is never
                // served from cache.
                request.setCacheable(false);
                request.setForceUpdateData(true);
                z3.g.b_2 builder = z3.g.I(ContextHolder.get());
                builder.Z = SessionDataSource.class;
                builder.I = CredentialStatusProcessor.class;
                builder.V = request;
                JsonObject response = (JsonObject) builder.I();
                for (String kind : KINDS) {
                    JsonElement entry = response == null ? null : response.get(kind);
                    if (entry != null && entry.isJsonObject()) {
                        JsonObject status = entry.getAsJsonObject();
                        if (status.has("lockoutEndTime") && !status.get("lockoutEndTime").isJsonNull()) {
                            settingsStore.putValue(kind + "_time", status.get("lockoutEndTime").getAsLong());
                        }
                        if (status.has("lockoutStatus") && !status.get("lockoutStatus").isJsonNull()) {
                            settingsStore.putValue(kind + "_status", status.get("lockoutStatus").getAsString());
                        }
                    }
                }
                mainHandler.post(listener::onSuccess);
            } catch (Exception e) {
                mainHandler.post(() -> listener.onError(e));
            }
        });
    }

    /** Reads the credential response as a JSON object: one entry per credential kind. */
    public static final class CredentialStatusProcessor implements Processor<JsonObject, InputStream> {
        @Override
        public JsonObject process(DataSourceRequest request, InputStream data) throws Exception {
            try (InputStreamReader reader = new InputStreamReader(data, StandardCharsets.UTF_8)) {
                JsonElement element = JsonParser.parseReader(reader);
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            }
        }

        @Override
        public void cache(android.content.Context context, DataSourceRequest request, JsonObject result) {
        }
    }
}
