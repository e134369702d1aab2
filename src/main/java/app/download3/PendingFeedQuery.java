/*
 * Lists feed rows that are subscribed, pending, have a non-zero errorType and a contentState of 0,
 * optionally narrowed to one feed. The caller's selection and selectionArgs are ignored in p().
 * The URI comes from a ManagedRootProvider, and the query runs through the enclosing AssetStore's
 * context.
 */
package app.download3;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.util.text.StringHelper;

public class PendingFeedQuery extends AssetStore.NullAssetProvider {
    public final AssetStore.ManagedRootProvider uriProvider;
    public final String feedUuid;

    @SuppressWarnings("CodeBlock2Expr") public PendingFeedQuery(
            AssetStore.ManagedRootProvider uriProvider, String feedUuid) {
        // Qualified super call that binds the inner NullAssetProvider to the AssetStore held by
        // uriProvider.
        uriProvider.assetStore.super();
        this.uriProvider = uriProvider;
        this.feedUuid = feedUuid;
    }

    @Override public Uri getUri() {
        return uriProvider.getUri();
    }

    @Override public Cursor p(
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] queryArgs = null;
        String queryString = "subscribed=1 AND pending=1 AND errorType != 0 AND contentState=0";
        // With feedUuid "f1", " AND feedUuid=?" is appended and the args become ["f1"]; a null or
        // empty feedUuid keeps the base clause with null args.
        if (!TextUtils.isEmpty(feedUuid)) {
            queryString = StringHelper.concatStrings(
                    queryString,
                    " AND feedUuid=?");
            queryArgs = new String[]{feedUuid};
        }

        return uriProvider.assetStore.context.getContentResolver().query(
                getUri(),
                projection,
                queryString,
                queryArgs,
                sortOrder);
    }
}
