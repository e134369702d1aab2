/*
 * Defines a check on an HTTP response for a DataSourceRequest, returning the response to use or
 * throwing IOException.
 */
package app.http3;

import database2.Holder;
import by.eltafen.android.xcore.source.DataSourceRequest;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface ResponseValidator {

    public Response validate(SessionRequestExecutor sessionRequestExecutor, DataSourceRequest request, Request request2, Response response, Holder<Boolean> holder) throws IOException;
}
