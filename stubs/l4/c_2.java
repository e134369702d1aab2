// Stands in for the xcore framework's processor interface (by.eltafen.android.xcore.processor.IProcessor) under its obfuscated name l4.c_2; no registry serves xcore.
package l4;

import android.content.Context;

import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

/** V turns the data source's result into the processor's result, I caches it; processors are looked up by class. */
public interface c_2 extends IProcessor<Object, Object> {

    Object V(DataSourceRequest request, Object data) throws Exception;

    void I(Context context, DataSourceRequest request, Object result) throws Exception;

    @Override
    default Object execute(DataSourceRequest request, IDataSource<Object> dataSource, Object data) throws Exception {
        return V(request, data);
    }

    @Override
    default void cache(Context context, DataSourceRequest request, Object result) throws Exception {
        I(context, request, result);
    }

    @Override
    default String getAppServiceKey() {
        return getClass().getName();
    }
}
