/*
 * Uploads the locally recorded asset-viewed rows and deletes them once the server accepts them.
 * buildRequestBody reads every row from the AssetViewed provider into completion_list and keeps
 * the highest _id read in maxViewedId. handleResponse uses that id as the delete bound on success.
 * Nothing read means the request is cancelled, so an empty list is never sent. Build must run
 * before the response is handled on the same instance, because the delete bound lives in a field.
 */
package app.backplane2;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.briridor.virtuososdk.database.impl.provider.AssetViewed;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.text.StringHelper;

public class OutstandingAssetsViewedRequest extends BackplaneRequest {

    /**
     * Highest _id included in the upload; -1 means no row was read, which skips the delete.
     */
    public int maxViewedId = -1;

    @Override
    public Response sendRequest(Context context, Bundle parameters) {
        featureFlags = 1;
        return super.sendRequest(context, parameters);
    }

    @Override
    public JSONObject buildRequestBody(Context context, Bundle parameters) {
        JSONObject body = super.buildRequestBody(context, parameters);
        Cursor cursor = null;
        JSONArray array = new JSONArray();
        try {
            // Rows are read with no selection or sort order, so the maximum is tracked on every
            // row rather than taken from the last one.
            cursor = context.getContentResolver().query(AssetViewed.Columns.CONTENT_URI(packageName), null, null, null, null);
            final int idIdx = cursor.getColumnIndex("_id");
            final int assetIdx = cursor.getColumnIndex("assetId");
            final int uuidIdx = cursor.getColumnIndex("uuid");
            int id;
            while (cursor.moveToNext()) {
                id = cursor.getInt(idIdx);
                String assetId = cursor.getString(assetIdx);
                String uuid = cursor.getString(uuidIdx);

                // E.g. rows with ids 4, 9, 6 leave maxViewedId at 9.
                if (id > maxViewedId)
                    maxViewedId = id;

                JSONObject obj = new JSONObject();
                obj.put("asset", assetId);
                obj.put("uuid", uuid);
                array.put(obj);
            }
        } catch (Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, OutstandingAssetsViewedRequest.class.getName(),
                    new Object[]{"Could not process outstanding assets viewed.", e});
        } finally {
            // Closing in finally releases the cursor on the error path too.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        CnCLogger logger = CnCLogger.Log;
        CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
        if (logger.r(level)) {
            logger.D(level, OutstandingAssetsViewedRequest.class.getName(),
                    StringHelper.newBuilder("Retrieved ").append(array.length()).append(" outstanding assets viewed").toString());
        }

        // Nothing to report cancels the request instead of sending an empty completion_list.
        if (array.length() == 0) {
            cancelled = true;
        } else {
            try {
                body.put("completion_list", array);
            } catch (JSONException e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "could not add assets", new Object[]{e});
                // A list that cannot be attached also cancels the request, and since deletion
                // happens only in handleResponse, the rows stay for a later attempt.
                cancelled = true;
            }
        }

        return body;
    }

    @Override
    public boolean handleResponse(Context context, JSONObject response) {
        if (isSuccessful(response)) {
            CnCLogger logger = CnCLogger.Log;
            CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
            if (logger.r(level)) {
                try {
                    logger.D(level, "backplane assets viewed Response: " + response.toString(1), new Object[0]);
                } catch (JSONException e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "json issue in request response", new Object[]{e});
                }
            }
            // Deletion uses an id bound, not the exact ids sent: with maxViewedId 9, every row
            // with _id up to 9 is removed and rows with larger ids are kept for the next upload.
            if (maxViewedId > -1) {
                int entriesDeleted = 0;
                try {
                    entriesDeleted = context.getContentResolver().delete(AssetViewed.Columns.CONTENT_URI(packageName), "_id<= ?", new String[]{maxViewedId + ""});
                    if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, OutstandingAssetsViewedRequest.class.getName(),
                                new Object[]{"Removed " + entriesDeleted + " outstanding assets viewed"});
                    }
                } catch (Exception e) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, OutstandingAssetsViewedRequest.class.getName(),
                            new Object[]{"Could not remove assets viewed", e});
                }
            }
        } else {
            // On failure nothing is deleted, so a later request sends the same rows again.
            logResult(response, true);
        }
        return true;
    }

    @Override
    public String getServicePath() {
        return "Subscriptions";
    }

    @Override
    public String getResourcePath() {
        return "client/logAssetsViewed";
    }
}
