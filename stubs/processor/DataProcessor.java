// Stands in for the xcore framework's plain processor type (package processor), which no registry serves.
package processor;

import android.content.Context;

import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

/** A processor that reads only the request and the data source's data; registered under its class name. */
public interface DataProcessor extends IProcessor<Object, Object> {

    Object execute(DataSourceRequest request, Object data) throws Exception;

    @Override
    void cache(Context context, DataSourceRequest request, Object data) throws Exception;

    @Override
    default Object execute(DataSourceRequest request, IDataSource<Object> dataSource, Object data) throws Exception {
        return execute(request, data);
    }

    @Override
    default String getAppServiceKey() {
        return getClass().getName();
    }
}
