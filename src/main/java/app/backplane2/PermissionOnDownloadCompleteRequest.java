/*
 * Reports completed downloads to the Subscriptions service as a completion_list. The sole
 * constructor leaves assetId null, so buildRequestBody reads every row queued in the
 * OutstandingDownloadEnds provider table. For each row it sends asset, uuid and reason, and it
 * records the highest row id in lastEndId. handleResponse saves the response code and, on success,
 * deletes the queued rows up to lastEndId; on failure the rows stay for a later send. An empty
 * list marks the request cancelled.
 */
package app.backplane2;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;

import com.briridor.virtuososdk.database.impl.provider.OutstandingDownloadEnds;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionOnDownloadCompleteRequest extends BackplaneRequest {
    public int responseCode;
    /**
     * -1 means no queued row has been read; in that case the delete after a successful response is
     * skipped.
     */
    public int lastEndId = -1;
    public final String assetId;
    public final String uuid;
    public final String reason;

    public PermissionOnDownloadCompleteRequest() {
        this.assetId = null;
        this.uuid = null;
        this.reason = null;
    }

    @Override
    public Response sendRequest(Context context, Bundle backplaneInstructions) {
        this.featureFlags = 1;
        return super.sendRequest(context, backplaneInstructions);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle backplaneInstructions) {
        JSONObject requestBody = super.buildRequestBody(context, backplaneInstructions);
        JSONArray assetArray = new JSONArray();
        if (this.assetId == null) {
            Cursor outstandingAssets = null;
            try {
                outstandingAssets = context.getContentResolver().query(OutstandingDownloadEnds.Columns.CONTENT_URI(packageName), null, null, null, null);
                // A null cursor is skipped, which leaves the list empty, so the request is
                // cancelled further down.
                if (outstandingAssets != null) {
                    int assetIdIndex = outstandingAssets.getColumnIndex("assetId");
                    int assetUuid = outstandingAssets.getColumnIndex("uuid");
                    int assetReason = outstandingAssets.getColumnIndex("reason");
                    int assetClientId = outstandingAssets.getColumnIndex(BaseColumns._ID);
                    while (outstandingAssets.moveToNext()) {
                        JSONObject assetJson = new JSONObject();
                        assetJson.put("asset", outstandingAssets.getString(assetIdIndex));
                        assetJson.put("uuid", outstandingAssets.getString(assetUuid));
                        assetJson.put("reason", outstandingAssets.getString(assetReason));
                        // Only the highest _ID is kept, so the delete can use one range condition;
                        // rows 2, 8 and 4 give lastEndId 8.
                        int cilentAssetId = outstandingAssets.getInt(assetClientId);
                        if (cilentAssetId > lastEndId)
                            lastEndId = cilentAssetId;
                        assetArray.put(assetJson);
                    }
                }
            } catch (Exception e) {
                // A failure part way through keeps the entries already added, and they are still
                // sent.
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, PermissionOnDownloadCompleteRequest.class.getName(), "Could not process outstanding downloads end.", e);
            } finally {
                // Closing in finally releases the cursor on both the normal and the exception
                // path.
                if (outstandingAssets != null && !outstandingAssets.isClosed())
                    outstandingAssets.close();
            }
        } else {
            // This single-asset branch builds one entry from the final fields and leaves uuid out
            // when it is null.
            try {
                JSONObject json = new JSONObject();
                json.put("asset", assetId);
                if (null != uuid)
                    json.put("uuid", uuid);
                json.put("reason", reason);
                assetArray.put(json);
            } catch (Exception e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, PermissionOnDownloadCompleteRequest.class.getName(), "Could not process outstanding downloads end.", e);
            }
        }
        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, PermissionOnDownloadCompleteRequest.class.getName(), "Retrieved " + assetArray.length() + " outstanding assets");
        // An empty list cancels the request instead of sending an empty completion_list.
        if (assetArray.length() == 0) {
            cancelled = true;
        } else {
            try {
                requestBody.put("completion_list", assetArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return requestBody;
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        // Stored before the success check, so callers can read the code whatever the outcome.
        responseCode = getResponseCode(response);
        if (BackplaneRequest.isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "backplane permission end Response: " + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", e);
                }
            }
            if (lastEndId > -1) {
                try {
                    // Deletes every row with _ID at or below lastEndId; with 8 recorded, rows 2, 4
                    // and 8 go in one call.
                    int count = context.getContentResolver().delete(OutstandingDownloadEnds.Columns.CONTENT_URI(packageName), BaseColumns._ID + "<= ?", new String[]{"" + lastEndId});
                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, PermissionOnDownloadCompleteRequest.class.getName(), "Removed " + count + " outstanding assets");
                } catch (Exception e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, PermissionOnDownloadCompleteRequest.class.getName(), "Could not remove assets", e);
                }
            }
        } else {
            // The queued rows are not deleted here, so the next send reports them again.
            logResult(response, true);
        }
        // Returns true on success and failure alike.
        return true;
    }

    @Override
    public String getResourcePath() {
        return "client/checkPermissionOnDownloadComplete";
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }
}
