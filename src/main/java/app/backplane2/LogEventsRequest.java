/*
 * Sends the events held in an EventLog to the Analytics service as one 'events' array.
 * buildRequestBody calls collectEvents, which turns each stored event into a JSON object of its
 * fields, device details and a merged event_data block, and records the largest event id in
 * maxEventId. An empty store marks the request cancelled. handleResponse only logs; a failed
 * response goes to logResult just for codes -8 and -9.
 */
package app.backplane2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;
import com.briridor.virtuososdk.internal.interfaces.IVirtuosoEvent;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.download.api.EventLog;

public class LogEventsRequest extends BackplaneRequest {
    public final EventLog eventStore;
    public int maxEventId;

    /**
     * @param eventStore event storage
     */
    public LogEventsRequest(EventLog eventStore) {
        this.eventStore = eventStore;
    }

    @Override
    public Response sendRequest(Context context, Bundle backplaneInstructions) {
        this.featureFlags = 1;
        return super.sendRequest(context, backplaneInstructions);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle backplaneInstructions) {
        JSONObject requestBody = super.buildRequestBody(context, backplaneInstructions);
        try {
            JSONArray events = collectEvents(context, packageName);
            requestBody.put("events", events);
        } catch (JSONException e) {
            // A JSONException here is only printed, so the body is returned without 'events'.
            e.printStackTrace();
        }
        return requestBody;
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        Bundle backplaneData = new Bundle();
        backplaneData.putBoolean("did_fail", !BackplaneRequest.isSuccessful(response));
        backplaneData.putInt("failure_reason_code", getResponseCode(response));
        if (BackplaneRequest.isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "backplane event Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", e);
                }
        } else {
            int response_code = getResponseCode(response);
            // Other failure codes are not logged, and every path still returns true.
            if (-8 == response_code || -9 == response_code) {
                logResult(response, true);
            }
        }
        return true;
    }

    /**
     * Resets maxEventId to -1 on each call and reads the event list once, so the returned array
     * and maxEventId describe the same snapshot.
     */
    public final JSONArray collectEvents(Context context, String packagename) {
        JSONArray array = new JSONArray();
        List<IVirtuosoEvent> events = this.eventStore.getEvents();
        maxEventId = -1;
        if (events.size() == 0) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Skipping logevents backplane call, no events to send");
            // The loop below then runs zero times and returns an empty array, so an empty batch is
            // flagged through cancelled alone.
            cancelled = true;
        }
        for (IVirtuosoEvent c : events) {
            // Every stored event must be a VirtuosoEvent, since the fields below are read from
            // that class; any other IVirtuosoEvent implementation would throw ClassCastException
            // here.
            VirtuosoEvent v = (VirtuosoEvent) c;
            JSONObject event = new JSONObject();
            try {
                event.put("event_name", v.eventName);
                event.put("event_custom", v.custom);
                event.put("bearer", v.bearer);
                event.put("asset_id", v.assetId);
                event.put("timestamp", v.timeStamp);
                String userId = v.userId;
                // org.json drops a key that is put with a null value, so the placeholder keeps
                // user_id present on every event.
                if (null == userId) {
                    userId = "empty_event_user";
                }
                event.put("user_id", userId);
                event.put("uuid", v.eventUuid);
                if (!TextUtils.isEmpty(v.sessionData)) {
                    event.put("provider", v.sessionData);
                }
                if (!TextUtils.isEmpty(v.assetUuid)) {
                    event.put("asset_uuid", v.assetUuid);
                }
                // Formatted as 'Android <release> (<SDK level>)' from the running device.
                event.put("operating_system", "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
                event.put("application_state", v.appState);
                event.put("device_type", "Android" + "(" + Build.MODEL + ")");
                JSONObject data = new JSONObject();
                // lData is added when the event has numeric data or is a custom event.
                if (v.hasNumericData || v.custom) {
                    data.put("lData", v.numericData);
                }
				/* virtuoso_internal_extra may hold a full JSON object, which then
				becomes event_data; any other value is sent as sData */
                String internalSdata = v.eventData.get("virtuoso_internal_extra");
                if (null != internalSdata && internalSdata.length() > 0) {
                    // A value starting with '{' replaces the whole data object, dropping any lData
                    // set above; if it fails to parse, a fresh object holding only sData is used,
                    // which also drops lData.
                    if (internalSdata.startsWith("{")) {
                        try {
                            data = new JSONObject(internalSdata);
                        } catch (JSONException e2) {
                            data = new JSONObject();
                            data.put("sData", internalSdata);
                        }
                    } else {
                        data.put("sData", internalSdata);
                    }
                }
				/* virtuoso_sdata is always a String */
                String sData = v.eventData.get("virtuoso_sdata");
                // put replaces any sData taken from the internal extra, so virtuoso_sdata wins
                // when both are present.
                if (null != sData && sData.length() > 0) {
                    data.put("sData", sData);
                }
                // event_data is left out entirely when nothing was added to it.
                if (data.length() > 0) {
                    event.put("event_data", data);
                }
				/* Send other properties as top-level properties of the event */
                if (v.eventData.size() > 0) {
                    for (String key : v.eventData.keySet()) {
                        // Remaining keys are written after the standard fields, so a key such as
                        // 'bearer' in eventData overwrites the value set above.
                        if (!"virtuoso_sdata".equals(key) && !"virtuoso_internal_extra".equals(key)) {
                            event.put(key, v.eventData.get(key));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event is appended even when a put above failed, so a partly filled object can be
            // sent.
            array.put(event);
            // getId() must hold a decimal integer; otherwise parseInt throws NumberFormatException,
            // which is not caught here.
            int id = Integer.parseInt(c.getId());
            // Ids '4', '9' and '6' leave maxEventId at 9.
            if (id > maxEventId)
                maxEventId = id;
        }
        return array;
    }

    @Override
    public String getResourcePath() {
        return "client/logevents";
    }

    @Override
    public String getServicePath() {
        return "Analytics";
    }
}
