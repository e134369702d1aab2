/*
 * Conditional task whose work builds a MediaItemCacheLoader for the stored id, calls its
 * runIfEnabled, and returns that call's result.
 */
package app.trailer;

import android.content.ContentValues;

import async.ConditionalTask;
import app.listing2.MediaItemCacheLoader;

public class TrailerValuesLoader extends ConditionalTask {
    public final String mMediaId;

    public TrailerValuesLoader(String mediaId) {
        mMediaId = mediaId;
    }

    @Override
    public Object doWork() throws Exception {
        MediaItemCacheLoader loader = new MediaItemCacheLoader(mMediaId);
        return loader.runIfEnabled();
    }
}
