/*
 * Posts client/unregisterPush to the Subscriptions service and only logs the outcome;
 * PushUnregistrationTask drives it and logs again from the JSON it gets back.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that unregisters the device's push token at the backplane.
 */
public class UnregisterPushRequest extends BackplaneRequest {

    public UnregisterPushRequest() {
    }

    @Override
    public Response sendRequest(Context context, Bundle params) {
        featureFlags = 1;
        return super.sendRequest(context, params);
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        Bundle params = new Bundle();
        params.putBoolean("did_fail",!isSuccessful(response));

        // A success dumps the response only when level D is enabled; a failure always goes through
        // logResult.
        if (isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"backplane unregisterPush Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,"json issue in request response",e);
                }
            }
        } else {
            logResult(response,Boolean.TRUE);
        }

        // Returns true whatever the outcome, so nothing here reports a failure beyond the log.
        return true;
    }

    @Override
    public String getResourcePath() {
        return "client/unregisterPush";
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }
}
