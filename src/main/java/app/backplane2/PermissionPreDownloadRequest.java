/*
 * Asks the Subscriptions service whether a single asset may start downloading. The constructor
 * fixes the asset id, an optional uuid and an optional assetMad. buildRequestBody adds these to
 * the base body. handleResponse turns the reply into an IAssetPermission kept in
 * permissionResponse, next to the raw responseCode.
 */
package app.backplane2;

import android.content.Context;
import android.os.Bundle;

import com.briridor.virtuososdk.backplane.AssetPermissionResponse;
import com.briridor.virtuososdk.client.IAssetPermission;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionPreDownloadRequest extends BackplaneRequest {
    public final String assetId;
    public final String uuid;
    public final Integer assetMad;
    public int responseCode;
    public IAssetPermission permissionResponse;

    public PermissionPreDownloadRequest(String id, String uuid, Integer assetMad) {
        assetId = id;
        this.uuid = uuid;
        this.assetMad = assetMad;
    }

    @Override
    public Response sendRequest(Context context, Bundle backplaneInstructions) {
        this.featureFlags = 1;
        return super.sendRequest(context, backplaneInstructions);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle backplaneInstructions) {
        JSONObject json = super.buildRequestBody(context, backplaneInstructions);
        try {
            json.put("asset", assetId);
            if (null != uuid)
                json.put("uuid", uuid);
            // asset_mad is sent only when it is present and not negative: -1 is left out, while 0
            // is sent.
            if (null != assetMad && assetMad.intValue() >= 0L)
                json.put("asset_mad", assetMad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        responseCode = getResponseCode(response);
        boolean doesSucceed = responseCode == 0;
        // The reply is parsed for code 0, codes -61 to -64 and every positive code; all other
        // codes get the fixed fallback below.
        boolean doesZone = (responseCode == -61 || responseCode == -62 || responseCode == -63 || responseCode == -64);
        boolean doesCalendar = responseCode > 0;
        if (doesSucceed || doesZone || doesCalendar) {
            try {
                if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "backplane permission start Response: " + response.toString(1));
                permissionResponse = AssetPermissionResponse.I(response, responseCode);
            } catch (JSONException e) {
                // When the parse throws JSONException, permissionResponse keeps whatever value it
                // had, which is null on a fresh instance.
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", e);
            }
        } else {
            // The fallback is built without reading the response, so permissionResponse is set for
            // every code outside the parsed set.
            permissionResponse = new AssetPermissionResponse(-2, Integer.MAX_VALUE, Integer.MAX_VALUE);
            logResult(response, true);
        }
        // Returns true whatever the code.
        return true;
    }

    @Override
    public String getResourcePath() {
        return "client/checkPermissionPreDownloadStart";
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }
}
