/*
 * Turns a DataSourceRequest into an OkHttp Request.Builder and may fail with IOException.
 */
package app.http4;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.IOException;

import okhttp3.Request;

public interface RequestBuilderFactory {
    Request.Builder createRequestBuilder(DataSourceRequest dsr) throws IOException;
}
