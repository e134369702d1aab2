/*
 * Opens the asset whose path is the request's URI string and returns that stream as the source.
 * The isCached holder is not read or set here.
 */
package app.assets2;

import android.content.Context;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

import by.eltafen.android.xcore.utils.Holder;

import java.io.IOException;
import java.io.InputStream;

import app.kotlin.internal.j;

public final class AssetDataSource implements IDataSource {
    public final Context context;

    public AssetDataSource(Context context) {
        j.C(context, "context");
        this.context = context;
    }

    @Override
    public Object getSource(DataSourceRequest dataSourceRequest, Holder isCached) throws IOException {
        j.C(dataSourceRequest, "dataSourceRequest");
        j.C(isCached, "isCached");
        // The stream is returned unclosed, so the caller owns it and must close it. A missing
        // asset surfaces as an IOException from open.
        final InputStream open = this.context.getAssets().open(dataSourceRequest.getUri());
        j.B(open, "context.assets.open(dataSourceRequest.uri)");
        return open;
    }
}
