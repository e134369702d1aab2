/*
 * Data source that ignores both the request and the cancellation holder and returns null for every
 * call, reading nothing and throwing nothing.
 */
package requests;

import java.io.IOException;

import by.eltafen.android.xcore.utils.Holder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

public class NullRequestFetcher implements IDataSource<Object> {
    @Override
    public Object getSource(DataSourceRequest request, Holder<Boolean> cancellationHolder) throws IOException {
        return null;
    }
}
