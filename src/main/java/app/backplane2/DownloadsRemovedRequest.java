/*
 * Sends the rows queued in the OutstandingDownloadsRemoved provider table to the Subscriptions
 * service, then deletes them once the server reports success. buildRequestBody reads every row
 * into two parallel arrays, 'assets' with bare ids and 'assets_detailed' with asset/uuid pairs,
 * and records the largest row id in maxRemovedId; with nothing to send it marks the request
 * cancelled. handleResponse relies on that id, so it deletes nothing unless buildRequestBody has
 * run on the same instance.
 */
package app.backplane2;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;

import com.briridor.virtuososdk.database.impl.provider.OutstandingDownloadsRemoved;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadsRemovedRequest extends BackplaneRequest {
    public int maxRemovedId = -1; //largest row id sent, so those rows can be deleted once the response arrives

    public DownloadsRemovedRequest() {
    }

    @Override
    public Response sendRequest(Context context, Bundle backplaneInstructions) {
        this.featureFlags = 1;
        return super.sendRequest(context, backplaneInstructions);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle backplaneInstructions) {
        JSONObject requestBody = super.buildRequestBody(context, backplaneInstructions);
        Cursor removedAssetCursor = null;
        JSONObject assetArrays = new JSONObject();
        JSONArray assetIds = new JSONArray();
        JSONArray assetDetailed = new JSONArray();
        try {
            // Any exception from here on is caught below, including a null cursor reaching
            // getColumnIndex; the arrays are then never attached to assetArrays, and the request
            // ends up cancelled.
            removedAssetCursor = context.getContentResolver()
                    .query(OutstandingDownloadsRemoved.Columns.CONTENT_URI(packageName),
                            null, null, null, null);
            int pkId = removedAssetCursor.getColumnIndex(BaseColumns._ID);
            int assetId = removedAssetCursor.getColumnIndex("assetId");
            int uuid = removedAssetCursor.getColumnIndex("uuid");
            while (removedAssetCursor.moveToNext()) {
                int id = removedAssetCursor.getInt(pkId);
                String idString = removedAssetCursor.getString(assetId);
                String uuidString = removedAssetCursor.getString(uuid);
                // Only the highest row id is kept, so the later delete needs one range condition:
                // rows 3, 7 and 5 leave maxRemovedId at 7.
                if (id > maxRemovedId)
                    maxRemovedId = id;
                assetIds.put(idString);
                JSONObject assetData = new JSONObject();
                assetData.put("asset", idString);
                assetData.put("uuid", uuidString);
                assetDetailed.put(assetData);
            }
            // The arrays are attached only after the loop ends, so a failure part way through
            // sends no partial list.
            assetArrays.put("assets", assetIds);
            assetArrays.put("assets_detailed", assetDetailed);
        } catch (Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, DownloadsRemovedRequest.class.getName(),
                    "Could not process outstanding downloads removed.", e);
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (null != removedAssetCursor && !removedAssetCursor.isClosed())
                removedAssetCursor.close();
        }
        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, DownloadsRemovedRequest.class.getName(),
                    "Retrieved " + assetIds.length() + " outstanding assets");
        try {
            // JSONObject.get throws JSONException for a missing key, which is how a failed read
            // above reaches the catch and cancels the request.
            JSONArray assets = (JSONArray) assetArrays.get("assets");
            JSONArray assets_detailed = (JSONArray) assetArrays.get("assets_detailed");
            // An empty queue cancels the request rather than sending empty arrays.
            if (assets.length() == 0) {
                cancelled = true;
            } else {
                requestBody.put("assets", assets);
                requestBody.put("assets_detailed", assets_detailed);
            }
        } catch (JSONException e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,
                    DownloadsRemovedRequest.class.getName(), "could not add assets", e);
            cancelled = true;
        }
        return requestBody;
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        if (BackplaneRequest.isSuccessful(response)) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                try {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "backplane downloads removed Response: "
                            + response.toString(1));
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", e);
                }
            }
            if (maxRemovedId > -1) {
                try {
                    // Deletes every row whose _ID is at or below the recorded maximum; with 7
                    // recorded, rows 3, 5 and 7 are removed in one call.
                    int count = context.getContentResolver().delete(OutstandingDownloadsRemoved.Columns.CONTENT_URI(packageName),
                            BaseColumns._ID + "<= ?", new String[]{"" + maxRemovedId});
                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, DownloadsRemovedRequest.class.getName(), "Removed " + count + " outstanding assets");
                } catch (Exception e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, DownloadsRemovedRequest.class.getName(),
                            "Could not remove assets", e);
                }
            }
        } else {
            // On failure the rows are left in the table, so the next send picks them up again.
            logResult(response, true);
        }
        // Returns true on success and failure alike.
        return true;
    }

    @Override
    public String getResourcePath() {
        return "client/downloadsRemoved";
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }
}
