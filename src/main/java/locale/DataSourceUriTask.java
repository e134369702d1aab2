/*
 * Singleton Runnable that deletes through ContentProviderApi at the content URI derived from
 * DataSourceRequestEntity's canonical name. It adds the notNotifyChanges flag to that URI.
 * LocaleChangeCallback runs it on a cached thread pool after a successful locale content load.
 */
package locale;

import android.net.Uri;

import by.eltafen.android.xcore.source.DataSourceRequestEntity;

import app.theme2.CursorUtils;
import dvr.provider.ContentProviderApi;

public final class DataSourceUriTask implements Runnable {
    /**
     * The task holds no state, so one shared instance serves every run.
     */
    public static final DataSourceUriTask INSTANCE = new DataSourceUriTask();

    @Override // java.lang.Runnable
    public final void run() {
        ContentProviderApi contentProviderApi = lh0.b_2.I(ContentProviderApi.class, null, null, 6);
        String uri = CursorUtils.formatName(DataSourceRequestEntity.class.getCanonicalName()).toString();
        // Adds notNotifyChanges=true as a query parameter. "u" becomes "u?notNotifyChanges=true"
        // and "u?a=1" becomes "u?a=1&notNotifyChanges=true".
        boolean hasQuery = uri.contains("?");
        StringBuilder builder = new StringBuilder(uri);
        if (hasQuery) {
            builder.append("&");
        } else {
            builder.append("?");
        }
        contentProviderApi.delete(Uri.parse(builder.append("notNotifyChanges=true").toString()), null, null);
    }
}
