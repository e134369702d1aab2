package requests;

import java.io.IOException;

import database2.Holder;
import by.eltafen.android.xcore.source.DataSourceRequest;
import datasource.RequestFetcher;

/**
 * Fetcher that never loads anything; every fetch returns null.
 */
public class NullRequestFetcher implements RequestFetcher<Object> {
    @Override
    public Object fetch(DataSourceRequest request, Holder<Boolean> cancellationHolder) throws IOException {
        return null;
    }
}
