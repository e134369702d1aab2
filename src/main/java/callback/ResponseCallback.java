package callback;

import android.content.Context;

import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Parses the body of a request's response into a result and is then handed that result.
 */
public interface ResponseCallback {
    Object parseResponse(DataSourceRequest dataSourceRequest, Object inputStream);

    void onResult(Context context, DataSourceRequest dataSourceRequest, Object result);
}
