/*
 * Unsubscribes the device from one feed through the Subscriptions service at client/unsubscribe,
 * adding the feed to the base body. The outcome is broadcast, keyed by the feed with callback type
 * 1, to both the client box and service receivers.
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

public class UnsubscribeRequest extends BackplaneRequest {
    public String feed;

    public UnsubscribeRequest (String feed) {
        this.feed = feed;
        // Cleared in the constructor so the flag is false before any send; SubscribeRequest leaves
        // the inherited value in place.
        requiresTrustedClock = false;
    }

    @Override
    public Response sendRequest(Context context, Bundle params) {
        featureFlags = 1;
        return super.sendRequest(context, params);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle params) {
        JSONObject json = super.buildRequestBody(context, params);
        try {
            // Only the feed is added; on a JSONException the base body is sent without it.
            json.put("feed", feed);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        // broadcast the result
        Bundle params = new Bundle();
        params.putBoolean("did_fail",!isSuccessful(response));
        params.putInt("failure_reason_code", getResponseCode(response));
        params.putString("uuid", feed);
        // SyncRequest also uses callback type 1, so receivers need the action to tell the two
        // apart.
        params.putInt("backplane_callback_type",1);

        if (isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"backplane unsubscribe Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,"json issue in request response",e);
                }
            }
        } else {
            logResult(response,Boolean.TRUE);
        }

        // Broadcast for success and failure alike; did_fail carries the outcome.
        sendBroadcast(context, "virtuoso.intent.action.SUBSCRIPTIONS_UNSUBSCRIBE", params, VirtuosoContentBox.ClientMessageReceiver.class, VirtuosoService.ServiceMessageReceiver.class);
        return true;
    }

    @Override
    public String getResourcePath() {
        return "client/unsubscribe";
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }
}
