/*
 * Reloads recordings from a RecordingResponse: onBeforeParse empties the recordings table,
 * onBeforeUpdate rewrites each incoming PLANNED status to NONE, and onResult deletes rows whose
 * status is PLANNED.
 */
package app.dvr.data;

import android.content.ContentValues;

import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;
import com.ralrevex.orionandroid.xcore.gson.response.RecordingResponse;

import app.database.SqlDatabase;
import app.database.core.EntityOperations;
import app.listupdate.EntityUpdateListener;
import app.parse.gson.GsonLoader;
import app.query.util.StringUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import dvr.provider.ContentProviderApi;

public class RecordingsSyncHandler extends GsonLoader implements EntityUpdateListener
{

    public RecordingsSyncHandler(ContentProviderApi contentProviderHolder) {
        super(Recording.class, RecordingResponse.class, contentProviderHolder);
    }

    @Override
    public void onResult(final DataSourceRequest dataSourceRequest, Object o, SqlDatabase database)
    {
        RecordingResponse response = (RecordingResponse) o;
        // The status value goes in as a one-element string array for the placeholder.
        database.delete(Recording.TABLE
                         , "status = ?", StringUtils.toStringArray(LegacyRecordingStatus.PLANNED.value()));
    }

    @Override
    public void onBeforeParse(final DataSourceRequest dataSourceRequest, SqlDatabase db)
    {
        // Removes every recording before the new response is parsed, so rows absent from it
        // disappear.
        db.delete(Recording.TABLE, (String) null, (String[]) null);
    }

    @Override
    public void onBeforeUpdate(final EntityOperations op, SqlDatabase db, final DataSourceRequest request, final ContentValues cv)
    {
        // Rows must carry a status value, since equals is called on what getAsString returns.
        if (cv.getAsString("status").equals(LegacyRecordingStatus.PLANNED.value())) {
            cv.put("status", LegacyRecordingStatus.NONE.value());
        }
    }
}
