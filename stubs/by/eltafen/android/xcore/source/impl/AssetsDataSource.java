// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.source.impl;

import android.content.Context;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.utils.Holder;

import java.io.IOException;
import java.io.InputStream;

/** Reads the asset a request's uri names ("assets://path" or a bare path). */
public class AssetsDataSource implements IDataSource<InputStream> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:assetdatasource";
    private static final String SCHEME = "assets://";

    private final Context context;

    public AssetsDataSource(Context context) {
        this.context = context;
    }

    @Override
    public InputStream getSource(DataSourceRequest request, Holder<Boolean> isHandledHolder) throws IOException {
        String path = request.getUri();
        return context.getAssets().open(path.startsWith(SCHEME) ? path.substring(SCHEME.length()) : path);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
