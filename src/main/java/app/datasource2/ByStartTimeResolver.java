/*
 * Builds a cache key from the request URI with its byStartTime range stripped, so requests
 * differing only in that range share a key.
 */
package app.datasource2;

import app.regex.StringUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import datasource.RequestSizeProvider;
import app.query.util.HashUtils;

public final class ByStartTimeResolver implements RequestSizeProvider {
    @Override
    public long computeKey(DataSourceRequest dataSourceRequest, String processorKey, String dataSourceKey) {
        String uri = dataSourceRequest.getUri();
        // The pattern runs from byStartTime= to the last ~, then up to the next & or the end; in
        // x=1&byStartTime=10~20&y=2 it matches byStartTime=10~20&.
        String _uri = StringUtils.replace(uri, "byStartTime=[\\W\\w]+~[\\W\\w]*?($|&)", "", false, 4);

        long hash = HashUtils.computeHash(_uri, processorKey, dataSourceKey);
        return hash;
    }
}
