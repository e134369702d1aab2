// Stands in for the xcore framework's cache-key resolver (by.eltafen.android.xcore, under the
// package name the app imports), which no registry serves: a request that carries one gets its
// cache row id from it instead of from its URI and params.
package datasource;

import by.eltafen.android.xcore.source.DataSourceRequest;

public interface RequestSizeProvider {

    long computeKey(DataSourceRequest dataSourceRequest, String processorKey, String dataSourceKey);
}
