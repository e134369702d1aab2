/*
 * Asks the Subscriptions service at client/subscriptions for the device's subscriptions and
 * broadcasts the outcome, with callback type 2, to both the client box and service receivers. The
 * response's subscriptions value is passed along under the uuid key.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;

import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionsRequest extends BackplaneRequest {

    @Override
    public Response sendRequest(Context context, Bundle params) {
        featureFlags = 1;
        return super.sendRequest(context, params);
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        Bundle params = new Bundle();
        params.putBoolean("did_fail", !isSuccessful(response));
        params.putInt("failure_reason_code", getResponseCode(response));
        params.putInt("backplane_callback_type", 2);

        // uuid stays empty when the response is null or getString throws because subscriptions is
        // missing; that case is logged only at level L.
        String uuid = "";
        if (response != null) {
            try {
                uuid = response.getString("subscriptions");
            } catch (JSONException e) {
                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.L)) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, SubscriptionsRequest.class.getName(), "No Subscriptions",e);
                }
            }
        }
        params.putString("uuid", uuid);

        // Success dumps the whole response at level D; failure goes through logResult, and either
        // way the broadcast below still goes out.
        if (isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"backplane subscriptions Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,"json issue in request response",e);
                }
            }
        } else {
            logResult(response,Boolean.TRUE);
        }
        // Receivers must match this action string exactly, including its leading underscore.
        sendBroadcast(context, "virtuoso.intent.action._SUBSCRIPTIONS", params, VirtuosoContentBox.ClientMessageReceiver.class, VirtuosoService.ServiceMessageReceiver.class);
        // Always returns true, whatever the outcome.
        return true;
    }

    @Override
    public String getResourcePath() {
        return "client/subscriptions";
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }
}
