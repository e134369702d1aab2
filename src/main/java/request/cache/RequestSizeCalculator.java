/*
 * Computes a request's key by hashing its URL together with the key and version. For a PostRequest
 * the URL is joined with the ___body value; for any other request it is joined with the string
 * form of its values bundle.
 */
package request.cache;

import app.query.util.HashUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import datasource.RequestSizeProvider;

public class RequestSizeCalculator implements RequestSizeProvider {
    @Override
    public long computeKey(DataSourceRequest dataSourceRequest, String key, String version) {
        if (dataSourceRequest instanceof PostRequest) {
            return HashUtils.computeHash(dataSourceRequest.getUrl() + ((PostRequest) dataSourceRequest).getBodyValue("___body"), key, version);
        }
        return HashUtils.computeHash(dataSourceRequest.getUrl() + dataSourceRequest.values, key, version);
    }
}
