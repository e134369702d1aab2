/*
 * Observer that finishes offline download setup. On event type 2 it writes storage and
 * mobile-download limits to the SDK config and registers a BackplaneStateObserver. It then enables
 * downloading, syncs, applies a second fixed set of config values and reports the response code.
 * On event type 3 with response 1 it reports false instead. Each branch posts one notifier, and
 * that notifier unregisters this observer; BackplaneStateObserver later resumes downloads on event
 * type 1.
 */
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
        // Overrides the base dispatch; type-3 events with any other response code, and all other
        // event types, are ignored.
        if (eventType == 3 && responseCode == 1) {
            handler.post(new DisabledNotifier(this));
        } else if (eventType == 2) {
            // storage limits and cellular quota
            virtuoso.V.config
                    .i0(offlineConfig != null ? offlineConfig.getMaximumStorage() : -1L)
                    .o(offlineConfig != null ? offlineConfig.getMinimalHeadroom() : 512L)
                    .a(!DownloadSettingsUtils.isDownloadingViaMobileEnabled() ? 0L : -1L)
                    .I();

            // Registered before enabling and syncing, so it is already listening for any type-1
            // event those calls lead to.
            virtuoso.addObserver(new BackplaneStateObserver(virtuoso));

            // A BackplaneException is dropped and setup carries on, so the callback still receives
            // the response code.
            try {
                BackplaneImpl backplane = virtuoso.V.sdkManager;
                backplane.changeDownloadEnablement(true);
                backplane.sync();
            } catch (BackplaneException ignored) {
            }

            virtuoso.V.config.m0(0.0F).G(1).H(2L).B(3).g0(0).N(3).k(true).I();

            // Reports true only when the response code is 0.
            handler.post(new ResultNotifier(this, responseCode));

        }
    }

    /**
     * Waits for a single type-1 event, starts a ResumeDownloadsTask with the SDK service, then
     * removes itself so it fires once.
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
