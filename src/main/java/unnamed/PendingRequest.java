package unnamed;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.HttpAndroidDataSource;

/** A request the session manager holds back (SessionManager.addRequest), with the data source that was to send it. */
public final class PendingRequest {
    public final HttpAndroidDataSource dataSource;
    public final DataSourceRequest request;

    public PendingRequest(HttpAndroidDataSource dataSource, DataSourceRequest request) {
        this.dataSource = dataSource;
        this.request = request;
    }
}
