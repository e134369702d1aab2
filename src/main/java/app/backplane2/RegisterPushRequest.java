/*
 * Calls the registerPush resource of the Subscriptions service, cancels the request when
 * PushTokens.Z yields no token, and only logs the response.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPushRequest extends BackplaneRequest {

    @Override
    public Response sendRequest(Context context, Bundle backplaneInstructions) {
        // Uses featureFlags 17, where the permission, removal and event requests in this package
        // use 1.
        this.featureFlags = 17;
        return super.sendRequest(context, backplaneInstructions);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle backplaneInstructions) {
        JSONObject requestBody = super.buildRequestBody(context, backplaneInstructions);
        // The token is only checked here, not added to the body; TextUtils.isEmpty treats both
        // null and an empty string as missing.
        String token = PushTokens.Z(context);
        if (TextUtils.isEmpty(token)) {
            this.cancelled = true;
        }
        return requestBody;
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        Bundle backplaneData = new Bundle();
        boolean didFail = !BackplaneRequest.isSuccessful(response);
        backplaneData.putBoolean("did_fail", didFail);
        if (BackplaneRequest.isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "backplane regpush Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", e);
                }
            }
        } else {
            // Failed responses go to logResult; a success is logged only at debug level.
            logResult(response, true);
        }
        // Returns true on success and failure alike.
        return true;
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }

    @Override
    public String getResourcePath() {
        return "client/registerPush";
    }
}
