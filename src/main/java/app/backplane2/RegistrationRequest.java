/*
 * Registers or deregisters the device with the Analytics service and broadcasts the outcome. The
 * constructor fixes the direction and a remote-wipe flag, and buildRequestBody writes the matching
 * 'action' value. handleResponse packs the success flag, response code, wipe flag and a callback
 * type into a Bundle. It sends that Bundle to VirtuosoService.ServiceMessageReceiver under a
 * registration or unregistration complete action. A successful deregistration also clears the
 * stored events.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;

import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.download.api.EventLog;

public class RegistrationRequest extends BackplaneRequest {

    public boolean registering = true;
    public boolean remoteWipe = true;


    /**
     * The EventLog taken from CommonUtil.d().S; in this class it is only used to clear events
     * after a successful deregister.
     */
    public final EventLog backplaneSettings;

    /**
     * Constructor to control registration and whether the wipe is a remote one
     *
     * @param registering true to register, false to deregister
     * @param remoteWipe  whether the wipe was requested remotely
     */
    public RegistrationRequest(boolean registering, boolean remoteWipe) {
        this.registering = registering;
        this.remoteWipe = remoteWipe;
        this.requiresTrustedClock = false;
        backplaneSettings = CommonUtil.d().S;
    }

    @Override
    public Response sendRequest(Context context, Bundle backplaneInstructions) {
        // featureFlags is 23 for this request, unlike the other requests in this package.
        this.featureFlags = 23;
        return super.sendRequest(context, backplaneInstructions);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle backplaneInstructions) {
        JSONObject requestBody = super.buildRequestBody(context, backplaneInstructions);
        try {
            if (registering) {
                requestBody.put("action", "register");
            } else {
                requestBody.put("action", "deregister");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody;
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        Bundle backplaneData = new Bundle();
        backplaneData.putBoolean("did_fail", !BackplaneRequest.isSuccessful(response));
        backplaneData.putInt("failure_reason_code", getResponseCode(response));
        // The remote-wipe flag is carried under its own key whatever the outcome.
        backplaneData.putBoolean("virtuoso.intent.action.BACKPLANE_REMOTE_WIPE.remote", remoteWipe);
        // Callback type 2 marks a registration result, and 4 a deregistration result.
        backplaneData.putInt("backplane_callback_type", registering ? 2 : 4);
        String intent;
        if (registering) {
            intent = "virtuoso.intent.action.BACKPLANE_REGISTRATION_COMPLETE";
        } else {
            intent = "virtuoso.intent.action.BACKPLANE_UNREGISTRATION_COMPLETE";
        }
        if (BackplaneRequest.isSuccessful(response)) {
            // Events are cleared only when deregistration succeeds; a failed deregistration keeps
            // them.
            if (!registering) {
                //delete any outstanding events on deregister
                backplaneSettings.clearEvents();
            }
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "backplane reg Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", e);
                }
            }
        } else {
            logResult(response, true);
        }
        // The broadcast goes out on success and failure alike, so the receiver reads did_fail and
        // failure_reason_code to tell them apart.
        sendBroadcast(context, intent, backplaneData, VirtuosoService.ServiceMessageReceiver.class);
        return true;
    }

    @Override
    public String getServicePath() {
        return "Analytics";
    }

    @Override
    public String getResourcePath() {
        return "client/register";
    }
}
