/*
 * Keys a request by its URI, its query parameter and the processor and data source keys, so the
 * same URI with different query values gets separate keys.
 */
package app.datasource2;

import by.eltafen.android.xcore.source.DataSourceRequest;
import datasource.RequestSizeProvider;
import app.query.util.HashUtils;

public class QueryResolver implements RequestSizeProvider {

    @Override
    public long computeKey(DataSourceRequest dataSourceRequest, String processorKey, String dataSourceKey) {
        String query = dataSourceRequest.getParam("query");
        long hash = HashUtils.computeHash(dataSourceRequest.getUri(), query, processorKey, dataSourceKey);
        return hash;
    }
}
