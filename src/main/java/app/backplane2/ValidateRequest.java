/*
 * Validates the device with the Subscriptions service at client/validate and reports the result to
 * the client box with callback type 3, including the response's failure reason. A failed
 * validation also tells the service receiver that registration failed.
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

public class ValidateRequest extends BackplaneRequest {

    public ValidateRequest () {
        super();
        // Cleared right after super() so the flag is false before any send of this request.
        requiresTrustedClock = false;
    }

    @Override
    public Response sendRequest(Context context, Bundle params) {
        featureFlags = 17;
        return super.sendRequest(context, params);
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        // broadcast the result to the content box
        Bundle params = new Bundle();
        params.putBoolean("did_fail",!isSuccessful(response));
        params.putInt("failure_reason_code", getResponseCode(response));
        // Unlike the subscribe requests, the failure reason text is sent along with the code.
        params.putString("failure_reason", getResponseString(response));
        params.putInt("backplane_callback_type",3);

        if (isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"backplane validate Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,"json issue in request response",e);
                }
            }
        } else {
            logResult(response,Boolean.TRUE);
            // This extra broadcast reports a failed registration, code 5, not remote, callback
            // type 2, to the service receiver only, and goes out before the validation result.
            Bundle paramsPush = new Bundle();
            paramsPush.putBoolean("did_fail",true);
            paramsPush.putInt("failure_reason_code", 5);
            paramsPush.putBoolean("virtuoso.intent.action.BACKPLANE_REMOTE_WIPE.remote",false);
            paramsPush.putInt("backplane_callback_type",2);
            sendBroadcast(context, "virtuoso.intent.action.BACKPLANE_REGISTRATION_COMPLETE", paramsPush,VirtuosoService.ServiceMessageReceiver.class);
        }

        // Sent on every path, and never to the service receiver.
        sendBroadcast(context,"virtuoso.intent.action.BACKPLANE_VALIDATION_COMPLETE", params, VirtuosoContentBox.ClientMessageReceiver.class);
        return true;
    }

    @Override
    public String getResourcePath() {
        return "client/validate";
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }
}
