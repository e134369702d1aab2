/*
 * Fetches one media item by id through the data-source request pipeline and returns it as
 * ContentValues. Caching is enabled with a one-day expiry. The request names
 * MediaItemEntityHandler and SessionRequestExecutor by class and is executed through a
 * TaskLauncher builder.
 */
package app.listing2;

import android.content.ContentValues;
import android.net.Uri;
import android.text.format.DateUtils;

import async.ConditionalTask;
import app.dvr.data.MediaItemEntityHandler;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import oesp.OespUrls;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class MediaItemCacheLoader extends ConditionalTask<ContentValues> {

    public final String mediaItemId;

    public MediaItemCacheLoader(String mediaItemId) {
        this.mediaItemId = mediaItemId;
    }

    @Override
    public ContentValues doWork() throws Exception {
        TaskLauncher.RequestBuilder requestBuilder = TaskLauncher.create(
                CursorUtils.getContext());

        Object companion = DataSourceRequest.Companion;
        // The URL is the base builder plus the segments mediaitems and the id; id m1 ends in
        // /mediaitems/m1. appendPath encodes the id as a single segment.
        Uri uri = OespUrls.baseBuilder()
                .appendPath("mediaitems")
                .appendPath(mediaItemId)
                .build();

        DataSourceRequest request = new DataSourceRequest(uri.toString(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheable(true);
        // forceUpdate is the inherited ConditionalTask flag, passed through unchanged, while the
        // expiry is fixed at DateUtils.DAY_IN_MILLIS.
        request.setForceUpdate(forceUpdate);
        request.setCacheExpiration(DateUtils.DAY_IN_MILLIS);
        request.params.putSerializable("___processorkey", MediaItemEntityHandler.class);
        request.params.putSerializable("___datasourcekey", SessionRequestExecutor.class);

        requestBuilder.request = request;

        return (ContentValues) requestBuilder.execute();
    }
}
