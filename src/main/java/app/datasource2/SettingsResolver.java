/*
 * Keys a request by its URI, the processor and data source keys and the current max bitrate
 * setting, so changing the bitrate gives the same request a new key.
 */
package app.datasource2;

import app.settings.SettingsStore;
import by.eltafen.android.xcore.source.DataSourceRequest;
import datasource.RequestSizeProvider;
import di.inject.DependencyResolver;
import app.query.util.HashUtils;
import kotlin.Lazy;

public class SettingsResolver implements RequestSizeProvider {

    public final Lazy<SettingsStore> settings = DependencyResolver.inject(SettingsStore.class, null, null, 6);


    @Override
    public long computeKey(DataSourceRequest dataSourceRequest, String processorKey, String dataSourceKey) {
        // The bitrate is read each time a key is computed, not stored in this class.
        Long maxBitrate = settings.getValue().getMaxBitrate();
        long hash = HashUtils.computeHash(dataSourceRequest.getUri(), processorKey, dataSourceKey, maxBitrate);
        return hash;
    }
}
