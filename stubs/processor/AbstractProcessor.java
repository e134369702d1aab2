// Stands in for the xcore framework's processor base class (by.eltafen.android.xcore), named from package processor; no registry serves xcore.
package processor;

import by.eltafen.android.xcore.processor.IProcessor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.IDataSource;

/** Base of the processors: execute hands the data source's result to process; cache stays with the subclass; registered under its class name. */
public abstract class AbstractProcessor<Result, DataSourceResult> implements IProcessor<Result, DataSourceResult> {

    @Override
    public Result execute(DataSourceRequest request, IDataSource<DataSourceResult> dataSource, DataSourceResult data) throws Exception {
        return process(request, data);
    }

    @Override
    public String getAppServiceKey() {
        return getClass().getName();
    }

    public abstract Result process(DataSourceRequest request, DataSourceResult data) throws Exception;
}
