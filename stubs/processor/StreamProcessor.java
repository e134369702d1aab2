// Stands in for the xcore framework's stream processor base (package processor), which no registry serves.
package processor;

import android.content.Context;

import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

import java.io.InputStream;

/** A processor given the raw response stream; caches nothing; registered under its class name. */
public abstract class StreamProcessor implements IProcessor<Object, InputStream> {

    public abstract Object execute(DataSourceRequest request, InputStream data) throws Exception;

    @Override
    public Object execute(DataSourceRequest request, IDataSource<InputStream> dataSource, InputStream data) throws Exception {
        return execute(request, data);
    }

    @Override
    public void cache(Context context, DataSourceRequest request, Object result) {
    }

    @Override
    public String getAppServiceKey() {
        return getClass().getName();
    }
}
