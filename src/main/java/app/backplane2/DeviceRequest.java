/*
 * Sends a device request in one of two modes and broadcasts a completion that depends on the mode
 * to the client message receiver. The mode is fixed at construction. In sendRequest it sets the
 * feature flags. In handleResponse it decides whether a single device is parsed from
 * device_information or a device array from devices. parseDevice and parseDevices turn JSON into
 * Device objects and set f on the entry whose F matches the stored device id.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;

import com.briridor.virtuososdk.backplane.Device;
import com.briridor.virtuososdk.client.IBackplaneDevice;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRequest extends BackplaneRequest {

    /**
     * Request mode
     */
    public int requestMode;

    /**
     * Constructor
     *
     * @param reqMode the mode to construct.
     */
    public DeviceRequest(int reqMode) {
        super();
        requestMode = reqMode;
    }

    @Override
    public Response sendRequest(Context context, Bundle parameters) {
        featureFlags = 1;
        // Flags derive from the mode: mode 0 gives 3, mode 1 gives 1 | 4 = 5, and any other mode
        // keeps 1.
        if (requestMode == 0) {
            featureFlags = 3;
        }
        if (requestMode == 1) {
            featureFlags |= 4;
        }
        return super.sendRequest(context, parameters);
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        Bundle bc = new Bundle();
        bc.putBoolean("did_fail", !isSuccessful(response));
        bc.putInt("failure_reason_code", getResponseCode(response));
        bc.putString("failure_reason", getResponseString(response));
        // Only successful responses are dumped to the log; failures still reach the switch and are
        // broadcast with did_fail true.
        if (isSuccessful(response)) {
            CnCLogger logger = CnCLogger.Log;
            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
            if (logger.r(level)) {
                try {
                    logger.D(level, "backplane Device Response: " + response.toString(1), new Object[0]);
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", new Object[]{e});
                }
            }
        }
        switch (requestMode) {
        case 0:
            bc.putInt("backplane_callback_type", 5);
            // A null response or a missing device_information object puts a null device into the
            // Bundle.
            bc.putParcelable("backplane_device", parseDevice(context, (response == null) ? null : response.optJSONObject("device_information")));
            sendBroadcast(context, "virtuoso.intent.action.BACKPLANE_DEVICE_NICKNAME_COMPLETE", bc, VirtuosoContentBox.ClientMessageReceiver.class);
            break;
        case 1:
            bc.putInt("backplane_callback_type", 6);
            bc.putParcelableArray("backplane_device_array", parseDevices(context, response));
            sendBroadcast(context, "virtuoso.intent.action.BACKPLANE_DEVICE_ENABLE_DOWNLOAD_COMPLETE", bc, VirtuosoContentBox.ClientMessageReceiver.class);
            break;
        }
        // Returns true for every mode, including modes that match no case.
        return true;
    }

    public final IBackplaneDevice parseDevice(Context context, JSONObject device) {
        // Null input yields null rather than an empty Device, so a null array element stays null
        // in parseDevices.
        if (device == null) {
            return null;
        }

        Device result = new Device(device);

        if (result.F.equals(mSettings.getDeviceId())) {
            result.f = true;
        }

        return result;
    }

    public final IBackplaneDevice[] parseDevices(Context context, JSONObject jsonObject) {
        // A null object, a missing devices key or a devices value that is not an array all produce
        // an empty array, never null.
        if ((jsonObject == null) || !jsonObject.has("devices")) {
            return new IBackplaneDevice[0];
        }

        JSONArray list = jsonObject.optJSONArray("devices");

        if (list == null) {
            return new IBackplaneDevice[0];
        }

        IBackplaneDevice[] result = new IBackplaneDevice[list.length()];
        for (int i = 0; i < result.length; i++) {
            // Elements that are not objects become null entries, so the result length always
            // equals the JSON array length.
            result[i] = parseDevice(context, list.optJSONObject(i));
        }

        return result;
    }

    @Override
    public String getServicePath() {
        return "Analytics";
    }

    @Override
    public String getResourcePath() {
        return "client/device";
    }
}
