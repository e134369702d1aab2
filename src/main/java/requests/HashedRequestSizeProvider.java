/*
 * Computes a request's key as a hash of its URI together with the two given strings, delegating
 * the hashing to HashUtils.computeHash.
 */
package requests;

import app.query.util.HashUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;
import datasource.RequestSizeProvider;

public class HashedRequestSizeProvider implements RequestSizeProvider {

    @Override
    public long computeKey(DataSourceRequest dataSourceRequest, String levels, final String any) {
        return HashUtils.computeHash(dataSourceRequest.getUri(), levels, any);
    }

}
