/*
 * Mixes the autoplay delay and expiry time settings into the key from RequestSizeCalculator, so a
 * change in either setting gives the same request a different key.
 */
package app.datasource2;

import app.settings.SettingsStore;
import by.eltafen.android.xcore.source.DataSourceRequest;
import di.inject.DependencyResolver;
import app.query.util.HashUtils;
import kotlin.Lazy;
import request.cache.RequestSizeCalculator;

public class ExtendedSettingsResolver extends RequestSizeCalculator {
    /**
     * Read through getValue on every computeKey call, so each key reflects the settings at the
     * moment it is computed.
     */
    public final Lazy<SettingsStore> settings = DependencyResolver.inject(SettingsStore.class, null, null, 6);

    @Override
    public long computeKey(DataSourceRequest dataSourceRequest, String processorKey, String dataSourceKey) {
        long baseHash = super.computeKey(dataSourceRequest, processorKey, dataSourceKey);
        SettingsStore value = settings.getValue();
        long autoLock = value.getAutoplayDelay();
        long expirationTime = value.getExpiryTime();
        long hash = HashUtils.computeHash(baseHash, autoLock, expirationTime);
        return hash;
    }
}
