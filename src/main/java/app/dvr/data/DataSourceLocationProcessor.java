/*
 * Ignores the response body: execute closes the stream unread and returns the request's LOCATION
 * parameter, or whatever getParam gives when it is absent.
 */
package app.dvr.data;

import java.io.InputStream;

import app.util.CommonExtensionsKt;
import by.eltafen.android.xcore.source.DataSourceRequest;
import processor.StreamProcessor;

public final class DataSourceLocationProcessor extends StreamProcessor
{

    @Override
    public Object execute(DataSourceRequest dataSourceRequest, InputStream inputStream)
    {
        CommonExtensionsKt.closeQuietly(inputStream);
        return dataSourceRequest.getParam("LOCATION");
    }

}
