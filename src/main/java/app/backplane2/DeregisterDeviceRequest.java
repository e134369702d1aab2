/*
 * Sends a deregistration request for one device id and broadcasts the outcome to the client
 * message receiver. sendRequest sets the feature flags before the base class sends.
 * buildRequestBody adds the id to the base body, or marks the request cancelled if the id is
 * empty. handleResponse packs the result into a Bundle and, on success, adds the device list from
 * the response. The broadcast goes out whether the call succeeded or failed, so listeners always
 * get a result with did_fail set.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.backplane.Device;
import com.briridor.virtuososdk.client.IBackplaneDevice;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request class used to deregister this device.
 */
public class DeregisterDeviceRequest extends BackplaneRequest {
    /**
     * A null or empty id does not stop construction; buildRequestBody sets cancelled instead of
     * adding it.
     */
    public final String deviceId;

    public DeregisterDeviceRequest(String did) {
        super();
        deviceId = did;
    }

    @Override
    public Response sendRequest(Context context, Bundle parameters) {
        featureFlags = 1;
        return super.sendRequest(context, parameters);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle parameters) {
        JSONObject body = super.buildRequestBody(context, parameters);
        if (TextUtils.isEmpty(deviceId)) {
            // The body is still returned, just without device_id; the cancelled flag set here is
            // what marks it as not to be sent.
            cancelled = true;
        } else {

            try {
                body.put("device_id", deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return body;
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        // Build the callback message and deliver this now.
        Bundle bc = new Bundle();
        // The failure fields are written for every response, successes included, so readers must
        // check did_fail before using failure_reason.
        bc.putBoolean("did_fail", !isSuccessful(response));
        bc.putInt("failure_reason_code", getResponseCode(response));
        bc.putString("failure_reason", getResponseString(response));
        bc.putInt("backplane_callback_type", 7);

        if (isSuccessful(response)) {
            CnCLogger logger = CnCLogger.Log;
            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
            if (logger.r(level)) {
                try {
                    logger.D(level, "backplane deregdevice Response: " + response.toString(1), new Object[0]);
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", new Object[]{e});
                }
            }
            IBackplaneDevice[] devices;
            JSONArray ja;
            // A null response, a missing devices key or a non-array value all give an empty array,
            // never null, so receivers can iterate it safely.
            if (response != null && response.has("devices") && (ja = response.optJSONArray("devices")) != null) {
                devices = new IBackplaneDevice[ja.length()];
                for (int i = 0; i < devices.length; i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    // Elements that are not JSON objects become null entries, so the array length
                    // always matches the JSON array; e.g. [{...}, 5] gives [Device, null].
                    devices[i] = (jo == null) ? null : new Device(jo);
                    // Only the entry whose F equals mSettings.getDeviceId() has f set to true; all
                    // others keep their parsed value.
                    if ((devices[i] != null) && ((Device) devices[i]).F.equals(mSettings.getDeviceId()))
                        ((Device) devices[i]).f = true;
                }
            } else {
                // Empty list for no devices
                devices = new IBackplaneDevice[0];
            }
            bc.putParcelableArray("backplane_device_array", devices);
        } else {
            // On failure no device array is added, so the Bundle carries only the failure fields.
            logResult(response, true);
        }
        sendBroadcast(context, "virtuoso.intent.action.ACTION_BACKPLANE_DEVICE_UNREGISTERED", bc, VirtuosoContentBox.ClientMessageReceiver.class);
        // Returns true for success and failure alike.
        return true;
    }

    @Override
    public String getServicePath() {
        return "Analytics";
    }

    @Override
    public String getResourcePath() {
        return "client/deregisterDevice";
    }
}
