/*
 * Keys a request by its full URI plus the processor and data source keys only, so every part of
 * the URI, query string included, affects the key.
 */
package app.datasource2;

import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import datasource.RequestSizeProvider;
import app.query.util.HashUtils;

public final class UriProcessorResolver implements RequestSizeProvider {
    @Override
    public long computeKey(DataSourceRequest dataSourceRequest, String processorKey, String dataSourceKey) {
        String queryUri = dataSourceRequest.getUri();
        long hash = HashUtils.computeHash(queryUri, processorKey, dataSourceKey);

        return hash;
    }
}
