// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.source.impl.http;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.utils.Holder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** GETs a request's uri over HttpURLConnection; a status of 400 or more fails with an IOException. */
public class HttpAndroidDataSource implements IDataSource<InputStream> {

    public static final String SYSTEM_SERVICE_KEY = "xcore:httpdatasource";

    @Override
    public InputStream getSource(DataSourceRequest request, Holder<Boolean> isHandledHolder) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri()).openConnection();
        int code = connection.getResponseCode();
        if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + request.getUri());
        }
        return connection.getInputStream();
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }
}
