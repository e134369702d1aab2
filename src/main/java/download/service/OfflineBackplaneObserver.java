package download.service;

import app.cq5.ConfigProvider;
import app.download3.BackplaneImpl;
import app.notifications.support.DownloadSettingsUtils;
import callbacks2.ResultListener;
import di.inject.DependencyResolver;
import functional.Lazy;

import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;
import com.briridor.virtuososdk.client.BackplaneException;
import com.briridor.virtuososdk.client.Observers;
import com.briridor.virtuososdk.client.Virtuoso;

/**
 * Enables offline viewing. Event 3 with code 1 reports false; event 2 configures the engine,
 * starts the backplane and reports the code.
 */
public class OfflineBackplaneObserver extends BackplaneObserverBase {

    public final OfflineViewingConfiguration offlineConfig;

    public OfflineBackplaneObserver(Virtuoso virtuoso, OfflineViewingConfiguration offlineConfig, ResultListener<Boolean> callback) {
        super(virtuoso, callback);
        this.offlineConfig = offlineConfig;
    }

    @Override
    public int getEventType() {
        return 2;
    }

    @Override
    public void onBackplaneEvent(int eventType, int responseCode, String string) {
        // This override does not call the base dispatch, so both event types are handled here.
        if (eventType == 3 && responseCode == 1) {
            handler.post(new DisabledNotifier(this));
        } else if (eventType == 2) {
            Lazy<ConfigProvider> configProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
            // storage limits, cellular quota and download location
            virtuoso.engine.settings
                    .setMaxStorageAllowed(offlineConfig != null ? offlineConfig.getMaximumStorage() : -1L)
                    .setHeadroom(offlineConfig != null ? offlineConfig.getMinimalHeadroom() : 512L)
                    .setCellularDataQuota(!DownloadSettingsUtils.isMobileDataAllowed() ? 0L : -1L)
                    .setDestinationPath(configProvider.getValue().getDownloadConfig().getDestinationPath())
                    .save();

            // Registered before start so it can see event 1 and resume downloads.
            virtuoso.addObserver(new BackplaneStateObserver(virtuoso));

            // A start failure is ignored, and the original responseCode is still reported below.
            try {
                BackplaneImpl backplane = virtuoso.engine.backplane;
                backplane.setEnabled(true);
                backplane.start();
            } catch (BackplaneException ignored) {
            }

            // The second settings batch is saved after the start attempt, whether or not it
            // succeeded.
            virtuoso.engine.settings
                    .setBatteryThreshold(0.0F)
                    .setMaxDownloadConnections(1)
                    .setProgressUpdateByTime(2L)
                    .setProgressUpdateByPercent(3)
                    .setDownloadRetryLimit(0)
                    .setMaxPermittedSegmentErrors(3)
                    .setAlwaysRequestPermission(true)
                    .save();

            handler.post(new ResultNotifier(this, responseCode));

        }
    }

    /**
     * One-shot: on event 1 it resumes downloads and removes itself.
     */
    public static class BackplaneStateObserver implements Observers.IBackplaneObserver {

        public final Virtuoso virtuoso;

        public BackplaneStateObserver(Virtuoso virtuoso) {
            this.virtuoso = virtuoso;
        }

        @Override
        public void onBackplaneEvent(int eventType, int responseCode, String param) {
            if (eventType == 1) {
                new ResumeDownloadsTask(virtuoso.getService()).connect();
                virtuoso.removeObserver(this);
            }
        }
    }
}
