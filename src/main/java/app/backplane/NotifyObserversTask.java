/*
 * Runs on the main thread after onQueryComplete posts it following the first load; it calls each
 * listener that addListener queued, then empties the list.
 */
package app.backplane;

import app.download.api.ConfigRegistry;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.concurrent.TimeUnit;

public class NotifyObserversTask implements Runnable {
    public final RegistryStore registry;

    public NotifyObserversTask(RegistryStore r) {
        registry = r;
    }

    @Override
    public void run() {
        // lock to check if loaded;
        try {
            // The tryLock result is not checked, so after 500ms the listeners run either way, and
            // the unlock below then throws and is logged.
            registry.lock.tryLock(500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Exception while locking to notify observers");
        }
        for (ConfigRegistry.RegistryListener obs : registry.observers) {
            try {
                // A listener that throws is logged and the remaining listeners still run.
                obs.registryLoaded();
            } catch (Exception e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Exception in registryLoaded", e);
            }
        }
        registry.observers.clear();
        try {
            registry.lock.unlock();
        } catch (Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Exception while unlocking to notify observers");
        }
    }
}
