/*
 * Runs its fixed query against the URI of a ManagedRootProvider, using the content resolver from
 * the context of the AssetStore that this provider belongs to.
 */
package app.download3;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Lists only subscribed feed rows, optionally narrowed to one feed. The caller's selection and
 * selectionArgs are ignored in p().
 */
public class SubscribedFeedQuery extends AssetStore.NullAssetProvider {
    public final AssetStore.ManagedRootProvider uriProvider;
    public final String feedUuid;

    @SuppressWarnings("CodeBlock2Expr") public SubscribedFeedQuery(
            AssetStore.ManagedRootProvider uriProvider, String feedUuid) {
        // Qualified super call: NullAssetProvider is an inner class of AssetStore, so it must be
        // bound to the AssetStore held by uriProvider.
        uriProvider.assetStore.super();
        this.uriProvider = uriProvider;
        this.feedUuid = feedUuid;
    }

    @Override public Uri getUri() {
        return uriProvider.getUri();
    }

    @Override public Cursor p(
            String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With feedUuid "f1" the query becomes "subscribed=1 AND feedUuid=?" with args ["f1"]; a
        // null or empty feedUuid leaves "subscribed=1" and null args.
        String[] queryArgs = null;
        String queryString = "subscribed=1";
        if (!TextUtils.isEmpty(feedUuid)) {
            queryString += " AND feedUuid=?";
            queryArgs = new String[]{feedUuid};
        }

        // projection and sortOrder are passed through unchanged.
        return uriProvider.assetStore.context.getContentResolver().query(
                getUri(),
                projection,
                queryString,
                queryArgs,
                sortOrder);
    }
}
