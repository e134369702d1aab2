// Stands in for the xcore framework's stream processor (by.eltafen.android.xcore), named from package processor; no registry serves xcore.
package processor;

import android.content.Context;

import java.io.InputStream;

import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

/** A processor that turns the source's stream into its result and stores nothing; registered under its class name. */
public abstract class StreamProcessor implements IProcessor<Object, InputStream> {

    public abstract Object execute(DataSourceRequest request, InputStream inputStream) throws Exception;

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
