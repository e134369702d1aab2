/*
 * Opens an HTTP stream for a data-source request with HttpURLConnection, applying 5000 ms as both
 * connect and read timeout, and returns the raw response stream; any failure is rethrown
 * unchanged.
 */
package com.ralrevex.orionandroid.xcore.source.imp.http;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;
import by.eltafen.android.xcore.utils.Holder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlConnectionDataSource implements IDataSource<InputStream> {

    private static final Integer TIMEOUT = 5000;

    public static final String SYSTEM_SERVICE_KEY = "xcore:urlconnection";

    @Override
    public InputStream getSource(DataSourceRequest pRequestUri, Holder<Boolean> needToWrite) {
        try {
            URL url = new URL(pRequestUri.getUri());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            return connection.getInputStream();
        } catch (Throwable throwable) {
            // The helper throws before returning, so this throw only ends the path; checked
            // exceptions such as IOException reach callers unwrapped.
            throw assertRuntimeException(throwable);
        }
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException assertRuntimeException(Throwable thrown) throws T {
        // The cast to T is erased at run time, which lets a checked exception pass without a
        // throws clause.
        throw (T) thrown;
    }
}
