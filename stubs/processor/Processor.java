// Stands in for the xcore framework's processor interface (by.eltafen.android.xcore), named from package processor; no registry serves xcore.
package processor;

import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

/** A processor that only turns the source's data into its result; registered under its class name. */
public interface Processor<Result, DataSourceResult> extends IProcessor<Result, DataSourceResult> {

    Result process(DataSourceRequest request, DataSourceResult data) throws Exception;

    @Override
    default Result execute(DataSourceRequest request, IDataSource<DataSourceResult> dataSource, DataSourceResult data) throws Exception {
        return process(request, data);
    }

    @Override
    default String getAppServiceKey() {
        return getClass().getName();
    }
}
