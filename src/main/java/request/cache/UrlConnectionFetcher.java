/*
 * Data source that opens the request URL with 5-second connect and read timeouts and returns the
 * response input stream. Opening the connection and getting the stream both go through the
 * Callback wrappers.
 */
package request.cache;

import com.dynatrace.android.callback.Callback;

import by.eltafen.android.xcore.utils.Holder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class UrlConnectionFetcher implements IDataSource {
    public static final Integer DEFAULT_TIMEOUT_MS = 5000;

    @Override
    public Object getSource(DataSourceRequest request, Holder holder) throws IOException {
        URL url = new URL(request.getUrl());
        URLConnection urlConnection = url.openConnection();
        Callback.openConnection(urlConnection);
        // The cast works only for http or https URLs; any other scheme throws ClassCastException
        // here.
        HttpURLConnection connection = (HttpURLConnection) urlConnection;
        connection.setConnectTimeout(DEFAULT_TIMEOUT_MS);
        connection.setReadTimeout(DEFAULT_TIMEOUT_MS);
        // The caller receives the open stream and is responsible for closing it.
        return Callback.getInputStream(connection);
    }
}
