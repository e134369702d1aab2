/*
 * Subscribes the device to one feed through the Subscriptions service at client/subscribe.
 * sendRequest adds the push token to the caller's Bundle, and buildRequestBody copies the feed and
 * download limits from that Bundle into the base body. handleResponse then broadcasts the outcome,
 * keyed by the feed, to both the client box and service receivers.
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

public class SubscribeRequest extends BackplaneRequest {
    public String feed;
    public String token;

    public SubscribeRequest(String feed) {
        this.feed = feed;
        // The token is read once here, through the inherited mContext, rather than from the
        // context later given to sendRequest.
        this.token = PushTokens.getPushToken(mContext);
    }

    @Override
    public Response sendRequest(Context context, Bundle params) {
        featureFlags = 17;
        // This writes into the caller's own Bundle, so the key is still there after the call.
        params.putString("token", token);
        return super.sendRequest(context, params);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle params) {
        JSONObject json = super.buildRequestBody(context, params);
        try {
            json.put("feed", feed);
            // Missing keys read as Bundle defaults: false for the booleans, 0 for max_assets and 0
            // for max_bitrate.
            json.put("auto_delete", params.getBoolean("auto_delete"));
            json.put("sequential_download", params.getBoolean("sequential_download"));
            json.put("max_assets", params.getInt("max_assets"));
            long maxBitrate = params.getLong("max_bitrate");
            // A negative bitrate is sent as Integer.MAX_VALUE, so -1 becomes 2147483647, while 0
            // passes through unchanged.
            if (maxBitrate < 0) {
                maxBitrate = Integer.MAX_VALUE;
            }
            json.put("max_bitrate", maxBitrate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        // broadcast the result
        Bundle params = new Bundle();
        params.putBoolean("did_fail", !isSuccessful(response));
        params.putInt("failure_reason_code", getResponseCode(response));
        params.putString("uuid", feed);
        params.putInt("backplane_callback_type", 0);

        String action;
        if (isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,"backplane subscribe Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,"json issue in request response",e);
                }
            }
        } else {
            logResult(response,Boolean.TRUE);
        }
        // The action is the same for success and failure; receivers tell them apart by did_fail.
        action = "virtuoso.intent.action.SUBSCRIPTIONS_SUBSCRIBE";

        sendBroadcast(context, action, params, VirtuosoContentBox.ClientMessageReceiver.class, VirtuosoService.ServiceMessageReceiver.class);
        return true;
    }

    @Override
    public String getResourcePath() {
        return "client/subscribe";
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }
}
