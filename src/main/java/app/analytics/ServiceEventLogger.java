/*
 * Encodes each event as JSON prefixed with "$A$:" and submits it as a SettingsPresenter task on
 * the executor of the host's source, together with the milliseconds elapsed since the host's pin
 * change mode started. setService has to be called first, and until then events are dropped.
 */
package app.analytics;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.PinChangeMode;
import app.core.RealBufferedSource;
import app.core.SettingsPresenter;
import app.core.ParentalControlHost;
import app.logging.DebugLog;
import app.services.ServiceAware;

/**
 * EventSink that writes events, encoded as JSON, to the registered service.
 */
public class ServiceEventLogger implements EventSink, ServiceAware {

    public ParentalControlHost service;

    /**
     * Produces {"name": name, "parameters": {...}} with one entry per bundle key, each value put
     * as Bundle.get returns it, so JSONObject decides how it is stored; a null params throws
     * NullPointerException.
     */
    public static String buildEventJson(String name, Bundle params) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject paramsObject = new JSONObject();
        for (String key : params.keySet()) {
            paramsObject.put(key, params.get(key));
        }
        event.put("name", name);
        event.put("parameters", paramsObject);
        return event.toString();
    }

    @Override
    public void setService(ParentalControlHost service) {
        this.service = service;
        DebugLog.INSTANCE.isLoggable(3);
    }

    @Override
    public void onEvent(String eventName, Bundle params) {
        // Copied to a local so that a concurrent setService cannot change the host between the
        // null check and its use.
        ParentalControlHost host = service;
        if (host == null) {
            return;
        }

        try {
            String event = "$A$:" + buildEventJson(eventName, params);
            PinChangeMode mode = host.pinChangeMode;
            // Wall-clock difference, e.g. startTime 1000 and a current time of 4500 give 3500.
            long elapsed = System.currentTimeMillis() - mode.startTime;
            RealBufferedSource source = mode.source;
            source.executor.submit(new SettingsPresenter(source, elapsed, event));
        } catch (JSONException e) {
            DebugLog.INSTANCE.isLoggable(5);
        }
    }
}
